/*
 * Connects a change-password layout to a TrainChangePwdViewModel in both directions. Three
 * EditTexts are filled from two ObservableFields and one MutableLiveData of the view model. Text
 * watchers, installed on a full rebind, write each edit back into the same source. Three image
 * buttons show an open-eye or closed-eye drawable chosen by three ObservableBooleans. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, re-reads just the affected sources, refreshes their observer
 * registrations and pushes the values into the views.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import cn.ralledor.phone.R;

/**
 * Each of the six observed sources owns one local field id, 0 to 5, and that same number is its
 * bit position in mDirtyFlags. onFieldChange, the on...Changed handlers and executeBindings must
 * all keep to this numbering.
 */
public class ActivityTrainChangePwdBindingImpl extends ActivityTrainChangePwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the view with this resource id, found by id rather than by binding tag, into slot 7
        // of the array that mapBindings fills; the constructor passes that slot on as the Button.
        sViewsWithIds.put(2131296436, 7);
    }
    /**
     * Runs when oldPwdEdit's text changes, once executeBindings has attached it as a text watcher,
     * and copies that text into viewModel.newPassword. If mViewModel or its newPassword field is
     * null, the edit is dropped.
     */
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.get()
            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(oldPwdEdit);
            // localize variables for thread safety
            // viewModel.newPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPassword = viewModel.getNewPassword();

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    // When the value differs, ObservableField.set notifies its observers; the
                    // change comes back through slot 2 as bit 0x4 and leads to a rebind of
                    // oldPwdEdit.
                    viewModelNewPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies newPwdEdit's text into viewModel.confirmPassword, with the same null handling as
     * firstTextListener.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword.get()
            //         is viewModel.confirmPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPwdEdit);
            // localize variables for thread safety
            // viewModel.confirmPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmPassword != null
            boolean viewModelConfirmPasswordJavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmPassword = viewModel.getConfirmPassword();

                viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordJavaLangObjectNull) {




                    // The change returns through slot 1 as bit 0x2, which rebinds newPwdEdit.
                    viewModelConfirmPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies confirmPwdEdit's text into the accountPwd2 LiveData; nothing happens if the view
     * model or the LiveData is null.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accountPwd2
            //         is viewModel.accountPwd2 = ((java.lang.String) (callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPwdEdit);
            // localize variables for thread safety
            // viewModel.accountPwd2
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccountPwd2 = null;
            // viewModel.accountPwd2 != null
            boolean viewModelAccountPwd2JavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelAccountPwd2 = viewModel.getAccountPwd2();

                viewModelAccountPwd2JavaLangObjectNull = (viewModelAccountPwd2) != (null);
                if (viewModelAccountPwd2JavaLangObjectNull) {




                    // LiveData.setValue must be called on the main thread, where text watchers
                    // fire; the change returns through slot 3 as bit 0x8, which rebinds
                    // confirmPwdEdit.
                    viewModelAccountPwd2.setValue(callbackArg_0);
                }
            }
        }
    };

    // Dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills an 8-slot array with the views it finds by
     * binding tag or by the ids in sViewsWithIds; the private constructor then casts each slot to
     * its view type.
     */
    public ActivityTrainChangePwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 6 matches the six observable slots, 0 to 5, that onFieldChange
     * handles.
     */
    private ActivityTrainChangePwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.backButton.setTag(null);
        this.oldPwdEdit.setTag(null);
        this.newPwdEdit.setTag(null);
        this.confirmPwdEdit.setTag(null);
        this.container.setTag(null);
        this.clearOldPwdButton.setTag(null);
        this.clearNewPwdButton.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind. Only invalidateAll sets bit 0x80, so only such a pass
        // installs the three text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x80 lies inside every mask that
                // executeBindings tests, so each source is re-read and each view updated; this
                // also replaces the starting value of -1.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 that is present before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it goes to setViewModel; for any other id the value
        // is ignored and false tells the caller it was not applied.
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of all six source masks in executeBindings, so a new view model
            // makes every source be read again and re-registered. With null, each value reads as
            // null or false, so the edits are cleared and the icons show eyes_close.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Each case's cast must match the type registered in that slot; unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onFirstBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onFirstFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onSecondFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onSecondBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onThirdBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change id, the way a value change of these single-value
     * observables arrives. It sets bit 0x1 (newPwdVisible) and returns true so a rebind follows;
     * any other field id is ignored.
     */
    private boolean onFirstBooleanChanged(androidx.databinding.ObservableBoolean ViewModelNewPwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds confirmPassword; bit 0x2 drives newPwdEdit's text.
     */
    private boolean onFirstFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds newPassword; bit 0x4 drives oldPwdEdit's text.
     */
    private boolean onSecondFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds the accountPwd2 LiveData; bit 0x8 drives confirmPwdEdit's text.
     */
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccountPwd2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds confirmPwdVisible; bit 0x10 selects backButton's drawable.
     */
    private boolean onSecondBooleanChanged(androidx.databinding.ObservableBoolean ViewModelConfirmPwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds oldPwdVisible; bit 0x20 selects clearNewPwdButton's drawable.
     */
    private boolean onThirdBooleanChanged(androidx.databinding.ObservableBoolean ViewModelOldPwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving while this pass
        // runs sets fresh bits and gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.confirmPassword.get()
        java.lang.String viewModelConfirmPasswordGet = null;
        // viewModel
        cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel viewModel = mViewModel;
        // viewModel.newPwdVisible.get()
        boolean viewModelNewPwdVisibleGet = false;
        // viewModel.newPwdVisible
        androidx.databinding.ObservableBoolean viewModelNewPwdVisible = null;
        // viewModel.newPassword.get()
        java.lang.String viewModelNewPasswordGet = null;
        // viewModel.accountPwd2.getValue()
        java.lang.String viewModelAccountPwd2GetValue = null;
        // viewModel.confirmPwdVisible
        androidx.databinding.ObservableBoolean viewModelConfirmPwdVisible = null;
        // viewModel.oldPwdVisible
        androidx.databinding.ObservableBoolean viewModelOldPwdVisible = null;
        // viewModel.oldPwdVisible.get()
        boolean viewModelOldPwdVisibleGet = false;
        // viewModel.newPassword
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
        // viewModel.confirmPassword
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
        // viewModel.accountPwd2
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccountPwd2 = null;
        // viewModel.confirmPwdVisible.get()
        boolean viewModelConfirmPwdVisibleGet = false;

        android.graphics.drawable.Drawable clearOldPwdButtonAndroidDrawableIconVisibleSelectedViewDataBindingSafeUnboxClearOldPwdButtonAndroidDrawableIconVisibleUnselect = null;
        android.graphics.drawable.Drawable backButtonAndroidDrawableIconVisibleSelectedBackButtonAndroidDrawableIconVisibleUnselect = null;
        android.graphics.drawable.Drawable clearNewPwdButtonAndroidDrawableIconVisibleSelectedViewDataBindingSafeUnboxClearNewPwdButtonAndroidDrawableIconVisibleUnselect = null;

        // 0xff covers bits 0 to 7, that is, every source bit plus the view-model bit and the
        // full-invalidate bit; if none is set, no source is read.
        if (((dirtyFlags & 0xffL) != 0)) {


            // 0xc1 is full invalidate (0x80), a new view model (0x40) or a newPwdVisible change
            // (0x1). For example, with only 0x10 dirty, 0x10 & 0xc1 is 0, so this block and the
            // clearOldPwdButton update are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPwdVisible
                        viewModelNewPwdVisible = viewModel.getNewPwdVisible();
                    }
                    // Moves slot 0's listener to the current object and drops the old one, so a
                    // replaced or null ObservableBoolean no longer reports here.
                    updateRegistration(0, viewModelNewPwdVisible);

                    if (viewModelNewPwdVisible != null) {
                        // read viewModel.newPwdVisible.get()
                        viewModelNewPwdVisibleGet = viewModelNewPwdVisible.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelNewPwdVisibleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // clearOldPwdButton gets eyes_open when newPwdVisible is true, and eyes_close
                    // when it is false or absent; the drawable is loaded with the button's own
                    // context.
                    clearOldPwdButtonAndroidDrawableIconVisibleSelectedViewDataBindingSafeUnboxClearOldPwdButtonAndroidDrawableIconVisibleUnselect = ((viewModelNewPwdVisibleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(clearOldPwdButton.getContext(), R.drawable.eyes_open)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(clearOldPwdButton.getContext(), R.drawable.eyes_close)));
            }
            // 0xc2 covers invalidate, a new view model, or a confirmPassword change (0x2); the
            // value read here ends up in newPwdEdit.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPassword = viewModel.getConfirmPassword();
                    }
                    updateRegistration(1, viewModelConfirmPassword);

                    if (viewModelConfirmPassword != null) {
                        // read viewModel.confirmPassword.get()
                        viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                    }
            }
            // 0xc4 covers invalidate, a new view model, or a newPassword change (0x4); the value
            // read here ends up in oldPwdEdit.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPassword
                        viewModelNewPassword = viewModel.getNewPassword();
                    }
                    updateRegistration(2, viewModelNewPassword);

                    if (viewModelNewPassword != null) {
                        // read viewModel.newPassword.get()
                        viewModelNewPasswordGet = viewModelNewPassword.get();
                    }
            }
            // 0xc8 covers invalidate, a new view model, or an accountPwd2 change (0x8); the value
            // read here ends up in confirmPwdEdit.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accountPwd2
                        viewModelAccountPwd2 = viewModel.getAccountPwd2();
                    }
                    // Whether the LiveData is observed depends on a lifecycle owner having been
                    // set on this binding; getValue reads the current value either way.
                    updateLiveDataRegistration(3, viewModelAccountPwd2);


                    if (viewModelAccountPwd2 != null) {
                        // read viewModel.accountPwd2.getValue()
                        viewModelAccountPwd2GetValue = viewModelAccountPwd2.getValue();
                    }
            }
            // 0xd0 covers invalidate, a new view model, or a confirmPwdVisible change (0x10); the
            // result picks backButton's icon.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPwdVisible
                        viewModelConfirmPwdVisible = viewModel.getConfirmPwdVisible();
                    }
                    updateRegistration(4, viewModelConfirmPwdVisible);

                    if (viewModelConfirmPwdVisible != null) {
                        // read viewModel.confirmPwdVisible.get()
                        viewModelConfirmPwdVisibleGet = viewModelConfirmPwdVisible.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelConfirmPwdVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // backButton shows eyes_open when confirmPwdVisible is true and eyes_close
                    // otherwise, including when the view model is null.
                    backButtonAndroidDrawableIconVisibleSelectedBackButtonAndroidDrawableIconVisibleUnselect = ((viewModelConfirmPwdVisibleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(backButton.getContext(), R.drawable.eyes_open)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(backButton.getContext(), R.drawable.eyes_close)));
            }
            // 0xe0 covers invalidate, a new view model, or an oldPwdVisible change (0x20); the
            // result picks clearNewPwdButton's icon.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldPwdVisible
                        viewModelOldPwdVisible = viewModel.getOldPwdVisible();
                    }
                    updateRegistration(5, viewModelOldPwdVisible);

                    if (viewModelOldPwdVisible != null) {
                        // read viewModel.oldPwdVisible.get()
                        viewModelOldPwdVisibleGet = viewModelOldPwdVisible.get();
                    }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelOldPwdVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    clearNewPwdButtonAndroidDrawableIconVisibleSelectedViewDataBindingSafeUnboxClearNewPwdButtonAndroidDrawableIconVisibleUnselect = ((viewModelOldPwdVisibleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(clearNewPwdButton.getContext(), R.drawable.eyes_open)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(clearNewPwdButton.getContext(), R.drawable.eyes_close)));
            }
        }
        // All view writes come after all reads, and each write uses the same mask as its read
        // block, so a view is touched only when its source was re-read in this pass.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backButton, backButtonAndroidDrawableIconVisibleSelectedBackButtonAndroidDrawableIconVisibleUnselect);
        }
        // oldPwdEdit shows newPassword, the same field that firstTextListener writes to.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPwdEdit, viewModelNewPasswordGet);
        }
        // The watchers are attached only on a full-invalidate pass, not on every value change.
        // Each reports text changes to its matching inverse listener; its other callbacks are
        // null.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPwdEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPwdEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPwdEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdTextListener);
        }
        // newPwdEdit shows confirmPassword, the field that secondTextListener writes to.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPwdEdit, viewModelConfirmPasswordGet);
        }
        // confirmPwdEdit shows accountPwd2's current value, the LiveData that thirdTextListener
        // writes to.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPwdEdit, viewModelAccountPwd2GetValue);
        }
        // Uses the drawable chosen from newPwdVisible in the 0xc1 block.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.clearOldPwdButton, clearOldPwdButtonAndroidDrawableIconVisibleSelectedViewDataBindingSafeUnboxClearOldPwdButtonAndroidDrawableIconVisibleUnselect);
        }
        // Uses the drawable chosen from oldPwdVisible in the 0xe0 block.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.clearNewPwdButton, clearNewPwdButtonAndroidDrawableIconVisibleSelectedViewDataBindingSafeUnboxClearNewPwdButtonAndroidDrawableIconVisibleUnselect);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.newPwdVisible
        flag 1 (0x2L): viewModel.confirmPassword
        flag 2 (0x4L): viewModel.newPassword
        flag 3 (0x8L): viewModel.accountPwd2
        flag 4 (0x10L): viewModel.confirmPwdVisible
        flag 5 (0x20L): viewModel.oldPwdVisible
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.newPwdVisible.get() is false
        flag 9 (0x200L): viewModel.newPwdVisible.get() is true
        flag 10 (0x400L): viewModel.confirmPwdVisible.get() is false
        flag 11 (0x800L): viewModel.confirmPwdVisible.get() is true
        flag 12 (0x1000L): viewModel.oldPwdVisible.get() is false
        flag 13 (0x2000L): viewModel.oldPwdVisible.get() is true
    flag mapping end*/
}
