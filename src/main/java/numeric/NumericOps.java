package numeric;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * 数值相关工具方法
 */
public final class NumericOps {

    /**
     * Each method below delegates directly to Kotlin's RangesKt. max and min are written as
     * coerceAtLeast and coerceAtMost of the two arguments.
     */
    public static float maxFloat(float a, float b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static int maxInt(int a, int b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static long maxLong(long a, long b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static int minInt(int a, int b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static long minLong(long a, long b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static IntProgression intRange(int start, int end) {
        return RangesKt.downTo(start, end);
    }

    /**
     * amount is passed to RangesKt.step together with range, unchanged.
     */
    public static IntProgression limit(IntProgression range, int amount) {
        return RangesKt.step(range, amount);
    }

    public static IntRange rangeOf(int start, int size) {
        return RangesKt.until(start, size);
    }
}
