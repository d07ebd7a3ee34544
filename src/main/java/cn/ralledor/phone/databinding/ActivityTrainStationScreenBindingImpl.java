/*
 * Connects a station screen layout to its generated view fields by view id only. The static table
 * places thirteen views at slots 1 to 13, and the constructor hands them, cast, to the base class.
 * No LiveData is observed and executeBindings binds nothing, so the dirty bits only record whether
 * a pass is owed, and the stored view model drives no view here.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.view.numberkey.NumberKey;

public class ActivityTrainStationScreenBindingImpl extends ActivityTrainStationScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot in the 14-entry array from mapBindings; slot 0 is the root
        // RelativeLayout.
        sViewsWithIds.put(R.id.layout_empty, 1);
        sViewsWithIds.put(R.id.tv_locate_site, 2);
        sViewsWithIds.put(R.id.tv_depart, 3);
        sViewsWithIds.put(R.id.tv_arrive, 4);
        sViewsWithIds.put(R.id.tv_title_gate, 5);
        sViewsWithIds.put(R.id.et_station_search, 6);
        sViewsWithIds.put(R.id.tv_depart_arrive, 7);
        sViewsWithIds.put(R.id.tv_depart_reach_time, 8);
        sViewsWithIds.put(R.id.tv_depart_reach_way, 9);
        sViewsWithIds.put(R.id.swipeRefresh, 10);
        sViewsWithIds.put(R.id.rv_stations, 11);
        sViewsWithIds.put(2131297496, 12);
        sViewsWithIds.put(R.id.keyboard_view, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTrainStationScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityTrainStationScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is ever registered, which is why onFieldChange can
        // return false.
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[12]
            , (SwipeRefreshLayout) bindings[10]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (NumberKey) bindings[13]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used; it records that a pass is owed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is taken as a TrainStationScreenViewModel; other ids return false.
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.train.train2021.viewModel.TrainStationScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainStationScreenViewModel ViewModel) {
        // Stores the model without marking a dirty bit or requesting a rebind, since
        // executeBindings reads nothing from it.
        mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass has to do: hasPendingBindings then reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
