/*
 * Shows eight texts taken from the current value of viewModel.getPayList() and keeps them current.
 * setViewModel stores the model and sets a dirty bit. executeBindings then reads the LiveData,
 * registers it as observed local field 0 and writes each text. Values later posted to it come back
 * through onFieldChange and mark the binding dirty again. Three flag bits record what changed, and
 * any one of them causes all eight texts to be rewritten. The countdown, pay list and button are
 * only exposed as views.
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

/**
 * Binds activity_plane_pay_order: the order summary comes from viewModel.payList (route, times,
 * duration and price); the countdown and the pay ways are filled by the activity.
 */
public class ActivityPlanePayOrderBindingImpl extends ActivityPlanePayOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three views with ids are listed here, at slots 8 to 10. The root and the eight
        // expression-bound texts fill slots 0 to 7 and 11, which is why mapBindings is asked for
        // 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countdownText, 8);
        sViewsWithIds.put(R.id.payWayList, 9);
        sViewsWithIds.put(R.id.pay_btn, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView11;

    public ActivityPlanePayOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPlanePayOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for observing the pay list LiveData, which executeBindings
        // registers and onFieldChange reports as index 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[10]
            , (cn.ralledor.phone.app.view.ListViewInScrollView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for a full refresh. It lies within the 0x7 mask, so invalidateAll
                // rewrites every text even when neither the model nor its data changed.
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
        // Id 2 is the same id setViewModel passes to notifyPropertyChanged. Any other id returns
        // false and leaves the model as it was.
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.plane.viewModel.PlanePayOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.ralledor.phone.plane.viewModel.PlanePayOrderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 marks the model itself as replaced. The next pass re-reads getPayList from
            // the new model and moves the observer to that LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Listeners on this binding's view model property are told first. requestRebind only
        // schedules executeBindings; it does not run it now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the pay list LiveData registered in executeBindings. Any other index
                // returns false, so no rebind is requested.
                return onChangeViewModelPayList((androidx.lifecycle.MutableLiveData<cn.ralledor.phone.plane.bean.PlanePayListRespond>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPayList(androidx.lifecycle.MutableLiveData<cn.ralledor.phone.plane.bean.PlanePayListRespond> ViewModelPayList, int fieldId) {
        // A LiveData change is reported with BR._all. Setting 0x1 and returning true makes the
        // base class schedule a rebind, while any other field id is ignored with false.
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
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every text in this pass comes from the same
        // model even if setViewModel runs meanwhile. That call sets the flags again and causes
        // another pass.
        cn.ralledor.phone.plane.viewModel.PlanePayOrderViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<cn.ralledor.phone.plane.bean.PlanePayListRespond> viewModelPayList = null;
        cn.ralledor.phone.plane.bean.PlanePayListRespond viewModelPayListValue = null;

        // Example: a posted value leaves dirtyFlags at 0x1, and 0x1 & 0x7 is nonzero, so the list
        // is re-read; after setViewModel the flags are 0x2, also nonzero. The eight checks below
        // test the same mask, so they all pass or all fail together.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPayList()
                    viewModelPayList = viewModel.getPayList();
                }
                // Called even with null, so switching to a null model or null LiveData drops the
                // observer on the old one. Updates from a LiveData reach onFieldChange only once
                // the binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelPayList);
                // A null model, a null LiveData or a LiveData with no value leaves
                // viewModelPayListValue null. Each text below is then set to null rather than
                // keeping the previous order's data.
                if (viewModelPayList != null) {
                    viewModelPayListValue = viewModelPayList.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, (viewModelPayListValue != null) ? viewModelPayListValue.departdateval : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, (viewModelPayListValue != null) ? viewModelPayListValue.dayval : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, (viewModelPayListValue != null) ? viewModelPayListValue.depart : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, (viewModelPayListValue != null) ? viewModelPayListValue.departtime : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, (viewModelPayListValue != null) ? viewModelPayListValue.timecost : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, (viewModelPayListValue != null) ? viewModelPayListValue.arrive : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, (viewModelPayListValue != null) ? viewModelPayListValue.arrivetime : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, (viewModelPayListValue != null) ? viewModelPayListValue.price : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getPayList()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
