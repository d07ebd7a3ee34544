/*
 * Callback reporting a click by outer row position and child position.
 */
package cn.ralledor.phone.taxi.adapter;

public interface OnItemClickListener {
    void onItemClick(int position,int childPosition);
}
