/*
 * A single full-screen activity swaps fragments in one container. It opens on the main menu,
 * starts a mode when the menu reports a button, and shows the results screen after either game
 * reports game over. currentMode records the mode last started (0 play, 1 bomb, 2 third stage) so
 * ResultsFragment can stop the matching sound and replay the same mode. The menu and GameFragment
 * cast this activity to their listener interfaces in onAttach.
 */
package dalbera.fruitslicecut.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.Timer;
import java.util.TimerTask;

import dalbera.fruitslicecut.R;
import dalbera.fruitslicecut.thirdStage.ThirdStageFragment;

public class MainActivity extends FragmentActivity implements ThirdStageFragment.GameOverListener,GameFragment.GameOverListener, MainMenuFragment.MainMenuListener {

    /**
     * Static, so fragments read it without a reference to the activity. Each start method sets it
     * before committing its transaction.
     */
    public static int currentMode;



    private void showMainMenu() {
        MainMenuFragment mainMenuFragment = new MainMenuFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, mainMenuFragment, "MainMenu");
        fragmentTransaction.addToBackStack("MainMenu");
        fragmentTransaction.commit();
    }

    @Override
    public void onGameOver2(final int score) {

        // The results screen appears 1000 ms after game over. The timer cancels itself after its
        // one run, ending its background thread.
        final Timer fadeTimer = new Timer();

        fadeTimer.schedule(new TimerTask() {
            @Override
            public void run() {


                ResultsFragment resultsFragment = new ResultsFragment();
                resultsFragment.setScore(score);

                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.fragment_container, resultsFragment, "Results");
                // commitAllowingStateLoss lets the swap go through even if the activity has saved
                // its state by the time the timer fires, where commit would throw.
                trans.commitAllowingStateLoss();

                fadeTimer.cancel();
            }
        }, 1000);
    }

    @Override
    public void onGameOver(final int score) {



        final Timer fadeTimer = new Timer();

        fadeTimer.schedule(new TimerTask() {
            @Override
            public void run() {


                ResultsFragment resultsFragment = new ResultsFragment();
                // The score is handed over before the fragment is attached; ResultsFragment writes
                // it to the screen in onResume.
                resultsFragment.setScore(score);

                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.fragment_container, resultsFragment, "Results");
                trans.commitAllowingStateLoss();

                fadeTimer.cancel();
            }
        }, 1000);

    }


    @Override
    public void onPlayClicked() {
        GameFragment gameFragment = new GameFragment();
        // Modes 0 and 1 open the same GameFragment class and differ in these methods only by
        // currentMode.
        currentMode = 0;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, gameFragment, "Game");
        fragmentTransaction.addToBackStack("Game");
        fragmentTransaction.commit();
    }
    @Override
    public void onAppleClicked() {
        ThirdStageFragment thirdGameFragment = new ThirdStageFragment();
        currentMode = 2;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, thirdGameFragment, "TGame");
        fragmentTransaction.addToBackStack("TGame");
        fragmentTransaction.commit();
    }
    @Override
    public void onBombClicked() {
        GameFragment gameFragment = new GameFragment();
        currentMode = 1;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, gameFragment, "Game");
        fragmentTransaction.addToBackStack("Game");
        fragmentTransaction.commit();
    }



    @Override
    public void onBackPressed() {

        // Back ends the activity instead of popping the back stack, so the entries added with
        // addToBackStack are never revisited through back.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        /**
         * Remove title bar
         */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /**
         * Remove notification bar
         */
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The content is set only after the window feature and fullscreen flags, because
        // requesting a window feature after content is added throws.
        setContentView(R.layout.activity_main);

        // Made again from saved state, the activity gets its screens back from the fragment manager.
        if (savedInstanceState == null) {
            // On a fresh start the menu is the first screen, which also loads the shared font
            // before any game opens.
            showMainMenu();
        }
    }
}
