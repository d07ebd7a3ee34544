/*
 * Adds nothing to the platform ArrayAdapter and only forwards its two constructors.
 */
package cn.ralledor.phone.app.adapter;

import android.content.Context;

import java.util.List;

/**
 * 以 toString() 显示每项的列表适配器，见 {@link android.widget.ArrayAdapter}。
 */
public class ArrayAdapter<T> extends android.widget.ArrayAdapter<T> {

    /**
     * Each row is inflated from resource, and its text goes into textViewResourceId; the item list
     * starts empty.
     */
    public ArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public ArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
