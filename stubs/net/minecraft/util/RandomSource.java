// Stand-in for the game's RandomSource: java.util.Random under the game's name.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public RandomSource() {
    }

    public RandomSource(long seed) {
        super(seed);
    }

    public int m_188503_(int bound) {
        return nextInt(bound);
    }
}
