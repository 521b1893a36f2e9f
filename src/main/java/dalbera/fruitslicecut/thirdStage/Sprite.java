/*
 * The contract each flying object meets so the playfield can move, draw, hit-test, slice and
 * discard it.
 */
package dalbera.fruitslicecut.thirdStage;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface Sprite {

    boolean isLaunched();
    Rect getBounds();

    void update();

    void draw(Canvas canvas);

    boolean slice(ThirdStageFragment.GameOverListener gameOverListener,int points);

    boolean isOffScreen();
}
