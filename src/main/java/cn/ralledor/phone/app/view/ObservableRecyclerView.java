/*
 * A plain RecyclerView subclass: both constructors pass straight to RecyclerView and nothing is
 * overridden, so it behaves exactly like its superclass.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表页里的 RecyclerView。
 */
public class ObservableRecyclerView extends RecyclerView {

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
