/*
 * Binds the train order form to a TrainApplyOrderViewModel. Its observable fields and LiveData
 * become text and visibility on views held in a 50-slot array, and four clicks, the contact-phone
 * text and the no-seat checkbox are sent back to the model. Each observable the model exposes gets
 * a slot number and a matching dirty bit; a change sets that bit through onFieldChange.
 * executeBindings later snapshots and clears the bits and recomputes only the view groups whose
 * mask they hit. setVm and invalidateAll set bits that every group mask includes, so either forces
 * a full refresh, and every method that touches mDirtyFlags does so under the object's lock.
 */
package cn.ralledor.phone.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.viewModel.TrainApplyOrderViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;

import listeners.ActionClickListener;

/**
 * Implements ActionHandler so the four ActionClickListener instances built in the constructor call
 * back into _internalCallbackOnClick with their source id. The viewModel field read throughout is
 * not declared here and comes from the superclass, as do the public view fields such as
 * cbAllowNoSeat and tvCount.
 */
public class ActivityTrainApplyOrderBindingImpl extends ActivityTrainApplyOrderBinding implements ActionClickListener.ActionHandler {

    /**
     * No included layouts are mapped, so mapBindings resolves every view from this layout alone
     * and hasPendingBindings has no child binding to ask.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to the array slot where mapBindings stores
     * them, 36 to 49, after the tagged views in slots 0 to 35.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must agree with the casts in the private constructor; moving an id
        // to another slot puts the wrong view in a field, and a type mismatch fails with
        // ClassCastException during inflation.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.ralledor.phone.R.id.llHeaderInput, 36);
        sViewsWithIds.put(cn.ralledor.phone.R.id.rlHeader, 37);
        // Slot 38 is cast to ListViewInScrollView in the constructor, so the view with this id
        // must be of that type.
        sViewsWithIds.put(cn.ralledor.phone.R.id.lvPassenger, 38);
        sViewsWithIds.put(cn.ralledor.phone.R.id.tvTitle, 39);
        sViewsWithIds.put(cn.ralledor.phone.R.id.ivSearchHead, 40);
        sViewsWithIds.put(cn.ralledor.phone.R.id.tvHint, 41);
        // Slot 42 is cast to RecyclerView in the constructor and passed first to the superclass.
        sViewsWithIds.put(cn.ralledor.phone.R.id.rvTab, 42);
        sViewsWithIds.put(cn.ralledor.phone.R.id.tvFilterHint, 43);
        sViewsWithIds.put(cn.ralledor.phone.R.id.tvPass, 44);
        sViewsWithIds.put(cn.ralledor.phone.R.id.vPassDivider, 45);
        sViewsWithIds.put(cn.ralledor.phone.R.id.llChooseSeats, 46);
        sViewsWithIds.put(cn.ralledor.phone.R.id.rvPassengersVertical, 47);
        sViewsWithIds.put(cn.ralledor.phone.R.id.tvPriceNotice, 48);
        // The last id takes slot 49, the highest index in the 50-slot array that the public
        // constructor asks mapBindings to fill.
        sViewsWithIds.put(cn.ralledor.phone.R.id.vBottomPanel, 49);
    }
    // views
    @NonNull
    private final ImageView ivTrainIcon;
    /**
     * These private fields hold views that expressions write to but the superclass does not
     * expose; each is cast from its fixed bindings slot in the private constructor and never
     * reassigned.
     */
    @NonNull
    private final TextView tvSeatClazz;
    @NonNull
    private final RelativeLayout rlSeatInfo;
    @NonNull
    private final BLRelativeLayout blDepartLayout;
    @NonNull
    private final LinearLayout llSeatSelector;
    @NonNull
    private final TextView tvPassengerCount;
    @NonNull
    private final TextView tvAddPassenger;
    @NonNull
    private final View vDivider;
    /**
     * Two-way field: its text comes from contactPhone, and user edits flow back through
     * etInputandroidTextAttrChanged.
     */
    @NonNull
    private final EditText etInput;
    /**
     * Its click reaches showDiscountRuleDialog with the clicked view as argument, and its
     * visibility follows seatPlanVisible.
     */
    @NonNull
    private final ImageView ivClearInput;
    @NonNull
    private final BLLinearLayout llSeatContainer;
    @NonNull
    private final TextView tvSeatFull;
    @NonNull
    private final TextView tvPassengerTotal;
    @NonNull
    private final TextView tvCount;
    /**
     * Its click reaches submitOrder through source id 4.
     */
    @NonNull
    private final BLButton btnSubmit;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    /**
     * Source id 2, attached to tvAddPassenger; it leads to notifyPassengerList.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    /**
     * Source id 4, attached to btnSubmit.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Source id 3, attached to ivClearInput.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    // Inverse Binding Event Handlers
    private InverseBindingListener etInputandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher that the listener pass installs on etInput. A null model or a
        // null contactPhone field drops the edit. Otherwise the set() call marks flag 7 dirty, so
        // the next pass writes the same string back into etInput.
        @Override
        public void onChange() {
            // writes the edited text back to ViewModel.contactPhone
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInput);
            // The field is read once into a local, so a concurrent setVm cannot swap or null it
            // between the null check and the use.
            TrainApplyOrderViewModel ViewModel = viewModel;
            if (ViewModel != null) {
                ObservableField<String> contactPhone = ViewModel.getContactPhone();
                if (contactPhone != null) {
                    contactPhone.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Attached to cbAllowNoSeat by CompoundButtonBindingAdapter.setListeners during the listener
     * pass. Writing allowNoSeat marks flag 11 dirty, and the following pass sets the checkbox to
     * the value it already shows.
     */
    private InverseBindingListener cbAllowNoSeatandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back to ViewModel.allowNoSeat
            boolean callbackArg_0 = cbAllowNoSeat.isChecked();
            TrainApplyOrderViewModel ViewModel = viewModel;
            if (ViewModel != null) {
                // getAllowNoSeatFlag is the same getter executeBindings uses to read the checked
                // state, so typed-in state and displayed state go through one model method.
                ObservableBoolean allowNoSeat = ViewModel.getAllowNoSeatFlag();
                if (allowNoSeat != null) {
                    allowNoSeat.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * The inflated root goes to mapBindings. It walks the view tree and fills a 50-slot array from
     * the binding tags and sViewsWithIds; the private constructor then casts those slots into
     * fields.
     */
    public ActivityTrainApplyOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. The order of assignments below is fixed: view fields first, then
     * setRootTag, then the listeners, then invalidateAll, which needs all of them in place.
     */
    private ActivityTrainApplyOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observable slots. It matches localFieldId 0 to 15 in onFieldChange
        // and the slot numbers passed to updateRegistration and updateLiveDataRegistration.
        super(bindingComponent, root, 16
            , (RecyclerView) bindings[42]
            , (RelativeLayout) bindings[28]
            , (BLTextView) bindings[6]
            , (ListViewInScrollView) bindings[38]
            , (TextView) bindings[44]
            , (AppCompatCheckBox) bindings[43]
            , (LinearLayout) bindings[31]
            , (BLTextView) bindings[21]
            , (ImageView) bindings[41]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[32]
            , (TextView) bindings[45]
            , (FrameLayout) bindings[0]
            , (AppCompatCheckBox) bindings[14]
            , (RecyclerView) bindings[37]
            , (ImageView) bindings[40]
            , (TextView) bindings[39]
            , (TextView) bindings[25]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[33]
            , (TextView) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (BLTextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[36]
            , (TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            );
        // Clears the binding tags that mapBindings used to find each view, so app code sees a null
        // tag. Only the tagged views are cleared; the id-only views in slots 36 to 49 are left as
        // inflated.
        this.rlSeatPlan.setTag(null);
        this.tvArriveDateLabel.setTag(null);
        this.llSelectedPassenger.setTag(null);
        this.tvSpecialPassengerTip.setTag(null);
        this.llPassengerCount.setTag(null);
        this.tvPassengerCountLabel.setTag(null);
        this.rootLayout.setTag(null);
        // Views without a public field are cast from their slots here; a slot holding another view
        // type throws ClassCastException during inflation.
        this.ivTrainIcon = (android.widget.ImageView) bindings[10];
        this.ivTrainIcon.setTag(null);
        this.tvSeatClazz = (android.widget.TextView) bindings[12];
        this.tvSeatClazz.setTag(null);
        this.rlSeatInfo = (android.widget.RelativeLayout) bindings[15];
        this.rlSeatInfo.setTag(null);
        this.blDepartLayout = (com.noober.background.view.BLRelativeLayout) bindings[16];
        this.blDepartLayout.setTag(null);
        this.llSeatSelector = (android.widget.LinearLayout) bindings[17];
        this.llSeatSelector.setTag(null);
        this.tvPassengerCount = (android.widget.TextView) bindings[18];
        this.tvPassengerCount.setTag(null);
        this.tvAddPassenger = (android.widget.TextView) bindings[19];
        this.tvAddPassenger.setTag(null);
        this.vDivider = (android.view.View) bindings[20];
        this.vDivider.setTag(null);
        this.etInput = (android.widget.EditText) bindings[22];
        this.etInput.setTag(null);
        this.ivClearInput = (android.widget.ImageView) bindings[24];
        this.ivClearInput.setTag(null);
        this.llSeatContainer = (com.noober.background.view.BLLinearLayout) bindings[26];
        this.llSeatContainer.setTag(null);
        this.tvSeatFull = (android.widget.TextView) bindings[27];
        this.tvSeatFull.setTag(null);
        this.tvPassengerTotal = (android.widget.TextView) bindings[29];
        this.tvPassengerTotal.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[30];
        this.tvCount.setTag(null);
        this.btnSubmit = (com.noober.background.view.BLButton) bindings[35];
        this.btnSubmit.setTag(null);
        this.cbAllowNoSeat.setTag(null);
        this.tvExtraCountHint.setTag(null);
        this.tvArriveDate.setTag(null);
        this.tvArriveStation.setTag(null);
        this.tvArriveTime.setTag(null);
        this.tvDisplayPrice.setTag(null);
        this.tvSeatPrice.setTag(null);
        this.tvDepartDate.setTag(null);
        this.tvDepartStation.setTag(null);
        this.tvDepartDateLabel.setTag(null);
        this.tvDepartTime.setTag(null);
        this.tvTrainNo.setTag(null);
        this.tvCostTime.setTag(null);
        this.tvPassengerCountUnit.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        // listeners
        mCallback38 = new ActionClickListener(this, 2);
        mCallback36 = new ActionClickListener(this, 1);
        mCallback39 = new ActionClickListener(this, 4);
        mCallback37 = new ActionClickListener(this, 3);
        // Must come last. It sets flag 17 and requests the first pass, which reads a null model
        // until setVm is called. With no model, hasSelectedPassenger and extraCount both read 0,
        // so rlSeatInfo and tvSeatFull show while the route icon, date labels and
        // special-passenger tip stay GONE.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with flag 17 instead of ORing it in. That is enough because every
     * group mask includes 0x20000, so the next pass recomputes every value and also reattaches the
     * listeners, which only flag 17 triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Once written, the bits also make hasPendingBindings return true until
                // executeBindings snapshots and clears them.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a change notice or setVm and the pass that
     * clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry used by callers that set variables by id. Only id 2 is accepted and routed to setVm,
     * where a value of another type fails the cast with ClassCastException while null passes. Any
     * other id returns false so the caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((cn.ralledor.phone.train.train2021.viewModel.TrainApplyOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets flag 16, which every group mask includes, so the next pass rereads
     * each observable from the new model. updateRegistration then moves each slot's listener from
     * the old observable to the new one; passing null clears them and resets the views to their
     * default state.
     */
    @Override
    public void setVm(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainApplyOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Tells observers of this binding that variable 2 changed, before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observable registered in slot localFieldId reports a
     * change. Slot n maps to dirty bit 1 << n; for example slot 13, displayPrice, sets 0x2000. A
     * true result makes the base request a rebind, and a slot outside 0 to 15 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFlag1Changed((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 1 :
                return onFlag2Changed((androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean.ScheduleData.Traindata>) object, fieldId);
            case 2 :
                return onFlag4Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onFlag8Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onFlag10Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onFlag20Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onFlag40Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onFlag80Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onFlag100Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onFlag200Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onFlag400Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onFlag800Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onFlag1000Changed((androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks>) object, fieldId);
            case 13 :
                return onFlag2000Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onFlag4000Changed((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onFlag8000Changed((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notice that list listeners, ObservableInt, ObservableBoolean
     * and ObservableField sets, and LiveData observers report. Any other field id returns false,
     * so no rebind is requested. Here chosenSeats adds and removes set 0x1, which refreshes
     * tvPassengerTotal.
     */
    private boolean onFlag1Changed(androidx.databinding.ObservableArrayList<java.lang.String> ModelFlag1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, trainData: sets 0x2 so the route texts, dates, times, train number, cost time, both
     * date labels and the train icon's visibility are recomputed.
     */
    private boolean onFlag2Changed(androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean.ScheduleData.Traindata> ModelFlag2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, studentCount: sets 0x4. The pass rereads all three special-passenger counts, because
     * they share the 0x3001c group.
     */
    private boolean onFlag4Changed(androidx.databinding.ObservableInt ModelFlag4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, childCount: sets 0x8 inside the same three-count group as slots 2 and 4.
     */
    private boolean onFlag8Changed(androidx.databinding.ObservableInt ModelFlag8, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, remnantArmyCount: sets 0x10, the last bit of the three-count group.
     */
    private boolean onFlag10Changed(androidx.databinding.ObservableInt ModelFlag10, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, showAllowNoSeat: sets 0x20, which affects only the checkbox's visibility and not its
     * checked state.
     */
    private boolean onFlag20Changed(androidx.databinding.ObservableBoolean ModelFlag20, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, seatPlanReady: sets 0x40 so rlSeatPlan's visibility is recomputed.
     */
    private boolean onFlag40Changed(androidx.databinding.ObservableBoolean ModelFlag40, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, contactPhone: sets 0x80. This is also reached after every edit in etInput, through
     * its inverse listener.
     */
    private boolean onFlag80Changed(androidx.databinding.ObservableField<java.lang.String> ModelFlag80, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, maxPassengerNum: sets 0x100 so the formatted add-passenger text in tvPassengerCount
     * is rebuilt.
     */
    private boolean onFlag100Changed(androidx.databinding.ObservableInt ModelFlag100, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, hasSelectedPassenger: sets 0x200, which recomputes three visibilities at once:
     * llSelectedPassenger, rlSeatInfo and llSeatSelector.
     */
    private boolean onFlag200Changed(androidx.databinding.ObservableInt ModelFlag200, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, seatPlanVisible: sets 0x400, which drives only ivClearInput's visibility.
     */
    private boolean onFlag400Changed(androidx.databinding.ObservableBoolean ModelFlag400, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, allowNoSeat: sets 0x800 so the checkbox's checked state is rewritten. A user toggle
     * reaches this through the inverse listener.
     */
    private boolean onFlag800Changed(androidx.databinding.ObservableBoolean ModelFlag800, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, selectedSeatPrice: sets 0x1000 so both the seat class and the price text are
     * rebuilt from one LiveData value.
     */
    private boolean onFlag1000Changed(androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks> ModelFlag1000, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, displayPrice: sets 0x2000 for tvDisplayPrice only.
     */
    private boolean onFlag2000Changed(androidx.databinding.ObservableField<java.lang.String> ModelFlag2000, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, passengerCountLiveData: sets 0x4000, which updates tvCount and four visibilities
     * that share one value.
     */
    private boolean onFlag4000Changed(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelFlag4000, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, extraCount: sets 0x8000, the last observable slot. It chooses which of three seat
     * views shows.
     */
    private boolean onFlag8000Changed(androidx.databinding.ObservableInt ModelFlag8000, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock, so a change that lands during the pass sets
     * fresh bits and schedules another pass instead of being lost. It then computes values for
     * each dirty group, reregistering observers as it reads them. Last it writes to the views, but
     * only for groups whose mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrainApplyOrderViewModel ViewModel = viewModel;
        String passengerTotal = null;
        String modelTrainDataArrivedatelabel = null;
        String modelTrainDataDepartdatelabel = null;
        String modelTrainDataDepartTime = null;
        String modelTrainDataTrainNo = null;
        String modelTrainDataArriveTime = null;
        String modelTrainDataDepartstation = null;
        String modelTrainDataArriveStation = null;
        String modelTrainDataShowArrivedate = null;
        String modelTrainDataShowDepartdate = null;
        String modelTrainDataShowCostTime = null;
        int accessIdCardVisibility = 0;
        int departdatelabelVisibility = 0;
        int arrivedatelabelVisibility = 0;
        int specialPassengerVisibility = 0;
        int showAllowNoSeatVisibility = 0;
        int seatPlanReadyVisibility = 0;
        String contactPhone = null;
        String maxPassengerText = null;
        int seatSelectorVisibility = 0;
        int seatInfoVisibility = 0;
        int selectedPassengerVisibility = 0;
        int seatPlanVisibleVisibility = 0;
        boolean modelAllowNoSeatGet = false;
        String modelSelectedSeatPriceSeatClazz = null;
        String priceResult = null;
        String modelDisplayPrice = null;
        String modelPassengerCountLiveDataToString = null;
        int passengerCountVisibility = 0;
        int extraCountInt2Visibility = 0;
        int extraCountInt0Visibility = 0;
        int extraCountInt1Visibility = 0;

        // 0x3ffff covers flags 0 to 17, the sixteen observable slots plus the setVm and
        // invalidateAll bits. The higher bits ORed in below change only this local copy.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // Each group mask is its own slot bit plus 0x10000 for setVm and 0x20000 for
            // invalidateAll; here 0x30001 = 0x20000 | 0x10000 | 0x1.
            if ((dirtyFlags & 0x30001L) != 0) {
                ObservableArrayList<String> chosenSeats = null;
                if (ViewModel != null) {
                    // read ViewModel.chosenSeats
                    chosenSeats = ViewModel.getChosenSeats();
                }
                // Registers even when chosenSeats is null, which removes any listener left on a
                // previous list. The count that follows shows "0" for a null list and "3" for a
                // list of three seats.
                updateRegistration(0, chosenSeats);
                // read ("" + ViewModel.chosenSeats.size())
                passengerTotal = "" + (chosenSeats != null ? chosenSeats.size() : 0);
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                LiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata> modelTrainData = null;
                TrainScheduleAndDetailBean.ScheduleData.Traindata trainData = null;
                Boolean trainDataAccessIdCard = null;
                if (ViewModel != null) {
                    // read ViewModel.trainData
                    modelTrainData = ViewModel.getTrainData();
                }
                // LiveData is observed only after a lifecycle owner is set on this binding.
                // Without one, trainData updates never set flag 1, and the route keeps the values
                // of the last pass.
                updateLiveDataRegistration(1, modelTrainData);

                if (modelTrainData != null) {
                    // read ViewModel.trainData.getValue()
                    trainData = modelTrainData.getValue();
                }

                // A null value leaves every string null and accessIdCard null, which safeUnbox
                // turns into false. So the train icon and both date labels end up GONE, and every
                // route text is written as null.
                if (trainData != null) {
                    trainDataAccessIdCard = trainData.accessIdCard;
                    modelTrainDataDepartdatelabel = trainData.departdatelabel;
                    modelTrainDataDepartTime = trainData.departTime;
                    modelTrainDataTrainNo = trainData.trainNo;
                    modelTrainDataArriveTime = trainData.arriveTime;
                    modelTrainDataDepartstation = trainData.departStation;
                    modelTrainDataShowArrivedate = trainData.getShowArriveDate();
                    modelTrainDataArriveStation = trainData.arriveStation;
                    modelTrainDataShowCostTime = trainData.getShowCostTime();
                    modelTrainDataArrivedatelabel = trainData.arrivedatelabel;
                    modelTrainDataShowDepartdate = trainData.getShowDepartDate();
                }
                // read ViewModel.trainData.getValue().accessIdCard.booleanValue()
                boolean accessIdCard = ViewDataBinding.safeUnbox(trainDataAccessIdCard);
                // TextUtils.isEmpty treats null and "" alike, so a missing label hides its view
                // instead of showing an empty line.
                boolean departdatelabelEmpty = TextUtils.isEmpty(modelTrainDataDepartdatelabel);
                boolean arrivedatelabelEmpty = TextUtils.isEmpty(modelTrainDataArrivedatelabel);
                // Marks flag 31 when accessIdCard is true and flag 30 otherwise, as named in the
                // flag table at the end. This changes only the local dirtyFlags.
                if ((dirtyFlags & 0x30002L) != 0) {
                    dirtyFlags |= accessIdCard ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x30002L) != 0) {
                    dirtyFlags |= departdatelabelEmpty ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x30002L) != 0) {
                    dirtyFlags |= arrivedatelabelEmpty ? 0x80000000000L : 0x40000000000L;
                }
                // read ViewModel.trainData.getValue().accessIdCard.booleanValue() ? View.VISIBLE : View.GONE
                accessIdCardVisibility = accessIdCard ? View.VISIBLE : View.GONE;
                // read android.text.TextUtils.isEmpty(ViewModel.trainData.getValue().departdatelabel) ? View.GONE : View.VISIBLE
                departdatelabelVisibility = departdatelabelEmpty ? View.GONE : View.VISIBLE;
                // read android.text.TextUtils.isEmpty(ViewModel.trainData.getValue().arrivedatelabel) ? View.GONE : View.VISIBLE
                arrivedatelabelVisibility = arrivedatelabelEmpty ? View.GONE : View.VISIBLE;
            }
            // 0x1c = 0x4 | 0x8 | 0x10, so a change to any one count rereads all three before
            // summing.
            if ((dirtyFlags & 0x3001cL) != 0) {
                ObservableInt studentCount = null;
                ObservableInt childCount = null;
                ObservableInt remnantArmyCount = null;
                if (ViewModel != null) {
                    // read ViewModel.studentCount
                    studentCount = ViewModel.getStudentCount();
                    // read ViewModel.childCount
                    childCount = ViewModel.getChildCount();
                    // read ViewModel.remnantArmyCount
                    remnantArmyCount = ViewModel.getRemnantArmyCount();
                }
                updateRegistration(2, studentCount);
                updateRegistration(3, childCount);
                updateRegistration(4, remnantArmyCount);
                // Null observables count as 0. Example: student 0, child 1 and remnant army 0 sum
                // to 1, so tvSpecialPassengerTip shows; all three at 0 hide it.
                int studentCountGet = studentCount != null ? studentCount.get() : 0;
                // read ((ViewModel.studentCount.get()) + ((ViewModel.childCount.get()) + (ViewModel.remnantArmyCount.get()))) > (0)
                boolean hasSpecialPassenger = (childCount != null ? childCount.get() : 0) + studentCountGet
                        + (remnantArmyCount != null ? remnantArmyCount.get() : 0) > 0;
                if ((dirtyFlags & 0x3001cL) != 0) {
                    dirtyFlags |= hasSpecialPassenger ? 0x800000000L : 0x400000000L;
                }
                specialPassengerVisibility = hasSpecialPassenger ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                ObservableBoolean showAllowNoSeat = null;
                boolean showAllowNoSeatGet = false;
                if (ViewModel != null) {
                    // read ViewModel.showAllowNoSeat
                    showAllowNoSeat = ViewModel.getShowAllowNoSeat();
                }
                // A null field or a false value hides cbAllowNoSeat. Its visibility and its
                // checked state come from separate observables, slots 5 and 11.
                updateRegistration(5, showAllowNoSeat);

                if (showAllowNoSeat != null) {
                    // read ViewModel.showAllowNoSeat.get()
                    showAllowNoSeatGet = showAllowNoSeat.get();
                }
                if ((dirtyFlags & 0x30020L) != 0) {
                    dirtyFlags |= showAllowNoSeatGet ? 0x20000000L : 0x10000000L;
                }
                // read (ViewModel.showAllowNoSeat.get()) ? View.VISIBLE : View.GONE
                showAllowNoSeatVisibility = showAllowNoSeatGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                ObservableBoolean seatPlanReady = null;
                boolean seatPlanReadyGet = false;
                if (ViewModel != null) {
                    // read ViewModel.seatPlanReady
                    seatPlanReady = ViewModel.getSeatPlanReady();
                }
                // A null seatPlanReady field leaves seatPlanReadyGet false, so rlSeatPlan is
                // hidden until the model supplies a true value.
                updateRegistration(6, seatPlanReady);

                if (seatPlanReady != null) {
                    // read ViewModel.seatPlanReady.get()
                    seatPlanReadyGet = seatPlanReady.get();
                }
                if ((dirtyFlags & 0x30040L) != 0) {
                    dirtyFlags |= seatPlanReadyGet ? 0x2000000000L : 0x1000000000L;
                }
                // read (ViewModel.seatPlanReady.get()) ? View.VISIBLE : View.GONE
                seatPlanReadyVisibility = seatPlanReadyGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                ObservableField<String> contactPhone1 = null;
                if (ViewModel != null) {
                    // read ViewModel.contactPhone
                    contactPhone1 = ViewModel.getContactPhone();
                }
                // Reads through getContactPhone, the getter the etInput inverse listener also uses
                // to store typed text, which is how an edit returns to the view.
                updateRegistration(7, contactPhone1);

                if (contactPhone1 != null) {
                    // read ViewModel.contactPhone.get()
                    contactPhone = contactPhone1.get();
                }
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                ObservableInt maxPassengerNum1 = null;
                if (ViewModel != null) {
                    // read ViewModel.maxPassengerNum
                    maxPassengerNum1 = ViewModel.getMaxPassengerNum();
                }
                updateRegistration(8, maxPassengerNum1);
                // Null reads as 0. The number is boxed and formatted into the
                // train2021_add_passenger string from tvPassengerCount's resources; a value of 9
                // fills that string's format argument with 9.
                int maxPassengerNum = maxPassengerNum1 != null ? maxPassengerNum1.get() : 0;
                // read tvPassengerCount.getResources().getString(R.string.train2021_add_passenger, ViewModel.maxPassengerNum.get())
                maxPassengerText = tvPassengerCount.getResources().getString(cn.ralledor.phone.R.string.train2021_add_passenger, Integer.valueOf(maxPassengerNum));
            }
            // Three outcomes: 0 shows rlSeatInfo and hides both passenger views; 1 shows
            // llSeatSelector and llSelectedPassenger; any other value, such as 2, shows only
            // llSelectedPassenger. A null field reads as 0.
            if ((dirtyFlags & 0x30200L) != 0) {
                ObservableInt hasSelectedPassenger = null;
                int modelHasSelectedPassenger = 0;
                if (ViewModel != null) {
                    // read ViewModel.hasSelectedPassenger
                    hasSelectedPassenger = ViewModel.getHasSelectedPassenger();
                }
                updateRegistration(9, hasSelectedPassenger);

                if (hasSelectedPassenger != null) {
                    // read ViewModel.hasSelectedPassenger.get()
                    modelHasSelectedPassenger = hasSelectedPassenger.get();
                }
                // read (ViewModel.hasSelectedPassenger.get()) == (1)
                boolean modelHasSelectedPassengerInt1 = modelHasSelectedPassenger == 1;
                // read (ViewModel.hasSelectedPassenger.get()) == (0)
                boolean modelHasSelectedPassengerInt0 = modelHasSelectedPassenger == 0;
                if ((dirtyFlags & 0x30200L) != 0) {
                    dirtyFlags |= modelHasSelectedPassengerInt1 ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0x30200L) != 0) {
                    dirtyFlags |= modelHasSelectedPassengerInt0 ? (0x8000000L | 0x20000000000L) : (0x4000000L | 0x10000000000L);
                }
                seatSelectorVisibility = modelHasSelectedPassengerInt1 ? View.VISIBLE : View.GONE;
                seatInfoVisibility = modelHasSelectedPassengerInt0 ? View.VISIBLE : View.GONE;
                selectedPassengerVisibility = modelHasSelectedPassengerInt0 ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                ObservableBoolean seatPlanVisible = null;
                boolean seatPlanVisibleGet = false;
                if (ViewModel != null) {
                    // read ViewModel.seatPlanVisible
                    seatPlanVisible = ViewModel.getSeatPlanVisible();
                }
                // true shows ivClearInput; false or a null field hides it.
                updateRegistration(10, seatPlanVisible);

                if (seatPlanVisible != null) {
                    // read ViewModel.seatPlanVisible.get()
                    seatPlanVisibleGet = seatPlanVisible.get();
                }
                if ((dirtyFlags & 0x30400L) != 0) {
                    dirtyFlags |= seatPlanVisibleGet ? 0x80000L : 0x40000L;
                }
                // read (ViewModel.seatPlanVisible.get()) ? View.VISIBLE : View.GONE
                seatPlanVisibleVisibility = seatPlanVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                ObservableBoolean allowNoSeat = null;
                if (ViewModel != null) {
                    // read ViewModel.allowNoSeat
                    allowNoSeat = ViewModel.getAllowNoSeatFlag();
                }
                // Only the checked value is taken here; a null field leaves modelAllowNoSeatGet
                // false, which unchecks the box on the next write.
                updateRegistration(11, allowNoSeat);

                if (allowNoSeat != null) {
                    // read ViewModel.allowNoSeat.get()
                    modelAllowNoSeatGet = allowNoSeat.get();
                }
            }
            // Both texts come from one LiveData value. With price "120", tvSeatPrice shows "¥120",
            // while seatClazz goes to tvSeatClazz as it is.
            if ((dirtyFlags & 0x31000L) != 0) {
                LiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks> modelSelectedSeatPrice = null;
                TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks modelSelectedSeatPrice1 = null;
                String modelSelectedSeatPricePrice = null;
                if (ViewModel != null) {
                    // read ViewModel.selectedSeatPrice
                    modelSelectedSeatPrice = ViewModel.getSelectedSeatPrice();
                }
                updateLiveDataRegistration(12, modelSelectedSeatPrice);

                if (modelSelectedSeatPrice != null) {
                    // read ViewModel.selectedSeatPrice.getValue()
                    modelSelectedSeatPrice1 = modelSelectedSeatPrice.getValue();
                }

                if (modelSelectedSeatPrice1 != null) {
                    // read ViewModel.selectedSeatPrice.getValue().price
                    modelSelectedSeatPricePrice = modelSelectedSeatPrice1.price;
                    // read ViewModel.selectedSeatPrice.getValue().seatClazz
                    modelSelectedSeatPriceSeatClazz = modelSelectedSeatPrice1.seatClazz;
                }
                // read ("¥" + ViewModel.selectedSeatPrice.getValue().price)
                priceResult = ("¥") + (modelSelectedSeatPricePrice);
            }
            // Unlike the per-seat price above, displayPrice is a plain string that tvDisplayPrice
            // shows without any prefix.
            if ((dirtyFlags & 0x32000L) != 0) {
                ObservableField<String> modelDisplayPrice1 = null;
                if (ViewModel != null) {
                    // read ViewModel.displayPrice
                    modelDisplayPrice1 = ViewModel.getDisplayPrice();
                }
                updateRegistration(13, modelDisplayPrice1);

                if (modelDisplayPrice1 != null) {
                    // read ViewModel.displayPrice.get()
                    modelDisplayPrice = modelDisplayPrice1.get();
                }
            }
            // A null value gives null text and unboxes to 0, which hides the count views. A value
            // of 2 gives "2" and shows llPassengerCount, its label, the divider and the unit.
            if ((dirtyFlags & 0x34000L) != 0) {
                LiveData<Integer> modelPassengerCountLiveData = null;
                Integer modelPassengerCountLiveDataInteger = null;
                if (ViewModel != null) {
                    // read ViewModel.passengerCountLiveData
                    modelPassengerCountLiveData = ViewModel.getPassengerCountLiveData();
                }
                updateLiveDataRegistration(14, modelPassengerCountLiveData);

                if (modelPassengerCountLiveData != null) {
                    // read ViewModel.passengerCountLiveData.getValue()
                    modelPassengerCountLiveDataInteger = modelPassengerCountLiveData.getValue();
                }
                int modelPassengerCountLiveDataIntegerUnboxInt = ViewDataBinding.safeUnbox(modelPassengerCountLiveDataInteger);
                if (modelPassengerCountLiveDataInteger != null) {
                    // read ViewModel.passengerCountLiveData.getValue().toString()
                    modelPassengerCountLiveDataToString = modelPassengerCountLiveDataInteger.toString();
                }
                // read (ViewModel.passengerCountLiveData.getValue().intValue()) > (0)
                boolean modelPassengerCountLiveDataIntegerSafeUnboxInt0 = modelPassengerCountLiveDataIntegerUnboxInt > 0;
                if ((dirtyFlags & 0x34000L) != 0) {
                    dirtyFlags |= modelPassengerCountLiveDataIntegerSafeUnboxInt0 ? 0x8000000000L : 0x4000000000L;
                }
                // read (ViewModel.passengerCountLiveData.getValue().intValue()) > (0) ? View.VISIBLE : View.GONE
                passengerCountVisibility = modelPassengerCountLiveDataIntegerSafeUnboxInt0 ? View.VISIBLE : View.GONE;
            }
            // For 0, 1 or 2 exactly one of three views shows: 0 shows tvSeatFull, 1 shows
            // llSeatContainer, 2 shows tvExtraCountHint. Any other value, such as 3 or -1, hides
            // all three; a null field reads as 0.
            if ((dirtyFlags & 0x38000L) != 0) {
                ObservableInt extraCount = null;
                int extraCountGet = 0;
                if (ViewModel != null) {
                    // read ViewModel.extraCount
                    extraCount = ViewModel.getExtraCount();
                }
                updateRegistration(15, extraCount);

                if (extraCount != null) {
                    // read ViewModel.extraCount.get()
                    extraCountGet = extraCount.get();
                }
                boolean extraCountGetInt2 = extraCountGet == 2;
                boolean extraCountGetInt0 = extraCountGet == 0;
                boolean extraCountGetInt1 = extraCountGet == 1;
                if ((dirtyFlags & 0x38000L) != 0) {
                    dirtyFlags |= extraCountGetInt2 ? 0x200000000000L : 0x100000000000L;
                }
                if ((dirtyFlags & 0x38000L) != 0) {
                    dirtyFlags |= extraCountGetInt0 ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0x38000L) != 0) {
                    dirtyFlags |= extraCountGetInt1 ? 0x800000L : 0x400000L;
                }
                // read (ViewModel.extraCount.get()) == (2) ? View.VISIBLE : View.GONE
                extraCountInt2Visibility = extraCountGetInt2 ? View.VISIBLE : View.GONE;
                // read (ViewModel.extraCount.get()) == (0) ? View.VISIBLE : View.GONE
                extraCountInt0Visibility = extraCountGetInt0 ? View.VISIBLE : View.GONE;
                // read (ViewModel.extraCount.get()) == (1) ? View.VISIBLE : View.GONE
                extraCountInt1Visibility = extraCountGetInt1 ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x30040L) != 0) {
            // The view writes follow, each behind its group mask, so groups that did not change
            // keep their current state. A value computed above is used only under the same mask
            // that computed it.
            this.rlSeatPlan.setVisibility(seatPlanReadyVisibility);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            // TextViewBindingAdapter.setText compares with the current text and skips an identical
            // string, so repeated passes do not reset text that is already shown.
            TextViewBindingAdapter.setText(this.tvArriveDateLabel, modelTrainDataArrivedatelabel);
            this.tvArriveDateLabel.setVisibility(arrivedatelabelVisibility);
            this.ivTrainIcon.setVisibility(accessIdCardVisibility);
            TextViewBindingAdapter.setText(this.tvArriveDate, modelTrainDataShowArrivedate);
            TextViewBindingAdapter.setText(this.tvArriveStation, modelTrainDataArriveStation);
            TextViewBindingAdapter.setText(this.tvArriveTime, modelTrainDataArriveTime);
            TextViewBindingAdapter.setText(this.tvDepartDate, modelTrainDataShowDepartdate);
            TextViewBindingAdapter.setText(this.tvDepartStation, modelTrainDataDepartstation);
            TextViewBindingAdapter.setText(this.tvDepartDateLabel, modelTrainDataDepartdatelabel);
            this.tvDepartDateLabel.setVisibility(departdatelabelVisibility);
            TextViewBindingAdapter.setText(this.tvDepartTime, modelTrainDataDepartTime);
            TextViewBindingAdapter.setText(this.tvTrainNo, modelTrainDataTrainNo);
            TextViewBindingAdapter.setText(this.tvCostTime, modelTrainDataShowCostTime);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            // Written together so the three passenger views always reflect the same
            // hasSelectedPassenger reading.
            this.llSelectedPassenger.setVisibility(selectedPassengerVisibility);
            this.rlSeatInfo.setVisibility(seatInfoVisibility);
            this.llSeatSelector.setVisibility(seatSelectorVisibility);
        }
        if ((dirtyFlags & 0x3001cL) != 0) {
            this.tvSpecialPassengerTip.setVisibility(specialPassengerVisibility);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            // One computed visibility drives four views, so they always appear and disappear
            // together with the count text.
            this.llPassengerCount.setVisibility(passengerCountVisibility);
            this.tvPassengerCountLabel.setVisibility(passengerCountVisibility);
            this.vDivider.setVisibility(passengerCountVisibility);
            TextViewBindingAdapter.setText(this.tvCount, modelPassengerCountLiveDataToString);
            this.tvPassengerCountUnit.setVisibility(passengerCountVisibility);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            TextViewBindingAdapter.setText(this.tvSeatClazz, modelSelectedSeatPriceSeatClazz);
            TextViewBindingAdapter.setText(this.tvSeatPrice, priceResult);
        }
        // Only invalidateAll sets flag 17, so setVm alone never reattaches listeners. They need no
        // reattachment, because each one looks up viewModel only when it fires.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.blDepartLayout.setOnClickListener(mCallback36);
            this.tvAddPassenger.setOnClickListener(mCallback38);
            // Only the inverse listener is wired; the before, on and after text-change callbacks
            // are all null.
            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etInputandroidTextAttrChanged);
            this.ivClearInput.setOnClickListener(mCallback37);
            this.btnSubmit.setOnClickListener(mCallback39);
            // The null first argument means no separate OnCheckedChangeListener; the inverse
            // listener alone receives checked changes.
            CompoundButtonBindingAdapter.setListeners(this.cbAllowNoSeat, null, cbAllowNoSeatandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            TextViewBindingAdapter.setText(this.tvPassengerCount, maxPassengerText);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            // Right after the inverse listener stores typed text, the model value equals what
            // etInput shows, so setText's equality check leaves the EditText untouched.
            TextViewBindingAdapter.setText(this.etInput, contactPhone);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            this.ivClearInput.setVisibility(seatPlanVisibleVisibility);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            // Each of the three views has its own visibility variable; they never share one, since
            // at most one of the three comparisons is true.
            this.llSeatContainer.setVisibility(extraCountInt1Visibility);
            this.tvSeatFull.setVisibility(extraCountInt0Visibility);
            this.tvExtraCountHint.setVisibility(extraCountInt2Visibility);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            TextViewBindingAdapter.setText(this.tvPassengerTotal, passengerTotal);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            // CompoundButtonBindingAdapter.setChecked acts only when the state differs, so a value
            // that just came from the user's toggle is not set again.
            CompoundButtonBindingAdapter.setChecked(this.cbAllowNoSeat, modelAllowNoSeatGet);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            this.cbAllowNoSeat.setVisibility(showAllowNoSeatVisibility);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            TextViewBindingAdapter.setText(this.tvDisplayPrice, modelDisplayPrice);
        }
    }

    /**
     * Receives clicks from the four ActionClickListener instances. sourceId selects the model
     * call, a null model drops the click, and an id outside 1 to 4 does nothing. Only id 3 passes
     * the clicked view on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Id 1 comes from blDepartLayout.
            case 1: {
                TrainApplyOrderViewModel ViewModel = viewModel;
                if (ViewModel != null) {
                    ViewModel.notifyAddFirstPassenger();
                }
                break;
            }
            // Id 2 comes from tvAddPassenger.
            case 2: {
                TrainApplyOrderViewModel ViewModel = viewModel;
                if (ViewModel != null) {
                    ViewModel.notifyPassengerList();
                }
                break;
            }
            // Id 3 comes from ivClearInput, whose visibility follows seatPlanVisible.
            case 3: {
                TrainApplyOrderViewModel ViewModel = viewModel;
                if (ViewModel != null) {
                    ViewModel.showDiscountRuleDialog(callbackArg_0);
                }
                break;
            }
            // Id 4 comes from btnSubmit; no form values are passed along with the call.
            case 4: {
                TrainApplyOrderViewModel ViewModel = viewModel;
                if (ViewModel != null) {
                    ViewModel.submitOrder();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.chosenSeats
        flag 1 (0x2L): ViewModel.trainData
        flag 2 (0x4L): ViewModel.studentCount
        flag 3 (0x8L): ViewModel.childCount
        flag 4 (0x10L): ViewModel.remnantArmyCount
        flag 5 (0x20L): ViewModel.showAllowNoSeat
        flag 6 (0x40L): ViewModel.seatPlanReady
        flag 7 (0x80L): ViewModel.contactPhone
        flag 8 (0x100L): ViewModel.maxPassengerNum
        flag 9 (0x200L): ViewModel.hasSelectedPassenger
        flag 10 (0x400L): ViewModel.seatPlanVisible
        flag 11 (0x800L): ViewModel.allowNoSeat
        flag 12 (0x1000L): ViewModel.selectedSeatPrice
        flag 13 (0x2000L): ViewModel.displayPrice
        flag 14 (0x4000L): ViewModel.passengerCountLiveData
        flag 15 (0x8000L): ViewModel.extraCount
        flag 16 (0x10000L): viewModel
        flag 17 (0x20000L): null
        flag 18 (0x40000L): ViewModel.seatPlanVisible.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): ViewModel.seatPlanVisible.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): ViewModel.hasSelectedPassenger.get() == 1 ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): ViewModel.hasSelectedPassenger.get() == 1 ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): ViewModel.extraCount.get() == 1 ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): ViewModel.extraCount.get() == 1 ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): android.text.TextUtils.isEmpty(ViewModel.trainData.getValue().departdatelabel) ? View.GONE : View.VISIBLE
        flag 25 (0x2000000L): android.text.TextUtils.isEmpty(ViewModel.trainData.getValue().departdatelabel) ? View.GONE : View.VISIBLE
        flag 26 (0x4000000L): ViewModel.hasSelectedPassenger.get() == 0 ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): ViewModel.hasSelectedPassenger.get() == 0 ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): ViewModel.showAllowNoSeat.get() ? View.VISIBLE : View.GONE
        flag 29 (0x20000000L): ViewModel.showAllowNoSeat.get() ? View.VISIBLE : View.GONE
        flag 30 (0x40000000L): ViewModel.trainData.getValue().accessIdCard.booleanValue() ? View.VISIBLE : View.GONE
        flag 31 (0x80000000L): ViewModel.trainData.getValue().accessIdCard.booleanValue() ? View.VISIBLE : View.GONE
        flag 32 (0x100000000L): ViewModel.extraCount.get() == 0 ? View.VISIBLE : View.GONE
        flag 33 (0x200000000L): ViewModel.extraCount.get() == 0 ? View.VISIBLE : View.GONE
        flag 34 (0x400000000L): ViewModel.studentCount.get() + ViewModel.childCount.get() + ViewModel.remnantArmyCount.get() > 0 ? View.VISIBLE : View.GONE
        flag 35 (0x800000000L): ViewModel.studentCount.get() + ViewModel.childCount.get() + ViewModel.remnantArmyCount.get() > 0 ? View.VISIBLE : View.GONE
        flag 36 (0x1000000000L): ViewModel.seatPlanReady.get() ? View.VISIBLE : View.GONE
        flag 37 (0x2000000000L): ViewModel.seatPlanReady.get() ? View.VISIBLE : View.GONE
        flag 38 (0x4000000000L): ViewModel.passengerCountLiveData.getValue() > 0 ? View.VISIBLE : View.GONE
        flag 39 (0x8000000000L): ViewModel.passengerCountLiveData.getValue() > 0 ? View.VISIBLE : View.GONE
        flag 40 (0x10000000000L): ViewModel.hasSelectedPassenger.get() == 0 ? View.GONE : View.VISIBLE
        flag 41 (0x20000000000L): ViewModel.hasSelectedPassenger.get() == 0 ? View.GONE : View.VISIBLE
        flag 42 (0x40000000000L): android.text.TextUtils.isEmpty(ViewModel.trainData.getValue().arrivedatelabel) ? View.GONE : View.VISIBLE
        flag 43 (0x80000000000L): android.text.TextUtils.isEmpty(ViewModel.trainData.getValue().arrivedatelabel) ? View.GONE : View.VISIBLE
        flag 44 (0x100000000000L): ViewModel.extraCount.get() == 2 ? View.VISIBLE : View.GONE
        flag 45 (0x200000000000L): ViewModel.extraCount.get() == 2 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
