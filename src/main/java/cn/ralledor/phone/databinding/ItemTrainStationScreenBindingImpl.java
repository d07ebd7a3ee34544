/*
 * Data binding for a station-screen row that fills two TextViews from a TrainStationScreenBean.
 * The constructor maps the inflated tree into a six-slot array, clears the tags on the
 * expression-bound views and queues a first bind through invalidateAll. setItem stores the bean,
 * sets dirty flag 0x1 and requests a rebind. executeBindings later takes and clears mDirtyFlags
 * under the object lock, then reads status and trainCode from the bean into the views. mDirtyFlags
 * is the state shared between the setters and the bind pass.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.R;

public class ItemTrainStationScreenBindingImpl extends ItemTrainStationScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions, mapped to slots 3 to 5 of the array the
        // constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.station_screen_station_name, 3);
        sViewsWithIds.put(R.id.station_screen_time, 4);
        sViewsWithIds.put(R.id.station_screen_price, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemTrainStationScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are needed: slots 0 to 2 hold the views tagged for expressions, and slots 3 to
        // 5 hold the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTrainStationScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.stationScreenContainer.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.stationScreenTrainNumber.setTag(null);
        setRootTag(root);
        // Queues the first bind, so both texts are written even if setItem is never called; with
        // no bean they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag mapped to null. Any nonzero value passes the 0x3 test in
                // executeBindings, so both texts are rewritten.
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
        // Only variable id 2 is accepted; any other id returns false. A value that is not a
        // TrainStationScreenBean throws ClassCastException.
        if (2 == variableId) {
            setItem((cn.ralledor.phone.train.train2021.bean.TrainStationScreenBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable cn.ralledor.phone.train.train2021.bean.TrainStationScreenBean StationScreen) {
        this.mStationScreen = StationScreen;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to take and zero the flags, so the
            // mark cannot be lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base was built with a local field count of 0, so no observable
        // fields are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setItem racing this pass sets
        // fresh bits for the next bind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stationScreenStatus = null;
        cn.ralledor.phone.train.train2021.bean.TrainStationScreenBean stationScreen = mStationScreen;
        java.lang.String stationScreenTrainCode = null;

        // 0x3 covers both the bean flag and the invalidate flag. For example, after setItem alone
        // dirtyFlags is 0x1, and 0x1 & 0x3 is 0x1, so the texts update.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves both strings null, so the TextViews are cleared rather than
                // keeping old text.
                if (stationScreen != null) {
                    // read stationScreen.status
                    stationScreenStatus = stationScreen.getStatus();
                    // read stationScreen.trainCode
                    stationScreenTrainCode = stationScreen.getTrainCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stationScreenStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationScreenTrainNumber, stationScreenTrainCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): StationScreen
        flag 1 (0x2L): null
    flag mapping end*/
}
