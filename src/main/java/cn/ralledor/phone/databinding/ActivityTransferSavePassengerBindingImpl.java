/*
 * Binds a passenger-information screen to a TransferSavePassengerViewModel. It finds 45 views in
 * the inflated layout, watches twenty of the view model's LiveData and observable fields, and
 * writes their values into view text, colors, visibility, enabled state and radio checks. Each
 * observed field owns one dirty bit (0–19), setting the view model owns bit 20 and invalidateAll
 * owns bit 21. Change callbacks only set bits and request a rebind; executeBindings later takes
 * and clears the bits under the lock and touches only the views whose mask overlaps them. Five
 * inverse listeners carry edits from etIdNo, etName, etPhone, tvIsNew and tvName back into the
 * matching LiveData, and a commit-button click reaches validateAndSave on the view model.
 */
package cn.ralledor.phone.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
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
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel;

import listeners.ActionClickListener;

/**
 * 乘车人信息页
 */
public class ActivityTransferSavePassengerBindingImpl extends ActivityTransferSavePassengerBinding implements ActionClickListener.ActionHandler {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array.
     * Slots 33 to 44 are filled from this table; the other slots come from the layout's binding
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each value is the array index the constructor later casts. For example, R.id.v_guide
        // lands in bindings[34] and reaches the super constructor as a LinearLayout.
        sViewsWithIds.put(R.id.view_mid_line_show, 33);
        sViewsWithIds.put(R.id.v_guide, 34);
        sViewsWithIds.put(R.id.layout_people_class, 35);
        sViewsWithIds.put(R.id.tip_trip_info, 36);
        sViewsWithIds.put(R.id.layout_seat_class, 37);
        sViewsWithIds.put(R.id.layout_ticket_type, 38);
        sViewsWithIds.put(R.id.rg_ticket_type, 39);
        sViewsWithIds.put(R.id.tv_isNew, 40);
        sViewsWithIds.put(R.id.rg_isNew_type, 41);
        sViewsWithIds.put(R.id.v_guide2, 42);
        sViewsWithIds.put(R.id.layout_bottom_des, 43);
        sViewsWithIds.put(R.id.layoutBottom, 44);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * This class holds these views itself because the base binding exposes no field for them. They
     * are assigned once in the constructor from bindings[19], [3] and [32], next to bindings[0]
     * for the root ScrollView.
     */
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final TextView mboundView32;
    /**
     * Built once in the constructor. It is attached to btnCommit only during a full rebind, so it
     * survives view-model swaps.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // variables
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.identy.setValue(text)
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelIdeny = null;
            // Runs after etIdNo's text changes and copies that text into the view model's identity
            // LiveData. If the view model or its LiveData is null, the edit is kept only in the
            // view.
            String callbackArg0 = TextViewBindingAdapter.getTextString(etIdNo);
            // Copying mViewModel into a local keeps the null check and the write on the same
            // object, even if setVm swaps the field in between.
            cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel viewModel = mViewModel;
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {

                // viewModel.identy
                viewModelIdeny = viewModel.getIdentity();

                boolean viewModelIdenyJavaLangObjectNull = (viewModelIdeny) != (null);
                if (viewModelIdenyJavaLangObjectNull) {
                    // This setValue fires onChangeViewModelIdenty, which marks bit 16 and
                    // schedules a rebind that writes the same text back to etIdNo.
                    viewModelIdeny.setValue(callbackArg0);
                }
            }
        }
    };
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.setValue(text)
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // Same pattern for etName: its text becomes the value of the view model's name
            // LiveData. Nothing is stored when either is null.
            String callbackArg0 = TextViewBindingAdapter.getTextString(etName);
            cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel viewModel = mViewModel;
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelName = viewModel.getName();

                boolean viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {
                    // The write sets bit 8 through onChangeViewModelName, and the following pass
                    // finds the text already equal.
                    viewModelName.setValue(callbackArg0);
                }
            }
        }
    };
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.setValue(text)
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNo = null;
            // etPhone's text goes into the phone LiveData. That LiveData is also what
            // executeBindings shows in etPhone, so the field and the view stay in step.
            String callbackArg0 = TextViewBindingAdapter.getTextString(etPhone);
            cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel viewModel = mViewModel;
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {


                viewModelPhoneNo = viewModel.getPhone();
                boolean viewModelPhoneNoJavaLangObjectNull = (viewModelPhoneNo) != (null);
                if (viewModelPhoneNoJavaLangObjectNull) {
                    viewModelPhoneNo.setValue(callbackArg0);
                }
            }
        }
    };
    private InverseBindingListener fourthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.validDateEnd.setValue(text)
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelExpiryTime = null;
            // tvIsNew's text feeds getValidDateEnd, the same LiveData that tvIsNew displays near
            // the end of executeBindings. Its color comes separately from getExpiryValid.
            String callbackArg0 = TextViewBindingAdapter.getTextString(tvIsNew);
            cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel viewModel = mViewModel;
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {


                viewModelExpiryTime = viewModel.getValidDateEnd();
                boolean viewModelExpiryTimeJavaLangObjectNull = (viewModelExpiryTime) != (null);
                if (viewModelExpiryTimeJavaLangObjectNull) {
                    viewModelExpiryTime.setValue(callbackArg0);
                }
            }
        }
    };
    private InverseBindingListener fifthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.countryName.setValue(text)
            androidx.lifecycle.MutableLiveData<String> viewModelCountryName = null;
            // tvName's text goes into getCountryName, while tvName's text color comes from
            // getCountryValid. The two are tracked under different dirty bits (9 and 1).
            String callbackArg0 = TextViewBindingAdapter.getTextString(tvName);
            cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel viewModel = mViewModel;
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelCountryName = viewModel.getCountryName();
                boolean viewModelCountryNameJavaLangObjectNull = (viewModelCountryName) != (null);
                if (viewModelCountryNameJavaLangObjectNull) {
                    viewModelCountryName.setValue(callbackArg0);
                }
            }
        }
    };
    // dirty bits: 0-19 observed view-model fields, 20 the view model itself, 21 full rebind;
    // higher bits record which branch each condition took
    private long mDirtyFlags = -1L;
    /**
     * A second flag word. It starts at -1 and is zeroed by invalidateAll, which the constructor
     * calls, and again by executeBindings. No other code here writes it, and hasPendingBindings
     * reports true while it is non-zero.
     */
    private long mProLaunchFlag = -1L;

    /**
     * mapBindings walks the root view and fills a 45-slot array. Tagged views go to their layout
     * index and untagged ones go through sViewsWithIds.
     */
    public ActivityTransferSavePassengerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private ActivityTransferSavePassengerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 tells the base class how many local field ids (0–19) this binding may register
        // observers on, which matches the cases in onFieldChange. The casts must follow the base
        // class's constructor order; a slot whose view type differs fails with ClassCastException
        // at inflation.
        super(bindingComponent, root, 20
                , (android.widget.Button) bindings[30]
                , (cn.ralledor.phone.app.view.ShadowCardView) bindings[31]
                , (cn.ralledor.phone.app.view.ClearEditText) bindings[18]
                , (cn.ralledor.phone.app.view.ClearEditText) bindings[12]
                , (cn.ralledor.phone.app.view.ClearEditText) bindings[29]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[44]
                , (android.view.View) bindings[25]
                , (android.view.View) bindings[16]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.RadioButton) bindings[14]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.RadioButton) bindings[15]
                , (android.widget.RadioGroup) bindings[41]
                , (android.widget.RadioGroup) bindings[39]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[21]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[28]
                , (android.view.View) bindings[22]
        );
        // Clearing the tags removes the binding markers that mapBindings used to locate each view.
        // This leaves the view tags free for other code.
        this.btnCommit.setTag(null);
        this.cardView.setTag(null);
        this.etIdNo.setTag(null);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.imAdd.setTag(null);
        this.layoutBirthDay.setTag(null);
        this.layoutIdNo.setTag(null);
        this.layoutIsNew.setTag(null);
        this.mboundView10.setTag(null);
        this.mboundView11.setTag(null);
        this.mboundView12.setTag(null);
        this.mboundView13.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.rbAdult.setTag(null);
        this.rbDisabledArmy.setTag(null);
        this.rbChild.setTag(null);
        this.rbMale.setTag(null);
        this.rbStudent.setTag(null);
        this.rbFemale.setTag(null);
        this.startView25.setTag(null);
        this.tvBirthDay.setTag(null);
        this.tvCountry.setTag(null);
        this.tvDate.setTag(null);
        this.tvDue.setTag(null);
        this.tvIsNew.setTag(null);
        this.tvName.setTag(null);
        this.view1.setTag(null);
        this.viewDivider.setTag(null);
        // Links the root view to this binding so the binding can be recovered from the view later.
        setRootTag(root);
        // listeners
        mCallback4 = new ActionClickListener(this, 1);
        // Marks everything dirty and schedules the first pass. That pass is also the one that
        // attaches the click listener and the text watchers, because those attach only when bit 21
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2097152 is 1 << 21, the full-rebind bit. Every mask in executeBindings includes it,
            // so each block runs on the next pass, and assigning the value rather than OR-ing it
            // in loses nothing.
            mDirtyFlags = 2097152L;
            mProLaunchFlag = 0L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations made before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any field bit, the view-model bit or the full-rebind bit waits for
            // executeBindings, or while mProLaunchFlag is non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mProLaunchFlag != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 2, which tells the caller the variable is not part
        // of this layout. A wrong object type under id 2 throws ClassCastException from the cast.
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setVm((cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel ViewModel) {
        // Only the field write happens outside the lock; the dirty bit is set inside it.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 20 (0x100000) is part of every field mask. A new view model therefore causes all
            // twenty observables to be read again and re-registered against the new instances.
            mDirtyFlags |= 0x100000L;
        }
        // Reports property id 2 as changed to anyone observing this binding. requestRebind then
        // schedules the pass that applies the new view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBirthday((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelCountryInformationValide((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelBirthdayValide((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelUserSelf((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelSexOld((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelPersonTypes((MutableLiveData<Integer>) object, fieldId);
            case 7:
                return onChangeViewModelVisibleTipIsNew((MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelName((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeViewModelCountryName((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
            case 11:
                return onChangeViewModelSexString((MutableLiveData<String>) object, fieldId);
            case 12:
                return onChangeViewModelDisplayText((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeViewModelIsRemarkVisible((MutableLiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeViewModelSex((MutableLiveData<Integer>) object, fieldId);
            case 15:
                return onChangeViewModelValidDateEnd((MutableLiveData<String>) object, fieldId);
            case 16:
                return onChangeViewModelIdenty((MutableLiveData<String>) object, fieldId);
            case 17:
                return onChangeViewModelValiddataInformationValid((MutableLiveData<Boolean>) object, fieldId);
            case 18:
                return onChangeViewModelIsIdCardTypeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 19:
                return onChangeViewModelCountryInformationVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Every handler below follows one pattern. A fieldId of 0 means the whole observable changed,
     * so the handler sets its own bit (1 << slot) under the lock and returns true so the base
     * class schedules a rebind. Any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelBirthday(MutableLiveData<Boolean> ViewModelBirthday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the country-valid flag, sets 0x2. executeBindings turns that bit into tvName's text
     * color.
     */
    private boolean onChangeViewModelCountryInformationValide(MutableLiveData<Boolean> ViewModelCountryInformationValide, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBirthdayValide(MutableLiveData<Boolean> ViewModelBirthdayValide, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is an ObservableField rather than LiveData. Its bit 0x8 ends up as etPhone's enabled
     * state: a selected value of true disables the phone field.
     */
    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 sets 0x10. That bit sits inside the person-type mask 0x300050, because userSelf is
     * only read when the person type is 2.
     */
    private boolean onChangeViewModelUserSelf(ObservableBoolean ViewModelUserSelf, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSexOld(MutableLiveData<String> ViewModelSexOld, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 sets 0x40. It drives the four person-type radio buttons and cardView, and through the
     * person-type-is-2 branch it also drives the userSelf tip.
     */
    private boolean onChangeViewModelPersonTypes(MutableLiveData<Integer> ViewModelPersonTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 sets 0x80. This affects layoutIsNew, mboundView2, mboundView3 and startView25, the
     * last two through the buy-way checks.
     */
    private boolean onChangeViewModelVisibleTipIsNew(MutableLiveData<Boolean> ViewModelVisibleTipIsNew, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCountryName(MutableLiveData<String> ViewModelCountryName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSexString(MutableLiveData<String> ViewModelSexString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDisplayText(ObservableField<String> ViewModelDisplayText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRemarkVisible(MutableLiveData<Boolean> ViewModelIsRemarkVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSex(MutableLiveData<Integer> ViewModelSex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelValidDateEnd(MutableLiveData<String> ViewModelValidDateEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIdenty(MutableLiveData<String> ViewModelIdenty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelValiddataInformationValid(MutableLiveData<Boolean> ViewModelValiddataInformationValid, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsIdCardTypeVisible(MutableLiveData<Boolean> ViewModelIsIdCardTypeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19 owns 0x80000, the highest per-field bit; the next bit up (0x100000) belongs to the
     * view model itself.
     */
    private boolean onChangeViewModelCountryInformationVisible(MutableLiveData<Boolean> ViewModelCountryInformationVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and computes each value whose mask overlaps it. It then
     * writes to the views only under the same masks, so values left at their defaults in clean
     * blocks are never applied to a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the bits inside the lock means a change that arrives during the
            // pass sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mProLaunchFlag = 0;
        }
        TransferSavePassengerViewModel viewModel = mViewModel;
        Drawable statusDrawable;
        boolean sexStringIsNull;
        int birthdayOverColor;
        int countryOverColor;
        boolean identityEditable;
        int studentVisibility;
        String sexOldValue;
        boolean personTypeIsTwo;
        String countryNameValue;
        boolean sexIsOne;
        String identyValue;
        boolean sexIsZero;
        int statusIconVisibility;
        boolean phoneEnabled;
        String statusText;
        boolean personTypeIsOne;
        int cardVisibility;
        String phoneValue;
        String validDateEndValue;
        int statusTextColor;
        String dateText;
        boolean personTypeIsFour;
        boolean buyWayTypeIsZero;
        int countryTextColor;
        boolean personTypeIsThree;
        String nameValue;
        TrainPassenger.BuyWayType buyWayType;
        String displayText;
        boolean visibleIsNew;
        int buyWayTypeValue;
        int validDateColor;
        int soldierVisibility;
        int woundVisibility;
        String sexString;
        int birthdayVisibility;
        int idCardTypeVisibility;
        int isNewVisibility;
        int countryInfoVisibility;
        int remarkVisibility;

        // 0x3fffff covers bits 0–21. When none of them is set, no observable is read and every
        // value falls back to the defaults in the else branch at the end.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // 0x300001 combines bit 21 (full rebind), bit 20 (view model) and bit 0
            // (birthday-visible LiveData). The same three-part mask pattern recurs for each field
            // below.
            long birthdayFlags = dirtyFlags & 0x300001L;
            if (birthdayFlags != 0) {
                LiveData<Boolean> viewModelBirthday = null;
                if (viewModel != null) {
                    // read viewModel.birthday
                    viewModelBirthday = viewModel.getBirthdayVisible();
                }
                // Registering again on every pass lets the binding follow a view model that hands
                // out a different LiveData instance. Passing null drops the observer held in slot
                // 0.
                updateLiveDataRegistration(0, viewModelBirthday);
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value hides layoutBirthDay and mboundView10.
                boolean birthdayShown = ViewDataBinding.safeUnbox(viewModelBirthday != null ? viewModelBirthday.getValue() : null);
                if (birthdayFlags != 0) {
                    // The high bits record which branch was taken; here Long.MIN_VALUE (bit 63)
                    // means shown and bit 62 means hidden.
                    dirtyFlags |= birthdayShown ? Long.MIN_VALUE : 4611686018427387904L;
                }
                birthdayVisibility = birthdayShown ? View.VISIBLE : View.GONE;
            } else {
                birthdayVisibility = 0;
            }

            long countryOverFlags = dirtyFlags & 0x300002L;
            if (countryOverFlags != 0) {
                LiveData<Boolean> viewModelCountryOver = null;
                if (viewModel != null) {
                    // read viewModel.countryOver
                    viewModelCountryOver = viewModel.getCountryValid();
                }
                updateLiveDataRegistration(1, viewModelCountryOver);
                boolean countryOver = ViewDataBinding.safeUnbox(viewModelCountryOver != null ? viewModelCountryOver.getValue() : null);
                if (countryOverFlags != 0) {
                    dirtyFlags |= countryOver ? 9007199254740992L : 4503599627370496L;
                }
                if (countryOver) {
                    // A valid country selects one color resource for tvName and an invalid one
                    // selects the other. Both are resolved against tvName's context.
                    countryOverColor = getColorFromResource(tvName, 2131099804);
                } else {
                    countryOverColor = getColorFromResource(tvName, 2131099801);
                }
            } else {
                countryOverColor = 0;
            }

            if ((dirtyFlags & 0x300004L) != 0) {
                LiveData<Boolean> viewModelBirthdayOver = null;
                if (viewModel != null) {
                    // read viewModel.birthdayOver
                    viewModelBirthdayOver = viewModel.getBirthdayValid();
                }
                updateLiveDataRegistration(2, viewModelBirthdayOver);
                // The same valid/invalid color pair is used here, but for tvBirthDay and driven by
                // getBirthdayValid.
                if (ViewDataBinding.safeUnbox(viewModelBirthdayOver != null ? viewModelBirthdayOver.getValue() : null)) {
                    birthdayOverColor = getColorFromResource(tvBirthDay, 2131099804);
                } else {
                    birthdayOverColor = getColorFromResource(tvBirthDay, 2131099801);
                }
            } else {
                birthdayOverColor = 0;
            }

            long selectedFlags = dirtyFlags & 0x300008L;
            if (selectedFlags != 0) {
                ObservableField<Boolean> viewModelSelected = null;
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelectedFlag();
                }
                updateRegistration(3, viewModelSelected);
                // A null or false selected flag leaves etPhone enabled; only true disables it.
                boolean selected = ViewDataBinding.safeUnbox(viewModelSelected != null ? viewModelSelected.get() : null);
                if (selectedFlags != 0) {
                    dirtyFlags |= selected ? 33554432L : 16777216L;
                }
                phoneEnabled = !selected;
            } else {
                phoneEnabled = false;
            }

            // values read straight from the view model, refreshed when the view model changes
            long viewModelFlags = dirtyFlags & 0x300000L;
            if (viewModelFlags != 0) {
                boolean identityLocked;
                boolean studentVisible;
                Integer checkStatus;
                boolean woundVisible;
                // These are plain getters rather than observables. Their values refresh only when
                // the view model is set or everything is invalidated, not when the underlying data
                // changes.
                if (viewModel != null) {
                    statusText = viewModel.getCheckMsg();
                    identityLocked = viewModel.isWay12306();
                    studentVisible = viewModel.isSexZeroVerified();
                    checkStatus = viewModel.getCheckStatus();
                    woundVisible = viewModel.isSexOneVerified();
                    buyWayType = viewModel.getBuyWayType();
                    dateText = viewModel.getCheckRemark();
                } else {
                    statusText = null;
                    identityLocked = false;
                    studentVisible = false;
                    checkStatus = null;
                    woundVisible = false;
                    buyWayType = null;
                    dateText = null;
                }
                if (viewModelFlags != 0) {
                    // When isWay12306 is true, etIdNo and etName are disabled and tvCountry takes
                    // the first color resource; when false, both fields are editable.
                    if (identityLocked) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 549755813888L;
                    } else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 274877906944L;
                    }
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= studentVisible ? 576460752303423488L : 288230376151711744L;
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= woundVisible ? 2199023255552L : 1099511627776L;
                }
                if (identityLocked) {
                    countryTextColor = getColorFromResource(tvCountry, 2131099804);
                } else {
                    countryTextColor = getColorFromResource(tvCountry, 2131099801);
                }
                identityEditable = !identityLocked;
                studentVisibility = studentVisible ? View.VISIBLE : View.GONE;
                // A null check status unboxes to 0, which counts as the passing state: pass icon,
                // the first color and a visible icon.
                int checkStatusValue = ViewDataBinding.safeUnbox(checkStatus);
                woundVisibility = woundVisible ? View.VISIBLE : View.GONE;
                if (buyWayType != null) {
                    buyWayTypeValue = buyWayType.getValue();
                } else {
                    buyWayTypeValue = 0;
                }
                // For example, status 0 gives the pass icon, visible; status 5 hides imAdd; status
                // 3 shows the no-pass icon with red text on tvDue.
                boolean statusIsZero = checkStatusValue == 0;
                boolean statusIsFive = checkStatusValue == 5;
                buyWayTypeIsZero = buyWayTypeValue == 0;
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= statusIsZero ? 144115188075855872L : 72057594037927936L;
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= statusIsFive ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= buyWayTypeIsZero ? 2305843009213693952L : 1152921504606846976L;
                }
                statusTextColor = getColorFromResource(tvDue,
                        statusIsZero ? 2131099899 : com.jdpaysdk.author.R.color.red);
                // The drawable is loaded through AppCompatResources with imAdd's context, so
                // vector drawables also load on older platform versions.
                statusDrawable = statusIsZero ? AppCompatResources.getDrawable(imAdd.getContext(), R.drawable.icon_check_pass)
                        : AppCompatResources.getDrawable(imAdd.getContext(), R.drawable.icon_check_nopass);
                statusIconVisibility = statusIsFive ? View.GONE : View.VISIBLE;
                // Buy-way value 0 hides rbStudent. A null buy-way type also gives 0 here.
                soldierVisibility = buyWayTypeIsZero ? View.GONE : View.VISIBLE;
            } else {
                statusIconVisibility = 0;
                statusDrawable = null;
                buyWayTypeIsZero = false;
                statusTextColor = 0;
                soldierVisibility = 0;
                countryTextColor = 0;
                statusText = null;
                identityEditable = false;
                studentVisibility = 0;
                woundVisibility = 0;
                buyWayTypeValue = 0;
                buyWayType = null;
                dateText = null;
            }

            // tvBirthDay's text comes from getBirthday, a String LiveData observed in slot 5.
            if ((dirtyFlags & 0x300020L) != 0) {
                LiveData<String> viewModelSexOld = null;
                if (viewModel != null) {
                    // read viewModel.sexOld
                    viewModelSexOld = viewModel.getBirthday();
                }
                updateLiveDataRegistration(5, viewModelSexOld);
                if (viewModelSexOld != null) {
                    sexOldValue = viewModelSexOld.getValue();
                } else {
                    sexOldValue = null;
                }
            } else {
                sexOldValue = null;
            }

            // the person type drives both the radio buttons (0x40) and the user-self tip (0x10)
            if ((dirtyFlags & 0x300050L) != 0) {
                LiveData<Integer> viewModelPersonTypes = null;
                if (viewModel != null) {
                    // read viewModel.personTypes
                    viewModelPersonTypes = viewModel.getPersonType();
                }
                updateLiveDataRegistration(6, viewModelPersonTypes);
                // A null person type unboxes to 0, so none of rbAdult, rbDisabledArmy, rbChild and
                // rbStudent is checked.
                int personType = ViewDataBinding.safeUnbox(viewModelPersonTypes != null ? viewModelPersonTypes.getValue() : null);
                // The radio checks and cardView depend only on bit 6 plus the rebind bits. A
                // userSelf change (bit 4) alone enters the outer block but skips this part, and
                // the write at the bottom stays off because 0x300040 is clear.
                long personTypeCheckFlags = dirtyFlags & 0x300040L;
                if (personTypeCheckFlags != 0) {
                    // For example, type 3 checks rbStudent and shows cardView (3 > 1); type 1
                    // checks rbAdult and hides cardView; type 2 checks rbChild and shows cardView.
                    personTypeIsThree = personType == 3;
                    personTypeIsFour = personType == 4;
                    boolean personTypeAboveOne = personType > 1;
                    personTypeIsOne = personType == 1;
                    if (personTypeCheckFlags != 0) {
                        dirtyFlags |= personTypeAboveOne ? 536870912L : 268435456L;
                    }
                    cardVisibility = personTypeAboveOne ? View.VISIBLE : View.GONE;
                } else {
                    personTypeIsFour = false;
                    personTypeIsThree = false;
                    personTypeIsOne = false;
                    cardVisibility = 0;
                }
                // Computed on every entry, because both rbChild and the userSelf tip depend on it.
                personTypeIsTwo = personType == 2;
                if ((dirtyFlags & 0x300050L) != 0) {
                    if (personTypeIsTwo) {
                        // This bit (bit 51) is what allows userSelf to be read after this block.
                        // Any other type sets bit 50 instead, and userSelf is then neither read
                        // nor re-registered.
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
            } else {
                personTypeIsTwo = false;
                cardVisibility = 0;
                personTypeIsFour = false;
                personTypeIsThree = false;
                personTypeIsOne = false;
            }

            long visibleIsNewFlags = dirtyFlags & 0x300080L;
            if (visibleIsNewFlags != 0) {
                LiveData<Boolean> viewModelVisibleTipIsNew = null;
                if (viewModel != null) {
                    // read viewModel.visibleIsNew
                    viewModelVisibleTipIsNew = viewModel.getExpiryVisible();
                }
                updateLiveDataRegistration(7, viewModelVisibleTipIsNew);
                // visibleIsNew sets the visibility of layoutIsNew and mboundView2. Further down it
                // also overrides the buy-way results for mboundView3 and startView25.
                visibleIsNew = ViewDataBinding.safeUnbox(viewModelVisibleTipIsNew != null ? viewModelVisibleTipIsNew.getValue() : null);
                if (visibleIsNewFlags != 0) {
                    if (visibleIsNew) {
                        // When the tip is hidden, bits 26 and 42 are set. Those two bits are what
                        // make the code after this block read the buy-way type again.
                        dirtyFlags = dirtyFlags | 0x8000000L | 0x80000000L | 0x80000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x40000000L | 0x40000000000L;
                    }
                }
                isNewVisibility = visibleIsNew ? View.VISIBLE : View.GONE;
            } else {
                visibleIsNew = false;
                isNewVisibility = 0;
            }

            if ((dirtyFlags & 0x300100L) != 0) {
                LiveData<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                // As with the other text fields, the LiveData value is only read here; etName
                // receives it near the end under mask 0x300100.
                updateLiveDataRegistration(8, viewModelName);
                if (viewModelName != null) {
                    nameValue = viewModelName.getValue();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }

            if ((dirtyFlags & 0x300200L) != 0) {
                LiveData<String> viewModelCountryName = null;
                if (viewModel != null) {
                    // read viewModel.countryName
                    viewModelCountryName = viewModel.getCountryName();
                }
                updateLiveDataRegistration(9, viewModelCountryName);
                if (viewModelCountryName != null) {
                    countryNameValue = viewModelCountryName.getValue();
                } else {
                    countryNameValue = null;
                }
            } else {
                countryNameValue = null;
            }

            if ((dirtyFlags & 0x300400L) != 0) {
                LiveData<String> viewModelPhone = null;
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(10, viewModelPhone);
                if (viewModelPhone != null) {
                    phoneValue = viewModelPhone.getValue();
                } else {
                    phoneValue = null;
                }
            } else {
                phoneValue = null;
            }

            if ((dirtyFlags & 0x300800L) != 0) {
                LiveData<String> viewModelSexString = null;
                if (viewModel != null) {
                    // read viewModel.sexString
                    viewModelSexString = viewModel.getLabel();
                }
                // tvCountry's text comes from getLabel, observed in slot 11, and its color comes
                // from isWay12306.
                updateLiveDataRegistration(11, viewModelSexString);
                if (viewModelSexString != null) {
                    sexString = viewModelSexString.getValue();
                } else {
                    sexString = null;
                }
                // A null label is remembered here and replaced before it reaches tvCountry.
                sexStringIsNull = sexString == null;
            } else {
                sexString = null;
                sexStringIsNull = false;
            }

            if ((dirtyFlags & 0x301000L) != 0) {
                ObservableField<String> viewModelDisplayText = null;
                if (viewModel != null) {
                    // read viewModel.displayText
                    viewModelDisplayText = viewModel.getDisplayText();
                }
                // displayText is an ObservableField, so it uses updateRegistration rather than the
                // LiveData variant; its value ends up in mboundView32.
                updateRegistration(12, viewModelDisplayText);
                if (viewModelDisplayText != null) {
                    displayText = viewModelDisplayText.get();
                } else {
                    displayText = null;
                }
            } else {
                displayText = null;
            }

            long remarkFlags = dirtyFlags & 0x302000L;
            if (remarkFlags != 0) {
                LiveData<Boolean> viewModelIsRemarkVisible = null;
                if (viewModel != null) {
                    // read viewModel.isRemarkVisible
                    viewModelIsRemarkVisible = viewModel.isNew();
                }
                updateLiveDataRegistration(13, viewModelIsRemarkVisible);
                boolean remarkVisible = ViewDataBinding.safeUnbox(viewModelIsRemarkVisible != null ? viewModelIsRemarkVisible.getValue() : null);
                if (remarkFlags != 0) {
                    dirtyFlags |= remarkVisible ? 8589934592L : 4294967296L;
                }
                remarkVisibility = remarkVisible ? View.VISIBLE : View.GONE;
            } else {
                remarkVisibility = 0;
            }

            if ((dirtyFlags & 0x304000L) != 0) {
                LiveData<Integer> viewModelSex = null;
                if (viewModel != null) {
                    // read viewModel.sex
                    viewModelSex = viewModel.getSex();
                }
                updateLiveDataRegistration(14, viewModelSex);
                // A sex value of 0 checks rbMale and 1 checks rbFemale; any other value leaves
                // both unchecked.
                int sex = ViewDataBinding.safeUnbox(viewModelSex != null ? viewModelSex.getValue() : null);
                sexIsZero = sex == 0;
                sexIsOne = sex == 1;
            } else {
                sexIsOne = false;
                sexIsZero = false;
            }

            if ((dirtyFlags & 0x308000L) != 0) {
                LiveData<String> viewModelValidDateEnd = null;
                if (viewModel != null) {
                    // read viewModel.validDateEnd
                    viewModelValidDateEnd = viewModel.getValidDateEnd();
                }
                updateLiveDataRegistration(15, viewModelValidDateEnd);
                if (viewModelValidDateEnd != null) {
                    validDateEndValue = viewModelValidDateEnd.getValue();
                } else {
                    validDateEndValue = null;
                }
            } else {
                validDateEndValue = null;
            }

            if ((dirtyFlags & 0x310000L) != 0) {
                LiveData<String> viewModelIdenty = null;
                if (viewModel != null) {
                    // read viewModel.identy
                    viewModelIdenty = viewModel.getIdentity();
                }
                updateLiveDataRegistration(16, viewModelIdenty);
                if (viewModelIdenty != null) {
                    identyValue = viewModelIdenty.getValue();
                } else {
                    identyValue = null;
                }
            } else {
                identyValue = null;
            }

            long validDateFlags = dirtyFlags & 0x320000L;
            if (validDateFlags != 0) {
                LiveData<Boolean> viewModelValiddataInformationValid = null;
                if (viewModel != null) {
                    // read viewModel.validdataInformationValid
                    viewModelValiddataInformationValid = viewModel.getExpiryValid();
                }
                updateLiveDataRegistration(17, viewModelValiddataInformationValid);
                boolean validDateValid = ViewDataBinding.safeUnbox(viewModelValiddataInformationValid != null ? viewModelValiddataInformationValid.getValue() : null);
                if (validDateFlags != 0) {
                    dirtyFlags |= validDateValid ? 140737488355328L : 70368744177664L;
                }
                int validDateColorRes;
                if (validDateValid) {
                    validDateColorRes = 2131099804;
                } else {
                    validDateColorRes = 2131099801;
                }
                // tvIsNew's color follows getExpiryValid through the same two color resources used
                // for the country and birthday rows.
                validDateColor = getColorFromResource(tvIsNew, validDateColorRes);
            } else {
                validDateColor = 0;
            }

            if ((dirtyFlags & 0x340000L) != 0) {
                LiveData<Boolean> viewModelIsIdCardTypeVisible = null;
                if (viewModel != null) {
                    // read viewModel.isIdCardTypeVisible
                    viewModelIsIdCardTypeVisible = viewModel.getIdVisible();
                }
                updateLiveDataRegistration(18, viewModelIsIdCardTypeVisible);
                // A null or false value hides both layoutIdNo and mboundView13.
                if (!ViewDataBinding.safeUnbox(viewModelIsIdCardTypeVisible != null ? viewModelIsIdCardTypeVisible.getValue() : null)) {
                    idCardTypeVisibility = View.GONE;
                } else {
                    idCardTypeVisibility = View.VISIBLE;
                }
            } else {
                idCardTypeVisibility = 0;
            }

            long countryInfoFlags = dirtyFlags & 0x380000L;
            if (countryInfoFlags != 0) {
                LiveData<Boolean> viewModelCountryInformationVisible = null;
                if (viewModel != null) {
                    // read viewModel.countryInformationVisible
                    viewModelCountryInformationVisible = viewModel.getCountryVisible();
                }
                updateLiveDataRegistration(19, viewModelCountryInformationVisible);
                boolean countryInfoVisible = ViewDataBinding.safeUnbox(viewModelCountryInformationVisible != null ? viewModelCountryInformationVisible.getValue() : null);
                if (countryInfoFlags != 0) {
                    dirtyFlags |= countryInfoVisible ? 34359738368L : 17179869184L;
                }
                // The country-info value sets both mboundView11 and viewDivider, so the divider
                // disappears together with its row.
                countryInfoVisibility = countryInfoVisible ? View.VISIBLE : View.GONE;
            } else {
                countryInfoVisibility = 0;
            }
        } else {
            // Nothing is dirty, so every value takes a default. No view write below fires, because
            // each write is guarded by a mask that is clear here.
            visibleIsNew = false;
            studentVisibility = 0;
            identityEditable = false;
            personTypeIsOne = false;
            personTypeIsTwo = false;
            statusDrawable = null;
            statusIconVisibility = 0;
            personTypeIsThree = false;
            personTypeIsFour = false;
            woundVisibility = 0;
            cardVisibility = 0;
            soldierVisibility = 0;
            validDateColor = 0;
            validDateEndValue = null;
            sexOldValue = null;
            sexIsOne = false;
            displayText = null;
            remarkVisibility = 0;
            countryInfoVisibility = 0;
            buyWayTypeIsZero = false;
            isNewVisibility = 0;
            idCardTypeVisibility = 0;
            birthdayVisibility = 0;
            phoneValue = null;
            phoneEnabled = false;
            nameValue = null;
            identyValue = null;
            statusTextColor = 0;
            buyWayTypeValue = 0;
            buyWayType = null;
            statusText = null;
            dateText = null;
            countryTextColor = 0;
            sexString = null;
            sexStringIsNull = false;
            countryNameValue = null;
            sexIsZero = false;
            birthdayOverColor = 0;
            countryOverColor = 0;
        }

        // the user-self flag is only read when the person type is 2
        long userSelfFlags = dirtyFlags & 0x8000000000000L;
        int userSelfVisibility;
        // For example, type 2 with userSelf true makes mboundView19 VISIBLE; type 2 with userSelf
        // false makes it GONE.
        if (userSelfFlags != 0) {
            ObservableBoolean viewModelUserSelf;
            if (viewModel != null) {
                // read viewModel.userSelf
                viewModelUserSelf = viewModel.getUserSelf();
            } else {
                viewModelUserSelf = null;
            }
            // userSelf is an ObservableBoolean, so it registers through updateRegistration in slot
            // 4.
            updateRegistration(4, viewModelUserSelf);
            boolean userSelf;
            if (viewModelUserSelf != null) {
                userSelf = viewModelUserSelf.get();
            } else {
                userSelf = false;
            }
            if (userSelfFlags != 0) {
                dirtyFlags |= userSelf ? 36028797018963968L : 18014398509481984L;
            }
            userSelfVisibility = userSelf ? View.VISIBLE : View.GONE;
        } else {
            userSelfVisibility = 0;
        }

        // the buy-way type is only re-read when the new-passenger tip is hidden
        boolean buyWayTypeIsOne;
        // Bits 26 and 42 are set only when the new-passenger tip is hidden. For example, a buy-way
        // value of 1 then hides mboundView3 and shows startView25, while 0 shows mboundView3 and
        // hides startView25.
        if ((dirtyFlags & 0x40004000000L) != 0) {
            if (viewModel != null) {
                buyWayType = viewModel.getBuyWayType();
            }
            // When buyWayType is null, the fallback buyWayTypeValue is also 0, because every
            // earlier path assigns 0 in that case.
            int currentBuyWayType = buyWayType != null ? buyWayType.getValue() : buyWayTypeValue;
            if ((dirtyFlags & 0x40000000000L) != 0) {
                buyWayTypeIsZero = currentBuyWayType == 0;
                if ((dirtyFlags & 0x300000L) != 0) {
                    dirtyFlags |= buyWayTypeIsZero ? 2305843009213693952L : 1152921504606846976L;
                }
            }
            // Requires bit 26, so the buy-way check only counts when the tip was found hidden in
            // this pass.
            buyWayTypeIsOne = (dirtyFlags & 0x4000000L) != 0 && currentBuyWayType == 1;
        } else {
            buyWayTypeIsOne = false;
        }

        if ((dirtyFlags & 0x300800L) != 0) {
            // A null label is replaced by the title string resource, so tvCountry shows that text
            // rather than nothing.
            if (sexStringIsNull) {
                sexString = getRoot().getContext().getString(R.string.activity_train_save_passenger_binding_impl_title_text);
            }
        } else {
            sexString = null;
        }

        long isNewFlags = dirtyFlags & 0x300080L;
        int mboundView3Visibility;
        int startViewVisibility;
        if (isNewFlags != 0) {
            // When the tip is visible, mboundView3 and startView25 are both hidden, whatever the
            // buy-way type is.
            if (visibleIsNew) {
                buyWayTypeIsOne = true;
            }
            if (visibleIsNew) {
                buyWayTypeIsZero = true;
            }
            if (isNewFlags != 0) {
                dirtyFlags |= buyWayTypeIsOne ? 562949953421312L : 281474976710656L;
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                dirtyFlags |= buyWayTypeIsZero ? 35184372088832L : 17592186044416L;
            }
            mboundView3Visibility = buyWayTypeIsOne ? View.GONE : View.VISIBLE;
            startViewVisibility = buyWayTypeIsZero ? View.GONE : View.VISIBLE;
        } else {
            mboundView3Visibility = 0;
            startViewVisibility = 0;
        }

        long personTypeFlags = dirtyFlags & 0x300050L;
        if (personTypeFlags != 0) {
            // mboundView19 is shown only for person type 2 with userSelf true. Any other type
            // forces GONE, even when userSelf is true.
            if (!personTypeIsTwo) {
                userSelfVisibility = View.GONE;
            }
        } else {
            userSelfVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x200000L) != 0) {
            // The listeners attach only on a full rebind (bit 21). A new view model (bit 20) alone
            // reuses them, which works because each listener reads mViewModel when it fires.
            this.btnCommit.setOnClickListener(mCallback4);
            // The watcher's after-change hook is the inverse listener, so typing in etIdNo writes
            // back into the view model.
            TextViewBindingAdapter.setTextWatcher(this.etIdNo, null, null, null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, thirdTextListener);
            TextViewBindingAdapter.setTextWatcher(this.tvIsNew, null, null, null, fourthTextListener);
            TextViewBindingAdapter.setTextWatcher(this.tvName, null, null, null, fifthTextListener);
        }
        if ((dirtyFlags & 0x300040L) != 0) {
            // For example, person type 4 gives cardView VISIBLE and checks only rbDisabledArmy;
            // person type 0 or null hides cardView and unchecks all four buttons.
            this.cardView.setVisibility(cardVisibility);
            CompoundButtonBindingAdapter.setChecked(this.rbAdult, personTypeIsOne);
            CompoundButtonBindingAdapter.setChecked(this.rbDisabledArmy, personTypeIsFour);
            CompoundButtonBindingAdapter.setChecked(this.rbChild, personTypeIsTwo);
            CompoundButtonBindingAdapter.setChecked(this.rbStudent, personTypeIsThree);
        }
        if ((dirtyFlags & 0x300000L) != 0) {
            // The name and id fields are enabled or disabled together from isWay12306; etPhone has
            // its own rule further down.
            this.etIdNo.setEnabled(identityEditable);
            this.etName.setEnabled(identityEditable);
            ImageViewBindingAdapter.setImageDrawable(this.imAdd, statusDrawable);
            this.imAdd.setVisibility(statusIconVisibility);
            // The visibility of rbMale, rbStudent and rbFemale comes from the plain view-model
            // getters, so it refreshes only on a new view model or a full rebind.
            this.rbMale.setVisibility(studentVisibility);
            this.rbStudent.setVisibility(soldierVisibility);
            this.rbFemale.setVisibility(woundVisibility);
            this.tvCountry.setTextColor(countryTextColor);
            TextViewBindingAdapter.setText(this.tvDate, dateText);
            TextViewBindingAdapter.setText(this.tvDue, statusText);
            this.tvDue.setTextColor(statusTextColor);
        }
        if ((dirtyFlags & 0x310000L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what the view already holds. That
            // ends the round trip of watcher, setValue, rebind and setText instead of looping or
            // resetting the cursor.
            TextViewBindingAdapter.setText(this.etIdNo, identyValue);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            TextViewBindingAdapter.setText(this.etName, nameValue);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            // Driven only by the selected flag: true disables etPhone, while false or null enables
            // it.
            this.etPhone.setEnabled(phoneEnabled);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, phoneValue);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            this.layoutBirthDay.setVisibility(birthdayVisibility);
            this.mboundView10.setVisibility(birthdayVisibility);
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            this.layoutIdNo.setVisibility(idCardTypeVisibility);
            this.mboundView13.setVisibility(idCardTypeVisibility);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            this.layoutIsNew.setVisibility(isNewVisibility);
            this.mboundView2.setVisibility(isNewVisibility);
            // mboundView3 is hidden when the buy-way is 1 or the tip is visible, and startView25
            // is hidden when the buy-way is 0 or the tip is visible.
            this.mboundView3.setVisibility(mboundView3Visibility);
            this.startView25.setVisibility(startViewVisibility);
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            this.mboundView11.setVisibility(countryInfoVisibility);
            this.viewDivider.setVisibility(countryInfoVisibility);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            this.mboundView12.setVisibility(remarkVisibility);
            this.view1.setVisibility(remarkVisibility);
        }
        if (personTypeFlags != 0) {
            // Uses userSelfVisibility as settled above, so the person-type rule has already
            // overridden the userSelf value.
            this.mboundView19.setVisibility(userSelfVisibility);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView32, displayText);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            // Sex 0 checks rbMale and sex 1 checks rbFemale. A null sex unboxes to 0, so
            // rbMale ends up checked.
            CompoundButtonBindingAdapter.setChecked(this.rbMale, sexIsZero);
            // Both checks are written together so that a change from sex 0 to 1 unchecks rbMale in
            // the same pass that checks rbFemale.
            CompoundButtonBindingAdapter.setChecked(this.rbFemale, sexIsOne);
        }
        if ((dirtyFlags & 0x300020L) != 0) {
            TextViewBindingAdapter.setText(this.tvBirthDay, sexOldValue);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            this.tvBirthDay.setTextColor(birthdayOverColor);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            TextViewBindingAdapter.setText(this.tvCountry, sexString);
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            // Writing validDateEnd text here also triggers fourthTextListener. The value it writes
            // back is the same one, so setValue sets bit 15 once more and the next pass finds the
            // text unchanged.
            TextViewBindingAdapter.setText(this.tvIsNew, validDateEndValue);
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            this.tvIsNew.setTextColor(validDateColor);
        }
        if ((dirtyFlags & 0x300002L) != 0) {
            this.tvName.setTextColor(countryOverColor);
        }
        if ((dirtyFlags & 0x300200L) != 0) {
            // tvName shows the country name; its watcher, fifthTextListener, feeds edits back into
            // getCountryName.
            TextViewBindingAdapter.setText(this.tvName, countryNameValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel viewModel = mViewModel;
        // Only btnCommit uses this callback. With no view model set, the click does nothing.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel.validateAndSave()
        if (viewModelJavaLangObjectNull) {

            // Hands the save action to the view model; this binding does no validation itself.
            viewModel.validateAndSave();
        }
    }

}
