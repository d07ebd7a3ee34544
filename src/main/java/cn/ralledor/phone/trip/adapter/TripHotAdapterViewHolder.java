/*
 * Caches a row's name TextView, kept as the row's tag.
 */
package cn.ralledor.phone.trip.adapter;

import android.widget.TextView;

/**
 * 提供一个与布局对应的类，这样的好处是当保存 convertView 后，就不用每次重新获取控件了，会一直找到已经保存了的控件
 */
class TripHotAdapterViewHolder {
    TextView name;
}
