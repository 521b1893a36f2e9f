/*
 * Fragment that hosts the third game stage. It inflates the layout holding the game surface, loads
 * shared bitmaps and sounds into static fields that the sprites and the field read, and wires the
 * pause button. Pausing clears the static GameLoop.running flag and shows a dialog whose buttons
 * go back to the main menu, start a fresh stage, or resume by setting the flag again. The hosting
 * activity must implement GameOverListener; onAttach takes it and onCreateView hands it to the
 * surface view.
 */
package dalbera.fruitslicecut.thirdStage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import dalbera.fruitslicecut.R;
import dalbera.fruitslicecut.ui.MainMenuFragment;

public class ThirdStageFragment extends Fragment {

    /**
     * Receives the score when a strawberry is sliced. FlyingFruit.slice calls it with the points
     * passed through checkSlices.
     */
    public interface GameOverListener {
        void onGameOver2(int score);
    }

    public static Bitmap iconsBitmap;
    /**
     * Statics are set in each onCreateView and read directly by FlyingFruit and FruitField, so a
     * new view replaces the values every instance sees.
     */
    public static Bitmap strawberryBitmap;
    public static Bitmap appleBitmap;
    public static MediaPlayer cutSound;
    public static MediaPlayer bombSound;

    private GameOverListener gameOverListener;
    ImageView pauseButton;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gamethird, null);

        // Decoded from the same drawable as FruitType.STRAWBERRY, so FlyingFruit.sameBitmap can
        // spot that fruit by its pixels.
        strawberryBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon2);
        appleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.appleicon);
        iconsBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icons);
        // The last view's players are released before new ones take their place.
        if (cutSound != null) {
            cutSound.release();
        }
        if (bombSound != null) {
            bombSound.release();
        }
        cutSound = MediaPlayer.create(getContext(), R.raw.cutsound);
        bombSound = MediaPlayer.create(getContext(), R.raw.bombsound);

        ThirdGameSurfaceView gameSurfaceView = view.findViewById(R.id.gameview);
        // Puts the surface above the window and gives it an alpha channel, so its transparent
        // pixels show the layout behind it.
        gameSurfaceView.setZOrderOnTop(true);
        gameSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // gameOverListener is set in onAttach(Activity). It must run before this, or the view gets a null
        // listener.
        gameSurfaceView.setGameOverListener(gameOverListener);

        pauseButton = view.findViewById(R.id.pausebtn);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the static running flag; the dialog's Play button sets it again.
                if (GameLoop.running == true) {
                    GameLoop.running = false;
                }
                final Dialog dialog = new Dialog(requireActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be dismissed by back or an outside tap, so it is left only
                // through one of its three buttons.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.pausegame);
                // A transparent window background lets only the dialog layout's own art show.
                dialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(android.graphics.Color.TRANSPARENT));

                TextView resultsText = dialog.findViewById(R.id.textview_results);
                resultsText.setTypeface(MainMenuFragment.fontTypeface);

                final ImageView homeButton = dialog.findViewById(R.id.button_home);
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainMenuFragment mainMenuFragment = new MainMenuFragment();

                        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        // Added to the back stack, so Back pops this replace and returns to the
                        // stage. running is left false here.
                        fragmentTransaction.replace(R.id.fragment_container, mainMenuFragment, "MainMenu");
                        fragmentTransaction.addToBackStack("MainMenu");
                        fragmentTransaction.commit();

                        dialog.dismiss();
                    }

                });


                final ImageView restartButton = dialog.findViewById(R.id.button_restart);
                restartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh instance whose onCreateView releases and recreates the shared
                        // sounds and bitmaps.
                        ThirdStageFragment thirdStageFragment = new ThirdStageFragment();

                        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, thirdStageFragment, "TGame");
                        fragmentTransaction.addToBackStack("TGame");
                        fragmentTransaction.commit();

                        dialog.dismiss();
                    }

                });


                final ImageView playButton = dialog.findViewById(R.id.button_play);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                        if (GameLoop.running == false) {
                            GameLoop.running = true;
                        }

                    }
                });

                dialog.show();
            }
        });

        return view;

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host activity must implement GameOverListener. A failed cast is rethrown with
            // the activity named in the message.
            gameOverListener = (GameOverListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnGameOverts");
        }
    }




}
