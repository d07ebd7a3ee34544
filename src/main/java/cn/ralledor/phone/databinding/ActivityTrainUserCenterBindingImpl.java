/*
 * Connects the user-center screen's views to a TrainUserCenterViewModel. The account-number field
 * fills nameText, the current-account LiveData fills accountNameText, and the certified LiveData
 * shows or hides stateTextView; two click targets call openSwitchAccount and openBuyTicketHelp.
 * The only shared state is the bit word mDirtyFlags, guarded by synchronized(this). setViewModel,
 * the three change handlers and invalidateAll set bits; executeBindings takes and clears the word,
 * then re-reads and rewrites only the views whose bits were set. Observers on the view model's
 * fields are attached inside executeBindings, so a new view model's changes reach the views only
 * after the rebind that setViewModel schedules.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.viewModel.TrainUserCenterViewModel;

import listeners.ActionClickListener;

/**
 * Implementing ActionHandler lets each ActionClickListener built in the constructor call back into
 * _internalCallbackOnClick with its own source id.
 */
public class ActivityTrainUserCenterBindingImpl extends ActivityTrainUserCenterBinding implements ActionClickListener.ActionHandler {

    /**
     * Null tells mapBindings that no included layouts need bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the array mapBindings builds; slots 6 to 20 are filled from here,
     * and every slot must stay below the 21 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each entry pairs one view id with its slot index; the slot numbers are the indexes the
        // private constructor casts from the bindings array.
        viewIdMap.put(2131296803, 6);
        viewIdMap.put(2131297916, 7);
        viewIdMap.put(R.id.tv_title, 8);
        viewIdMap.put(R.id.tv_back, 9);
        viewIdMap.put(2131296804, 10);
        viewIdMap.put(2131297267, 11);
        viewIdMap.put(2131299477, 12);
        viewIdMap.put(R.id.tv_commonly_used_passenger, 13);
        viewIdMap.put(R.id.tv_change_pwd, 14);
        viewIdMap.put(R.id.tv_constant, 15);
        viewIdMap.put(2131297913, 16);
        viewIdMap.put(2131297064, 17);
        viewIdMap.put(2131297879, 18);
        viewIdMap.put(2131297070, 19);
        viewIdMap.put(2131297895, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slot 3; its visibility is the only view state driven by the certified LiveData.
     */
    @NonNull
    private final com.noober.background.view.BLTextView stateTextView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    /**
     * mapBindings walks root and returns a 21-slot array of views, which the private constructor
     * unpacks by index.
     */
    public ActivityTrainUserCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includedLayouts, viewIdMap));
    }
    private ActivityTrainUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding can register, matching localFieldId
        // 0 to 2 in onFieldChange; the order of the casts must match the superclass constructor's
        // parameters.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tag mapBindings used to locate this view; the same is done for each
        // view bound by an expression below.
        this.rootLayout.setTag(null);
        this.stateTextView = (com.noober.background.view.BLTextView) bindings[3];
        this.stateTextView.setTag(null);
        this.accountNameText.setTag(null);
        this.nameText.setTag(null);
        this.firstActionText.setTag(null);
        this.secondActionText.setTag(null);
        // Stores this binding on the root view so a later lookup from root returns this instance.
        setRootTag(root);
        // listeners
        firstClickListener = new ActionClickListener(this, 1);
        secondClickListener = new ActionClickListener(this, 2);
        // Replaces the all-ones initial value of mDirtyFlags with just 0x10 and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough to refresh every view, because each read mask in
                // executeBindings (0x19, 0x1a, 0x1c) includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use; any set bit counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2, the id also passed to notifyPropertyChanged in setViewModel, is
        // accepted; any other id returns false and leaves the binding unchanged, so a caller can
        // tell the variable does not belong here.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((TrainUserCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TrainUserCenterViewModel ViewModel) {
        // Bit 0x8 is part of all three read masks, so the next pass re-reads and re-registers
        // every source against the new view model. Setting null makes that pass register nothing,
        // clear both texts and hide stateTextView.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of the binding that variable 2 changed; requestRebind then schedules
        // executeBindings instead of binding at once.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 is the name field, 1 the current account, 2 the certified flag. A
        // true result means a bit was set, and the superclass then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onNameFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onAccountLiveDataChanged((androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainHomePageInit.CurrAccount>) object, fieldId);
            case 2 :
                return onBooleanLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onNameFieldChanged(androidx.databinding.ObservableField<java.lang.String> NameField, int fieldId) {
        // Only fieldId 0, a whole-value change, marks bit 0x1; any other property id returns false
        // and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAccountLiveDataChanged(androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainHomePageInit.CurrAccount> AccountLiveData, int fieldId) {
        // Same rule for the current-account LiveData, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BooleanLiveData, int fieldId) {
        // Same rule for the certified LiveData, marking bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that lands while the views are being written
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValue = null;
        int stateTextViewVisibleIntJavaLangObjectNullViewModelSt = 0;
        cn.ralledor.phone.train.train2021.bean.TrainHomePageInit.CurrAccount currentAccount = null;
        java.lang.String currentAccountAccountName = null;
        boolean booleanLiveDataGetValue = false;
        cn.ralledor.phone.train.train2021.viewModel.TrainUserCenterViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainHomePageInit.CurrAccount> accountLiveData = null;
        androidx.databinding.ObservableField<java.lang.String> nameField = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> booleanLiveData = null;

        // 0x1f covers bits 0 to 4; when none of them is set, no source is read and the locals keep
        // their null, 0 and false defaults.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10. Example: if only the certified flag changed, dirtyFlags is
            // 0x4, and 0x4 & 0x19 is 0, so the account-number field is neither read nor rewritten.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.getAccountNo()
                    nameField = null;
                if (viewModel != null) {
                    // read viewModel.getAccountNo()
                    nameField = viewModel.getAccountNo();
                }
                // Points observer slot 0 at the current field and drops any observer left on a
                // field from an earlier view model; a null field just removes the observer.
                updateRegistration(0, nameField);


                if (nameField != null) {
                    // read viewModel.getAccountNo().get()
                    stringValue = nameField.get();
                }
            }
            // 0x1a is 0x2 | 0x8 | 0x10, so a new view model or a full invalidation also re-reads
            // the current account.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.getCurrAccount()
                    accountLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getCurrAccount()
                    accountLiveData = viewModel.getCurrAccount();
                }
                // LiveData observers in slots 1 and 2 deliver changes only once a lifecycle owner
                // has been set on the binding.
                updateLiveDataRegistration(1, accountLiveData);


                if (accountLiveData != null) {
                    // read viewModel.getCurrAccount().getValue()
                    currentAccount = accountLiveData.getValue();
                }


                // A null LiveData, value or account leaves the name null, and accountNameText is
                // then cleared.
                if (currentAccount != null) {
                    // read viewModel.getCurrAccount().getValue().accountName
                    currentAccountAccountName = currentAccount.accountName;
                }
            }
            // 0x1c is 0x4 | 0x8 | 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.getCertified()
                    booleanLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getCertified()
                    booleanLiveData = viewModel.getCertified();
                }
                updateLiveDataRegistration(2, booleanLiveData);


                if (booleanLiveData != null) {
                    // read viewModel.getCertified().getValue()
                    booleanLiveDataGetValue = ViewDataBinding.safeUnbox(booleanLiveData.getValue());
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(booleanLiveDataGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read (viewModel.getCertified().getValue()) ? (View.VISIBLE) : (View.GONE)
                stateTextViewVisibleIntJavaLangObjectNullViewModelSt = ((booleanLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // just recomputed.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.stateTextView.setVisibility(stateTextViewVisibleIntJavaLangObjectNullViewModelSt);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountNameText, currentAccountAccountName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, stringValue);
        }
        // Bit 0x10 is set only by invalidateAll, so the click listeners are attached on the first
        // pass and after a full invalidation, not on each view-model swap. They read
        // this.viewModel at click time, so a swap still reaches them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.firstActionText.setOnClickListener(firstClickListener);
            this.secondActionText.setOnClickListener(secondClickListener);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cn.ralledor.phone.train.train2021.viewModel.TrainUserCenterViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read once per click; with no view model set, both cases do nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openSwitchAccount();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openBuyTicketHelp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getAccountNo()
        flag 1 (0x2L): viewModel.getCurrAccount()
        flag 2 (0x4L): viewModel.getCertified()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.getCertified().getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.getCertified().getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
