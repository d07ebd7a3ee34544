/*
 * Connects the login layout to TrainLoginViewModel in both directions. executeBindings copies four
 * LiveData values (account, password, remember-password, agreed) into two EditTexts and two
 * CheckBoxes, while four InverseBindingListeners copy user edits back into the same LiveData. The
 * shared state is mDirtyFlags, guarded by synchronized(this): setters and LiveData change
 * callbacks set bits and request a rebind, and executeBindings takes and clears those bits,
 * rewriting only the views whose bits are set. Four ActionClickListeners carry ids 1 to 4 into
 * _internalCallbackOnClick, which calls the matching view-model method.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import cn.ralledor.phone.BR;
import cn.ralledor.phone.R;

import listeners.ActionClickListener;

/**
 * Binds activity_train_login: the account and password inputs are two-way bound to the view
 * model, as are the agreement and remember-password boxes; the buttons call the view model.
 */
public class ActivityTrainLoginBindingImpl extends ActivityTrainLoginBinding implements ActionClickListener.ActionHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expressions to bindings slots 9 to 11. This lets
     * mapBindings still place ivPasswordToggle, bt_train_login and the register guide view in the
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPasswordToggle, 9);
        sViewsWithIds.put(R.id.bt_train_login, 10);
        sViewsWithIds.put(R.id.tv_train_register_docuemnt_guide, 11);
    }
    // views
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // Inverse binding: writes the text of etAccount back to viewModel.getAccountNo().
    private InverseBindingListener etAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etAccount);
            cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
            // If the view model or its LiveData is still null, the edit is dropped rather than
            // stored anywhere.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccountNo = viewModel.getAccountNo();
                if (viewModelAccountNo != null) {
                    // The value lands in the same LiveData that executeBindings reads for
                    // etAccount, so an observed change sets flag 0x1 and the text returns through
                    // setText.
                    viewModelAccountNo.setValue(callbackArg_0);
                }
            }
        }
    };
    // Inverse binding: writes the text of etPassword back to viewModel.getPassword().
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    // Inverse binding: writes the checked state of cbSavePassword back to viewModel.getSavePassword().
    private InverseBindingListener cbSavePasswordandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = cbSavePassword.isChecked();
            cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSavePassword = viewModel.getSavePassword();
                if (viewModelSavePassword != null) {
                    // setValue boxes the boolean, and executeBindings unboxes it again with
                    // safeUnbox.
                    viewModelSavePassword.setValue(callbackArg_0);
                }
            }
        }
    };
    // Inverse binding: writes the checked state of cbAgree back to viewModel.getAgreed().
    private InverseBindingListener cbAgreeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = cbAgree.isChecked();
            cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreed = viewModel.getAgreed();
                if (viewModelAgreed != null) {
                    viewModelAgreed.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityTrainLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into a 12-slot array (indices 0 to 11). Slots 9 to 11 come from
        // sViewsWithIds and the rest from the layout's bound views; the private constructor then
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityTrainLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields: LiveData slots 0 to 3, which onFieldChange
        // and updateLiveDataRegistration share. The casts below must follow the parameter order of
        // ActivityTrainLoginBinding.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags on the nine expression-bound views; setRootTag then stores this binding
        // on root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        this.etAccount.setTag(null);
        this.etPassword.setTag(null);
        this.cbSavePassword.setTag(null);
        this.btnLogin.setTag(null);
        this.tvForgotPassword.setTag(null);
        this.tvRegister.setTag(null);
        this.cbAgree.setTag(null);
        this.tvTicketHelp.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ActionClickListener(this, 1);
        // Each listener carries its id into _internalCallbackOnClick (1 login, 2 forgot password,
        // 3 register, 4 ticket help), so these ids must match the switch cases there.
        mCallback2 = new ActionClickListener(this, 2);
        mCallback3 = new ActionClickListener(this, 3);
        mCallback4 = new ActionClickListener(this, 4);
        // Runs last so the callbacks and inverse listeners exist before the first pass. It also
        // replaces the all-ones initial mDirtyFlags, which the field initializer set earlier, with
        // 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone still hits every mask in executeBindings
                // (0x20 & 0x31 = 0x20, and likewise for 0x32, 0x34 and 0x38), so a full pass
                // re-reads all four values and reattaches every listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x10 from setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id this layout gives viewModel, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel) {
        // Flag 0x10 sits inside all four value masks but not in 0x20. The next pass therefore
        // re-reads and re-registers the new model's LiveData without reattaching listeners.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's own viewModel property, separately from the rebind
        // request that follows.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration (0 account, 1 password, 2
        // save-password, 3 agreed). Returning true makes ViewDataBinding request a rebind; unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccountNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSavePassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelAgreed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccountNo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccountNo, int fieldId) {
        // Only BR._all is handled, which is the field id a LiveData change reports; any other id
        // leaves flag 0x1 clear.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSavePassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSavePassword, int fieldId) {
        // Flags 0x1 to 0x8 map one to one onto the four LiveData, so a change in one of them
        // rebinds only its own view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreed, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Copying and zeroing under the lock means a flag set while this pass runs is kept for
            // the next pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccountNo = null;
        java.lang.String viewModelAccountNoValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSavePassword = null;
        boolean viewModelSavePasswordValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreed = null;
        boolean viewModelAgreedValue = false;

        // Mask 0x31 = 0x1 (account changed) | 0x10 (new view model) | 0x20 (full invalidate). For
        // example, if only the password LiveData changes, dirtyFlags = 0x2: 0x2 & 0x31 = 0, so the
        // account is skipped, while 0x2 & 0x32 = 0x2 rebinds the password.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAccountNo()
                    viewModelAccountNo = viewModel.getAccountNo();
                }
                // This runs even when viewModelAccountNo is null, so clearing or swapping the view
                // model drops the registration on the old LiveData in slot 0.
                updateLiveDataRegistration(0, viewModelAccountNo);
                if (viewModelAccountNo != null) {
                    // getValue may be null before the LiveData is first set, and the adapter then
                    // receives that null as text.
                    viewModelAccountNoValue = viewModelAccountNo.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordValue = viewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSavePassword()
                    viewModelSavePassword = viewModel.getSavePassword();
                }
                updateLiveDataRegistration(2, viewModelSavePassword);
                if (viewModelSavePassword != null) {
                    // safeUnbox maps a null Boolean to false, so an unset LiveData shows the box
                    // unchecked.
                    viewModelSavePasswordValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSavePassword.getValue());
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAgreed()
                    viewModelAgreed = viewModel.getAgreed();
                }
                updateLiveDataRegistration(3, viewModelAgreed);
                if (viewModelAgreed != null) {
                    viewModelAgreedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreed.getValue());
                }
        }
        // All values are read before any view is touched. Each view write uses the same mask as
        // its read, so no view receives the null or false defaults unless its read actually ran.
        if ((dirtyFlags & 0x31L) != 0) {
            // The adapter's setText skips text equal to the current contents, so the echo of a
            // user edit does not reset the field.
            TextViewBindingAdapter.setText(this.etAccount, viewModelAccountNoValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbSavePassword, viewModelSavePasswordValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbAgree, viewModelAgreedValue);
        }
        // Listeners depend on nothing in the view model, so they are set only on a full
        // invalidate, and a setViewModel alone does not reattach them. The callbacks look up
        // mViewModel at click time instead.
        if ((dirtyFlags & 0x20L) != 0) {
            this.btnLogin.setOnClickListener(mCallback1);
            this.tvForgotPassword.setOnClickListener(mCallback2);
            this.tvRegister.setOnClickListener(mCallback3);
            this.tvTicketHelp.setOnClickListener(mCallback4);
            // Passing the inverse listener as the last argument makes every text change call
            // etAccountandroidTextAttrChanged, closing the two-way loop. The three null hooks mean
            // this call installs no other text callbacks.
            TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            // Installs the inverse listener as the check-change handler, with no extra
            // OnCheckedChangeListener.
            CompoundButtonBindingAdapter.setListeners(this.cbSavePassword, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbSavePasswordandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbAgree, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAgreeandroidCheckedAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ActionClickListener in the constructor. The view model
        // is read at click time, so a click made while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.login();
                }
                break;
            }
            case 2: {
                cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openForgotPassword();
                }
                break;
            }
            case 3: {
                cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openRegister();
                }
                break;
            }
            case 4: {
                cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openTicketHelp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getAccountNo()
        flag 1 (0x2L): viewModel.getPassword()
        flag 2 (0x4L): viewModel.getSavePassword()
        flag 3 (0x8L): viewModel.getAgreed()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
