/*
 * Maps wheel indices to consecutive integers from minValue, so index equals value minus minValue.
 */
package cn.ralledor.phone.app.view.pickerview;

/**
 * 整数区间 [minValue, maxValue] 的数据源。
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 0..23 gives 24 items, and a max below the min gives 0, not a
        // negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    /**
     * The value at index; out of range gives 0.
     */
    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int indexOf(Integer item) {
        if (item == null) {
            return -1;
        }
        // With min 0, 59 maps to 59 and 60 to -1.
        int index = item - minValue;
        return index >= 0 && index < getItemsCount() ? index : -1;
    }
}
