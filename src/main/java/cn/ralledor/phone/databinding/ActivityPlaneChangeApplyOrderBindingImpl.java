/*
 * Connects a fixed layout to a ViewDataBinding that has no variables and no observables. The
 * constructor maps 27 views, the root plus 26 found by id, into an array and passes them to the
 * base class. executeBindings only clears the dirty flag, so a bindings pass never changes any
 * view; the views are reached only through the base-class fields and the root field.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;

public class ActivityPlaneChangeApplyOrderBindingImpl extends ActivityPlaneChangeApplyOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a slot from 1 to 26 of the bindings array. The constructor casts those
        // same indices, so a slot here must match the index used there.
        sViewsWithIds.put(2131297396, 1);
        sViewsWithIds.put(2131297504, 2);
        sViewsWithIds.put(2131297475, 3);
        sViewsWithIds.put(R.id.tv_contact_phone, 4);
        sViewsWithIds.put(2131297515, 5);
        sViewsWithIds.put(2131297514, 6);
        sViewsWithIds.put(2131297507, 7);
        sViewsWithIds.put(R.id.tv_flight_no, 8);
        sViewsWithIds.put(R.id.tv_model, 9);
        sViewsWithIds.put(R.id.iv_airline_icon, 10);
        sViewsWithIds.put(R.id.tv_price_status, 11);
        sViewsWithIds.put(R.id.tv_refund_note, 12);
        sViewsWithIds.put(2131299393, 13);
        sViewsWithIds.put(R.id.iv_share_icon, 14);
        sViewsWithIds.put(R.id.tv_share_desc, 15);
        sViewsWithIds.put(R.id.tv_share_flight_no, 16);
        sViewsWithIds.put(2131297552, 17);
        sViewsWithIds.put(R.id.ll_share, 18);
        sViewsWithIds.put(R.id.tvTimeCost, 19);
        sViewsWithIds.put(2131297952, 20);
        sViewsWithIds.put(2131297466, 21);
        sViewsWithIds.put(2131297566, 22);
        sViewsWithIds.put(2131297567, 23);
        sViewsWithIds.put(2131298352, 24);
        sViewsWithIds.put(2131299397, 25);
        sViewsWithIds.put(2131296425, 26);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty status flag
    private long dirtyFlags = -1;

    public ActivityPlaneChangeApplyOrderBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 entries: slot 0 holds the root, and slots 1 to 26 hold the views found by id.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityPlaneChangeApplyOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so nothing can be registered and onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (BLButton) bindings[26]
                , (LinearLayout) bindings[18]
                , (BLLinearLayout) bindings[1]
                , (LinearLayout) bindings[21]
                , (TextView) bindings[3]
                , (TextView) bindings[19]
                , (ImageView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[17]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (ImageView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (RecyclerView) bindings[20]
                , (TextView) bindings[24]
                , (RelativeLayout) bindings[13]
                , (TextView) bindings[25]
                );
        // The root LinearLayout at slot 0 is the only view held privately; its tag is cleared once
        // it has been mapped.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any nonzero value counts as a pending
                // rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, which ends any pending state that invalidateAll
        // set.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
