/*
 * Draws uniform random integers from one shared Random.
 */
package com.renvarex.mizi.util;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /**
     * min到max之间(含两端)的随机数
     */
    public static int nextInt(int min, int max) {
        // With min=3 and max=5, nextInt(3) gives 0..2, so the result is 3..5; max below min
        // throws.
        return min + random.nextInt(max - min + 1);
    }
}
