/*
 * Concrete binding for the seat-selection row. The constructor maps the inflated tree into seven
 * slots, passes the six id views to the base class, clears the root's tag and queues a first bind.
 * setVariable accepts only the seatLabel string, which is stored without touching the dirty flags.
 * executeBindings only clears those flags, so no view is written from data by this class.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.R;

public class ItemTransferSeatSelectionBindingImpl extends ItemTransferSeatSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id view gets a fixed slot from 1 to 6, and the constructor casts every slot to the
        // type the base constructor expects; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewClick, 1);
        sViewsWithIds.put(R.id.tvTicketMoney, 2);
        sViewsWithIds.put(R.id.tvTicketCount, 3);
        sViewsWithIds.put(R.id.tvTicketName, 4);
        sViewsWithIds.put(R.id.ivSeatLine, 5);
        sViewsWithIds.put(R.id.ivSeatBgg, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemTransferSeatSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: slot 0 for the root RelativeLayout plus the six ids mapped
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTransferSeatSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the initial bind pass, which here only resets the dirty flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 maps to seatLabel, and any other id returns false. A non-String value throws
        // ClassCastException.
        if (2 == variableId) {
            setSeatLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSeatLabel(@Nullable java.lang.String SeatLabel) {
        // Stores the field only. No flag is set and no rebind is requested, so hasPendingBindings
        // does not change.
        this.seatLabel = SeatLabel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags is the entire pass. hasPendingBindings then returns false until
        // invalidateAll sets 0x2 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
