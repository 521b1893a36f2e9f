/*
 * Holds the same kinds as FruitType, but the last constant maps to a bomb drawable; ItemManager
 * loads and spawns these in mode 1, and pickRandom returns each of the nine with equal chance.
 */
package dalbera.fruitslicecut;

import java.util.Random;

public enum FruitVariant {
    WATERMELON(R.drawable.icon1),
    STRAWBERRY(R.drawable.icon2),
    WATERMELONS(R.drawable.icon3),

    PINEAPPLE(R.drawable.icon5),
    PAPAYA(R.drawable.icon6),
    PAPAYAS(R.drawable.icon7),
    GRAPES(R.drawable.icon1),
    APPLE(R.drawable.icon2),
    Bomb(R.drawable.bombss);


    private final int resId;
    private static final Random random = new Random();

    FruitVariant(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public static FruitVariant pickRandom() {
        return FruitVariant.values()[random.nextInt(FruitVariant.values().length)];

    }
}
