/*
 * Concrete binding for the list screen that builds its views from a root view. The public
 * constructor lets ViewDataBinding.mapBindings fill a 14-slot array, using the static ID-to-slot
 * map. The private constructor casts each slot into the base-class fields, binds an optional error
 * sub-layout and starts with a pending rebind. No variables or observable fields are bound, so the
 * dirty-flag methods only track whether a rebind is pending.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.common.view.TopNoticeView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Description:机票列表
 */
public class FragmentPlaneListBindingImpl extends FragmentPlaneListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsToIndex;

    static {
        includedLayouts = null;
        // Each entry maps a view ID to the array slot where mapBindings places that view, covering
        // slots 2 to 13; slots 0 and 1 are not in the map and are read by the private constructor
        // as the root container and the optional error view.
        viewIdsToIndex = new SparseIntArray();
        viewIdsToIndex.put(2131298235, 2);
        viewIdsToIndex.put(2131299399, 3);
        viewIdsToIndex.put(2131296348, 4);
        viewIdsToIndex.put(2131299594, 5);
        viewIdsToIndex.put(2131297939, 6);
        viewIdsToIndex.put(2131296404, 7);
        viewIdsToIndex.put(2131299382, 8);
        viewIdsToIndex.put(2131297787, 9);
        viewIdsToIndex.put(2131299366, 10);
        viewIdsToIndex.put(2131297789, 11);
        viewIdsToIndex.put(2131299367, 12);
        viewIdsToIndex.put(2131297790, 13);
    }

    @Nullable
    private final FragmentScheduleNeterrorBinding neterrorBinding;
    @NonNull
    private final RelativeLayout rootContainer;
    /**
     * Starts at -1 so hasPendingBindings reports true before the first executeBindings;
     * invalidateAll sets it to 1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentPlaneListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 14 must stay one more than the highest index used, 13, or the casts in
        // the private constructor would index past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdsToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables are bound, so executing bindings only clears the dirty state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with writes from invalidateAll and executeBindings,
        // which may run on different threads.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock, and it schedules a later executeBindings that
        // clears the flag set just above.
        requestRebind();
    }

    private FragmentPlaneListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices do not follow field order: for example, radioButtonFirst comes from
        // slot 9, radioButtonSecond from 11 and radioButtonThird from 13. A local field count of 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0,
                (SmartRefreshLayout) bindings[4],
                (LinearLayout) bindings[7],
                (RadioButton) bindings[9],
                (RadioButton) bindings[11],
                (RadioButton) bindings[13],
                (RecyclerView) bindings[6],
                (LinearLayout) bindings[2],
                (RelativeLayout) bindings[10],
                (RelativeLayout) bindings[12],
                (RelativeLayout) bindings[8],
                (TopNoticeView) bindings[3],
                (ClassicsHeader) bindings[5]
        );
        // When slot 1 is empty, the error binding stays null; otherwise bind requires a retry
        // button inside that view and throws NullPointerException if it is missing.
        this.neterrorBinding = bindings[1] != null ? FragmentScheduleNeterrorBinding.bind((View) bindings[1]) : null;
        this.rootContainer = (RelativeLayout) bindings[0];
        // Clears the root container's tag, then setRootTag records this binding on the root so it
        // can later be found from that view.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Runs last, after all fields are set, so the first rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any variable id and value without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
