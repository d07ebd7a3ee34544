/*
 * Binds the transfer order form to a TransferApplyOrderViewModel. It shows outbound and return
 * journey details and the pay amount, keeps the contact phone in sync in both directions, sets
 * visibilities from passenger count, seat-choice support and passenger state, and wires two click
 * actions. Eight observable slots feed onFieldChange, whose handlers set one dirty bit each; setVm
 * sets 0x100 and invalidateAll sets 0x200. executeBindings takes and clears the bits under a lock,
 * recomputes each section whose mask matches, then writes into views, so a single change touches
 * only its own views. Edits to the phone field flow back through editTextChangeListener.
 */
package cn.ralledor.phone.databinding;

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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.transfer.bean.TransferApplyOrderBean;
import cn.ralledor.phone.transfer.view.TransferForChooseSeatView;
import cn.ralledor.phone.transfer.viewmodel.TransferApplyOrderViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;

import listeners.ActionClickListener;

/**
 * Implements ActionHandler so the two ActionClickListener fields, which are given this object at
 * construction, can route clicks to _internalCallbackOnClick.
 */
public class ActivityTransferApplyOrderBindingImpl extends ActivityTransferApplyOrderBinding implements ActionClickListener.ActionHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 23 to 38 are found by view id. Slots 0 to 22 are not listed; they are the views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297499, 23);
        sViewsWithIds.put(2131297598, 24);
        sViewsWithIds.put(2131297625, 25);
        sViewsWithIds.put(2131297545, 26);
        sViewsWithIds.put(2131297937, 27);
        sViewsWithIds.put(R.id.passenger_list, 28);
        sViewsWithIds.put(R.id.tvPriceTip, 29);
        sViewsWithIds.put(2131298031, 30);
        sViewsWithIds.put(2131297477, 31);
        sViewsWithIds.put(R.id.chooseSeatFirst, 32);
        sViewsWithIds.put(R.id.chooseSeatSecond, 33);
        sViewsWithIds.put(R.id.cb_agreement, 34);
        sViewsWithIds.put(2131297457, 35);
        sViewsWithIds.put(2131296425, 36);
        sViewsWithIds.put(cn.ralledor.phone.R.id.rvVerticalPassengers, 37);
        sViewsWithIds.put(cn.ralledor.phone.R.id.viewBottomSpace, 38);
    }
    /**
     * Views held only by this class, taken from slots 1 to 15 and 17 of the bindings array and
     * written in executeBindings.
     */
    @NonNull
    private final TextView seatNameView;
    @NonNull
    private final BLRelativeLayout secondaryActionView;
    @NonNull
    private final LinearLayout passengerAddInLayout;
    @NonNull
    private final TextView countView;
    @NonNull
    private final TextView tvSubmitOrder;
    @NonNull
    private final View passengerDivider;
    @NonNull
    private final LinearLayout passengerList;
    @NonNull
    private final EditText phoneTextView;
    @NonNull
    private final TextView returnSeatNameView;
    @NonNull
    private final TextView trafficTypeView;
    @NonNull
    private final TextView departDateView;
    @NonNull
    private final TextView lineNameView;
    @NonNull
    private final TextView returnTrafficTypeView;
    @NonNull
    private final TextView returnDateView;
    @NonNull
    private final TextView returnLineNameView;
    @NonNull
    private final RelativeLayout passengerTip;
    /**
     * Click listeners for secondaryActionView and tvSubmitOrder, created in the constructor with
     * source ids 1 and 2, and attached only during a full refresh.
     */
    @Nullable
    private final View.OnClickListener mCallback29;
    @Nullable
    private final View.OnClickListener mCallback30;
    // Writes the edited contact phone back into the view model
    private InverseBindingListener editTextChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the EditText's current text as a string. The view model is looked up at edit
            // time, so the listener follows whatever setVm last set.
            String phoneText = TextViewBindingAdapter.getTextString(ActivityTransferApplyOrderBindingImpl.this.phoneTextView);
            TransferApplyOrderViewModel viewModel = ActivityTransferApplyOrderBindingImpl.this.mViewModel;
            // With no view model or no phone field, the typed text is not stored anywhere.
            if (viewModel != null) {
                ObservableField<String> viewModelContactPhone = viewModel.getContactPhone();
                if (viewModelContactPhone != null) {
                    // Setting the field fires slot 3, which marks 0x8 and rebinds the phone view.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is equal,
                    // so the round trip stops there.
                    viewModelContactPhone.set(phoneText);
                }
            }
        }
    };

    public ActivityTransferApplyOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the bindings array length, covering slots 0 to 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityTransferApplyOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, ids 0 to 7 as handled in onFieldChange. The casts
        // must follow the superclass constructor's parameter order and the slot numbers above.
        super(bindingComponent, root, 8
            , (BLButton) bindings[36]
            , (RelativeLayout) bindings[16]
            , (ListViewInScrollView) bindings[28]
            , (TextView) bindings[35]
            , (AppCompatCheckBox) bindings[34]
            , (LinearLayout) bindings[18]
            , (BLTextView) bindings[29]
            , (ImageView) bindings[31]
            , (TransferForChooseSeatView) bindings[32]
            , (LinearLayout) bindings[23]
            , (RelativeLayout) bindings[26]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TransferForChooseSeatView) bindings[33]
            , (LinearLayout) bindings[24]
            , (View) bindings[25]
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[27]
            , (ImageView) bindings[30]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (cn.ralledor.phone.app.view.ListViewInScrollView) bindings[37]
            , (android.view.View) bindings[38]
            );
        this.seatStateLayout.setTag(null);
        this.passGroupHideOrShow.setTag(null);
        this.tvFromcity.setTag(null);
        this.tvTicketBegin.setTag(null);
        this.rootLayout.setTag(null);
        this.seatNameView = (TextView) bindings[1];
        this.seatNameView.setTag(null);
        this.secondaryActionView = (BLRelativeLayout) bindings[10];
        this.secondaryActionView.setTag(null);
        this.passengerAddInLayout = (LinearLayout) bindings[11];
        this.passengerAddInLayout.setTag(null);
        this.countView = (TextView) bindings[12];
        this.countView.setTag(null);
        this.tvSubmitOrder = (TextView) bindings[13];
        this.tvSubmitOrder.setTag(null);
        this.passengerDivider = (View) bindings[14];
        this.passengerDivider.setTag(null);
        this.passengerList = (LinearLayout) bindings[15];
        this.passengerList.setTag(null);
        this.phoneTextView = (EditText) bindings[17];
        this.phoneTextView.setTag(null);
        this.returnSeatNameView = (TextView) bindings[2];
        this.returnSeatNameView.setTag(null);
        this.trafficTypeView = (TextView) bindings[3];
        this.trafficTypeView.setTag(null);
        this.departDateView = (TextView) bindings[4];
        this.departDateView.setTag(null);
        this.lineNameView = (TextView) bindings[5];
        this.lineNameView.setTag(null);
        this.returnTrafficTypeView = (TextView) bindings[6];
        this.returnTrafficTypeView.setTag(null);
        this.returnDateView = (TextView) bindings[7];
        this.returnDateView.setTag(null);
        this.returnLineNameView = (TextView) bindings[8];
        this.returnLineNameView.setTag(null);
        this.passengerTip = (RelativeLayout) bindings[9];
        this.passengerTip.setTag(null);
        this.tvTicketPrice.setTag(null);
        this.tvTicketEnd.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are what _internalCallbackOnClick branches on; swapping them swaps
        // the two click actions.
        mCallback29 = new ActionClickListener(this, 1);
        mCallback30 = new ActionClickListener(this, 2);
        // Sets 0x200 and queues the first bind, which attaches the click listeners and the phone
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every section mask and is the only bit that attaches the click
                // listeners and the phone watcher. Until a pass with this bit runs, those views do
                // not react.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; other ids return false.
        if (2 == variableId) {
            setVm((TransferApplyOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable TransferApplyOrderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x100 makes every section re-read from the new view model. Listeners are not
            // re-attached, because they look up mViewModel when an event happens.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayAmount((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassengerCountLive((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSupportSeatChoice((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelContactPhone((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelComeBackJourneyCount((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelComeBackseatType((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelJourneyInfo1((MutableLiveData<TransferApplyOrderBean.ApplyJourneyinfo>) object, fieldId);
            case 7 :
                return onChangeViewModelJourneyInfo2((MutableLiveData<TransferApplyOrderBean.ApplyJourneyinfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPayAmount(ObservableField<String> ViewModelPayAmount, int fieldId) {
        // Each handler reacts only to field id 0; any other id returns false and queues no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassengerCountLive(MutableLiveData<Integer> ViewModelPassengerCountLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSupportSeatChoice(ObservableBoolean ViewModelSupportSeatChoice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactPhone(ObservableField<String> ViewModelContactPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelComeBackJourneyCount(ObservableInt ViewModelComeBackJourneyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelComeBackseatType(ObservableInt ViewModelComeBackseatType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJourneyInfo1(MutableLiveData<TransferApplyOrderBean.ApplyJourneyinfo> ViewModelJourneyInfo1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJourneyInfo2(MutableLiveData<TransferApplyOrderBean.ApplyJourneyinfo> ViewModelJourneyInfo2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets changes made during binding queue a new
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransferApplyOrderViewModel viewModel = mViewModel;
        String viewModelPayAmountGet = null;
        int passengerCountVisibility = 0;
        int seatStateVisibility = 0;
        String viewModelContactPhoneGet = null;
        String maxPeopleText = null;
        int passengerGroupVisibility = 0;
        int passengerAddVisibility = 0;
        int passengerTipVisibility = 0;
        String journeyInfo1SeatName = null;
        String journeyInfo1TrafficType = null;
        String journeyInfo1DepartDate = null;
        String journeyInfo1LineName = null;
        String journeyInfo2SeatName = null;
        String journeyInfo2TrafficType = null;
        String journeyInfo2DepartDate = null;
        String journeyInfo2LineName = null;

        // 0x3ff is the union of all ten bits. Each section below tests 0x300 plus its own slot
        // bit, so a new view model or a full refresh re-reads everything, while a phone change
        // (0x8) matches only 0x308.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<String> viewModelPayAmount = null;
                if (viewModel != null) {
                    viewModelPayAmount = viewModel.getPayAmount();
                }
                // Registered even when null, so each slot tracks the current view model's field
                // and not a previous one's.
                updateRegistration(0, viewModelPayAmount);

                if (viewModelPayAmount != null) {
                    viewModelPayAmountGet = viewModelPayAmount.get();
                }
            }

            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Integer> viewModelPassengerCountLive = null;
                if (viewModel != null) {
                    viewModelPassengerCountLive = viewModel.getPassengerCountLive();
                }
                // LiveData sources go through updateLiveDataRegistration rather than
                // updateRegistration.
                updateLiveDataRegistration(1, viewModelPassengerCountLive);

                // safeUnbox turns a null LiveData or null value into 0. For example, 3 passengers
                // shows the four views, while 0 or null hides them with GONE.
                boolean hasPassengers = ViewDataBinding.safeUnbox(viewModelPassengerCountLive != null ? viewModelPassengerCountLive.getValue() : null) > 0;
                if ((dirtyFlags & 0x302L) != 0) {
                    if (hasPassengers) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                passengerCountVisibility = hasPassengers ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean viewModelSupportSeatChoice = null;
                if (viewModel != null) {
                    viewModelSupportSeatChoice = viewModel.getSupportSeatChoice();
                }
                updateRegistration(2, viewModelSupportSeatChoice);

                boolean seatChoiceSupported = false;
                if (viewModelSupportSeatChoice != null) {
                    // A missing seat-choice field counts as false, which hides seatStateLayout.
                    seatChoiceSupported = viewModelSupportSeatChoice.get();
                }
                if ((dirtyFlags & 0x304L) != 0) {
                    if (seatChoiceSupported) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                seatStateVisibility = seatChoiceSupported ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<String> viewModelContactPhone = null;
                if (viewModel != null) {
                    viewModelContactPhone = viewModel.getContactPhone();
                }
                updateRegistration(3, viewModelContactPhone);

                if (viewModelContactPhone != null) {
                    viewModelContactPhoneGet = viewModelContactPhone.get();
                }
            }

            if ((dirtyFlags & 0x310L) != 0) {
                ObservableInt viewModelMaxPeopleNum = null;
                if (viewModel != null) {
                    viewModelMaxPeopleNum = viewModel.getMaxPeopleNum();
                }
                updateRegistration(4, viewModelMaxPeopleNum);

                // A missing observable formats as 0; the count is passed as the string resource's
                // format argument.
                int maxPeopleNum = viewModelMaxPeopleNum != null ? viewModelMaxPeopleNum.get() : 0;
                maxPeopleText = countView.getResources().getString(R.string.activity_transfer_apply_order_binding_impl_max_people_text, Integer.valueOf(maxPeopleNum));
            }

            if ((dirtyFlags & 0x320L) != 0) {
                ObservableInt viewModelPassengerState = null;
                if (viewModel != null) {
                    viewModelPassengerState = viewModel.getPassengerState();
                }
                updateRegistration(5, viewModelPassengerState);

                int passengerState = 0;
                if (viewModelPassengerState != null) {
                    passengerState = viewModelPassengerState.get();
                }
                // Three cases, traced: state 0 shows the tip and hides the group, add area and
                // list. State 1 hides the tip and shows the group, add area and list. Any other
                // value, such as 2, hides the tip and shows the group but hides the add area and
                // list. A missing field counts as state 0.
                boolean stateZero = passengerState == 0;
                boolean stateOne = passengerState == 1;
                if ((dirtyFlags & 0x320L) != 0) {
                    if (stateZero) {
                            dirtyFlags |= 0x800L | 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x400L | 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    if (stateOne) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                passengerTipVisibility = stateZero ? View.VISIBLE : View.GONE;
                passengerGroupVisibility = stateZero ? View.GONE : View.VISIBLE;
                passengerAddVisibility = stateOne ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<TransferApplyOrderBean.ApplyJourneyinfo> viewModelJourneyInfo1 = null;
                if (viewModel != null) {
                    viewModelJourneyInfo1 = viewModel.getJourneyInfo1();
                }
                updateLiveDataRegistration(6, viewModelJourneyInfo1);

                TransferApplyOrderBean.ApplyJourneyinfo viewModelJourneyInfo1GetValue = null;
                if (viewModelJourneyInfo1 != null) {
                    viewModelJourneyInfo1GetValue = viewModelJourneyInfo1.getValue();
                }

                // A null anywhere along the chain (LiveData, its value or its seat info) leaves
                // the matching strings null, which clears the outbound views.
                TransferApplyOrderBean.SeatPriceInfo viewModelJourneyInfo1Seatpriceinfo = null;
                if (viewModelJourneyInfo1GetValue != null) {
                    journeyInfo1LineName = viewModelJourneyInfo1GetValue.getShowLineName();
                    journeyInfo1DepartDate = viewModelJourneyInfo1GetValue.getShowDepartDateWithLine();
                    viewModelJourneyInfo1Seatpriceinfo = viewModelJourneyInfo1GetValue.seatpriceinfo;
                    journeyInfo1TrafficType = viewModelJourneyInfo1GetValue.getShowTrafficType();
                }

                if (viewModelJourneyInfo1Seatpriceinfo != null) {
                    journeyInfo1SeatName = viewModelJourneyInfo1Seatpriceinfo.seatname;
                }
            }

            if ((dirtyFlags & 0x380L) != 0) {
                LiveData<TransferApplyOrderBean.ApplyJourneyinfo> viewModelJourneyInfo2 = null;
                if (viewModel != null) {
                    viewModelJourneyInfo2 = viewModel.getJourneyInfo2();
                }
                updateLiveDataRegistration(7, viewModelJourneyInfo2);

                TransferApplyOrderBean.ApplyJourneyinfo viewModelJourneyInfo2GetValue = null;
                if (viewModelJourneyInfo2 != null) {
                    viewModelJourneyInfo2GetValue = viewModelJourneyInfo2.getValue();
                }

                // The second journey follows the same null chain and feeds the four return views.
                TransferApplyOrderBean.SeatPriceInfo viewModelJourneyInfo2Seatpriceinfo = null;
                if (viewModelJourneyInfo2GetValue != null) {
                    journeyInfo2TrafficType = viewModelJourneyInfo2GetValue.getShowTrafficType();
                    journeyInfo2DepartDate = viewModelJourneyInfo2GetValue.getShowDepartDateWithLine();
                    journeyInfo2LineName = viewModelJourneyInfo2GetValue.getShowLineName();
                    viewModelJourneyInfo2Seatpriceinfo = viewModelJourneyInfo2GetValue.seatpriceinfo;
                }

                if (viewModelJourneyInfo2Seatpriceinfo != null) {
                    journeyInfo2SeatName = viewModelJourneyInfo2Seatpriceinfo.seatname;
                }
            }
        }

        // The write masks repeat the compute masks, so a view is touched only when its inputs were
        // re-read in this pass.
        if ((dirtyFlags & 0x304L) != 0) {
            this.seatStateLayout.setVisibility(seatStateVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.passGroupHideOrShow.setVisibility(passengerGroupVisibility);
            this.passengerAddInLayout.setVisibility(passengerAddVisibility);
            // passengerList always shares passengerAddInLayout's visibility.
            this.passengerList.setVisibility(passengerAddVisibility);
            this.passengerTip.setVisibility(passengerTipVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.tvFromcity.setVisibility(passengerCountVisibility);
            this.tvTicketBegin.setVisibility(passengerCountVisibility);
            this.passengerDivider.setVisibility(passengerCountVisibility);
            this.tvTicketEnd.setVisibility(passengerCountVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.seatNameView, journeyInfo1SeatName);
            TextViewBindingAdapter.setText(this.trafficTypeView, journeyInfo1TrafficType);
            TextViewBindingAdapter.setText(this.departDateView, journeyInfo1DepartDate);
            TextViewBindingAdapter.setText(this.lineNameView, journeyInfo1LineName);
        }
        // Only a full refresh attaches these, so setVm alone does not re-wire clicks or the
        // watcher.
        if ((dirtyFlags & 0x200L) != 0) {
            this.secondaryActionView.setOnClickListener(mCallback29);
            this.tvSubmitOrder.setOnClickListener(mCallback30);
            // The inverse listener is the watcher's only active hook; the three null hooks add
            // nothing.
            TextViewBindingAdapter.setTextWatcher(this.phoneTextView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextChangeListener);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.countView, maxPeopleText);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // Written from null when there is no view model or phone field, which clears the
            // input.
            TextViewBindingAdapter.setText(this.phoneTextView, viewModelContactPhoneGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.returnSeatNameView, journeyInfo2SeatName);
            TextViewBindingAdapter.setText(this.returnTrafficTypeView, journeyInfo2TrafficType);
            TextViewBindingAdapter.setText(this.returnDateView, journeyInfo2DepartDate);
            TextViewBindingAdapter.setText(this.returnLineNameView, journeyInfo2LineName);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.tvTicketPrice, viewModelPayAmountGet);
        }
    }

    // Click callbacks: source 1 comes from mCallback29, source 2 from mCallback30
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        if (sourceId == 1) {
            TransferApplyOrderViewModel viewModel = mViewModel;
            // A click with no view model set does nothing.
            if (viewModel != null) {
                viewModel.notifyFirstAddPassenger();
            }
        } else if (sourceId == 2) {
            TransferApplyOrderViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.notifyPassengerList();
            }
        }
    }
    // Bits of the bindings that still need to be refreshed; -1 marks all as pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
