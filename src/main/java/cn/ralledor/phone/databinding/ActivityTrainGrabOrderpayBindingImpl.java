/*
 * Binds a TrainGrabOrderPayViewModel to the order-pay screen. The orderInfo observable (local id
 * 0) supplies the order name for mboundView2 and the total amount for totalPayAmountText. The
 * needPayTime getter hides mboundView3 and remainingPayText when it is true. Because needPayTime
 * is read only under the view-model or full-invalidation bits, a change in it shows up only after
 * setVm or invalidateAll.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.BR;
import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabOrderPayViewModel;

public class ActivityTrainGrabOrderpayBindingImpl extends ActivityTrainGrabOrderpayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the four id-only views land in bindings slots 5 to 8.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 5);
        sViewsWithIds.put(R.id.list_view, 6);
        sViewsWithIds.put(2131297952, 7);
        sViewsWithIds.put(2131296423, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * Maps the hierarchy into 9 slots, indexes 0 to 8.
     */
    public ActivityTrainGrabOrderpayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTrainGrabOrderpayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is declared, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            , (cn.ralledor.phone.app.view.ListViewInScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.totalPayAmountText.setTag(null);
        this.remainingPayText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes both texts and the visibilities.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x4, which is inside both the 0x6 and 0x7 masks, so all reads and writes run.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only variable id 2 is accepted and routed to setVm; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((TrainGrabOrderPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 triggers both the needPayTime read and the orderInfo read on the next pass.
     */
    @Override
    public void setVm(@Nullable TrainGrabOrderPayViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Local id 0 is the orderInfo observable registered in executeBindings; any other id is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onOrderInfoChanged((androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.GrabTrainPayInfo.OrderInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change, which refreshes the two texts but not the
     * needPayTime visibilities.
     */
    private boolean onOrderInfoChanged(androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.GrabTrainPayInfo.OrderInfo> ViewModelOrderInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, then reads and applies only what those bits
     * call for.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelOrderInfoOrderName = null;
        int viewModelIsNeedPayTimeViewGONEViewVISIBLE = 0;
        boolean viewModelIsNeedPayTime = false;
        java.lang.String viewModelOrderInfoTotalPayAmount = null;
        cn.ralledor.phone.train.train2021.viewModel.TrainGrabOrderPayViewModel viewModel = mViewModel;
        cn.ralledor.phone.train.train2021.bean.GrabTrainPayInfo.OrderInfo viewModelOrderInfo = null;
        androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.GrabTrainPayInfo.OrderInfo> viewModelOrderInfo1 = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // needPayTime is a plain getter with no registration, so only the view-model and
            // full-invalidation bits (0x6) re-read it.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.needPayTime
                        viewModelIsNeedPayTime = viewModel.isNeedPayTime();
                    }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelIsNeedPayTime) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read viewModel.needPayTime ? View.GONE : View.VISIBLE
                viewModelIsNeedPayTimeViewGONEViewVISIBLE = ((viewModelIsNeedPayTime) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // This read sits directly under the outer 0x7 test because the orderInfo group
                // needs every one of those bits.
                if (viewModel != null) {
                    // read viewModel.orderInfo
                    viewModelOrderInfo1 = viewModel.getOrderInfo();
                }
                updateRegistration(0, viewModelOrderInfo1);


                if (viewModelOrderInfo1 != null) {
                    // read viewModel.orderInfo.get()
                    viewModelOrderInfo = viewModelOrderInfo1.get();
                }


                // A null order leaves both strings null, so both text views receive null.
                if (viewModelOrderInfo != null) {
                    // read viewModel.orderInfo.totalPayAmount
                    viewModelOrderInfoTotalPayAmount = viewModelOrderInfo.totalPayAmount;
                    // read viewModel.orderInfo.orderName
                    viewModelOrderInfoOrderName = viewModelOrderInfo.orderName;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView3.setVisibility(viewModelIsNeedPayTimeViewGONEViewVISIBLE);
            this.remainingPayText.setVisibility(viewModelIsNeedPayTimeViewGONEViewVISIBLE);
        }
        // Both texts are written on any of the three low bits, including an orderInfo change on
        // its own.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelOrderInfoOrderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPayAmountText, viewModelOrderInfoTotalPayAmount);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orderInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all bindings
        flag 3 (0x8L): viewModel.needPayTime is false
        flag 4 (0x10L): viewModel.needPayTime is true
    flag mapping end*/
}
