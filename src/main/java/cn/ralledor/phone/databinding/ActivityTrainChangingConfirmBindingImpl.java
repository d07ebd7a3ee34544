/*
 * Binds the views of the train-changing confirmation screen to a TrainChangingConfirmViewModel
 * using androidx data binding. The constructor sorts the inflated layout into an array of views.
 * It hands most of them to the parent binding, keeps three for itself, and then calls
 * invalidateAll so that the first pass fills every view. Four observable sources on the view model
 * report changes through onFieldChange: seat price, train data, passenger count and changing info.
 * Each one sets its own bit in mDirtyFlags, and setViewModel sets a fifth bit. executeBindings
 * takes and clears those bits under the instance lock, then re-reads and re-writes only the
 * sources and views whose bits are set.
 */
package cn.ralledor.phone.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.ChangingPre;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.viewModel.TrainChangingConfirmViewModel;
import cn.ralledor.phone.transfer.view.TransferForChooseSeatView;

import com.noober.background.view.BLTextView;

import java.util.List;

@SuppressWarnings("unchecked")
public class ActivityTrainChangingConfirmBindingImpl extends ActivityTrainChangingConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 17 to 25 of the bindings array. These views get no expressions
        // but are still passed to the parent. Slots 0 to 16 hold the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131299375, 17);
        sViewsWithIds.put(2131298268, 18);
        sViewsWithIds.put(2131297943, 19);
        sViewsWithIds.put(2131296550, 20);
        sViewsWithIds.put(2131298031, 21);
        sViewsWithIds.put(2131297477, 22);
        sViewsWithIds.put(R.id.chooseSeatView, 23);
        sViewsWithIds.put(2131297952, 24);
        sViewsWithIds.put(2131296420, 25);
    }
    @NonNull
    private final ImageView imageIdCard;
    @NonNull
    private final TextView textPassengerCount;
    @NonNull
    private final TextView textPassengerTotal;

    /**
     * 26 is the total slot count, indices 0 through 25, covering both the tagged views and the id
     * table above.
     */
    public ActivityTrainChangingConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityTrainChangingConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count and matches the four observable slots, 0 to 3, that
        // onFieldChange dispatches on. The argument order and casts must match the parent
        // constructor and the layout. A view of the wrong type at any index fails here with a
        // ClassCastException.
        super(bindingComponent, root, 4
            , (Button) bindings[25]
            , (RelativeLayout) bindings[20]
            , (BLTextView) bindings[6]
            , (ImageView) bindings[22]
            , (TransferForChooseSeatView) bindings[23]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[19]
            , (RecyclerView) bindings[24]
            , (ImageView) bindings[21]
            , (BLTextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (BLTextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[17]
            );
        // Each tag is cleared once its view has been located in the bindings array.
        this.labelArriveDate.setTag(null);
        this.layoutContent.setTag(null);
        // These three views are not passed to the parent, so this class holds them itself.
        // imageIdCard only has its visibility set; the other two only get text.
        this.imageIdCard = (ImageView) bindings[10];
        this.imageIdCard.setTag(null);
        this.textPassengerCount = (TextView) bindings[15];
        this.textPassengerCount.setTag(null);
        this.textPassengerTotal = (TextView) bindings[16];
        this.textPassengerTotal.setTag(null);
        this.textPromptInfo.setTag(null);
        this.textArriveDate.setTag(null);
        this.textArriveStation.setTag(null);
        this.textArriveTime.setTag(null);
        this.textPrice.setTag(null);
        this.textSeatClazz.setTag(null);
        this.textDepartDate.setTag(null);
        this.textDepartStation.setTag(null);
        this.labelDepartDate.setTag(null);
        this.textDepartTime.setTag(null);
        this.textTrainNo.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // This runs last so that every view field is assigned before the first rebind reads them.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than OR-ing it in. This is harmless because 0x20 lies inside every
     * section mask in executeBindings (0x31, 0x32, 0x34, 0x38), so all four sections run anyway.
     * For example, 0x20 & 0x34 is non-zero, so the passenger count is re-read.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set, whether it came from a field change, a new view model or
     * invalidateAll.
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
     * Variable id 2 is the only id accepted. Any other id returns false and leaves the binding
     * unchanged, and a non-null value of the wrong type throws on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((TrainChangingConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is also in every section mask, so a new view model (or null) makes every source be
     * re-fetched and re-registered. Listeners then move off the old model's objects.
     */
    @Override
    public void setViewModel(@Nullable TrainChangingConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The localFieldId cases match the slot numbers passed to updateRegistration and
     * updateLiveDataRegistration in executeBindings. Returning true marks the binding as needing a
     * rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSeatPrice((MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks>) object, fieldId);
            case 1 :
                return onChangeViewModelTrainData((MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata>) object, fieldId);
            case 2 :
                return onChangeViewModelPassengerCount((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelChangingPre((MutableLiveData<ChangingPre>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the observed value as a whole, sets bit 0x1, which drives the
     * price and seat class texts. Any other fieldId returns false without touching the flags.
     */
    private boolean onChangeViewModelSeatPrice(MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks> ViewModelSeatPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above. Bit 0x2 drives the whole train data section: the times, stations, dates,
     * date labels, ID card icon and titleBar text.
     */
    private boolean onChangeViewModelTrainData(MutableLiveData<TrainScheduleAndDetailBean.ScheduleData.Traindata> ViewModelTrainData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above. Bit 0x4 only refreshes the passenger count text.
     */
    private boolean onChangeViewModelPassengerCount(ObservableInt ViewModelPassengerCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above. Bit 0x8 refreshes the passenger total and the prompt text.
     */
    private boolean onChangeViewModelChangingPre(MutableLiveData<ChangingPre> ViewModelChangingPre, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives during this
        // pass sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the whole pass works against a single view model, even if
        // setViewModel runs meanwhile.
        TrainChangingConfirmViewModel viewModel = mViewModel;
        String arriveTime = null;
        String departStation = null;
        String arriveStation = null;
        String showCostTime = null;
        String departdatelabel = null;
        String departTime = null;
        String passengerTotalText = null;
        String passengerCountText = null;
        String seatPriceText = null;
        String showDepartDate = null;
        String trainNo = null;
        String promptInfo = null;
        int departDateLabelVisibility = 0;
        String showArriveDate = null;
        int arriveDateLabelVisibility = 0;
        int idCardVisibility = 0;
        String arrivedatelabel = null;
        String seatClazz = null;

        // dirty bits: 0x1 seat price, 0x2 train data, 0x4 passenger count, 0x8 changing info, 0x10 view model
        if ((dirtyFlags & 0x3fL) != 0) {
            // The mask 0x31 combines the seat price bit 0x1, the view model bit 0x10 and the
            // invalidate bit 0x20.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData seatPriceData = null;
                if (viewModel != null) {
                    seatPriceData = viewModel.getSeatPriceStock();
                }
                // Re-points slot 0 at the current LiveData. A null argument leaves the slot with
                // nothing to observe.
                updateLiveDataRegistration(0, seatPriceData);
                TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks seatPrice = null;
                if (seatPriceData != null) {
                    seatPrice = (TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks) seatPriceData.getValue();
                }
                String price = null;
                if (seatPrice != null) {
                    price = seatPrice.price;
                    seatClazz = seatPrice.seatClazz;
                }
                // The yen sign is always prepended. When there is no view model, LiveData or
                // value, formatPrice receives null, and seatClazz stays null.
                seatPriceText = "\u00a5" + StringUtils.formatPrice(price);
            }
            // The mask 0x32 combines the train data bit 0x2 with 0x10 and 0x20. The masked value
            // is kept for the check below.
            long trainDataDirty = dirtyFlags & 0x32L;
            if (trainDataDirty != 0) {
                LiveData trainDataLive = null;
                if (viewModel != null) {
                    trainDataLive = viewModel.getTrainData();
                }
                updateLiveDataRegistration(1, trainDataLive);
                TrainScheduleAndDetailBean.ScheduleData.Traindata trainData = null;
                if (trainDataLive != null) {
                    trainData = (TrainScheduleAndDetailBean.ScheduleData.Traindata) trainDataLive.getValue();
                }
                Boolean accessIdCard = null;
                if (trainData != null) {
                    trainNo = trainData.trainNo;
                    arriveTime = trainData.arriveTime;
                    departStation = trainData.departStation;
                    showArriveDate = trainData.getShowArriveDate();
                    arriveStation = trainData.arriveStation;
                    showCostTime = trainData.getShowCostTime();
                    accessIdCard = trainData.accessIdCard;
                    arrivedatelabel = trainData.arrivedatelabel;
                    departdatelabel = trainData.departdatelabel;
                    departTime = trainData.departTime;
                    showDepartDate = trainData.getShowDepartDate();
                }
                // safeUnbox turns a null Boolean into false. So missing train data, or a null
                // accessIdCard, hides the ID card icon.
                boolean hasAccessIdCard = ViewDataBinding.safeUnbox(accessIdCard);
                // TextUtils.isEmpty treats null and "" the same way. Either one hides the matching
                // date label.
                boolean arriveLabelEmpty = TextUtils.isEmpty(arrivedatelabel);
                boolean departLabelEmpty = TextUtils.isEmpty(departdatelabel);
                if (trainDataDirty != 0) {
                    dirtyFlags |= hasAccessIdCard ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= arriveLabelEmpty ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= departLabelEmpty ? 0x800L : 0x400L;
                }
                // Worked example: accessIdCard TRUE gives VISIBLE, while FALSE or null gives GONE.
                // An arrivedatelabel of "" gives GONE for labelArriveDate.
                idCardVisibility = hasAccessIdCard ? View.VISIBLE : View.GONE;
                arriveDateLabelVisibility = arriveLabelEmpty ? View.GONE : View.VISIBLE;
                departDateLabelVisibility = departLabelEmpty ? View.GONE : View.VISIBLE;
            }
            // The mask 0x34 combines the passenger count bit 0x4 with 0x10 and 0x20.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableInt passengerCount = null;
                if (viewModel != null) {
                    passengerCount = viewModel.getPassengerCount();
                }
                // An ObservableInt uses updateRegistration rather than the LiveData variant, but
                // it occupies slot 2 in the same way.
                updateRegistration(2, passengerCount);
                // A missing ObservableInt shows "0"; otherwise the current int is shown, for
                // example 2 becomes "2".
                passengerCountText = "" + (passengerCount != null ? passengerCount.get() : 0);
            }
            // The mask 0x38 combines the changing info bit 0x8 with 0x10 and 0x20.
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData changingPreData = null;
                if (viewModel != null) {
                    changingPreData = viewModel.getChangingPre();
                }
                updateLiveDataRegistration(3, changingPreData);
                ChangingPre changingPre = null;
                if (changingPreData != null) {
                    changingPre = (ChangingPre) changingPreData.getValue();
                }
                List passengerList = null;
                if (changingPre != null) {
                    passengerList = changingPre.getPassengerList();
                    promptInfo = changingPre.getPromptInfo();
                }
                // A list of 3 passengers shows "3". A null ChangingPre or a null list shows "0",
                // and promptInfo then stays null.
                passengerTotalText = "" + (passengerList != null ? passengerList.size() : 0);
            }
        }

        // Views are written only after all reads are done. Each write block uses the same mask as
        // its read section, so a view is touched only when its value was just recomputed.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.labelArriveDate, arrivedatelabel);
            this.labelArriveDate.setVisibility(arriveDateLabelVisibility);
            this.imageIdCard.setVisibility(idCardVisibility);
            TextViewBindingAdapter.setText(this.textArriveDate, showArriveDate);
            TextViewBindingAdapter.setText(this.textArriveStation, arriveStation);
            TextViewBindingAdapter.setText(this.textArriveTime, arriveTime);
            TextViewBindingAdapter.setText(this.textDepartDate, showDepartDate);
            TextViewBindingAdapter.setText(this.textDepartStation, departStation);
            TextViewBindingAdapter.setText(this.labelDepartDate, departdatelabel);
            this.labelDepartDate.setVisibility(departDateLabelVisibility);
            TextViewBindingAdapter.setText(this.textDepartTime, departTime);
            TextViewBindingAdapter.setText(this.textTrainNo, trainNo);
            // titleBar shows the text from getShowCostTime.
            TextViewBindingAdapter.setText(this.titleBar, showCostTime);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.textPassengerCount, passengerCountText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.textPassengerTotal, passengerTotalText);
            TextViewBindingAdapter.setText(this.textPromptInfo, promptInfo);
        }
        // The price and seat class are written together because both come from the same
        // SeatClazzPriceStocks value.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.textPrice, seatPriceText);
            TextViewBindingAdapter.setText(this.textSeatClazz, seatClazz);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x20
     * before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
