package dalbera.fruitslicecut;

import android.graphics.Canvas;

import java.util.List;

/**
 * ItemManager needs setSize before sliceItems, since slice paths are clipped to that size.
 */
public interface GameWorld {

    // slices the items crossed by the paths and returns how many were sliced
    int sliceItems( List<SlicePath> slicePaths, int points);

    // move the items and add new ones
    void update();

    // to know the view's size
    void setSize(int width, int height);

    // draw items
    void draw(Canvas canvas);
}
