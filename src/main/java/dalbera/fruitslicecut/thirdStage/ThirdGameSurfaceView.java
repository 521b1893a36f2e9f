/*
 * Surface view that turns touch input into per-pointer swipe paths and hosts the game loop. Each
 * finger down starts a SlicePath keyed by pointer id, and each move extends every tracked path.
 * After every touch event the whole set of trails goes to the game loop. The first surfaceChanged
 * builds the FruitField and GameLoop and starts the loop; later size changes only resize it,
 * surfaceDestroyed stops it and a new surface restarts it. The listener must be set before that
 * first surfaceChanged, because it is handed to the field and the loop there.
 */
package dalbera.fruitslicecut.thirdStage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class ThirdGameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    private boolean surfaceReady = false;
    private Playfield playfield;
    private GameLoop gameLoop;

    public Context context;
    /**
     * Trails are not removed in this class. When a later touch reuses a pointer id, its new trail
     * replaces the old one.
     */
    private final SparseArray<SlicePath> pointerTrails = new SparseArray<>();

    private ThirdStageFragment.GameOverListener gameOverListener;

    private void startTrail(float x, float y, int pointerId) {
        SlicePath path = new SlicePath();
        path.moveTo(x, y);
        path.setTimestamp(System.currentTimeMillis());
        // append replaces any existing path under the same pointer id.
        pointerTrails.append(pointerId, path);
    }

    public ThirdGameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setup(context);
    }

    public ThirdGameSurfaceView(Context context) {
        super(context);
        this.context = context;
        setup(context);
    }

    public ThirdGameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup(context);
    }

    private void setup(Context context) {
        this.setOnTouchListener(this);
        this.setFocusable(true);
        this.getHolder().addCallback(this);
        this.setWillNotDraw(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                // A first finger down is always pointer index 0.
                startTrail(event.getX(), event.getY(), event.getPointerId(0));
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The action index picks out the finger that was just added, not the first one.
                int pointerIndex = event.getActionIndex();
                startTrail(event.getX(pointerIndex), event.getY(pointerIndex),
                        event.getPointerId(pointerIndex));
                break;
            }
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < pointerTrails.size(); i++) {
                    // The key at i is the trail's pointer id. findPointerIndex gives -1 when that
                    // id is not in this event, and that trail is left as it is.
                    int pointerIndex = event.findPointerIndex(pointerTrails.keyAt(i));

                    if(pointerIndex >= 0){
                        pointerTrails.valueAt(i).lineTo(event.getX(pointerIndex), event.getY(pointerIndex));
                    } else {


                        Log.d("jkjki", "out of touch condition");
                    }
                }
                break;
        }
        Log.d("jkjki", "out of touch condition");
        // Runs for every action, including ups and cancels, which leave the trails unchanged.
        gameLoop.updateTrails(pointerTrails);

        return true;
    }



    public void setGameOverListener(ThirdStageFragment.GameOverListener listener) {
        gameOverListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A surface made again starts the loop that surfaceDestroyed stopped.
        if (surfaceReady) {
            // surfaceReady is set only in the first surfaceChanged, so gameLoop exists whenever
            // this runs.
            gameLoop.restart();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int w, int h) {
        if (surfaceReady) {
            // Later size changes go to the running loop; the field and the loop are not rebuilt.
            gameLoop.setSize(w, h);
        } else {
            surfaceReady = true;
            playfield = new FruitField(getResources(), gameOverListener);
            // The view's context must be an Activity, or this cast throws.
            gameLoop = new GameLoop((Activity) getContext(), getHolder(), playfield, gameOverListener);
            gameLoop.start(w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        Log.d("uyuy","ssdfsfsdfs game over|");
       // The loop keeps its state; surfaceCreated restarts it when a surface returns.
       gameLoop.stop();

    }

}
