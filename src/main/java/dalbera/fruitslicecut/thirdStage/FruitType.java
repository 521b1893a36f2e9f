/*
 * Lists the sprite kinds with their drawable ids and picks one at random with even odds. Several
 * kinds share an id, so those drawables appear more often.
 */
package dalbera.fruitslicecut.thirdStage;

import java.util.Random;

import dalbera.fruitslicecut.R;

public enum FruitType {
    WATERMELON(R.drawable.icon1),
    STRAWBERRY(R.drawable.icon2),
    WATERMELONS(R.drawable.icon3),
    PINEAPPLE(R.drawable.icon5),
    PAPAYA(R.drawable.icon6),
    PAPAYAS(R.drawable.icon7),
    GRAPES(R.drawable.icon1),
    APPLE(R.drawable.icon5),
    BOMB(R.drawable.icon3);

    private final int resId;
    private static final Random random = new Random();

    FruitType(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public static FruitType randomType() {
        // Each of the nine constants has chance 1/9, so icon1, icon3 and icon5 each come up 2/9 of
        // the time.
        return values()[random.nextInt(values().length)];
    }
}
