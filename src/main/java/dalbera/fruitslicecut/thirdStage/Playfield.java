package dalbera.fruitslicecut.thirdStage;

import android.graphics.Canvas;

import java.util.List;

public interface Playfield {

    void setSize(int w, int h);

    /**
     * Returns how many sprites the given paths cut. points is passed through to each sprite's slice.
     */
    int checkSlices(List<SlicePath> slicePaths,int points);

    void update();

    void draw(Canvas canvas);

}
