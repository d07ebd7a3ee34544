/*
 * Connects the city-selection layout's views to the parent class's fields. The static table
 * assigns slots, mapBindings fills an array of that size from the inflated tree, and the
 * constructor casts and forwards each slot, wrapping the included empty layout in its own binding.
 * The layout has no variables, so the dirty-flag cycle runs but writes nothing to the views.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.R;

/**
 * Binds activity_plane_depart_city: the search box, the city list with its letter tabs and index bar,
 * the search results and the empty state. The layout binds no variables.
 */
public class ActivityPlaneDepartCityBindingImpl extends ActivityPlaneDepartCityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 8 and slot 0 is the root, so mapBindings is asked for 9 slots.
        sViewsWithIds.put(R.id.searchContainer, 1);
        sViewsWithIds.put(R.id.searchInput, 2);
        sViewsWithIds.put(R.id.clearImage, 3);
        sViewsWithIds.put(R.id.cityListView, 4);
        sViewsWithIds.put(R.id.cityRecycler, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.cityIndexBar, 7);
        sViewsWithIds.put(R.id.emptyLayout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPlaneDepartCityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPlaneDepartCityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order: bindings[7], the index bar,
        // goes first and bindings[2], the search field, goes last. The 0 local fields mean nothing
        // is observed.
        super(bindingComponent, root, 0
            , (cn.ralledor.phone.app.view.headerlist.BladeView) bindings[7]
            , (cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (bindings[8] != null) ? LayoutAircraftEmptyBinding.bind((View) bindings[8]) : null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. Setting it and requesting a rebind schedules one
                // executeBindings pass, which clears it.
                mDirtyFlags = 0x1L;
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
            // With no variables, every id is refused and false is returned.
            variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a request that arrives mid-pass
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
