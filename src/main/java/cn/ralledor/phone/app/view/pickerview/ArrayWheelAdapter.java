package cn.ralledor.phone.app.view.pickerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据源，滚轮显示每项的 toString()。
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public ArrayWheelAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    /**
     * Null for an index outside the list.
     */
    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
