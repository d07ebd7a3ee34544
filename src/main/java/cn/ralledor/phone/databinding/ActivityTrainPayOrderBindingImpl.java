/*
 * Copies values from a TrainPayOrderViewModel into the views of one layout and refreshes only the
 * views whose inputs changed. Three observables from the view model are watched in listener slots
 * 0–2: the ObservableInt from getSelectedPosition, the order-info field and the content-visible
 * flag. A change in any of them, a new view model, or invalidateAll ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, recomputes the value groups
 * whose mask matches, and writes only the matching views. Each value is read once per pass, and a
 * null view model gives default values.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.ralledor.phone.BR;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.ValueString;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.TrainPayInfo;
import cn.ralledor.phone.train.train2021.viewModel.TrainPayOrderViewModel;

public class ActivityTrainPayOrderBindingImpl extends ActivityTrainPayOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are listed by id so mapBindings puts them in slots
        // 18–23 of the 24-slot array, where the constructor can pass them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title2_layout, 18);
        sViewsWithIds.put(R.id.tickorderpay_login2_layout, 19);
        sViewsWithIds.put(R.id.const_info, 20);
        sViewsWithIds.put(R.id.passenger_list_view, 21);
        sViewsWithIds.put(R.id.pay_shopping_tv, 22);
        sViewsWithIds.put(cn.ralledor.phone.R.id.countdownText, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.view.View mboundView12;

    public ActivityTrainPayOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 24-element array by index. Slots
        // 0–17 come from tagged views and slots 18–23 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityTrainPayOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, which must match the ids 0, 1 and 2 used by
        // updateRegistration and onFieldChange. Each cast index must match the position of its
        // parameter in the superclass constructor.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (cn.ralledor.phone.app.view.ListViewInScrollView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.noober.background.view.BLLinearLayout) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the layout tags that mapBindings used to find each bound view.
        this.payTimeLayout.setTag(null);
        this.passengerCountLayout.setTag(null);
        this.tvHideContent.setTag(null);
        this.tvShowContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.tvPrice.setTag(null);
        this.tvCostDay.setTag(null);
        this.tvToStation.setTag(null);
        this.tvArriveTime.setTag(null);
        this.tvTopDepartTime.setTag(null);
        this.tvFromStation.setTag(null);
        this.tvDepartTime.setTag(null);
        this.tvPassengerCount.setTag(null);
        this.tvPayTime.setTag(null);
        this.tvTrainNo.setTag(null);
        this.tvTimeCost.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with the single 0x10 bit. That
        // is enough for the first pass, because every group mask in executeBindings includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR, so any bits already pending are dropped. Nothing
                // is lost because 0x10 alone selects every group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted and passed to setVm. Any other id returns false, so the
        // caller learns that this binding has no such variable.
        if (2 == variableId) {
            setVm((cn.ralledor.phone.train.train2021.viewModel.TrainPayOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainPayOrderViewModel ViewModel) {
        // The field is stored before bit 0x8 is set, so the next pass reads the new view model.
        // notifyPropertyChanged(2) tells observers of this binding, and requestRebind schedules
        // executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result tells the base class
        // to schedule a rebind, and any unknown slot returns false.
        switch (localFieldId) {
        case 0 :
            return onChangePassengerCount((androidx.databinding.ObservableInt) object, fieldId);
        case 1 :
            return onChangeOrderInfo((androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.TrainPayInfo.OrderInfo>) object, fieldId);
        case 2 :
            return onChangeViewModelFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePassengerCount(androidx.databinding.ObservableInt PassengerCount, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty. Any other fieldId is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderInfo(androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.TrainPayInfo.OrderInfo> OrderInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // The bits are read and cleared together under the lock. A change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrainPayOrderViewModel ViewModel = mViewModel;
        int passengerCountVisibility = 0;
        String passengerCountText = null;
        String priceText = null;
        int stationByIdCardVisibility = 0;
        String orderInfoCostDay = null;
        String orderInfoToStation = null;
        String orderInfoGetOnlyArriveTime = null;
        String orderInfoGetShowTopDepartTime = null;
        String orderInfoFromstation = null;
        String orderInfoGetOnlyDepartTime = null;
        String orderInfoPayTime = null;
        String orderInfoTrainno = null;
        String orderInfoTimeCost = null;
        int contentVisibleVisibility = 0;
        int contentHiddenVisibility = 0;
        int payTimeValidVisibility = 0;

        // 0x1f covers all five bits. Each group tests its own bit plus 0x8 and 0x10; for example
        // 0x19 = 0x1 | 0x8 | 0x10. So replacing the view model or calling invalidateAll recomputes
        // every group.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    // read ViewModel.PassengerCount
                    ObservableInt PassengerCount = ViewModel != null ? ViewModel.getSelectedPosition() : null;
                    // Points slot 0 at whichever observable the current view model returns, so an
                    // observable left over from an earlier view model no longer triggers rebinds.
                    updateRegistration(0, PassengerCount);

                    int passengerCountValue = PassengerCount != null ? PassengerCount.get() : 0;
                    // The test is strictly greater than one. A value of 1 gives GONE, and a value
                    // of 2 gives VISIBLE with text built from 2. A null view model gives 0, which
                    // also gives GONE.
                    boolean morePassengers = passengerCountValue > 1;
                if((dirtyFlags & 0x19L) != 0) {
                    if(morePassengers) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // The text is built from the value even when the layout will be hidden.
                    passengerCountText = "共" + passengerCountValue + "位乘客";
                    passengerCountVisibility = morePassengers ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read ViewModel.OrderInfo
                    ObservableField<TrainPayInfo.OrderInfo> OrderInfo1 = ViewModel != null ? ViewModel.getOrderInfo() : null;
                    updateRegistration(1, OrderInfo1);

                    // read ViewModel.OrderInfo.get()
                    TrainPayInfo.OrderInfo OrderInfo = OrderInfo1 != null ? OrderInfo1.get() : null;
                    String orderInfoTotalorderprice = null;
                    String orderInfoStationByIdCard = null;
                // When there is no order, every text stays null, so the text views are cleared.
                // The price and the stationByIdCard flag are then computed from null inputs.
                if (OrderInfo != null) {
                    orderInfoTotalorderprice = OrderInfo.totalorderprice;
                    orderInfoCostDay = OrderInfo.costDay;
                    orderInfoPayTime = OrderInfo.payTime;
                    orderInfoTimeCost = OrderInfo.timeCost;
                    orderInfoToStation = OrderInfo.tostation;
                    orderInfoGetOnlyArriveTime = OrderInfo.getOnlyArriveTime();
                    orderInfoStationByIdCard = OrderInfo.stationByIdCard;
                    orderInfoGetOnlyDepartTime = OrderInfo.getOnlyDepartTime();
                    orderInfoTrainno = OrderInfo.trainno;
                    orderInfoGetShowTopDepartTime = OrderInfo.getShowTopDepartTime();
                    orderInfoFromstation = OrderInfo.fromstation;
                }

                    String formattedPrice = StringUtils.formatPrice(orderInfoTotalorderprice);
                    boolean OrderInfoStationByIdCardBoolean = ValueString.isTrue(orderInfoStationByIdCard);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(OrderInfoStationByIdCardBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // The yen sign is added in front of whatever formatPrice returns. For example,
                    // a result of "120.00" becomes "¥120.00".
                    priceText = "¥" + formattedPrice;
                    stationByIdCardVisibility = OrderInfoStationByIdCardBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read ViewModel.ContentVisible
                    ObservableBoolean ViewModelFlag = ViewModel != null ? ViewModel.getContentVisible() : null;
                    updateRegistration(2, ViewModelFlag);

                    boolean contentVisible = ViewModelFlag != null ? ViewModelFlag.get() : false;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(contentVisible) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                    contentVisibleVisibility = contentVisible ? View.VISIBLE : View.GONE;
                    // The two values are always opposites. When the flag is true, tvHideContent
                    // and tvPassengerCount are shown and tvShowContent is hidden; when it is
                    // false, the reverse.
                    contentHiddenVisibility = contentVisible ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    // read ViewModel.isPayTimeValid
                    boolean payTimeValid = ViewModel != null ? ViewModel.isPayTimeValid() : false;
                if((dirtyFlags & 0x18L) != 0) {
                    if(payTimeValid) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    payTimeValidVisibility = payTimeValid ? View.VISIBLE : View.GONE;
            }
        }
        // The writes use the same masks as the computations, so each view is set only when its own
        // inputs were recomputed in this pass.
        if ((dirtyFlags & 0x18L) != 0) {
            this.payTimeLayout.setVisibility(payTimeValidVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.passengerCountLayout.setVisibility(passengerCountVisibility);
            // mboundView12 follows the same visibility as passengerCountLayout.
            this.mboundView12.setVisibility(passengerCountVisibility);
            TextViewBindingAdapter.setText(this.tvPassengerCount, passengerCountText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tvHideContent.setVisibility(contentVisibleVisibility);
            this.tvShowContent.setVisibility(contentHiddenVisibility);
            // The visibility of tvPassengerCount follows the content flag, while its text comes
            // from the count group.
            this.tvPassengerCount.setVisibility(contentVisibleVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The ImageView is shown only when ValueString.isTrue accepts the order's
            // stationByIdCard value.
            this.mboundView10.setVisibility(stationByIdCardVisibility);
            TextViewBindingAdapter.setText(this.tvPrice, priceText);
            TextViewBindingAdapter.setText(this.tvCostDay, orderInfoCostDay);
            TextViewBindingAdapter.setText(this.tvToStation, orderInfoToStation);
            TextViewBindingAdapter.setText(this.tvArriveTime, orderInfoGetOnlyArriveTime);
            TextViewBindingAdapter.setText(this.tvTopDepartTime, orderInfoGetShowTopDepartTime);
            TextViewBindingAdapter.setText(this.tvFromStation, orderInfoFromstation);
            TextViewBindingAdapter.setText(this.tvDepartTime, orderInfoGetOnlyDepartTime);
            TextViewBindingAdapter.setText(this.tvPayTime, orderInfoPayTime);
            TextViewBindingAdapter.setText(this.tvTrainNo, orderInfoTrainno);
            TextViewBindingAdapter.setText(this.tvTimeCost, orderInfoTimeCost);
        }
    }
    // dirty flag bits: 0x1 passenger count, 0x2 order info, 0x4 content visible, 0x8 view model, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
