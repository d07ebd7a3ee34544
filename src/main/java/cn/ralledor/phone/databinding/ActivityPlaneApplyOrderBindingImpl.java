/*
 * Connects an order form's views to a PlaneApplyOrderViewModel and sends the form's clicks,
 * agreement checkbox and phone edits back to it. Six view-model observables each get a numbered
 * slot: flight info, notice text, passenger-count LiveData, contact phone, max passenger count and
 * selection mode. A change in slot n sets dirty bit 1<<n, setting the view model sets 0x40, and a
 * full invalidate sets 0x80. executeBindings takes and clears these bits under the object lock,
 * then recomputes only the values whose own bit, 0x40 or 0x80 is set and writes them to the views.
 * Listeners built once in the constructor call back here by source id and forward to whatever view
 * model is current at event time.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond;
import cn.ralledor.phone.plane.view.PlaneFlightTopInfoView;
import cn.ralledor.phone.plane.viewModel.PlaneApplyOrderViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;

import listeners.ActionClickListener;
import listeners.CheckedListener;

/**
 * Acts as the ActionHandler and CheckedHandler for its own listeners, so each click or check
 * change on the bound views returns to this instance carrying the source id the listener was built
 * with.
 */
public class ActivityPlaneApplyOrderBindingImpl extends ActivityPlaneApplyOrderBinding implements ActionClickListener.ActionHandler, CheckedListener.CheckedHandler {

    /**
     * With no included layouts, mapBindings resolves every view from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have ids but no binding expressions are placed at slots 26 to 31 of the
        // 32-slot bindings array. The constructor casts those same slots into base-class fields,
        // so a slot here must match the index used there.
        sViewsWithIds.put(R.id.flight_info_view, 26);
        sViewsWithIds.put(R.id.passenger_layout, 27);
        sViewsWithIds.put(2131297937, 28);
        sViewsWithIds.put(R.id.passenger_list, 29);
        sViewsWithIds.put(2131297457, 30);
        sViewsWithIds.put(2131296425, 31);
    }
    // views
    @NonNull
    private final RelativeLayout relativeContainer;
    @NonNull
    private final BLRelativeLayout clickableRelativeLayout;
    @NonNull
    private final LinearLayout linearContainer;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final View divider;
    @NonNull
    private final RelativeLayout checkRow;
    @NonNull
    private final TextView voucherText;
    @NonNull
    private final TextView voucherDescText;
    @NonNull
    private final TextView adultPriceText;
    @NonNull
    private final TextView adultAirportFeeText;
    @NonNull
    private final TextView childPriceText;
    @NonNull
    private final TextView childAirportFeeText;
    @NonNull
    private final TextView ruleSummaryText;
    // listeners
    @Nullable
    private final View.OnClickListener onSubmitClickListener;
    @Nullable
    private final View.OnClickListener onSelectClickListener;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener onCheckedListener;
    @Nullable
    private final View.OnClickListener onRulesClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener textInverseListener = new InverseBindingListener() {
        // Runs after the user edits inputText. If either the view model or its contactPhone field
        // is null, the typed text is simply not stored anywhere.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.contactPhone
            String text = TextViewBindingAdapter.getTextString(inputText);
            PlaneApplyOrderViewModel viewModel = ActivityPlaneApplyOrderBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel.contactPhone
            ObservableField<String> viewModelContactPhone = null;
            // viewModel.contactPhone != null
            boolean viewModelContactPhoneNotNull = false;

            // Each null check ends the write quietly. No error is raised and no other storage is
            // tried.
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModelContactPhone = viewModel.getContactPhone();
                viewModelContactPhoneNotNull = (viewModelContactPhone) != (null);
                if (viewModelContactPhoneNotNull) {

                    // Storing a new value notifies the slot-3 registration, so bit 0x8 is set and
                    // the next pass writes the same text to inputText. The text adapter leaves the
                    // view untouched when its contents already match, so this does not loop.
                    viewModelContactPhone.set(text);
                }
            }
        }
    };
    // dirty status flag
    private long dirtyFlags = -1;

    /**
     * mapBindings walks root and fills a 32-entry array indexed by the slots the layout assigned,
     * including those from sViewsWithIds. That array is then handed to the private constructor.
     */
    public ActivityPlaneApplyOrderBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityPlaneApplyOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots this binding can register, slots 0 to 5, one per
        // case in onFieldChange. Each cast picks its view out of the mapped array by slot.
        super(bindingComponent, root, 6
                , (BLButton) bindings[31]
                , (EditText) bindings[16]
                , (ListViewInScrollView) bindings[29]
                , (TextView) bindings[30]
                , (AppCompatCheckBox) bindings[20]
                , (LinearLayout) bindings[21]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[5]
                , (PlaneFlightTopInfoView) bindings[26]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (FrameLayout) bindings[0]
                , (RecyclerView) bindings[28]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (BLLinearLayout) bindings[8]
                );
        // mapBindings finds bound views through their tags; clearing the tags afterwards leaves
        // those views untagged.
        this.inputText.setTag(null);
        this.agreeCheckBox.setTag(null);
        this.containerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.priceView.setTag(null);
        this.contactLayout.setTag(null);
        this.dateView.setTag(null);
        this.timeView.setTag(null);
        this.frameContainer.setTag(null);
        // Views used only by this class are held in private fields here rather than in base-class
        // fields.
        this.relativeContainer = (RelativeLayout) bindings[10];
        this.relativeContainer.setTag(null);
        this.clickableRelativeLayout = (BLRelativeLayout) bindings[11];
        this.clickableRelativeLayout.setTag(null);
        this.linearContainer = (LinearLayout) bindings[12];
        this.linearContainer.setTag(null);
        this.countText = (TextView) bindings[13];
        this.countText.setTag(null);
        this.actionText = (TextView) bindings[14];
        this.actionText.setTag(null);
        this.divider = (View) bindings[15];
        this.divider.setTag(null);
        this.checkRow = (RelativeLayout) bindings[17];
        this.checkRow.setTag(null);
        this.voucherText = (TextView) bindings[18];
        this.voucherText.setTag(null);
        this.voucherDescText = (TextView) bindings[19];
        this.voucherDescText.setTag(null);
        this.adultPriceText = (TextView) bindings[3];
        this.adultPriceText.setTag(null);
        this.adultAirportFeeText = (TextView) bindings[4];
        this.adultAirportFeeText.setTag(null);
        this.childPriceText = (TextView) bindings[6];
        this.childPriceText.setTag(null);
        this.childAirportFeeText = (TextView) bindings[7];
        this.childAirportFeeText.setTag(null);
        this.ruleSummaryText = (TextView) bindings[9];
        this.ruleSummaryText.setTag(null);
        this.noticeView.setTag(null);
        this.tipView.setTag(null);
        this.bottomLayout.setTag(null);
        // Stores this binding on the root view. The listeners built next carry source ids: 1
        // rules, 2 add passenger, 3 submit, 4 agreement checkbox. _internalCallbackOnClick and
        // handleCheckedChanged match on these ids, so renumbering one side breaks the other.
        setRootTag(root);
        // listeners
        onSubmitClickListener = new ActionClickListener(this, 3);
        onSelectClickListener = new ActionClickListener(this, 2);
        onCheckedListener = new CheckedListener(this, 4);
        onRulesClickListener = new ActionClickListener(this, 1);
        // Replaces the initial -1 with only the full-bind bit 0x80. The first pass therefore
        // computes every value and also attaches the listeners, which happens only under 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bits are replaced. Nothing is lost, because
            // every mask that gates a value or a write in executeBindings includes 0x80.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings, which clears all of them at
     * its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it is stored as the view model. Any other id is
        // ignored and reported with false. An object of another type under id 2 fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            setViewModel((PlaneApplyOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlaneApplyOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 makes every value block in executeBindings re-read from the new view model
            // and re-register its observables, which drops the registrations on the previous
            // model's fields.
            dirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding's own property 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Source ids come from the constructor: 1 (bottomLayout) opens the refund rules, 2
        // (clickableRelativeLayout) adds a passenger and 3 (actionText) submits. Any other id, or
        // a null view model, does nothing.
        if (sourceId == 1) {
            PlaneApplyOrderViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.gotoRefundRule();
            }
        } else if (sourceId == 2) {
            PlaneApplyOrderViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.gotoAddPassenger();
            }
        } else if (sourceId == 3) {
            PlaneApplyOrderViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onSubmitClick();
            }
        }
    }

    @Override
    public final void handleCheckedChanged(int sourceId, CompoundButton button, boolean checked) {
        // Only one checked listener exists, id 4, so sourceId is not tested. The view model is
        // told the new state, but isAgreed is read back only when the view model is set again or
        // all bindings are invalidated.
        PlaneApplyOrderViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.setAgreed(checked);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and slot n
        // sets dirty bit 1<<n: slot 0 gives 0x1 and slot 5 gives 0x20. Each cast relies on a slot
        // always holding the same observable type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlightInfo((ObservableField<PlaneOrderPrepareRespond.FlightInfoBean>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondString((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCount((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelFirstString((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelFirstInt((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelSecondInt((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFlightInfo(ObservableField<PlaneOrderPrepareRespond.FlightInfoBean> ViewModelFlightInfo, int fieldId) {
        // Field id 0 is the whole-value change reported for ObservableField, ObservableInt and
        // LiveData alike. Any other field id is ignored and returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind.
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondString(ObservableField<String> ViewModelSecondString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(MutableLiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstString(ObservableField<String> ViewModelFirstString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstInt(ObservableInt ViewModelFirstInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondInt(ObservableInt ViewModelSecondInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A change that arrives while the views
        // are being written then sets fresh bits and schedules another pass, rather than being
        // cleared before it is seen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass works from one view model even if setViewModel runs
        // meanwhile.
        PlaneApplyOrderViewModel viewModel = this.viewModel;
        // flight info texts
        String viewModelFlightInfoCabinTypeVal = null;
        String viewModelFlightInfoVoucher = null;
        String viewModelFlightInfoVoucherDesc = null;
        String viewModelFlightInfoRuleSummary = null;
        // resource string format
        String adultPriceString = null;
        String adultAirportFeeString = null;
        String childPriceString = null;
        String childAirportFeeString = null;
        String passengerCountString = null;
        // field values
        String contactPhone = null;
        String noticeText = null;
        boolean agreed = false;
        // visibilities
        int cabinTypeVisibility = 0;
        int childVisibility = 0;
        int ruleSummaryVisibility = 0;
        int countVisibility = 0;
        int selectModeZeroHiddenVisibility = 0;
        int selectModeZeroVisibility = 0;
        int selectModeOneVisibility = 0;

        // With no bit in 0xff set, nothing is computed and every write below is skipped too, since
        // each write mask lies within 0xff.
        if ((dirtyFlags & 0xffL) != 0) {

            // Flight info is re-read when it changed (0x1), when the view model was set (0x40) or
            // on a full bind (0x80). The same mask gates the matching writes further down.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<PlaneOrderPrepareRespond.FlightInfoBean> viewModelFlightInfo = null;
                if (viewModel != null) {
                    viewModelFlightInfo = viewModel.getFlightInfo();
                }
                // Registers slot 0 on the current field and replaces any earlier registration. A
                // null field leaves the slot unregistered.
                updateRegistration(0, viewModelFlightInfo);
                PlaneOrderPrepareRespond.FlightInfoBean viewModelFlightInfoGet = null;
                if (viewModelFlightInfo != null) {
                    viewModelFlightInfoGet = viewModelFlightInfo.get();
                }
                String viewModelFlightInfoAdultAirportOilFee = null;
                String viewModelFlightInfoChildPrice = null;
                String viewModelFlightInfoAdultPrice = null;
                int viewModelFlightInfoChild = 0;
                String viewModelFlightInfoChildAirportOilFee = null;
                // With no flight info, every text stays null and child stays 0. The child row is
                // then hidden and the price strings are formatted with a null argument.
                if (viewModelFlightInfoGet != null) {
                    viewModelFlightInfoRuleSummary = viewModelFlightInfoGet.rulesummary;
                    viewModelFlightInfoCabinTypeVal = viewModelFlightInfoGet.cabintypeval;
                    viewModelFlightInfoAdultAirportOilFee = viewModelFlightInfoGet.adultairportoilfee;
                    viewModelFlightInfoVoucher = viewModelFlightInfoGet.voucher;
                    viewModelFlightInfoChildPrice = viewModelFlightInfoGet.childprice;
                    viewModelFlightInfoVoucherDesc = viewModelFlightInfoGet.voucherdesc;
                    viewModelFlightInfoAdultPrice = viewModelFlightInfoGet.adultprice;
                    viewModelFlightInfoChild = viewModelFlightInfoGet.child;
                    viewModelFlightInfoChildAirportOilFee = viewModelFlightInfoGet.childairportoilfee;
                }
                // These two checks drive visibility: an empty rule summary hides bottomLayout, and
                // an empty cabin type hides contentLayout.
                boolean ruleSummaryTextIsEmpty = StringUtils.isEmpty(viewModelFlightInfoRuleSummary);
                boolean cabinTypeValIsEmpty = StringUtils.isEmpty(viewModelFlightInfoCabinTypeVal);
                // Each price text fills the same format resource with its own single value as the
                // argument.
                adultAirportFeeString = adultAirportFeeText.getResources().getString(R.string.activity_plane_apply_order_binding_impl_adult_airport_fee_string, viewModelFlightInfoAdultAirportOilFee);
                childPriceString = childPriceText.getResources().getString(R.string.activity_plane_apply_order_binding_impl_adult_airport_fee_string, viewModelFlightInfoChildPrice);
                adultPriceString = adultPriceText.getResources().getString(R.string.activity_plane_apply_order_binding_impl_adult_airport_fee_string, viewModelFlightInfoAdultPrice);
                // Only exactly 1 shows the child row. For example, child 0 or child 2 both leave
                // contactLayout GONE.
                boolean hasChild = viewModelFlightInfoChild == 1;
                childAirportFeeString = childAirportFeeText.getResources().getString(R.string.activity_plane_apply_order_binding_impl_adult_airport_fee_string, viewModelFlightInfoChildAirportOilFee);
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= ruleSummaryTextIsEmpty ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= cabinTypeValIsEmpty ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= hasChild ? 0x800000L : 0x400000L;
                }
                ruleSummaryVisibility = ruleSummaryTextIsEmpty ? View.GONE : View.VISIBLE;
                cabinTypeVisibility = cabinTypeValIsEmpty ? View.GONE : View.VISIBLE;
                childVisibility = hasChild ? View.VISIBLE : View.GONE;
            }

            // Notice text uses slot 1 and bit 0x2. A missing field leaves noticeText null, which
            // clears noticeView.
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> viewModelNoticeText = null;
                if (viewModel != null) {
                    viewModelNoticeText = viewModel.getNoticeText();
                }
                updateRegistration(1, viewModelNoticeText);
                if (viewModelNoticeText != null) {
                    noticeText = viewModelNoticeText.get();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Integer> viewModelCount = null;
                if (viewModel != null) {
                    viewModelCount = viewModel.getPassengerCountLive();
                }
                // LiveData has its own registration call. Its changes still arrive through
                // onFieldChange with slot 2 and set bit 0x4.
                updateLiveDataRegistration(2, viewModelCount);
                // safeUnbox turns a missing LiveData or a null value into 0. A count of 0 hides
                // dateView, timeView, divider and tipView, while a count of 3 shows all four.
                boolean countPositive = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null) > 0;
                if ((dirtyFlags & 0xc4L) != 0) {
                    dirtyFlags |= countPositive ? 0x80000L : 0x40000L;
                }
                countVisibility = countPositive ? View.VISIBLE : View.GONE;
            }

            // Contact phone uses slot 3 and bit 0x8. This is the same field the inverse listener
            // writes into.
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelContactPhone = null;
                if (viewModel != null) {
                    viewModelContactPhone = viewModel.getContactPhone();
                }
                updateRegistration(3, viewModelContactPhone);
                if (viewModelContactPhone != null) {
                    contactPhone = viewModelContactPhone.get();
                }
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableInt viewModelMaxPassengerCount = null;
                if (viewModel != null) {
                    viewModelMaxPassengerCount = viewModel.getMaxPassengerCount();
                }
                updateRegistration(4, viewModelMaxPassengerCount);
                // A missing max-count field counts as 0. For example, a max of 5 fills the
                // countText format resource with 5.
                int maxPassengerCount = viewModelMaxPassengerCount != null ? viewModelMaxPassengerCount.get() : 0;
                passengerCountString = countText.getResources().getString(R.string.activity_transfer_apply_order_binding_impl_max_people_text, Integer.valueOf(maxPassengerCount));
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableInt viewModelSelectMode = null;
                if (viewModel != null) {
                    viewModelSelectMode = viewModel.getHasSelection();
                }
                updateRegistration(5, viewModelSelectMode);
                int selectMode = 0;
                if (viewModelSelectMode != null) {
                    selectMode = viewModelSelectMode.get();
                }
                // Selection mode (slot 5, bit 0x20) chooses the containers. Mode 0 shows only
                // relativeContainer; mode 1 shows containerLayout and linearContainer; any other
                // value, such as 2, shows only containerLayout.
                boolean selectModeZero = selectMode == 0;
                boolean selectModeOne = selectMode == 1;
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (selectModeZero) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    dirtyFlags |= selectModeOne ? 0x800L : 0x400L;
                }
                selectModeZeroVisibility = selectModeZero ? View.VISIBLE : View.GONE;
                selectModeZeroHiddenVisibility = selectModeZero ? View.GONE : View.VISIBLE;
                selectModeOneVisibility = selectModeOne ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // isAgreed is a plain getter registered in no slot. The checkbox is therefore
                    // refreshed only on a view-model change or a full bind.
                    agreed = viewModel.isAgreed();
                }
            }
        }
        long initialBindFlags = dirtyFlags & 0x80L;
        if (initialBindFlags != 0 && initialBindFlags != 0) {
            dirtyFlags |= 0x8000L;
        }

        // Runs on a phone change as well as on 0x40 or 0x80.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.inputText, contactPhone);
        }

        // Listeners and the fixed checkRow visibility are applied only under 0x80, meaning the
        // first pass and any invalidateAll. A new view model needs no re-attach, because each
        // handler reads this.viewModel when the event fires.
        if ((dirtyFlags & 0x80L) != 0) {
            // The watcher reports only through textInverseListener; all three per-event callbacks
            // are null.
            TextViewBindingAdapter.setTextWatcher(this.inputText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textInverseListener);
            // No inverse listener is passed, so the checked state reaches the view model only
            // through handleCheckedChanged.
            CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, onCheckedListener, null);
            this.clickableRelativeLayout.setOnClickListener(onSelectClickListener);
            this.actionText.setOnClickListener(onSubmitClickListener);
            this.checkRow.setVisibility(View.VISIBLE);
            this.bottomLayout.setOnClickListener(onRulesClickListener);
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, agreed);
        }

        // All three container visibilities are written together, so they always reflect a single
        // selection mode.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.containerLayout.setVisibility(selectModeZeroHiddenVisibility);
            this.relativeContainer.setVisibility(selectModeZeroVisibility);
            this.linearContainer.setVisibility(selectModeOneVisibility);
        }

        // bottomLayout, which also carries the rules click listener, is hidden whenever the rule
        // summary is empty.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.contentLayout.setVisibility(cabinTypeVisibility);
            TextViewBindingAdapter.setText(this.priceView, viewModelFlightInfoCabinTypeVal);
            this.contactLayout.setVisibility(childVisibility);
            TextViewBindingAdapter.setText(this.voucherText, viewModelFlightInfoVoucher);
            TextViewBindingAdapter.setText(this.voucherDescText, viewModelFlightInfoVoucherDesc);
            TextViewBindingAdapter.setText(this.adultPriceText, adultPriceString);
            TextViewBindingAdapter.setText(this.adultAirportFeeText, adultAirportFeeString);
            TextViewBindingAdapter.setText(this.childPriceText, childPriceString);
            TextViewBindingAdapter.setText(this.childAirportFeeText, childAirportFeeString);
            TextViewBindingAdapter.setText(this.ruleSummaryText, viewModelFlightInfoRuleSummary);
            this.bottomLayout.setVisibility(ruleSummaryVisibility);
        }

        // One count-derived visibility drives all four views, so they always appear or disappear
        // together.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.dateView.setVisibility(countVisibility);
            this.timeView.setVisibility(countVisibility);
            this.divider.setVisibility(countVisibility);
            this.tipView.setVisibility(countVisibility);
        }

        // Written only when the max count, the view model or the full-bind bit is dirty.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.countText, passengerCountString);
        }

        // A null notice clears the text of noticeView.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.noticeView, noticeText);
        }
    }
}
