package dalbera.fruitslicecut.thirdStage;

import android.graphics.Canvas;

import java.util.List;

public interface Playfield {

    void setSize(int w, int h);

    /**
     * Returns how many sprites the given paths cut. p is passed through to each sprite's slice.
     */
    int checkSlices(List<SlicePath> slicePaths,int p);

    void update();

    void draw(Canvas canvas);

}
