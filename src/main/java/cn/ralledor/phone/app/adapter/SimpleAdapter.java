/*
 * Adds nothing to the platform SimpleAdapter and only forwards its constructor.
 */
package cn.ralledor.phone.app.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 把 Map 列表绑定到布局里文字控件的适配器，见 {@link android.widget.SimpleAdapter}。
 */
public class SimpleAdapter extends android.widget.SimpleAdapter {

    /**
     * from and to pair up by index, so the value under key from[i] fills the view with id to[i].
     */
    public SimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
