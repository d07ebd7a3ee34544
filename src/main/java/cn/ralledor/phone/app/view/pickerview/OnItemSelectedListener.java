/*
 * Receives the adapter index of the row a wheel has stopped on.
 */
package cn.ralledor.phone.app.view.pickerview;

/**
 * 滚轮停在某一项时回调。
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
