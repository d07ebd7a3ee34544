/*
 * Binds a passenger-editing screen to a TrainSavePassengerViewModel. It finds the layout's views,
 * watches twenty observable values on the view model, and copies their current values into text,
 * colors, checked states, an icon and visibility. Each watched value owns one bit of dirtyFlags,
 * numbered by its local field id 0 to 19; bit 20 marks a new view model and bit 21 a full refresh.
 * onFieldChange and setViewModel set bits, and executeBindings snapshots and clears them,
 * recomputes only what the set bits cover and writes the matching views. Five text views send
 * edits back to LiveData through inverse listeners, and the submit button calls save() on the view
 * model.
 */
package cn.ralledor.phone.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.viewModel.TrainSavePassengerViewModel;

import listeners.ActionClickListener;

/**
 * Implements ActionHandler so the ActionClickListener built in the constructor can route the
 * submit button's clicks back to _internalCallbackOnClick.
 */
public class ActivityTrainSavePassengerBindingImpl extends ActivityTrainSavePassengerBinding implements ActionClickListener.ActionHandler {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to slots 33 to 44 of the bindings
     * array, so mapBindings can still find them and the superclass can hold them as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 32 are filled from the views' binding tags, so these ids must map to slots
        // above 32 and below the array size of 45.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297341, 33);
        sViewsWithIds.put(2131297244, 34);
        sViewsWithIds.put(R.id.tv_announcement, 35);
        sViewsWithIds.put(R.id.tv_hint, 36);
        sViewsWithIds.put(R.id.tv_check_text, 37);
        sViewsWithIds.put(2131297389, 38);
        sViewsWithIds.put(R.id.rgPersonType, 39);
        sViewsWithIds.put(2131299543, 40);
        sViewsWithIds.put(R.id.rgSex, 41);
        sViewsWithIds.put(2131297410, 42);
        sViewsWithIds.put(2131298850, 43);
        sViewsWithIds.put(R.id.iv_child_buy_ticket_hint, 44);
    }
    // views
    @NonNull
    private final ScrollView rootScrollView;
    /**
     * Shown only while the person type is 2 and checkedFlag is true; executeBindings works this
     * out in two steps.
     */
    @NonNull
    private final TextView tipTextView;
    /**
     * Hidden when read-only is true, or when it is false and the buy way value is 1.
     */
    @NonNull
    private final View dividerView;
    /**
     * Shows the view model's displayText, which is watched as slot 12.
     */
    @NonNull
    private final TextView bottomTextView;
    // variables
    @Nullable
    private final View.OnClickListener clickCallback;
    // Inverse Binding Event Handlers
    private InverseBindingListener identityNumberInverseListener = new InverseBindingListener() {
        // Runs after each text change in etCardNo, once executeBindings has installed its text
        // watcher, and writes the new text into viewModel.identityNumber. It does nothing when no
        // view model is set or getIdentityNumber() returns null.
        @Override
        public void onChange() {
            // Inverse of viewModel.identityNumber.getValue()
            //         is viewModel.identityNumber.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCardNo);
            // localize variables for thread safety
            TrainSavePassengerViewModel viewModel = mViewModel;
            // The same flag variable is reused for both null checks, first on the view model and
            // then on its LiveData.
            boolean viewModelIdentityNumberJavaLangObjectNull = (viewModel) != (null);
            if (viewModelIdentityNumberJavaLangObjectNull) {
                MutableLiveData<String> viewModelIdentityNumber = viewModel.getIdentityNumber();
                viewModelIdentityNumberJavaLangObjectNull = (viewModelIdentityNumber) != (null);
                if (viewModelIdentityNumberJavaLangObjectNull) {
                    // setValue notifies this binding through slot 16, so the next pass writes the
                    // same text back into etCardNo. TextViewBindingAdapter.setText leaves a view
                    // alone when its text already matches, which stops this round trip from
                    // looping.
                    viewModelIdentityNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern as the card number listener, for etName and viewModel.name, which is watched as
     * slot 8.
     */
    private InverseBindingListener nameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            //         is viewModel.name.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            TrainSavePassengerViewModel viewModel = mViewModel;
            boolean viewModelNameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelNameJavaLangObjectNull) {
                MutableLiveData<String> viewModelName = viewModel.getName();
                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {
                    // The value written here comes back through slot 8 and is skipped by setText
                    // because it is unchanged.
                    viewModelName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for etPhone and viewModel.phone, watched as slot 10. etPhone stays disabled
     * while userSelf is true, so users cannot type into it then.
     */
    private InverseBindingListener phoneInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            TrainSavePassengerViewModel viewModel = mViewModel;
            boolean viewModelPhoneJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPhoneJavaLangObjectNull) {
                MutableLiveData<String> viewModelPhone = viewModel.getPhone();
                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for validDateView and viewModel.validDate, slot 15. The watcher is attached to
     * a TextView, so it fires when code, including this binding, sets that view's text.
     */
    private InverseBindingListener validDateInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.validDate.getValue()
            //         is viewModel.validDate.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(validDateView);
            // localize variables for thread safety
            TrainSavePassengerViewModel viewModel = mViewModel;
            boolean viewModelValidDateJavaLangObjectNull = (viewModel) != (null);
            if (viewModelValidDateJavaLangObjectNull) {
                MutableLiveData<String> viewModelValidDate = viewModel.getValidDate();
                viewModelValidDateJavaLangObjectNull = (viewModelValidDate) != (null);
                if (viewModelValidDateJavaLangObjectNull) {
                    viewModelValidDate.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for countryNameView and viewModel.countryName, slot 9; like validDateView, this
     * is a TextView whose changes come from setText calls.
     */
    private InverseBindingListener countryNameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.countryName.getValue()
            //         is viewModel.countryName.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(countryNameView);
            // localize variables for thread safety
            TrainSavePassengerViewModel viewModel = mViewModel;
            boolean viewModelCountryNameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelCountryNameJavaLangObjectNull) {
                MutableLiveData<String> viewModelCountryName = viewModel.getCountryName();
                viewModelCountryNameJavaLangObjectNull = (viewModelCountryName) != (null);
                if (viewModelCountryNameJavaLangObjectNull) {
                    viewModelCountryName.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * Bits 0 to 19 mark which watched value changed, bit 20 (0x100000) marks a new view model and
     * bit 21 (0x200000) a full refresh. Every read and write is done under synchronized(this). The
     * -1 start value is replaced by invalidateAll before the constructor returns.
     */
    private long dirtyFlags = -1L;
    /**
     * Cleared by invalidateAll and executeBindings, and read only by hasPendingBindings, which
     * reports pending work while it is non-zero.
     */
    private long pendingFlags = -1L;
    /**
     * mapBindings walks the inflated root and fills a 45-slot array: tagged views go to the slot
     * named by their tag, and the untagged views listed in sViewsWithIds go to their mapped slot.
     */
    public ActivityTrainSavePassengerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * The 20 passed to super is the number of watched slots and must match onFieldChange's cases 0
     * to 19. The casts must follow the superclass constructor's parameter order exactly, or views
     * end up in the wrong fields or a cast fails at runtime.
     */
    private ActivityTrainSavePassengerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
            , (Button) bindings[30]
            , (ShadowCardView) bindings[31]
            , (ClearEditText) bindings[18]
            , (ClearEditText) bindings[12]
            , (ClearEditText) bindings[29]
            , (ImageView) bindings[6]
            , (ImageView) bindings[44]
            , (View) bindings[25]
            , (View) bindings[16]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[38]
            , (LinearLayout) bindings[42]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[14]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[15]
            , (RadioGroup) bindings[41]
            , (RadioGroup) bindings[39]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[35]
            , (TextView) bindings[24]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[37]
            , (TextView) bindings[27]
            , (TextView) bindings[36]
            , (TextView) bindings[43]
            , (TextView) bindings[21]
            , (View) bindings[40]
            , (View) bindings[28]
            , (View) bindings[22]
            );
        // The tags that mapBindings used to find these views are cleared once each view is held in
        // a field.
        this.submitButton.setTag(null);
        this.shadowCardView.setTag(null);
        this.etCardNo.setTag(null);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.passengerIcon.setTag(null);
        this.birthdayRuleView.setTag(null);
        this.extraLayout.setTag(null);
        this.readOnlyRowA.setTag(null);
        this.birthdayLayout.setTag(null);
        this.countryLayout.setTag(null);
        this.validDateLayout.setTag(null);
        this.extraInfoView.setTag(null);
        this.checkMsgView.setTag(null);
        // These four views are used only by this class, so they are kept in private fields here
        // rather than in the superclass.
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.tipTextView = (TextView) bindings[19];
        this.tipTextView.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.bottomTextView = (TextView) bindings[32];
        this.bottomTextView.setTag(null);
        this.rbAdult.setTag(null);
        this.rbDisabledArmy.setTag(null);
        this.rbChild.setTag(null);
        this.rbMale.setTag(null);
        this.rbStudent.setTag(null);
        this.rbFemale.setTag(null);
        this.readOnlyBottomView.setTag(null);
        this.birthdayText.setTag(null);
        this.identityTypeView.setTag(null);
        this.checkRemakeView.setTag(null);
        this.checkStatusView.setTag(null);
        this.validDateView.setTag(null);
        this.countryNameView.setTag(null);
        this.validDateDivider.setTag(null);
        this.countryDivider.setTag(null);
        // Links the root view to this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        clickCallback = new ActionClickListener(this, 1);
        // Must come last: it sets the full-refresh bit and schedules the first executeBindings,
        // which reads the listeners and view fields assigned above.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 21 alone instead of OR-ing it in. Every mask in executeBindings
     * includes 0x200000, so the next pass recomputes and writes every value and reinstalls the
     * click listener and text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x200000L;
                pendingFlags = 0x0L;
        }
        requestRebind();
    }

    /**
     * True while either flag word is non-zero, for example right after setViewModel or after a
     * watched value changes, until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2, the view model, belongs to this layout. Any other id returns false and
     * leaves the binding untouched. A value of the wrong type throws ClassCastException from the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((TrainSavePassengerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model before flagging and then sets bit 20, which every computed block's
     * mask includes. The next pass therefore re-reads every watched value from the new object and
     * moves each registration to it. notifyPropertyChanged(2) tells anyone listening on this
     * binding that the variable changed.
     */
    @Override
    public void setViewModel(@Nullable TrainSavePassengerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when a value registered under localFieldId changes. Each case casts to the type that
     * executeBindings registered in that slot, so the slot numbers here and there must stay in
     * step. A true return asks for a rebind; ids outside 0 to 19 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markBoolLiveData0((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return markBoolLiveData1((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return markBoolLiveData2((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return markBoolField3((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return markObservableBoolean4((ObservableBoolean) object, fieldId);
            case 5 :
                return markStringLiveData5((MutableLiveData<String>) object, fieldId);
            case 6 :
                return markIntLiveData6((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return markBoolLiveData7((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return markStringLiveData8((MutableLiveData<String>) object, fieldId);
            case 9 :
                return markStringLiveData9((MutableLiveData<String>) object, fieldId);
            case 10 :
                return markStringLiveData10((MutableLiveData<String>) object, fieldId);
            case 11 :
                return markStringLiveData11((MutableLiveData<String>) object, fieldId);
            case 12 :
                return markStringField12((ObservableField<String>) object, fieldId);
            case 13 :
                return markBoolLiveData13((MutableLiveData<Boolean>) object, fieldId);
            case 14 :
                return markIntLiveData14((MutableLiveData<Integer>) object, fieldId);
            case 15 :
                return markStringLiveData15((MutableLiveData<String>) object, fieldId);
            case 16 :
                return markStringLiveData16((MutableLiveData<String>) object, fieldId);
            case 17 :
                return markBoolLiveData17((MutableLiveData<Boolean>) object, fieldId);
            case 18 :
                return markBoolLiveData18((MutableLiveData<Boolean>) object, fieldId);
            case 19 :
                return markBoolLiveData19((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks slot 0 only for fieldId 0, the id data binding uses when the whole observable changed.
     * Each mark method below follows this pattern with its own bit, which is 1 shifted left by its
     * slot number.
     */
    private boolean markBoolLiveData0(MutableLiveData<Boolean> ViewModelBirthdayRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2. It drives countryNameView's text color.
     */
    private boolean markBoolLiveData1(MutableLiveData<Boolean> ViewModelCountryVerified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4. It drives birthdayText's text color.
     */
    private boolean markBoolLiveData2(MutableLiveData<Boolean> ViewModelBirthdayVerified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8. It is registered with updateRegistration because userSelf is an
     * ObservableField, not a LiveData.
     */
    private boolean markBoolField3(ObservableField<Boolean> ViewModelUserSelf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10. This slot is registered only during passes in which the person type is 2.
     */
    private boolean markObservableBoolean4(ObservableBoolean ViewModelCheckedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean markStringLiveData5(MutableLiveData<String> ViewModelBirthday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40. A change here recomputes the person type radio buttons, the shadow card
     * and the tip.
     */
    private boolean markIntLiveData6(MutableLiveData<Integer> ViewModelPersonType2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80. It covers the read-only views and, through the buy way step, the divider
     * and the bottom view.
     */
    private boolean markBoolLiveData7(MutableLiveData<Boolean> ViewModelReadOnly, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean markStringLiveData8(MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean markStringLiveData9(MutableLiveData<String> ViewModelCountryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean markStringLiveData10(MutableLiveData<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean markStringLiveData11(MutableLiveData<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000, an ObservableField registered with updateRegistration.
     */
    private boolean markStringField12(ObservableField<String> ViewModelDisplayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean markBoolLiveData13(MutableLiveData<Boolean> ViewModelValidDateRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000. It covers the checked state of rbMale and rbFemale but not their
     * visibility, which comes from plain getters.
     */
    private boolean markIntLiveData14(MutableLiveData<Integer> ViewModelSex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean markStringLiveData15(MutableLiveData<String> ViewModelValidDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean markStringLiveData16(MutableLiveData<String> ViewModelIdentityNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean markBoolLiveData17(MutableLiveData<Boolean> ViewModelValidDateVerified, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean markBoolLiveData18(MutableLiveData<Boolean> ViewModelExtraInfoRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean markBoolLiveData19(MutableLiveData<Boolean> ViewModelCountryRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases. First it computes the value for each set bit and re-registers the
     * observables it reads. Then it derives values that depend on other values, using bits above
     * 21 that are set only in the local copy as routing flags. Last it writes only the views whose
     * masks match. Every mask includes 0x300000, so a new view model or a full refresh redoes
     * everything.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any value is read. A change that
        // arrives during this pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            pendingFlags = 0;
        }
        TrainSavePassengerViewModel viewModel = mViewModel;
        Drawable checkStatusIcon;
        boolean titleTextIsNull;
        int birthdayColor;
        int countryNameColor;
        boolean identityEditable;
        int sexZeroVisibility;
        String birthday;
        boolean personTypeIsTwo;
        String countryName;
        boolean sexIsOne;
        String identityNumber;
        boolean sexIsZero;
        int checkStatusIconVisibility;
        boolean phoneEnabled;
        String checkStatusName;
        boolean personTypeIsOne;
        int shadowCardVisibility;
        String phone;
        String validDate;
        int checkStatusColor;
        String checkRemark;
        boolean personTypeIsFour;
        boolean buyWayIsZero;
        int identityTypeColor;
        boolean personTypeIsThree;
        String name;
        TrainPassenger.BuyWayType buyWayType;
        String displayText;
        boolean readOnly;
        int buyWayValue;
        int validDateColor;
        int personTypeThreeVisibility;
        int sexOneVisibility;
        String titleText;
        int birthdayVisibility;
        int extraInfoVisibility;
        int readOnlyVisibility;
        int countryVisibility;
        int validDateVisibility;

        // 0x3fffff covers bits 0 to 21. When none is set, the else branch gives every value a
        // default that is never written, because each write below is gated by a mask that is also
        // zero.
        if ((dirtyFlags & 0x3fffffL) != 0) {

            // updateLiveDataRegistration observes the LiveData just read, or drops the old one
            // when it is null, so later changes reach onFieldChange as slot 0.
            long birthdayRequiredFlags = dirtyFlags & 0x300001L;
            if (birthdayRequiredFlags != 0) {
                LiveData<Boolean> birthdayRequired = null;
                if (viewModel != null) {
                    // read viewModel.birthdayRequired
                    birthdayRequired = viewModel.getBirthdayRequired();
                }
                updateLiveDataRegistration(0, birthdayRequired);
                boolean birthdayRequiredValue = ViewDataBinding.safeUnbox(birthdayRequired != null ? birthdayRequired.getValue() : null);
                if (birthdayRequiredFlags != 0) {
                    dirtyFlags |= birthdayRequiredValue ? Long.MIN_VALUE : 4611686018427387904L;
                }
                // A null LiveData or null value unboxes to false, which hides birthdayRuleView and
                // birthdayLayout.
                birthdayVisibility = birthdayRequiredValue ? View.VISIBLE : View.GONE;
            } else {
                birthdayVisibility = 0;
            }

            // The same pair of color resources is used for the verified and unverified cases of
            // the country, birthday, identity type and valid date. A null value counts as
            // unverified.
            long countryVerifiedFlags = dirtyFlags & 0x300002L;
            if (countryVerifiedFlags != 0) {
                LiveData<Boolean> countryVerified = null;
                if (viewModel != null) {
                    // read viewModel.countryVerified
                    countryVerified = viewModel.getCountryVerified();
                }
                updateLiveDataRegistration(1, countryVerified);
                boolean countryVerifiedValue = ViewDataBinding.safeUnbox(countryVerified != null ? countryVerified.getValue() : null);
                if (countryVerifiedFlags != 0) {
                    dirtyFlags |= countryVerifiedValue ? 9007199254740992L : 4503599627370496L;
                }
                if (countryVerifiedValue) {
                    countryNameColor = ViewDataBinding.getColorFromResource(countryNameView, 2131099804);
                } else {
                    countryNameColor = ViewDataBinding.getColorFromResource(countryNameView, 2131099801);
                }
            } else {
                countryNameColor = 0;
            }

            // Slot 2 chooses between the verified and unverified colors for birthdayText; a null
            // value gives the unverified color.
            if ((dirtyFlags & 0x300004L) != 0) {
                LiveData<Boolean> birthdayVerified = null;
                if (viewModel != null) {
                    // read viewModel.birthdayVerified
                    birthdayVerified = viewModel.getBirthdayVerified();
                }
                updateLiveDataRegistration(2, birthdayVerified);
                if (ViewDataBinding.safeUnbox(birthdayVerified != null ? birthdayVerified.getValue() : null)) {
                    birthdayColor = ViewDataBinding.getColorFromResource(birthdayText, 2131099804);
                } else {
                    birthdayColor = ViewDataBinding.getColorFromResource(birthdayText, 2131099801);
                }
            } else {
                birthdayColor = 0;
            }

            // etPhone is enabled only while userSelf is false or null; true disables it.
            long userSelfFlags = dirtyFlags & 0x300008L;
            if (userSelfFlags != 0) {
                ObservableField<Boolean> viewModelUserSelf = null;
                if (viewModel != null) {
                    // read viewModel.userSelf
                    viewModelUserSelf = viewModel.getUserSelf();
                }
                updateRegistration(3, viewModelUserSelf);
                boolean viewModelUserSelfGet = ViewDataBinding.safeUnbox(viewModelUserSelf != null ? viewModelUserSelf.get() : null);
                if (userSelfFlags != 0) {
                    dirtyFlags |= viewModelUserSelfGet ? 33554432L : 16777216L;
                }
                phoneEnabled = !viewModelUserSelfGet;
            } else {
                phoneEnabled = false;
            }

            // These getters return plain values, not observables, so they are refreshed only when
            // bit 20 or 21 is set. A change to the check status, check message, sex flags, buy way
            // or 12306 verification will not reach the screen until setViewModel or invalidateAll
            // runs.
            long viewModelFlags = dirtyFlags & 0x300000L;
            if (viewModelFlags != 0) {
                boolean identityVerified;
                boolean sexZeroShown;
                Integer checkStatus;
                boolean sexOneShown;
                if (viewModel != null) {
                    checkStatusName = viewModel.getCheckMsg();
                    identityVerified = viewModel.isVerifiedOn12306();
                    sexZeroShown = viewModel.isSexZero();
                    checkStatus = viewModel.getCheckStatus();
                    sexOneShown = viewModel.isSexOne();
                    buyWayType = viewModel.getBuyWayType();
                    checkRemark = viewModel.getCheckRemake();
                } else {
                    checkStatusName = null;
                    identityVerified = false;
                    sexZeroShown = false;
                    checkStatus = null;
                    sexOneShown = false;
                    buyWayType = null;
                    checkRemark = null;
                }
                if (viewModelFlags != 0) {
                    if (identityVerified) {
                        dirtyFlags |= 0x800000L | 549755813888L;
                    } else {
                        dirtyFlags |= 0x400000L | 274877906944L;
                    }
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= sexZeroShown ? 576460752303423488L : 288230376151711744L;
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= sexOneShown ? 2199023255552L : 1099511627776L;
                }
                // A true value from isVerifiedOn12306() selects the verified color and also
                // disables etCardNo and etName through identityEditable.
                if (identityVerified) {
                    identityTypeColor = ViewDataBinding.getColorFromResource(identityTypeView, 2131099804);
                } else {
                    identityTypeColor = ViewDataBinding.getColorFromResource(identityTypeView, 2131099801);
                }
                identityEditable = !identityVerified;
                sexZeroVisibility = sexZeroShown ? View.VISIBLE : View.GONE;
                // A null check status unboxes to 0. For example, 0 gives the pass icon, the first
                // color and a visible icon; 5 gives the fail icon in red but hides it; 3 gives a
                // visible fail icon in red.
                int checkStatusValue = ViewDataBinding.safeUnbox(checkStatus);
                sexOneVisibility = sexOneShown ? View.VISIBLE : View.GONE;
                if (buyWayType != null) {
                    buyWayValue = buyWayType.getValue();
                } else {
                    buyWayValue = 0;
                }
                boolean checkStatusIsZero = checkStatusValue == 0;
                boolean checkStatusIsFive = checkStatusValue == 5;
                // Buy way 0 hides rbStudent, and any other value shows it. A null buy
                // way type counts as 0.
                buyWayIsZero = buyWayValue == 0;
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= checkStatusIsZero ? 144115188075855872L : 72057594037927936L;
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= checkStatusIsFive ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= buyWayIsZero ? 2305843009213693952L : 1152921504606846976L;
                }
                // The color for any non-zero status is a red color resource from another package's
                // R class.
                checkStatusColor = ViewDataBinding.getColorFromResource(checkStatusView,
                        checkStatusIsZero ? 2131099899 : com.jdpaysdk.author.R.color.red);
                // Both drawables are loaded with the passengerIcon's context, so they are resolved
                // against its theme.
                checkStatusIcon = checkStatusIsZero ? AppCompatResources.getDrawable(passengerIcon.getContext(), R.drawable.icon_check_pass)
                        : AppCompatResources.getDrawable(passengerIcon.getContext(), R.drawable.icon_check_nopass);
                checkStatusIconVisibility = checkStatusIsFive ? View.GONE : View.VISIBLE;
                personTypeThreeVisibility = buyWayIsZero ? View.GONE : View.VISIBLE;
            } else {
                checkStatusIconVisibility = 0;
                checkStatusIcon = null;
                buyWayIsZero = false;
                checkStatusColor = 0;
                personTypeThreeVisibility = 0;
                identityTypeColor = 0;
                checkStatusName = null;
                identityEditable = false;
                sexZeroVisibility = 0;
                sexOneVisibility = 0;
                buyWayValue = 0;
                buyWayType = null;
                checkRemark = null;
            }

            // Slot 5 supplies birthdayText's text. A null LiveData or null value leaves birthday
            // null.
            if ((dirtyFlags & 0x300020L) != 0) {
                LiveData<String> viewModelBirthday = null;
                if (viewModel != null) {
                    // read viewModel.birthday
                    viewModelBirthday = viewModel.getBirthday();
                }
                updateLiveDataRegistration(5, viewModelBirthday);
                birthday = viewModelBirthday != null ? viewModelBirthday.getValue() : null;
            } else {
                birthday = null;
            }

            // the person type is also read when the checked flag changes
            if ((dirtyFlags & 0x300050L) != 0) {
                // The block is entered for slot 4 or slot 6. The radio states and shadow card are
                // computed only when slot 6, the view model or a full refresh is flagged.
                // personTypeIsTwo is computed every time because the tip logic below needs it.
                LiveData<Integer> viewModelPersonType2 = null;
                if (viewModel != null) {
                    // read viewModel.personType2
                    viewModelPersonType2 = viewModel.getPersonType2();
                }
                updateLiveDataRegistration(6, viewModelPersonType2);
                // A null person type unboxes to 0, so no person type radio button is checked and
                // the shadow card is hidden.
                int personTypeValue = ViewDataBinding.safeUnbox(viewModelPersonType2 != null ? viewModelPersonType2.getValue() : null);
                long personTypeFlags = dirtyFlags & 0x300040L;
                if (personTypeFlags != 0) {
                    personTypeIsThree = personTypeValue == 3;
                    personTypeIsFour = personTypeValue == 4;
                    boolean personTypeAboveOne = personTypeValue > 1;
                    personTypeIsOne = personTypeValue == 1;
                    if (personTypeFlags != 0) {
                        dirtyFlags |= personTypeAboveOne ? 536870912L : 268435456L;
                    }
                    // For example, type 1 hides shadowCardView, while types 2, 3 and 4 show it.
                    shadowCardVisibility = personTypeAboveOne ? View.VISIBLE : View.GONE;
                } else {
                    personTypeIsFour = false;
                    personTypeIsThree = false;
                    personTypeIsOne = false;
                    shadowCardVisibility = 0;
                }
                personTypeIsTwo = personTypeValue == 2;
                if ((dirtyFlags & 0x300050L) != 0) {
                    // Bit 0x8000000000000 in the local flags gates the checkedFlag step below.
                    // checkedFlag is therefore read and observed only when the person type is 2.
                    if (personTypeIsTwo) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
            } else {
                personTypeIsTwo = false;
                shadowCardVisibility = 0;
                personTypeIsFour = false;
                personTypeIsThree = false;
                personTypeIsOne = false;
            }

            // Besides the read-only visibility, this sets routing bits. When read-only is false,
            // 0x4000000 and 0x40000000000 let the buy way step re-read the buy way; when it is
            // true, those bits stay clear and the second phase hides both buy way views.
            long readOnlyFlags = dirtyFlags & 0x300080L;
            if (readOnlyFlags != 0) {
                LiveData<Boolean> viewModelReadOnly = null;
                if (viewModel != null) {
                    // read viewModel.readOnly
                    viewModelReadOnly = viewModel.getReadOnly();
                }
                updateLiveDataRegistration(7, viewModelReadOnly);
                readOnly = ViewDataBinding.safeUnbox(viewModelReadOnly != null ? viewModelReadOnly.getValue() : null);
                if (readOnlyFlags != 0) {
                    if (readOnly) {
                        dirtyFlags = dirtyFlags | 0x8000000L | 0x80000000L | 0x80000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x40000000L | 0x40000000000L;
                    }
                }
                readOnlyVisibility = readOnly ? View.VISIBLE : View.GONE;
            } else {
                readOnly = false;
                readOnlyVisibility = 0;
            }

            // Slot 8 supplies etName's text, and nameInverseListener writes edits back into the
            // same LiveData.
            if ((dirtyFlags & 0x300100L) != 0) {
                LiveData<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                updateLiveDataRegistration(8, viewModelName);
                name = viewModelName != null ? viewModelName.getValue() : null;
            } else {
                name = null;
            }

            // Slot 9 supplies countryNameView's text.
            if ((dirtyFlags & 0x300200L) != 0) {
                LiveData<String> viewModelCountryName = null;
                if (viewModel != null) {
                    // read viewModel.countryName
                    viewModelCountryName = viewModel.getCountryName();
                }
                updateLiveDataRegistration(9, viewModelCountryName);
                countryName = viewModelCountryName != null ? viewModelCountryName.getValue() : null;
            } else {
                countryName = null;
            }

            // Slot 10 supplies etPhone's text.
            if ((dirtyFlags & 0x300400L) != 0) {
                LiveData<String> viewModelPhone = null;
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(10, viewModelPhone);
                phone = viewModelPhone != null ? viewModelPhone.getValue() : null;
            } else {
                phone = null;
            }

            // The null check is saved here so the second phase can replace a missing title with a
            // string resource.
            if ((dirtyFlags & 0x300800L) != 0) {
                LiveData<String> viewModelTitleText = null;
                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                updateLiveDataRegistration(11, viewModelTitleText);
                titleText = viewModelTitleText != null ? viewModelTitleText.getValue() : null;
                titleTextIsNull = titleText == null;
            } else {
                titleText = null;
                titleTextIsNull = false;
            }

            // Slot 12 is an ObservableField, read with get(), which supplies bottomTextView's
            // text.
            if ((dirtyFlags & 0x301000L) != 0) {
                ObservableField<String> viewModelDisplayText = null;
                if (viewModel != null) {
                    // read viewModel.displayText
                    viewModelDisplayText = viewModel.getDisplayText();
                }
                updateRegistration(12, viewModelDisplayText);
                displayText = viewModelDisplayText != null ? viewModelDisplayText.get() : null;
            } else {
                displayText = null;
            }

            // validDateRequired shows or hides validDateLayout and validDateDivider together; a
            // null value hides both.
            long validDateRequiredFlags = dirtyFlags & 0x302000L;
            if (validDateRequiredFlags != 0) {
                LiveData<Boolean> viewModelValidDateRequired = null;
                if (viewModel != null) {
                    // read viewModel.validDateRequired
                    viewModelValidDateRequired = viewModel.getValidDateRequired();
                }
                updateLiveDataRegistration(13, viewModelValidDateRequired);
                boolean validDateRequired = ViewDataBinding.safeUnbox(viewModelValidDateRequired != null ? viewModelValidDateRequired.getValue() : null);
                if (validDateRequiredFlags != 0) {
                    dirtyFlags |= validDateRequired ? 8589934592L : 4294967296L;
                }
                validDateVisibility = validDateRequired ? View.VISIBLE : View.GONE;
            } else {
                validDateVisibility = 0;
            }

            // Only the checked state comes from slot 14; rbMale and rbFemale's visibility comes
            // from isSexZero() and isSexOne() in the view model block.
            if ((dirtyFlags & 0x304000L) != 0) {
                LiveData<Integer> viewModelSex = null;
                if (viewModel != null) {
                    // read viewModel.sex
                    viewModelSex = viewModel.getSex();
                }
                updateLiveDataRegistration(14, viewModelSex);
                // A null sex value unboxes to 0, so rbMale ends up checked.
                int sexValue = ViewDataBinding.safeUnbox(viewModelSex != null ? viewModelSex.getValue() : null);
                // Any value other than 0 or 1, for example 2, leaves both radio buttons unchecked.
                sexIsZero = sexValue == 0;
                sexIsOne = sexValue == 1;
            } else {
                sexIsOne = false;
                sexIsZero = false;
            }

            // Slot 15 supplies validDateView's text.
            if ((dirtyFlags & 0x308000L) != 0) {
                LiveData<String> viewModelValidDate = null;
                if (viewModel != null) {
                    // read viewModel.validDate
                    viewModelValidDate = viewModel.getValidDate();
                }
                updateLiveDataRegistration(15, viewModelValidDate);
                validDate = viewModelValidDate != null ? viewModelValidDate.getValue() : null;
            } else {
                validDate = null;
            }

            // Slot 16 supplies etCardNo's text.
            if ((dirtyFlags & 0x310000L) != 0) {
                LiveData<String> viewModelIdentityNumber = null;
                if (viewModel != null) {
                    // read viewModel.identityNumber
                    viewModelIdentityNumber = viewModel.getIdentityNumber();
                }
                updateLiveDataRegistration(16, viewModelIdentityNumber);
                identityNumber = viewModelIdentityNumber != null ? viewModelIdentityNumber.getValue() : null;
            } else {
                identityNumber = null;
            }

            // Slot 17 chooses validDateView's text color from the shared verified and unverified
            // pair.
            long validDateVerifiedFlags = dirtyFlags & 0x320000L;
            if (validDateVerifiedFlags != 0) {
                LiveData<Boolean> viewModelValidDateVerified = null;
                if (viewModel != null) {
                    // read viewModel.validDateVerified
                    viewModelValidDateVerified = viewModel.getValidDateVerified();
                }
                updateLiveDataRegistration(17, viewModelValidDateVerified);
                boolean validDateVerified = ViewDataBinding.safeUnbox(viewModelValidDateVerified != null ? viewModelValidDateVerified.getValue() : null);
                if (validDateVerifiedFlags != 0) {
                    dirtyFlags |= validDateVerified ? 140737488355328L : 70368744177664L;
                }
                validDateColor = ViewDataBinding.getColorFromResource(validDateView, validDateVerified ? 2131099804 : 2131099801);
            } else {
                validDateColor = 0;
            }

            // extraLayout and extraInfoView share one visibility, driven by slot 18; a null value
            // hides both.
            if ((dirtyFlags & 0x340000L) != 0) {
                LiveData<Boolean> viewModelExtraInfoRequired = null;
                if (viewModel != null) {
                    // read viewModel.extraInfoRequired
                    viewModelExtraInfoRequired = viewModel.getExtraInfoRequired();
                }
                updateLiveDataRegistration(18, viewModelExtraInfoRequired);
                if (ViewDataBinding.safeUnbox(viewModelExtraInfoRequired != null ? viewModelExtraInfoRequired.getValue() : null)) {
                    extraInfoVisibility = View.VISIBLE;
                } else {
                    extraInfoVisibility = View.GONE;
                }
            } else {
                extraInfoVisibility = 0;
            }

            // countryLayout and countryDivider share one visibility, driven by slot 19.
            long countryRequiredFlags = dirtyFlags & 0x380000L;
            if (countryRequiredFlags != 0) {
                LiveData<Boolean> viewModelCountryRequired = null;
                if (viewModel != null) {
                    // read viewModel.countryRequired
                    viewModelCountryRequired = viewModel.getCountryRequired();
                }
                updateLiveDataRegistration(19, viewModelCountryRequired);
                boolean countryRequired = ViewDataBinding.safeUnbox(viewModelCountryRequired != null ? viewModelCountryRequired.getValue() : null);
                if (countryRequiredFlags != 0) {
                    dirtyFlags |= countryRequired ? 34359738368L : 17179869184L;
                }
                countryVisibility = countryRequired ? View.VISIBLE : View.GONE;
            } else {
                countryVisibility = 0;
            }
        } else {
            // Defaults for a pass with no bit in 0 to 21 set; no view write below reads them.
            readOnly = false;
            sexZeroVisibility = 0;
            identityEditable = false;
            personTypeIsOne = false;
            personTypeIsTwo = false;
            checkStatusIcon = null;
            checkStatusIconVisibility = 0;
            personTypeIsThree = false;
            personTypeIsFour = false;
            sexOneVisibility = 0;
            shadowCardVisibility = 0;
            personTypeThreeVisibility = 0;
            validDateColor = 0;
            validDate = null;
            birthday = null;
            sexIsOne = false;
            displayText = null;
            validDateVisibility = 0;
            countryVisibility = 0;
            buyWayIsZero = false;
            readOnlyVisibility = 0;
            extraInfoVisibility = 0;
            birthdayVisibility = 0;
            phone = null;
            phoneEnabled = false;
            name = null;
            identityNumber = null;
            checkStatusColor = 0;
            buyWayValue = 0;
            buyWayType = null;
            checkStatusName = null;
            checkRemark = null;
            identityTypeColor = 0;
            titleText = null;
            titleTextIsNull = false;
            countryName = null;
            sexIsZero = false;
            birthdayColor = 0;
            countryNameColor = 0;
        }
        // batch finished
        long checkedFlagFlags = dirtyFlags & 0x8000000000000L;
        // For example, with person type 2 and checkedFlag true the tip is VISIBLE; with
        // checkedFlag false or null it is GONE. For any other type this step is skipped and the
        // override below hides the tip.
        int tipVisibility;
        if (checkedFlagFlags != 0) {
            ObservableBoolean viewModelCheckedFlag = null;
            if (viewModel != null) {
                // read viewModel.checkedFlag
                viewModelCheckedFlag = viewModel.getCheckedFlag();
            }
            // checkedFlag is an ObservableBoolean, so it is registered with updateRegistration and
            // read without unboxing.
            updateRegistration(4, viewModelCheckedFlag);
            boolean viewModelCheckedFlagGet = false;
            if (viewModelCheckedFlag != null) {
                viewModelCheckedFlagGet = viewModelCheckedFlag.get();
            }
            if (checkedFlagFlags != 0) {
                dirtyFlags |= viewModelCheckedFlagGet ? 36028797018963968L : 18014398509481984L;
            }
            tipVisibility = viewModelCheckedFlagGet ? View.VISIBLE : View.GONE;
        } else {
            tipVisibility = 0;
        }

        // Set only in the not-read-only case, where it drives dividerView; in read-only mode the
        // second phase forces it to true.
        boolean buyWayIsOne;
        // The mask matches only the two routing bits set when read-only is false, so the buy way
        // is re-read only then.
        if ((dirtyFlags & 0x40004000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.buyWayType
                buyWayType = viewModel.getBuyWayType();
            }
            // If the view model or its buy way type is null, the value from the view model block
            // is used, which is 0 when that block did not run.
            int buyWay = buyWayType != null ? buyWayType.getValue() : buyWayValue;
            if ((dirtyFlags & 0x40000000000L) != 0) {
                buyWayIsZero = buyWay == 0;
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= buyWayIsZero ? 2305843009213693952L : 1152921504606846976L;
                }
            }
            // Requires the not-read-only routing bit, so a read-only pass never takes the buy way
            // value here.
            buyWayIsOne = (dirtyFlags & 0x4000000L) != 0 && buyWay == 1;
        } else {
            buyWayIsOne = false;
        }

        // When the title LiveData holds null, a string resource is shown instead; the string is
        // loaded through the root view's context.
        if ((dirtyFlags & 0x300800L) != 0) {
            // fall back to the default title when none is set
            if (titleTextIsNull) {
                titleText = getRoot().getContext().getString(R.string.activity_train_save_passenger_binding_impl_title_text);
            }
        } else {
            titleText = null;
        }

        long readOnlyFlags = dirtyFlags & 0x300080L;
        int dividerVisibility;
        int bottomVisibility;
        if (readOnlyFlags != 0) {
            // read-only mode hides these views as well
            if (readOnly) {
                buyWayIsOne = true;
            }
            if (readOnly) {
                buyWayIsZero = true;
            }
            if (readOnlyFlags != 0) {
                dirtyFlags |= buyWayIsOne ? 562949953421312L : 281474976710656L;
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                dirtyFlags |= buyWayIsZero ? 35184372088832L : 17592186044416L;
            }
            // When read-only is false, buy way 1 hides dividerView and shows readOnlyBottomView,
            // while buy way 0 does the opposite; other values show both.
            dividerVisibility = buyWayIsOne ? View.GONE : View.VISIBLE;
            bottomVisibility = buyWayIsZero ? View.GONE : View.VISIBLE;
        } else {
            dividerVisibility = 0;
            bottomVisibility = 0;
        }

        // Uses the same mask as the person type block, so the tip is written whenever the person
        // type or checkedFlag may have changed, and any type other than 2 hides it.
        long tipFlags = dirtyFlags & 0x300050L;
        if (tipFlags != 0) {
            if (!personTypeIsTwo) {
                tipVisibility = View.GONE;
            }
        } else {
            tipVisibility = 0;
        }

        // Only a full refresh installs the click listener and the five text watchers; they stay
        // attached across later passes.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.submitButton.setOnClickListener(clickCallback);
            TextViewBindingAdapter.setTextWatcher(this.etCardNo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, identityNumberInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.etName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.validDateView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, validDateInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.countryNameView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, countryNameInverseListener);
        }
        // The person type radio states are written one by one, so a type outside 1 to 4 leaves all
        // four unchecked.
        if ((dirtyFlags & 0x300040L) != 0) {
            this.shadowCardView.setVisibility(shadowCardVisibility);
            CompoundButtonBindingAdapter.setChecked(this.rbAdult, personTypeIsOne);
            CompoundButtonBindingAdapter.setChecked(this.rbDisabledArmy, personTypeIsFour);
            CompoundButtonBindingAdapter.setChecked(this.rbChild, personTypeIsTwo);
            CompoundButtonBindingAdapter.setChecked(this.rbStudent, personTypeIsThree);
        }
        // These values come from the plain getters read in the view model block, so they are
        // written only for a new view model or a full refresh.
        if ((dirtyFlags & 0x300000L) != 0) {
            this.etCardNo.setEnabled(identityEditable);
            this.etName.setEnabled(identityEditable);
            ImageViewBindingAdapter.setImageDrawable(this.passengerIcon, checkStatusIcon);
            this.passengerIcon.setVisibility(checkStatusIconVisibility);
            this.rbMale.setVisibility(sexZeroVisibility);
            this.rbStudent.setVisibility(personTypeThreeVisibility);
            this.rbFemale.setVisibility(sexOneVisibility);
            this.identityTypeView.setTextColor(identityTypeColor);
            TextViewBindingAdapter.setText(this.checkRemakeView, checkRemark);
            TextViewBindingAdapter.setText(this.checkStatusView, checkStatusName);
            this.checkStatusView.setTextColor(checkStatusColor);
        }
        // Written when slot 16 changes, including the echo of the user's own typing, which setText
        // skips because the text is unchanged.
        if ((dirtyFlags & 0x310000L) != 0) {
            TextViewBindingAdapter.setText(this.etCardNo, identityNumber);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            TextViewBindingAdapter.setText(this.etName, name);
        }
        // Written when slot 3 changes, so toggling userSelf enables or disables etPhone without a
        // full refresh.
        if ((dirtyFlags & 0x300008L) != 0) {
            this.etPhone.setEnabled(phoneEnabled);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, phone);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            this.birthdayRuleView.setVisibility(birthdayVisibility);
            this.birthdayLayout.setVisibility(birthdayVisibility);
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            this.extraLayout.setVisibility(extraInfoVisibility);
            this.extraInfoView.setVisibility(extraInfoVisibility);
        }
        // dividerView and readOnlyBottomView are written with the read-only views because their
        // visibility is derived from read-only and the buy way.
        if ((dirtyFlags & 0x300080L) != 0) {
            this.readOnlyRowA.setVisibility(readOnlyVisibility);
            this.checkMsgView.setVisibility(readOnlyVisibility);
            this.dividerView.setVisibility(dividerVisibility);
            this.readOnlyBottomView.setVisibility(bottomVisibility);
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            this.countryLayout.setVisibility(countryVisibility);
            this.countryDivider.setVisibility(countryVisibility);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            this.validDateLayout.setVisibility(validDateVisibility);
            this.validDateDivider.setVisibility(validDateVisibility);
        }
        // tipFlags was computed before the writes began, so the same gate decides both the tip
        // value and whether it is applied.
        if (tipFlags != 0) {
            this.tipTextView.setVisibility(tipVisibility);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            TextViewBindingAdapter.setText(this.bottomTextView, displayText);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.rbMale, sexIsZero);
            CompoundButtonBindingAdapter.setChecked(this.rbFemale, sexIsOne);
        }
        if ((dirtyFlags & 0x300020L) != 0) {
            TextViewBindingAdapter.setText(this.birthdayText, birthday);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            this.birthdayText.setTextColor(birthdayColor);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            // identityTypeView shows the title text, or the fallback string when the title is
            // null.
            TextViewBindingAdapter.setText(this.identityTypeView, titleText);
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            // Setting this text fires validDateInverseListener, which writes the same value back
            // into viewModel.validDate.
            TextViewBindingAdapter.setText(this.validDateView, validDate);
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            this.validDateView.setTextColor(validDateColor);
        }
        if ((dirtyFlags & 0x300002L) != 0) {
            this.countryNameView.setTextColor(countryNameColor);
        }
        if ((dirtyFlags & 0x300200L) != 0) {
            // Setting this text fires countryNameInverseListener, which writes the same value back
            // into viewModel.countryName.
            TextViewBindingAdapter.setText(this.countryNameView, countryName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        TrainSavePassengerViewModel viewModel = mViewModel;
        // Only the submit button uses this callback, so sourceId is not checked. With no view
        // model set, the click does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.save();
        }
    }
}
