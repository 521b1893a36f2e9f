/*
 * Lists the item kinds spawned in mode 0, each tied to a drawable resource id; pickRandom picks
 * one of the nine constants with equal chance, and several constants share a resource.
 */
package dalbera.fruitslicecut;

import java.util.Random;

public enum FruitType {
    WATERMELON(R.drawable.icon1),
    STRAWBERRY(R.drawable.icon2),
    WATERMELONS(R.drawable.icon3),

    PINEAPPLE(R.drawable.icon5),
    PAPAYA(R.drawable.icon6),
    PAPAYAS(R.drawable.icon7),
    GRAPES(R.drawable.icon1),
    APPLE(R.drawable.icon2),
    BOMB(R.drawable.icon2);

    private final int resId;
    private static final Random random = new Random();

    FruitType(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public static FruitType pickRandom() {
        return values()[random.nextInt(values().length)];
    }
}
