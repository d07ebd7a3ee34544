/*
 * Supplies the wheel's item count, each item by index, and an item's index.
 */
package cn.ralledor.phone.app.view.pickerview;

/**
 * 滚轮的数据源。
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
