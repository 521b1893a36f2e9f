/*
 * The end-of-round screen shows the score given through setScore, stops the bomb sound of the mode
 * just finished, and offers a replay of that mode or a return to the menu.
 * MainActivity.currentMode decides both which static bomb player is stopped and which game
 * fragment the play button opens.
 */
package dalbera.fruitslicecut.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import dalbera.fruitslicecut.R;
import dalbera.fruitslicecut.thirdStage.ThirdStageFragment;

public class ResultsFragment extends Fragment {

    TextView resultsText;
    ImageView playButton;
    ImageView homeButton;
    TextView gameOverText;
    Typeface font;
    /**
     * Set by setScore before the fragment is committed, and written to the screen in onResume.
     */
    private int score;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_results, null);
            /*
             * Populate views in the fragment
             */


        resultsText = v.findViewById(R.id.textview_results);
        homeButton = v.findViewById(R.id.button_home);
        playButton = v.findViewById(R.id.button_play);
        gameOverText = v.findViewById(R.id.txtover);


        // Mode 1 uses GameFragment's static player and mode 2 uses ThirdStageFragment's; for mode
        // 0 no sound is stopped here.
        if(MainActivity.currentMode == 1)
        {
            if(GameFragment.bombSound.isPlaying()){

                GameFragment.bombSound.stop();
            }
        }
        else if(MainActivity.currentMode == 2)
        {
            if(ThirdStageFragment.bombSound.isPlaying()){

                ThirdStageFragment.bombSound.stop();
            }
        }

        // Both text views use the same font file the menu loads, read again from the assets.
        font = Typeface.createFromAsset(requireActivity().getAssets(), "PoetsenOneRegular.otf");
        resultsText.setTypeface(font);

        gameOverText.setTypeface(font);



        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = null;

                // Modes 0 and 1 both replay with a GameFragment and mode 2 with a
                // ThirdStageFragment; for any other value the button does nothing.
                if(MainActivity.currentMode == 0 || MainActivity.currentMode == 1) {
                     fragment = new GameFragment();
                    FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment, "Game");
                    fragmentTransaction.addToBackStack("Game");
                    fragmentTransaction.commit();
                }else if(MainActivity.currentMode ==2){

                    fragment = new ThirdStageFragment();
                    FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment, "TGame");
                    fragmentTransaction.addToBackStack("TGame");
                    fragmentTransaction.commit();
                }




            }
        });


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The new menu loads the font and the ad banner again when its view is built.
                    MainMenuFragment mainMenuFragment = new MainMenuFragment();
                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, mainMenuFragment, "MainMenu");
                fragmentTransaction.addToBackStack("MainMenu");
                fragmentTransaction.commit();
            }
        });


        return v;
    }



    /**
     * Set the score for the game over
     */
    public void setScore(int score) {
        // Only stores the value; it reaches the screen when the fragment next resumes, so it
        // should be called before the fragment is shown.
        this.score = score;
    }



    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume, after onCreateView has returned the view, so getView is not null
        // here. For example, a score of 12 shows as "Score: 12".
        TextView txt = getView().findViewById(R.id.textview_results);
        txt.setText("Score: " + score);
    }



}
