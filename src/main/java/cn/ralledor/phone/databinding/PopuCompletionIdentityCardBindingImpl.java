/*
 * Binds an identity-completion popup to a TrainCompletionCertificateViewModel. setVm stores the
 * model and marks bit 0x10. executeBindings reads four observables from the model: the Boolean
 * ObservableField from getUserSelfFlag and the name, ID suffix and ID prefix MutableLiveData
 * strings. It registers them under local ids 0 to 3, so onFieldChange can turn their change
 * callbacks into dirty bits 0x1, 0x2, 0x4 and 0x8. Each bit refreshes only its own view: the type
 * label's visibility, the name, the suffix or the prefix. invalidateAll sets 0x20, which every
 * mask includes, forcing a full pass.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.ralledor.phone.R;

public class PopuCompletionIdentityCardBindingImpl extends PopuCompletionIdentityCardBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps seven view ids to bindings array slots 5 through 11 so mapBindings can place views that
     * carry no bound expression; slot 9 uses R.id.tv_label_two.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296941, 5);
        sViewsWithIds.put(2131297007, 6);
        sViewsWithIds.put(2131299174, 7);
        sViewsWithIds.put(2131299175, 8);
        sViewsWithIds.put(R.id.tv_label_two, 9);
        sViewsWithIds.put(2131299582, 10);
        sViewsWithIds.put(2131296458, 11);
    }

    /**
     * Root LinearLayout taken from slot 0; it is tracked here because the superclass constructor
     * takes no argument for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopuCompletionIdentityCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots (0 to 11) cover both the tagged views and the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PopuCompletionIdentityCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable fields, matching ids 0 to 3 used by updateRegistration,
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[11]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (cn.ralledor.phone.train.train2021.view.custominput.CustomCodeInputView) bindings[10]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags mapBindings used once each view is stored in a field.
        this.mboundView0.setTag(null);
        this.passengerNameTv12.setTag(null);
        this.passengerPerTypeTv1.setTag(null);
        this.tvIdentityCardPrefix.setTag(null);
        this.tvIdentityCardSuffix.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is inside 0x31, 0x32, 0x34, 0x38 and 0x3f, so every block in executeBindings
            // runs on the next pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is handled; other ids return false so the caller knows they were not
        // set.
        if (2 == variableId) {
            setVm((cn.ralledor.phone.train.train2021.viewModel.TrainCompletionCertificateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainCompletionCertificateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in all four group masks, so a new model re-reads and re-registers every
            // observable.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners with id 2, the same id that setVariable routes to setVm.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id selects which registered observable changed; the casts hold because
        // executeBindings registers each type under that same id, and unknown ids return false.
        switch (localFieldId) {
            case 0: {
                return onChangeVisibleField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeMessageLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            case 2: {
                return onChangeTitleLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            case 3: {
                return onChangeTipLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeVisibleField(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelVisibleField, int fieldId) {
        // Only field id 0 (a whole-object change, which ObservableField.set reports) marks bit
        // 0x1; returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameData, int fieldId) {
        // Any other field id is ignored, so no rebind follows from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIdentySuffixData, int fieldId) {
        // Local id 2 is the ID suffix LiveData, so this marks bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTipLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelIdentyPrefixData, int fieldId) {
        // Local id 3 is the ID prefix LiveData, so this marks bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change during the pass sets new bits and triggers
        // another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String identyPrefixData = null;
        java.lang.String identySuffixData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNameData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelIdentyPrefixData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelIdentySuffixData = null;
        java.lang.Boolean viewModelVisibleFieldGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisibleField = null;
        boolean booleanVisibleField = false;
        cn.ralledor.phone.train.train2021.viewModel.TrainCompletionCertificateViewModel viewModel = mViewModel;

        int viewModelVisibleFieldViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNameDataGet = null;

        // 0x3f covers all six bits, so any dirty state enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 means visible field, model or full invalidate. For example, if only the prefix
            // LiveData changed, the flags are 0x8: this check and the 0x32 and 0x34 checks fail,
            // and only the 0x38 block runs.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visibleField
                    viewModelVisibleField = viewModel.getUserSelfFlag();
                }
                // Registers even when the value is null, so a replaced or cleared model's old
                // field stops dirtying this binding.
                updateRegistration(0, viewModelVisibleField);

                if (viewModelVisibleField != null) {
                    // read viewModel.visibleField.get()
                    viewModelVisibleFieldGet = viewModelVisibleField.get();
                }

                // safeUnbox treats a null Boolean as false, so a missing model or value hides the
                // label with GONE.
                booleanVisibleField = ViewDataBinding.safeUnbox(viewModelVisibleFieldGet);
                if((dirtyFlags & 0x31L) != 0) {
                    if(booleanVisibleField) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.visibleField.get() ? View.VISIBLE : View.GONE
                viewModelVisibleFieldViewVISIBLEViewGONE = ((booleanVisibleField) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nameData
                    viewModelNameData = viewModel.getNameData();
                }
                // Registered under local id 1, so its updates reach onChangeMessageLiveData and
                // set bit 0x2.
                updateLiveDataRegistration(1, viewModelNameData);

                if (viewModelNameData != null) {
                    // read viewModel.nameData.getValue()
                    viewModelNameDataGet = viewModelNameData.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.identySuffixData
                    viewModelIdentySuffixData = viewModel.getIdentySuffixData();
                }
                // Registered under local id 2, so its updates set bit 0x4.
                updateLiveDataRegistration(2, viewModelIdentySuffixData);

                if (viewModelIdentySuffixData != null) {
                    // read viewModel.identySuffixData.getValue()
                    identySuffixData = viewModelIdentySuffixData.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.identyPrefixData
                    viewModelIdentyPrefixData = viewModel.getIdentyPrefixData();
                }
                // Registered under local id 3, so its updates set bit 0x8.
                updateLiveDataRegistration(3, viewModelIdentyPrefixData);

                if (viewModelIdentyPrefixData != null) {
                    // read viewModel.identyPrefixData.getValue()
                    identyPrefixData = viewModelIdentyPrefixData.getValue();
                }
            }
        }

        // Each view write uses the same mask as the block that computed its value, so a view never
        // gets a value that was not recomputed in this pass.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.passengerNameTv12, viewModelNameDataGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvIdentityCardPrefix, identyPrefixData);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.tvIdentityCardSuffix, identySuffixData);
        }
        // The type label is hidden or shown only when its flag source, the model or a full
        // invalidate is dirty.
        if ((dirtyFlags & 0x31L) != 0) {
            this.passengerPerTypeTv1.setVisibility(viewModelVisibleFieldViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.visibleField
        flag 1 (0x2L): viewModel.nameData
        flag 2 (0x4L): viewModel.identySuffixData
        flag 3 (0x8L): viewModel.identyPrefixData
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
