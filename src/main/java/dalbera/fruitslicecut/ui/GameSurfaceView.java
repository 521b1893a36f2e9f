/*
 * Draws the game and turns touches into slice trails. Each finger gets its own SlicePath keyed by
 * pointer id: down events start a path, and move events extend every path whose pointer is in the
 * event. After every event the whole map is handed to the engine. The world and engine are built
 * only on the first surfaceChanged, once the size is known; the started flag then sends later size
 * changes to setSize, recreated surfaces to restart, and destroyed surfaces to stop.
 */
package dalbera.fruitslicecut.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import dalbera.fruitslicecut.GameEngine;
import dalbera.fruitslicecut.GameWorld;
import dalbera.fruitslicecut.ItemManager;
import dalbera.fruitslicecut.SlicePath;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback,View.OnTouchListener {
    public Context context;
    private boolean started = false;

    private GameEngine engine;
    private GameWorld world;
    private GameFragment.GameOverListener gameOverListener;

    /**
     * Keyed by pointer id, which stays fixed for a finger while it is down, unlike its index
     * within a MotionEvent.
     */
    private final SparseArray<SlicePath> trails = new SparseArray<>();

    private void startTrail(float x, float y, int id) {
        SlicePath trail = new SlicePath();
        trail.moveTo(x, y);
        trail.setTimestamp(System.currentTimeMillis());
        // SparseArray.append falls back to a normal put when the key is not the largest, so a new
        // touch reusing a pointer id replaces that id's earlier path.
        trails.append(id, trail);
    }

    public GameSurfaceView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public GameSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }


    private void init(Context context) {
        setOnTouchListener(this);
        setFocusable(true);
        getHolder().addCallback(this);
        // SurfaceView skips its own drawing by default; clearing willNotDraw lets onDraw run.
        setWillNotDraw(false);

    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                // For a second or later finger, the new pointer is at getActionIndex, not at index
                // 0.
                final int idx = e.getActionIndex();
                startTrail(e.getX(idx), e.getY(idx), e.getPointerId(idx));
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                startTrail(e.getX(), e.getY(), e.getPointerId(0));
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                for (int i = 0; i < trails.size(); i++) {
                    int id = trails.keyAt(i);

                    // Pointer indices can shift between events, so each stored id is looked up
                    // again. A result of -1 means that finger is not in this event, and its path
                    // is left unchanged.
                    final int pointerIndex = e.findPointerIndex(id);

                    if (pointerIndex >= 0) {
                        SlicePath trail = trails.valueAt(i);
                        trail.lineTo(e.getX(pointerIndex), e.getY(pointerIndex));

                    } else {
                        Log.d("jkjki", "out of touch condition");

                    }
                }
            }
        }
        Log.d("jkjki", "out of touch condition");
        // The same SparseArray object is passed on every event, so the engine and this view share
        // one set of paths.
        engine.setTrails(trails);

        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }


    public void setGameOverListener(GameFragment.GameOverListener gameOverListener) {
        this.gameOverListener = gameOverListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface made again, e.g. on return from the background, starts the engine that
        // surfaceDestroyed stopped.
        if (started) {
            engine.restart();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged fires again on resize. After the first call only the size is passed on,
        // so the engine and world are not rebuilt.
        if (started) {
            engine.setSize(width, height);
        } else {
            started = true;
            world = new ItemManager(getResources(), gameOverListener);
            // The cast assumes the view's context is the hosting activity itself.
            engine = new GameEngine(((Activity) getContext()), getHolder(), world, gameOverListener);
            engine.start(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("uyuy", "ssdfsfsdfs game over|");
        engine.stop();
    }


}
