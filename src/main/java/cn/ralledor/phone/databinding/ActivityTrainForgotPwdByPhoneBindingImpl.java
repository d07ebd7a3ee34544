/*
 * Keeps the forgot-password-by-phone views and a TrainForgotPwdByPhoneViewModel in step in both
 * directions. A new model from setVm, or a change in any of nine observed LiveData, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the LiveData whose bit is set together with the model and full-pass bits,
 * and writes their values into the views. Text typed into five edit fields flows back through
 * inverse listeners that set the matching LiveData, and two click callbacks reach sendVerifyCode
 * and resetPassword through _internalCallbackOnClick. The constructor ends with invalidateAll,
 * whose 0x400 bit is what makes the first pass attach the text watchers and click listeners.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import listeners.ActionClickListener;

public class ActivityTrainForgotPwdByPhoneBindingImpl extends ActivityTrainForgotPwdByPhoneBinding implements ActionClickListener.ActionHandler {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11 through 31 of the array that mapBindings fills, and all 21 of
     * these slots are handed to the base class constructor; slots 0 to 10 are the views this class
     * binds expressions to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131298171, 11);
        sViewsWithIds.put(2131299268, 12);
        sViewsWithIds.put(R.id.rv_passenger, 13);
        sViewsWithIds.put(2131296565, 14);
        sViewsWithIds.put(2131297153, 15);
        sViewsWithIds.put(2131297064, 16);
        sViewsWithIds.put(2131297152, 17);
        sViewsWithIds.put(2131297070, 18);
        sViewsWithIds.put(2131297278, 19);
        sViewsWithIds.put(R.id.iv_look_password, 20);
        sViewsWithIds.put(2131297069, 21);
        sViewsWithIds.put(2131297121, 22);
        sViewsWithIds.put(R.id.ivPwdEye, 23);
        sViewsWithIds.put(2131297063, 24);
        sViewsWithIds.put(2131297309, 25);
        sViewsWithIds.put(2131297062, 26);
        sViewsWithIds.put(2131297408, 27);
        sViewsWithIds.put(2131297067, 28);
        sViewsWithIds.put(2131296801, 29);
        sViewsWithIds.put(2131298189, 30);
        sViewsWithIds.put(2131298188, 31);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 3, kept two-way in step with the getPhone LiveData: executeBindings writes its text and
     * passwordEditListener reads it back.
     */
    @androidx.annotation.NonNull
    private final cn.ralledor.phone.app.view.ClearEditText phoneEditText;
    /**
     * Slot 6, two-way with getIdNumber through executeBindings and mboundView6TextListener.
     */
    @androidx.annotation.NonNull
    private final cn.ralledor.phone.app.view.ClearEditText mboundView6;
    /**
     * Slot 7, two-way with getVerifyCode through executeBindings and mboundView7TextListener.
     */
    @androidx.annotation.NonNull
    private final cn.ralledor.phone.app.view.ClearEditText mboundView7;
    /**
     * Slot 9, a button whose click goes through mCallback2 to resetPassword.
     */
    @androidx.annotation.NonNull
    private final com.noober.background.view.BLButton mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Built with id 2, which maps to resetPassword; it is attached to mboundView9.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the views under root and returns an array of 32 slots, indexes 0 to 31,
     * one more than the highest slot in sViewsWithIds.
     */
    public ActivityTrainForgotPwdByPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityTrainForgotPwdByPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed LiveData slots, ids 0 to 8, which onFieldChange and
        // updateLiveDataRegistration use. The casts must follow the base class parameter order,
        // since each slot lands in the field at that position.
        super(bindingComponent, root, 9
            , (com.noober.background.view.BLConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (cn.ralledor.phone.app.view.ClearEditText) bindings[5]
            , (cn.ralledor.phone.app.view.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]);
        // Only the views in slots 0 to 10 have their tags reset once found; the views found
        // through sViewsWithIds keep their tags.
        this.pendingLayout.setTag(null);
        this.etConfirmPwd.setTag(null);
        this.etPwd.setTag(null);
        this.stateLayout.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEditText = (cn.ralledor.phone.app.view.ClearEditText) bindings[3];
        this.phoneEditText.setTag(null);
        this.mboundView6 = (cn.ralledor.phone.app.view.ClearEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (cn.ralledor.phone.app.view.ClearEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.noober.background.view.BLButton) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCheckedTime.setTag(null);
        this.tvNoRegister2.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ActionClickListener(this, 1);
        mCallback2 = new ActionClickListener(this, 2);
        // Schedules the first full pass, which fills every view and installs the watchers and
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: whatever bits were pending, including the all-ones start
                // value, are replaced by 0x400 alone. Every section mask in executeBindings
                // contains 0x400, so this one bit re-reads all nine LiveData, sets every view and
                // runs the block that installs watchers and listeners.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The branch bits from 0x800 upward are only ever set
            // on the local copy inside executeBindings, so this check in practice sees bits 0 to
            // 10.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable this layout takes, and it is the same id that setVm announces
        // through notifyPropertyChanged. Any other id returns false and stores nothing, and an
        // object of the wrong type under id 2 fails the cast.
        if (2 == variableId) {
            setVm((cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel ViewModel) {
        // Setting 0x200 marks every section in executeBindings, since each mask includes it, so
        // all nine LiveData are fetched again from the new model and their observer slots are
        // registered again. A null model leaves every text null except the hint, which falls back
        // to the string resource, and it hides both layouts.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of the binding's own property id 2, the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and case n sets bit 1 <<
        // n; for example a change in slot 6, the isChecked LiveData, sets 0x40. A true result
        // tells the base class the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStateFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAccountText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCodeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelConfirmText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPendingFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelNoticeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelHintText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot reports no change.
        return false;
    }
    private boolean onChangeViewModelStateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStateText, int fieldId) {
        // The nine handlers share this shape: only fieldId 0, the id for the whole value changing,
        // sets the bit, and any other id returns false and leaves mDirtyFlags alone.
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 selects the section that re-reads getSendCodeText and the write to
                // tvNoRegister2.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStateFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccountText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x4 selects the getConfirmPassword section, which feeds etConfirmPwd.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCodeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPendingFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPendingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x40 selects the isChecked section, which sets pendingLayout's visibility.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoticeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNoticeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x100 selects the getCardHint section and the hint fallback for
                // tvCheckedTime.
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change that arrives mid-pass
        // sets a fresh bit for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default of null, false or 0 when its section is skipped. It is then
        // never read, because every write below uses the same mask as its read.
        java.lang.String viewModelStateTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStateText = null;
        boolean viewModelStateFlagGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStateFlag = null;
        int viewModelStateFlagViewVISIBLEViewGONE = 0;
        java.lang.String viewModelAccountTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAccountText = null;
        java.lang.String viewModelCodeTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCodeText = null;
        java.lang.String viewModelPasswordTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPasswordText = null;
        java.lang.String viewModelConfirmTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelConfirmText = null;
        boolean viewModelPendingFlagGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPendingFlag = null;
        int viewModelPendingFlagViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNoticeTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNoticeText = null;
        java.lang.String viewModelHintTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHintText = null;
        boolean viewModelHintTextGetValueJavaLangObjectNull = false;
        java.lang.String viewModelHintTextOrDefault = null;
        // The model is read once, so the whole pass works against one model even if setVm replaces
        // it meanwhile.
        cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;

        // 0x7ff covers bits 0 to 10, which are the nine LiveData bits, the model bit and the
        // full-pass bit; with none of them set, the whole read phase is skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each section mask is its LiveData bit plus 0x200 and 0x400. For example, 0x601 is
            // 0x400 | 0x200 | 0x1, so the send-code text is read again when it changes, when the
            // model changes, or on a full pass.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSendCodeText()
                        viewModelStateText = viewModel.getSendCodeText();
                    }
                    // This runs even when the LiveData is null, so a removed model also drops the
                    // old observer in slot 0; the slot id must match the case in onFieldChange.
                    updateLiveDataRegistration(0, viewModelStateText);

                    // A null LiveData leaves the text null.
                    if (viewModelStateText != null) {
                        // read viewModel.getSendCodeText().getValue()
                        viewModelStateTextGetValue = viewModelStateText.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasOftenUse()
                        viewModelStateFlag = viewModel.getHasOftenUse();
                    }
                    updateLiveDataRegistration(1, viewModelStateFlag);

                    // safeUnbox maps a null Boolean to false, so no model, no LiveData or a null
                    // value all give View.GONE; only true gives VISIBLE.
                    viewModelStateFlagGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelStateFlag != null) ? viewModelStateFlag.getValue() : null);

                    if((dirtyFlags & 0x602L) != 0) {
                        if(viewModelStateFlagGetValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read viewModel.getHasOftenUse().getValue() ? View.VISIBLE : View.GONE
                    viewModelStateFlagViewVISIBLEViewGONE = ((viewModelStateFlagGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getConfirmPassword()
                        viewModelAccountText = viewModel.getConfirmPassword();
                    }
                    // Slot 2 is registered here, and its onFieldChange case sets 0x4, which is
                    // this section's bit.
                    updateLiveDataRegistration(2, viewModelAccountText);

                    if (viewModelAccountText != null) {
                        viewModelAccountTextGetValue = viewModelAccountText.getValue();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getVerifyCode()
                        viewModelCodeText = viewModel.getVerifyCode();
                    }
                    updateLiveDataRegistration(3, viewModelCodeText);

                    if (viewModelCodeText != null) {
                        viewModelCodeTextGetValue = viewModelCodeText.getValue();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNewPassword()
                        viewModelPasswordText = viewModel.getNewPassword();
                    }
                    updateLiveDataRegistration(4, viewModelPasswordText);

                    if (viewModelPasswordText != null) {
                        viewModelPasswordTextGetValue = viewModelPasswordText.getValue();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPhone()
                        viewModelConfirmText = viewModel.getPhone();
                    }
                    // Slot 5 holds getPhone, the same LiveData that passwordEditListener writes
                    // into.
                    updateLiveDataRegistration(5, viewModelConfirmText);

                    if (viewModelConfirmText != null) {
                        viewModelConfirmTextGetValue = viewModelConfirmText.getValue();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isChecked()
                        viewModelPendingFlag = viewModel.isChecked();
                    }
                    updateLiveDataRegistration(6, viewModelPendingFlag);

                    // Same rule as above: isChecked true shows pendingLayout, while false or null
                    // hides it with GONE, so it takes no space.
                    viewModelPendingFlagGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelPendingFlag != null) ? viewModelPendingFlag.getValue() : null);

                    if((dirtyFlags & 0x640L) != 0) {
                        if(viewModelPendingFlagGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read viewModel.isChecked().getValue() ? View.VISIBLE : View.GONE
                    viewModelPendingFlagViewVISIBLEViewGONE = ((viewModelPendingFlagGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getIdNumber()
                        viewModelNoticeText = viewModel.getIdNumber();
                    }
                    updateLiveDataRegistration(7, viewModelNoticeText);

                    if (viewModelNoticeText != null) {
                        viewModelNoticeTextGetValue = viewModelNoticeText.getValue();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCardHint()
                        viewModelHintText = viewModel.getCardHint();
                    }
                    // Slot 8 is registered here, and a change in it sets bit 0x100, which drives
                    // both this read and the fallback choice below.
                    updateLiveDataRegistration(8, viewModelHintText);

                    if (viewModelHintText != null) {
                        viewModelHintTextGetValue = viewModelHintText.getValue();
                    }

                    // Only a null value triggers the fallback below; any other value is shown as
                    // it is.
                    viewModelHintTextGetValueJavaLangObjectNull = (viewModelHintTextGetValue) == (null);
                    if((dirtyFlags & 0x700L) != 0) {
                        if(viewModelHintTextGetValueJavaLangObjectNull) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x700L) != 0) {
                // a missing hint falls back to the default string resource
                viewModelHintTextOrDefault = ((viewModelHintTextGetValueJavaLangObjectNull) ? (getRoot().getContext().getString(R.string.train_register_view_model_string)) : (viewModelHintTextGetValue));
        }
        // Writes come after all reads, and each one uses the mask of its read section, so a view
        // is touched only when its source, the model or the full-pass bit changed.
        if ((dirtyFlags & 0x640L) != 0) {

            // Worked case: setting isChecked to true fires slot 6 and bit 0x40, and this pass
            // reads true and makes pendingLayout VISIBLE without touching the other views.
            this.pendingLayout.setVisibility(viewModelPendingFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is unchanged, which stops
            // the watcher from writing the same value back into the LiveData in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etConfirmPwd, viewModelAccountTextGetValue);
        }
        // Only the full-pass bit runs this block, so watchers and click listeners are attached
        // once per invalidateAll. setVm does not attach them again, and it does not have to,
        // because the listeners read mViewModel when they fire.
        if ((dirtyFlags & 0x400L) != 0) {

            // Each watcher pairs an edit text with the LiveData its inverse listener writes. The
            // pairs are etConfirmPwd with account text, etPwd with password text,
            // phoneEditText with confirm text, mboundView6 with notice text and mboundView7 with
            // code text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirmPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, accountTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6TextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7TextListener);
            // mboundView9 clicks go to resetPassword and tvNoRegister2 clicks go to
            // sendVerifyCode, each through _internalCallbackOnClick with the listener's id.
            this.mboundView9.setOnClickListener(mCallback2);
            this.tvNoRegister2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // etPwd shows the getNewPassword value, and phoneTextListener writes edits back into
            // that same LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, viewModelPasswordTextGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // stateLayout follows getHasOftenUse: VISIBLE when true, GONE otherwise.
            this.stateLayout.setVisibility(viewModelStateFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // phoneEditText shows the getPhone value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, viewModelConfirmTextGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // mboundView6 shows the getIdNumber value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelNoticeTextGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // mboundView7 shows the getVerifyCode value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelCodeTextGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // tvCheckedTime shows the hint, or the string resource chosen above when the hint is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckedTime, viewModelHintTextOrDefault);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // tvNoRegister2 shows the send-code text, and it is also the view whose click calls
            // sendVerifyCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoRegister2, viewModelStateTextGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each ActionClickListener received in the constructor: 1 calls
        // sendVerifyCode, 2 calls resetPassword, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;



                // A click while no model is set is ignored instead of throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.sendVerifyCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;



                // Same null guard as case 1, so a click on mboundView9 before setVm does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.resetPassword();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener accountTextListener = new androidx.databinding.InverseBindingListener() {
        // This copies the text of etConfirmPwd into the account LiveData on each change. The
        // text is dropped when the model or the LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getConfirmPassword().getValue()
            java.lang.String accountTextListenerGetViewModelConfirmTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etConfirmPwd);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getConfirmPassword() != null
            boolean viewModelConfirmTextJavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;
            // viewModel.getConfirmPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmText = null;



            // The model is read when the text changes, not when the watcher was attached, so edits
            // go to whichever model is current.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmText = viewModel.getConfirmPassword();

                viewModelConfirmTextJavaLangObjectNull = (viewModelConfirmText) != (null);
                if (viewModelConfirmTextJavaLangObjectNull) {




                    viewModelConfirmText.setValue(accountTextListenerGetViewModelConfirmTextGetValue);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneTextListener = new androidx.databinding.InverseBindingListener() {
        // This copies the text of etPwd into the password LiveData, and drops it when the
        // model or the LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getNewPassword().getValue()
            java.lang.String phoneTextListenerGetViewModelAccountTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNewPassword() != null
            boolean viewModelAccountTextJavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;
            // viewModel.getNewPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccountText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccountText = viewModel.getNewPassword();

                viewModelAccountTextJavaLangObjectNull = (viewModelAccountText) != (null);
                if (viewModelAccountTextJavaLangObjectNull) {




                    viewModelAccountText.setValue(phoneTextListenerGetViewModelAccountTextGetValue);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener passwordEditListener = new androidx.databinding.InverseBindingListener() {
        // Copies the text of phoneEditText into the getPhone LiveData, and drops the edit when
        // there is no model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhone().getValue()
            java.lang.String passwordEditListenerGetViewModelCodeTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPhone() != null
            boolean viewModelCodeTextJavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;
            // viewModel.getPhone()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCodeText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeText = viewModel.getPhone();

                viewModelCodeTextJavaLangObjectNull = (viewModelCodeText) != (null);
                if (viewModelCodeTextJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, which is where text watchers
                    // fire. If the LiveData is observed, this sets bit 0x20, and the next pass
                    // pushes the same text back, which setText ignores.
                    viewModelCodeText.setValue(passwordEditListenerGetViewModelCodeTextGetValue);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6TextListener = new androidx.databinding.InverseBindingListener() {
        // Copies the text of mboundView6 into the getIdNumber LiveData, or drops it when the model
        // or the LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getIdNumber().getValue()
            java.lang.String mboundView6TextListenerGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getIdNumber() != null
            boolean viewModelNoticeTextJavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;
            // viewModel.getIdNumber()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNoticeText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNoticeText = viewModel.getIdNumber();

                viewModelNoticeTextJavaLangObjectNull = (viewModelNoticeText) != (null);
                if (viewModelNoticeTextJavaLangObjectNull) {




                    viewModelNoticeText.setValue(mboundView6TextListenerGetValue);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView7TextListener = new androidx.databinding.InverseBindingListener() {
        // Copies the text of mboundView7 into the getVerifyCode LiveData, or drops it when the
        // model or the LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.getVerifyCode().getValue()
            java.lang.String mboundView7TextListenerGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getVerifyCode() != null
            boolean viewModelCodeTextJavaLangObjectNull = false;
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel viewModel = mViewModel;
            // viewModel.getVerifyCode()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCodeText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeText = viewModel.getVerifyCode();

                viewModelCodeTextJavaLangObjectNull = (viewModelCodeText) != (null);
                if (viewModelCodeTextJavaLangObjectNull) {




                    // If this LiveData is observed, the write sets bit 0x8, so the next pass
                    // re-reads the verify-code section.
                    viewModelCodeText.setValue(mboundView7TextListenerGetValue);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.getSendCodeText()
        flag 1 (0x2L): viewModel.getHasOftenUse()
        flag 2 (0x4L): viewModel.getConfirmPassword()
        flag 3 (0x8L): viewModel.getVerifyCode()
        flag 4 (0x10L): viewModel.getNewPassword()
        flag 5 (0x20L): viewModel.getPhone()
        flag 6 (0x40L): viewModel.isChecked()
        flag 7 (0x80L): viewModel.getIdNumber()
        flag 8 (0x100L): viewModel.getCardHint()
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): initial binding of all views
        flag 11 (0x800L): viewModel.isChecked() is false
        flag 12 (0x1000L): viewModel.isChecked() is true
        flag 13 (0x2000L): viewModel.getCardHint().getValue() != null
        flag 14 (0x4000L): viewModel.getCardHint().getValue() == null
        flag 15 (0x8000L): viewModel.getHasOftenUse() is false
        flag 16 (0x10000L): viewModel.getHasOftenUse() is true
    flag mapping end*/
}
