/*
 * Keeps a passenger registration form in step with a TrainRegisterViewModel in both directions.
 * Twelve LiveData values from the model are observed as local fields 0 to 11. A change to one sets
 * its own bit in mDirtyFlags; bit 0x1000 marks a new model and 0x2000 a full invalidation.
 * executeBindings takes and clears those bits under the object lock, rereads only the LiveData
 * whose masks match, and pushes text and VISIBLE/GONE states to the views. Three text watchers
 * copy user edits back into the model's MutableLiveData, and a tap on the bound button calls
 * register on the model.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.viewModel.TrainRegisterViewModel;

/**
 * Implements ActionHandler so that the single click callback, created in the constructor with
 * source id 1, is routed back to _internalCallbackOnClick.
 */
public class ActivityTrainRegisterBindingImpl extends ActivityTrainRegisterBinding implements listeners.ActionClickListener.ActionHandler {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its fixed slot, 18 to 34, in the array
     * built by mapBindings; the constructor casts those slots to the base class's view fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297740, 18);
        sViewsWithIds.put(2131298171, 19);
        sViewsWithIds.put(2131299268, 20);
        sViewsWithIds.put(2131298046, 21);
        sViewsWithIds.put(R.id.rv_passenger, 22);
        sViewsWithIds.put(2131296565, 23);
        sViewsWithIds.put(2131297302, 24);
        sViewsWithIds.put(2131297064, 25);
        sViewsWithIds.put(R.id.rgSex, 26);
        sViewsWithIds.put(R.id.rbFemale, 27);
        sViewsWithIds.put(R.id.rbMale, 28);
        sViewsWithIds.put(2131297153, 29);
        sViewsWithIds.put(2131297070, 30);
        sViewsWithIds.put(2131297152, 31);
        sViewsWithIds.put(2131297069, 32);
        sViewsWithIds.put(2131297309, 33);
        sViewsWithIds.put(2131297063, 34);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Button found at slot 17; the first full pass attaches mCallback1 to it, so a tap reaches
     * _internalCallbackOnClick.
     */
    @NonNull
    private final com.noober.background.view.BLButton mboundView17;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each edit of etName. passengerName is observed as local field 1, so setting
        // it raises bit 0x2 and the next pass writes the same text back into etName. With no model
        // set, or a null LiveData, the edit is not stored.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.passengerName
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
            TrainRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassengerName = viewModel.getPassengerName();
                if (viewModelPassengerName != null) {
                    viewModelPassengerName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pairs with the one-way binding at the 0x3010 step: cardNumber is local field 4, so a value
     * written here sets bit 0x10 and etPhone is refreshed from it. Edits made before a model is
     * set are not kept anywhere.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.cardNumber
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            TrainRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelCardNumber = viewModel.getCardNumber();
                if (viewModelCardNumber != null) {
                    viewModelCardNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * etCardNumber feeds passportNumber, which is observed as local field 7.
     */
    private InverseBindingListener etVocationSwitchandroidTextAttrChanged = new InverseBindingListener() {
        // The value goes through getPhoneNumber, the same LiveData that is read at the 0x3080 step
        // and shown in etCardNumber; a null model or LiveData drops the edit.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.passportNumber
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCardNumber);
            TrainRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassportNumber = viewModel.getPhoneNumber();
                if (viewModelPassportNumber != null) {
                    viewModelPassportNumber.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * Used when the layout is inflated: builds the view array for root and hands it to the private
     * constructor.
     */
    public ActivityTrainRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 35 slots, indexes 0 to 34; index 0 is the root ScrollView, 18 to 34 come
        // from sViewsWithIds, and the constructor reads the others as bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityTrainRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed here is the number of observed local fields, matching the ids 0 to 11
        // handled in onFieldChange and used by updateLiveDataRegistration.
        super(bindingComponent, root, 12
            , (com.noober.background.view.BLConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (cn.ralledor.phone.app.view.ClearEditText) bindings[2]
            , (cn.ralledor.phone.app.view.ClearEditText) bindings[6]
            , (cn.ralledor.phone.app.view.ClearEditText) bindings[16]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[30]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioGroup) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
        );
        // Bound views carried tags that were used to find them during mapping; clearing those tags
        // leaves setTag free for the views' own use.
        this.clRootView.setTag(null);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.etCardNumber.setTag(null);
        this.layBirthDate.setTag(null);
        this.layNationality.setTag(null);
        this.layVocation.setTag(null);
        this.layVocationSwitch.setTag(null);
        this.laySwitch.setTag(null);
        this.llNationality.setTag(null);
        this.llVocation.setTag(null);
        this.llVocationSwitch.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (com.noober.background.view.BLButton) bindings[17];
        this.mboundView17.setTag(null);
        this.opVocationSwitch.setTag(null);
        this.tvBirthDate.setTag(null);
        this.tvPassengerVocationSwitch.setTag(null);
        this.tvVocation.setTag(null);
        // Stores this binding on the root view so it can be looked up from the inflated hierarchy.
        setRootTag(root);
        // listeners
        mCallback1 = new listeners.ActionClickListener(this, 1);
        // Schedules the first pass with bit 0x2000, the only kind of pass that attaches the three
        // text watchers and the button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2000 is part of every mask in executeBindings, so
                // any bits it overwrites would be refreshed anyway.
                mDirtyFlags = 0x2000L;
        }
        // Defers the work, so several bits set before the pass runs are handled together by one
        // executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value of mDirtyFlags, means a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted and cast to TrainRegisterViewModel; an object of another
        // type throws ClassCastException, and any other id returns false so the caller knows
        // nothing was set.
        if (2 == variableId) {
            setModel((cn.ralledor.phone.train.train2021.viewModel.TrainRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainRegisterViewModel ViewModel) {
        // A null model is allowed: the next pass reads no LiveData, unregisters all twelve
        // observers, empties the text views except tvBirthDate, which gets the default label, and
        // sets every toggled view to GONE.
        mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is in every field mask, so the next pass rereads all twelve LiveData from
            // the new model and moves each observer to it. Watchers are not reattached, because
            // they read mViewModel each time they fire.
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that variable id 2 changed before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; each
        // case casts the object back to its LiveData type. For example, a new value in the
        // LiveData registered at slot 4 arrives as localFieldId 4 and sets bit 0x10. Unknown ids
        // return false, which leaves the binding clean.
        switch (localFieldId) {
            case 0 :
                return onStartStationChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onEndStationChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onSwitchOneChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onFieldThreeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onFieldFourChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onSwitchThreeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onFieldSixChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onFieldSevenChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onFieldEightChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onSwitchFourChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onSwitchFiveChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onSwitchTwoChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below has the same shape: fieldId 0 is what a LiveData observer reports, so it
     * sets bit 1 << localFieldId and returns true to ask for a rebind; any other fieldId is
     * ignored. This one is slot 0, the getExpiryDate LiveData, and bit 0x1 sets
     * tvPassengerVocationSwitch.
     */
    private boolean onStartStationChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, passengerName; bit 0x2 refreshes etName.
     */
    private boolean onEndStationChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, showExpiryDate; bit 0x4 redoes the visibility of layBirthDate and laySwitch.
     */
    private boolean onSwitchOneChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, birthDate; bit 0x8 sets the text of opVocationSwitch.
     */
    private boolean onFieldThreeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, cardNumber; bit 0x10 sets etPhone.
     */
    private boolean onFieldFourChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, hasOftenUsers; bit 0x20 shows or hides clRootView.
     */
    private boolean onSwitchThreeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, the getCountryName LiveData; bit 0x40 sets tvVocation.
     */
    private boolean onFieldSixChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, the getPhoneNumber LiveData; bit 0x80 sets etCardNumber.
     */
    private boolean onFieldSevenChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, cardNumberLabel; bit 0x100 sets tvBirthDate, with a string resource used when the
     * label is null.
     */
    private boolean onFieldEightChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, showBirthDate; bit 0x200 toggles layVocation and llVocation.
     */
    private boolean onSwitchFourChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, read through getShowAgeType; bit 0x400 toggles layNationality and llNationality.
     */
    private boolean onSwitchFiveChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, showCountry; bit 0x800 toggles layVocationSwitch and llVocationSwitch.
     */
    private boolean onSwitchTwoChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the field inside the lock, so a LiveData change that lands
        // during this pass sets a fresh bit and is picked up by another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every step in this pass uses the same model even if setModel
        // replaces it meanwhile.
        TrainRegisterViewModel viewModel = mViewModel;
        // These locals are written only inside their own mask step and read only under the same
        // mask, so a skipped step never pushes a default value to a view.
        String vocationSwitchTip = null;
        String passengerName = null;
        int showExpiryDateVisibility = 0;
        String birthDate = null;
        String cardNumber = null;
        int hasOftenUsersVisibility = 0;
        String countryNationality = null;
        String passportNumber = null;
        String cardNumberLabel = null;
        boolean cardNumberLabelIsNull = false;
        int showBirthDateVisibility = 0;
        int showVocationSwitchVisibility = 0;
        int showCountryVisibility = 0;

        // 0x3fff covers the twelve field bits plus 0x1000 and 0x2000; with none of them set there
        // is nothing to read.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Each mask is the field's own bit plus 0x3000, so a field is reread when its LiveData
            // changed, when the model was replaced, or on a full invalidation. A change to slot 4
            // alone (0x10) matches only the 0x3010 step.
            if ((dirtyFlags & 0x3001L) != 0) {
                LiveData<String> viewModelVocationSwitchTip = null;
                if (viewModel != null) {
                    // read viewModel.vocationSwitchTip
                    viewModelVocationSwitchTip = viewModel.getExpiryDate();
                }
                // Moves the slot 0 observer to the current LiveData and drops it from any earlier
                // one; a null argument only unregisters.
                updateLiveDataRegistration(0, viewModelVocationSwitchTip);
                if (viewModelVocationSwitchTip != null) {
                    vocationSwitchTip = viewModelVocationSwitchTip.getValue();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                LiveData<String> viewModelPassengerName = null;
                if (viewModel != null) {
                    // read viewModel.passengerName
                    viewModelPassengerName = viewModel.getPassengerName();
                }
                updateLiveDataRegistration(1, viewModelPassengerName);
                if (viewModelPassengerName != null) {
                    passengerName = viewModelPassengerName.getValue();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                LiveData<Boolean> viewModelShowExpiryDate = null;
                if (viewModel != null) {
                    // read viewModel.showExpiryDate
                    viewModelShowExpiryDate = viewModel.getShowExpiryDate();
                }
                updateLiveDataRegistration(2, viewModelShowExpiryDate);
                // safeUnbox turns a missing model, a null LiveData or a null value into false, so
                // the dependent views become GONE instead of failing on unboxing.
                boolean showExpiryDate = ViewDataBinding.safeUnbox(viewModelShowExpiryDate != null ? viewModelShowExpiryDate.getValue() : null);
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (showExpiryDate) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                showExpiryDateVisibility = showExpiryDate ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData<String> viewModelBirthDate = null;
                if (viewModel != null) {
                    // read viewModel.birthDate
                    viewModelBirthDate = viewModel.getBirthDate();
                }
                updateLiveDataRegistration(3, viewModelBirthDate);
                if (viewModelBirthDate != null) {
                    birthDate = viewModelBirthDate.getValue();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                LiveData<String> viewModelCardNumber = null;
                if (viewModel != null) {
                    // read viewModel.cardNumber
                    viewModelCardNumber = viewModel.getCardNumber();
                }
                updateLiveDataRegistration(4, viewModelCardNumber);
                if (viewModelCardNumber != null) {
                    cardNumber = viewModelCardNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                LiveData<Boolean> viewModelHasOftenUsers = null;
                if (viewModel != null) {
                    // read viewModel.hasOftenUsers
                    viewModelHasOftenUsers = viewModel.getHasOftenUsers();
                }
                updateLiveDataRegistration(5, viewModelHasOftenUsers);
                boolean hasOftenUsers = ViewDataBinding.safeUnbox(viewModelHasOftenUsers != null ? viewModelHasOftenUsers.getValue() : null);
                if ((dirtyFlags & 0x3020L) != 0) {
                    if (hasOftenUsers) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // Example: a hasOftenUsers value of true gives View.VISIBLE for clRootView; false
                // or null gives View.GONE.
                hasOftenUsersVisibility = hasOftenUsers ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                LiveData<String> viewModelCountry = null;
                if (viewModel != null) {
                    // read viewModel.country
                    viewModelCountry = viewModel.getCountryName();
                }
                updateLiveDataRegistration(6, viewModelCountry);
                if (viewModelCountry != null) {
                    countryNationality = viewModelCountry.getValue();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                LiveData<String> viewModelPassportNumber = null;
                if (viewModel != null) {
                    // read viewModel.passportNumber
                    viewModelPassportNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(7, viewModelPassportNumber);
                if (viewModelPassportNumber != null) {
                    passportNumber = viewModelPassportNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                LiveData<String> viewModelCardNumberLabel = null;
                if (viewModel != null) {
                    // read viewModel.cardNumberLabel
                    viewModelCardNumberLabel = viewModel.getCardNumberLabel();
                }
                updateLiveDataRegistration(8, viewModelCardNumberLabel);
                if (viewModelCardNumberLabel != null) {
                    cardNumberLabel = viewModelCardNumberLabel.getValue();
                }
                // Computed only in this step and used at the 0x3100 step below, where a null label
                // is replaced.
                cardNumberLabelIsNull = cardNumberLabel == null;
                if ((dirtyFlags & 0x3100L) != 0) {
                    if (cardNumberLabelIsNull) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                LiveData<Boolean> viewModelShowBirthDate = null;
                if (viewModel != null) {
                    // read viewModel.showBirthDate
                    viewModelShowBirthDate = viewModel.getShowBirthDate();
                }
                updateLiveDataRegistration(9, viewModelShowBirthDate);
                boolean showBirthDate = ViewDataBinding.safeUnbox(viewModelShowBirthDate != null ? viewModelShowBirthDate.getValue() : null);
                if ((dirtyFlags & 0x3200L) != 0) {
                    if (showBirthDate) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                showBirthDateVisibility = showBirthDate ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                LiveData<Boolean> viewModelShowVocationSwitch = null;
                if (viewModel != null) {
                    // read viewModel.showVocationSwitch
                    viewModelShowVocationSwitch = viewModel.getShowAgeType();
                }
                updateLiveDataRegistration(10, viewModelShowVocationSwitch);
                boolean showVocationSwitch = ViewDataBinding.safeUnbox(viewModelShowVocationSwitch != null ? viewModelShowVocationSwitch.getValue() : null);
                if ((dirtyFlags & 0x3400L) != 0) {
                    if (showVocationSwitch) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                showVocationSwitchVisibility = showVocationSwitch ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                LiveData<Boolean> viewModelShowCountry = null;
                if (viewModel != null) {
                    // read viewModel.showCountry
                    viewModelShowCountry = viewModel.getShowCountry();
                }
                updateLiveDataRegistration(11, viewModelShowCountry);
                boolean showCountry = ViewDataBinding.safeUnbox(viewModelShowCountry != null ? viewModelShowCountry.getValue() : null);
                if ((dirtyFlags & 0x3800L) != 0) {
                    if (showCountry) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                showCountryVisibility = showCountry ? View.VISIBLE : View.GONE;
            }
        }
        // Runs outside the 0x3fff block but under the same mask, so the label is substituted only
        // in a pass that actually reread it.
        if ((dirtyFlags & 0x3100L) != 0) {
            // fall back to the default label text when none is set
            if (cardNumberLabelIsNull) {
                // Also reached with a null model, because cardNumberLabel then stays null; as a
                // result tvBirthDate never receives null text.
                cardNumberLabel = getRoot().getContext().getString(R.string.train_register_view_model_string);
            }
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // clRootView follows hasOftenUsers from slot 5.
            this.clRootView.setVisibility(hasOftenUsersVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // Together with etNameandroidTextAttrChanged, this forms the two-way link between
            // etName and passengerName.
            TextViewBindingAdapter.setText(this.etName, passengerName);
        }
        // Bit 0x2000 is set only by invalidateAll, so the watchers and the click listener are
        // attached on the first pass or a full invalidation, and not when setModel or a LiveData
        // change marks the binding.
        if ((dirtyFlags & 0x2000L) != 0) {
            // The three nulls are the before, on and after text-change hooks; only the inverse
            // listener is installed.
            TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, etNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCardNumber, null, null, null, etVocationSwitchandroidTextAttrChanged);
            this.mboundView17.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // etPhone shows cardNumber from slot 4.
            TextViewBindingAdapter.setText(this.etPhone, cardNumber);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // etCardNumber shows the getPhoneNumber value from slot 7.
            TextViewBindingAdapter.setText(this.etCardNumber, passportNumber);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // Both views share one value, derived from showExpiryDate in slot 2.
            this.layBirthDate.setVisibility(showExpiryDateVisibility);
            this.laySwitch.setVisibility(showExpiryDateVisibility);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // Both views follow the getShowAgeType value from slot 10.
            this.layNationality.setVisibility(showVocationSwitchVisibility);
            this.llNationality.setVisibility(showVocationSwitchVisibility);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // Both views follow showBirthDate from slot 9.
            this.layVocation.setVisibility(showBirthDateVisibility);
            this.llVocation.setVisibility(showBirthDateVisibility);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // Both views follow showCountry from slot 11.
            this.layVocationSwitch.setVisibility(showCountryVisibility);
            this.llVocationSwitch.setVisibility(showCountryVisibility);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // opVocationSwitch shows birthDate from slot 3.
            TextViewBindingAdapter.setText(this.opVocationSwitch, birthDate);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            TextViewBindingAdapter.setText(this.tvBirthDate, cardNumberLabel);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // tvPassengerVocationSwitch shows the getExpiryDate value from slot 0.
            TextViewBindingAdapter.setText(this.tvPassengerVocationSwitch, vocationSwitchTip);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // tvVocation shows the getCountryName value from slot 6.
            TextViewBindingAdapter.setText(this.tvVocation, countryNationality);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int __sourceId, android.view.View callbackArg_0) {
        // __sourceId is not checked because mCallback1, created with id 1, is the only callback; a
        // tap before any model is set does nothing.
        cn.ralledor.phone.train.train2021.viewModel.TrainRegisterViewModel model = mViewModel;
        boolean viewModelIsNotNull = model != null;
        if (viewModelIsNotNull) {

            model.register();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
