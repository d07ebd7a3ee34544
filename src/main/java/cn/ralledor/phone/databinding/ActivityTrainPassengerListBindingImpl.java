/*
 * Keeps one TextView in step with the view model's selectedInfo ObservableField and routes clicks
 * on tvAddPassenger to openAddPassenger. setVm, invalidateAll and the field's change callback each
 * set a bit in mDirtyFlags under synchronized(this) and request a rebind. executeBindings takes
 * and clears the bits; when any bit is set it re-reads selectedInfo and re-registers its observer,
 * and it attaches the click listener only on a full invalidate.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.ralledor.phone.BR;
import cn.ralledor.phone.R;

import listeners.ActionClickListener;

/**
 * Binds activity_train_passenger_list: the 12306 account line comes from vm.selectedInfo and the
 * add button calls vm.openAddPassenger(); the list and its refresh are run by the activity.
 */
public class ActivityTrainPassengerListBindingImpl extends ActivityTrainPassengerListBinding implements ActionClickListener.ActionHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expressions get slots 3 to 7 of the 8-slot bindings
        // array. Slots 0 to 2 hold the root, the selectedInfo text view and tvAddPassenger.
        sViewsWithIds.put(R.id.swipeRefresh, 3);
        sViewsWithIds.put(R.id.rvPassenger, 4);
        sViewsWithIds.put(R.id.tv_agreement, 5);
        sViewsWithIds.put(R.id.bt_go_home, 6);
        sViewsWithIds.put(R.id.bt_ensure, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityTrainPassengerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTrainPassengerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the selectedInfo ObservableField.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The root layout and the selectedInfo text view are kept as private fields because the
        // base class declares neither.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAddPassenger.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ActionClickListener(this, 1);
        // Runs after mCallback1 exists. It replaces the all-ones initial flags with 0x4, so the
        // first pass binds the text and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 2 is the variable id for vm, matching notifyPropertyChanged(2) in setVm; any other id
        // returns false.
        if (2 == variableId) {
            setVm((cn.ralledor.phone.train.train2021.viewModel.TrainPassengerListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainPassengerListViewModel viewModel) {
        this.mVm = viewModel;
        synchronized(this) {
            // Flag 0x2 is inside mask 0x7 but not in 0x4, so a new view model re-reads
            // selectedInfo without reattaching the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectedInfo, int fieldId) {
        // set() on the ObservableField notifies with BR._all, and only that id sets flag 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps a change that arrives mid-pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        cn.ralledor.phone.train.train2021.viewModel.TrainPassengerListViewModel viewModel = mVm;
        androidx.databinding.ObservableField<java.lang.String> viewModelSelectedInfo = null;
        java.lang.String viewModelSelectedInfoValue = null;

        // Mask 0x7 covers all three flags, so any change re-reads the text. For example,
        // dirtyFlags = 0x1 after a field update re-reads selectedInfo and rebinds mboundView1 but
        // skips the 0x4 listener block.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSelectedInfo()
                    viewModelSelectedInfo = viewModel.getSelectedInfo();
                }
                // A null field, as when the view model is null, removes the observer from the
                // previous field, and mboundView1 then gets null text.
                updateRegistration(0, viewModelSelectedInfo);
                if (viewModelSelectedInfo != null) {
                    viewModelSelectedInfoValue = viewModelSelectedInfo.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelSelectedInfoValue);
        }
        // Set only on a full invalidate; the callback reads mVm at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvAddPassenger.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only id 1 exists, given to mCallback1, and a click made before a view model is set does
        // nothing.
        switch(sourceId) {
            case 1: {
                cn.ralledor.phone.train.train2021.viewModel.TrainPassengerListViewModel viewModel = mVm;
                if (viewModel != null) {
                    viewModel.openAddPassenger();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSelectedInfo()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
