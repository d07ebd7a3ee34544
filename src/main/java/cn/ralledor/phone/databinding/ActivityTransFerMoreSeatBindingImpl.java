/*
 * Shows a TransferMoreSeatModel's total price as the text of tvTitleMid, and otherwise only hands
 * the layout's views to the superclass. mapBindings fills a 26-slot array from the layout. The
 * private constructor casts each slot to the matching superclass field, and invalidateAll queues
 * the first bind. Setting a model, a change in the price field, or invalidation each set a bit in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those bits
 * and writes the text. The bits are 0x1 for a price change, 0x2 for a replaced model and 0x4 for a
 * full refresh.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.view.CityToCityPolicyView;
import cn.ralledor.phone.transfer.view.TransferTicketSeatCardView;
import cn.ralledor.phone.transfer.view.TransferTicketSeatSelectionView;
import cn.ralledor.phone.transfer.viewmodel.TransferMoreSeatModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public class ActivityTransFerMoreSeatBindingImpl extends ActivityTransFerMoreSeatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Pairs view ids with their slot in the bindings array. Slots 0 and 1 are not listed; they
        // hold the root and tvTitleMid, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131299591, 2);
        sViewsWithIds.put(R.id.tv_submit, 3);
        sViewsWithIds.put(R.id.layoutNoData, 4);
        sViewsWithIds.put(2131298120, 5);
        sViewsWithIds.put(R.id.tvArrivalCity, 6);
        sViewsWithIds.put(2131298330, 7);
        sViewsWithIds.put(2131297480, 8);
        sViewsWithIds.put(2131299392, 9);
        sViewsWithIds.put(R.id.tvDepartureCity, 10);
        sViewsWithIds.put(2131296900, 11);
        sViewsWithIds.put(R.id.tvDiffPlace, 12);
        sViewsWithIds.put(R.id.firstJourneyView, 13);
        sViewsWithIds.put(2131297108, 14);
        sViewsWithIds.put(R.id.tvTransferAddress, 15);
        sViewsWithIds.put(2131298414, 16);
        sViewsWithIds.put(R.id.tvTransferStrategy, 17);
        sViewsWithIds.put(R.id.secondJourneyView, 18);
        sViewsWithIds.put(2131296399, 19);
        sViewsWithIds.put(R.id.firstSeatView, 20);
        sViewsWithIds.put(R.id.secondSeatView, 21);
        sViewsWithIds.put(2131299515, 22);
        sViewsWithIds.put(2131297847, 23);
        sViewsWithIds.put(2131296387, 24);
        sViewsWithIds.put(2131296430, 25);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityTransFerMoreSeatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the length of the bindings array, one entry for each slot 0 to 25, so adding a
        // slot to the table above means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityTransFerMoreSeatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single slot 0 used for the total
        // price. The casts must follow the superclass constructor's parameter order and the slot
        // numbers in the table above.
        super(bindingComponent, root, 1
            , (TextView) bindings[24]
            , (BLButton) bindings[3]
            , (BLTextView) bindings[19]
            , (BLTextView) bindings[25]
            , (ImageView) bindings[11]
            , (BLConstraintLayout) bindings[14]
            , (CityToCityPolicyView) bindings[8]
            , (RelativeLayout) bindings[23]
            , (NestedScrollView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[17]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[22]
            , (BLConstraintLayout) bindings[9]
            , (RelativeLayout) bindings[2]
            , (TransferTicketSeatCardView) bindings[13]
            , (TransferTicketSeatSelectionView) bindings[20]
            , (LinearLayout) bindings[4]
            , (TransferTicketSeatCardView) bindings[18]
            , (TransferTicketSeatSelectionView) bindings[21]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitleMid.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x4 and queues the first bind, so the title is
        // written even while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone is enough because executeBindings tests the
                // 0x7 mask, which re-reads the price.
                mDirtyFlags = 0x4L;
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
        // Variable id 2 is the only one this binding takes; any other id returns false and changes
        // nothing.
        if (2 == variableId) {
            setViewModel((TransferMoreSeatModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TransferMoreSeatModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 2 changed, then queues a rebind that reads
        // the new model's price.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the slot registered for the total price in executeBindings; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTotalPrice((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTotalPrice(ObservableField<String> ModelTotalPrice, int fieldId) {
        // Only field id 0 marks the price dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step means a change that arrives during
            // the bind sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransferMoreSeatModel model = mModel;
        ObservableField<String> modelTotalPrice = null;
        String modelTotalPriceGet = null;

        // Mask 0x7 covers all three bits, so a price change alone (0x1), a new model (0x2) or a
        // full refresh (0x4) each re-read the price.
        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    modelTotalPrice = model.getTotalPrice();
                }
                // Called even when the field is null, so slot 0 follows the current model rather
                // than a previous one.
                updateRegistration(0, modelTotalPrice);

                if (modelTotalPrice != null) {
                    modelTotalPriceGet = modelTotalPrice.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model or no price field the text is set from null, which clears the title.
            TextViewBindingAdapter.setText(this.tvTitleMid, modelTotalPriceGet);
        }
    }
    // Bits of the bindings that still need to be refreshed; -1 marks all as pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
