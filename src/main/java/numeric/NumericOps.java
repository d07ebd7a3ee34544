package numeric;

/**
 * 数值相关工具方法
 */
public final class NumericOps extends BaseNumeric {

    /**
     * Each method below delegates directly to BaseNumeric. max and min are written as
     * coerceAtLeast and coerceAtMost of the two arguments.
     */
    public static float maxFloat(float a, float b) {
        return BaseNumeric.coerceAtLeast(a, b);
    }

    public static int maxInt(int a, int b) {
        return BaseNumeric.coerceAtLeast(a, b);
    }

    public static long maxLong(long a, long b) {
        return BaseNumeric.coerceAtLeast(a, b);
    }

    public static int minInt(int a, int b) {
        return BaseNumeric.coerceAtMost(a, b);
    }

    public static long minLong(long a, long b) {
        return BaseNumeric.coerceAtMost(a, b);
    }

    public static int clampInt(int value, int min, int max) {
        return BaseNumeric.coerceIn(value, min, max);
    }

    public static Progression intRange(int start, int end) {
        return BaseNumeric.progression(start, end);
    }

    /**
     * amount is passed to BaseNumeric.step together with range, unchanged.
     */
    public static Progression limit(Progression range, int amount) {
        return BaseNumeric.step(range, amount);
    }

    public static Range rangeOf(int start, int size) {
        return BaseNumeric.range(start, size);
    }
}
