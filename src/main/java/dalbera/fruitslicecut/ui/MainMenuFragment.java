/*
 * Shows the main menu, whose three buttons report play, bomb or apple to the hosting activity
 * through MainMenuListener. Building the view also hands the ad container to AdBannerHelper and
 * loads the shared font that other screens read from fontTypeface.
 */
package dalbera.fruitslicecut.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import dalbera.fruitslicecut.R;
import dalbera.fruitslicecut.activity.AdBannerHelper;

public class MainMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * All four fields hold the same activity, cast in onAttach; onClick sends every choice through
     * playMenuListener.
     */
    private MainMenuListener playMenuListener, appleMenuListener,bombMenuListener,homeMenuListener;
    /**
     * Static and overwritten each time the menu view is built; GameFragment's pause dialog reads
     * it.
     */
    public static Typeface fontTypeface;
    LinearLayout adContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_main_menu, null);

        v.findViewById(R.id.button_play).setOnClickListener(this);
        v.findViewById(R.id.button_bomb).setOnClickListener(this);
        v.findViewById(R.id.button_apple).setOnClickListener(this);



        adContainer = v.findViewById(R.id.ll_ad_container);


        AdBannerHelper.showBanner(getContext(), adContainer);





        // Loaded from the app's assets on every view creation, replacing the earlier shared
        // instance.
        fontTypeface = Typeface.createFromAsset(requireActivity().getAssets(), "PoetsenOneRegular.otf");


        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            playMenuListener = (MainMenuListener) activity;
            appleMenuListener = (MainMenuListener) activity;
            bombMenuListener = (MainMenuListener) activity;
            homeMenuListener = (MainMenuListener) activity;
        } catch(ClassCastException e) {
            // The hosting activity must implement MainMenuListener, or attaching fails here with
            // the activity named in the message.
            throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClicked");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; a click from any other view does nothing.
        if(v.getId() == R.id.button_play)
            playMenuListener.onPlayClicked();

        else if(v.getId() == R.id.button_bomb)
            playMenuListener.onBombClicked();

        else if(v.getId() == R.id.button_apple)
            playMenuListener.onAppleClicked();

    }

    /**
     * MainActivity implements this and starts the matching game mode for each call.
     */
    public interface MainMenuListener {

        void onPlayClicked();

        void onAppleClicked();

        void onBombClicked();
    }
}
