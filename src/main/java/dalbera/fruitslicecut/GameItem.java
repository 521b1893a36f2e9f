/*
 * Contract for anything ItemManager moves, draws, hit-tests and slices; slice returns whether the
 * cut counts as sliced.
 */
package dalbera.fruitslicecut;

import android.graphics.Canvas;
import android.graphics.Rect;

import dalbera.fruitslicecut.ui.GameFragment;

public interface GameItem {
    void draw(Canvas canvas);
    boolean isOffScreen();
    boolean slice(GameFragment.GameOverListener listener, int points);
    void update();
    Rect getBounds();
    boolean isIntact();
}
