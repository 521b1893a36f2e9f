/*
 * A Path for one pointer's swipe that also records the wall-clock milliseconds when the swipe
 * began.
 */
package dalbera.fruitslicecut.thirdStage;

import android.graphics.Path;

public class SlicePath extends Path {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
