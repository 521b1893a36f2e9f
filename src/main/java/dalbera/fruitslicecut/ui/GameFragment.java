/*
 * Hosts one round of the slicing game. Each time its view is built, it decodes the shared sprite
 * bitmaps into static fields, replaces the static cut and bomb sound players, and wires the game
 * surface to the activity's game-over callback. The pause button stops the running game through
 * GameEngine's static running flag and instance. It then opens a dialog whose buttons either
 * resume play, swap in a fresh GameFragment, or return to the main menu. The listener comes from
 * onAttach, which the framework calls before onCreateView, so the surface receives it already set.
 */
package dalbera.fruitslicecut.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import dalbera.fruitslicecut.GameEngine;
import dalbera.fruitslicecut.GameTimer;
import dalbera.fruitslicecut.R;

public class GameFragment extends Fragment {

    GameEngine gameEngine;
    /**
     * These bitmaps are public and static, so code outside the fragment reads the sprites through
     * the class. Each new view decodes them again and overwrites these references.
     */
    public static Bitmap iconBitmap;
    public static Bitmap bombBitmap;
    public static Bitmap secondIconBitmap;
    /**
     * These players are shared by every GameFragment instance. ResultsFragment stops bombSound
     * when the finished mode is 1.
     */
    public static MediaPlayer cutSound;
    public static MediaPlayer bombSound;
    /**
     * Set in onAttach and handed to the surface view, which passes it on to the item manager and
     * engine it builds.
     */
    private GameOverListener gameOverListener;
    ImageView pauseButton;

    public final GameTimer gameTimer = new GameTimer();

    /**
     * Listen for game over
     */
    public interface GameOverListener {
        void onGameOver(int score);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game, null);

        iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icons);
        bombBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bombss);
        secondIconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon2);

        // The last view's players are released before new ones take their place.
        if (cutSound != null) {
            cutSound.release();
        }
        if (bombSound != null) {
            bombSound.release();
        }
        cutSound = MediaPlayer.create(getContext(), R.raw.cutsound);
        bombSound = MediaPlayer.create(getContext(), R.raw.bombsound);


        /**
         * Initialize SurfaceView for the game world rendering
         */
        GameSurfaceView gameSurfaceView = v.findViewById(R.id.gameview);

        gameEngine = new GameEngine(getContext());
        /**
         * Set SurfaceView to draw on top
         */
        gameSurfaceView.setZOrderOnTop(true);
        // The surface is drawn above the window with a translucent pixel format, so its
        // transparent parts let the fragment layout behind it show through.
        gameSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // This must happen before the surface's first surfaceChanged, because that call builds the
        // world and engine with whatever listener the surface holds at that moment.
        gameSurfaceView.setGameOverListener(gameOverListener);

        /**
         * Populate views in the fragment
         */
        pauseButton = v.findViewById(R.id.pausebtn);



        /**
         * Handle clicks from pause menu here
         */
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check keeps a second tap from pausing a game that is already paused. running
                // and instance are static members of GameEngine, shared by every screen that uses
                // them.
                if(GameEngine.running == true)
                {
                    GameEngine.running = false;
                    GameEngine.instance.pause();

                }

                final Dialog dialog = new Dialog(requireActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is not cancelable, so back or an outside tap cannot close it while
                // paused. The player leaves only through one of its three buttons.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.pausegame);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                TextView txt = dialog.findViewById(R.id.textview_results);
                // The typeface is a static field set when MainMenuFragment builds its view; the
                // menu is shown first when the activity starts.
                txt.setTypeface(MainMenuFragment.fontTypeface);

                ImageView homeButton = dialog.findViewById(R.id.button_home);
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The engine is not resumed here. Replacing this fragment destroys its
                        // surface, and the surface's surfaceDestroyed callback stops the engine.
                        MainMenuFragment mainMenuFragment = new MainMenuFragment();
                        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, mainMenuFragment, "MainMenu");
                        fragmentTransaction.addToBackStack("MainMenu");
                        fragmentTransaction.commit();
                        dialog.dismiss();
                    }
                });

                ImageView restartButton = dialog.findViewById(R.id.button_restart);
                restartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restarting builds a new GameFragment rather than resetting this one. Its
                        // new view creates the bitmaps, sound players, surface, world and engine
                        // afresh.
                        GameFragment gameFragment = new GameFragment();
                        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, gameFragment, "Game");
                        fragmentTransaction.addToBackStack("Game");
                        fragmentTransaction.commit();
                        dialog.dismiss();
                    }
                });

                ImageView playButton = dialog.findViewById(R.id.button_play);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Resumes only if the game is still paused, mirroring the check made when
                        // pausing, so resume is not called on a game that is already running.
                        if(GameEngine.running == false) {
                            GameEngine.running = true;
                            GameEngine.instance.resume();
                        }
                    }
                });

                dialog.show();


            }
        });


        return v;
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The hosting activity must implement GameOverListener. A failed cast is rethrown with
            // the activity's name in the message.
            gameOverListener = (GameOverListener) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnGameOver");
        }
    }
}
