/*
 * Starts the app from the launch intent the package manager gives for its own package, as a device
 * would, and writes a picture of each screen it reaches. launch opens that intent through show,
 * then waits up to ten seconds in 100 ms steps and stops at the first activity started in that
 * time. If that activity is a StartActivity, launch prints its promoted app names, taps its Start
 * button and shows the next screen. show builds the activity the intent names, draws its decor
 * view into a bitmap and saves it as a PNG under target/screens.
 */
package dalbera.fruitslicecut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the manifest's launcher activity as a device would, lets
 * its timers run, follows each screen it opens, and says which screen it reached. Each screen is
 * saved as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Devices.mediaReady();
        Intent intent = Devices.app().getPackageManager().getLaunchIntentForPackage(Devices.app().getPackageName());
        Activity screen = show(intent);
        for (int waited = 0; waited < 10_000; waited += 100) {
            // Sleeping lets other threads make progress in real time, and idleFor then runs the
            // main-thread tasks that fall due within the next 100 ms of looper time.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(Devices.app()).getNextStartedActivity();
            if (next != null) {
                System.out.println("after " + (waited + 100) + " ms:");
                screen = show(next);
                break;
            }
        }
        if (screen instanceof StartActivity) {
            System.out.println("promoted apps shown: " + StartScreenTest.appNames(screen));
            screen.findViewById(R.id.button_start).performClick();
            System.out.println("tapped Start:");
            show(shadowOf(Devices.app()).getNextStartedActivity());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of zero, so the decor view must already have been
        // laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + type.getSimpleName() + " (picture: " + file + ")");
        return activity;
    }
}
