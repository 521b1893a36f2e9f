package dalbera.fruitslicecut;

import android.graphics.Path;

/**
 * Subclass of Path to add timestamp information.
 */
public class SlicePath extends Path {

    /**
     * Stays zero until setTimestamp is called.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
