/*
 * Binds one flight entry of a flight list to the views of a list row. The constructor maps the
 * inflated layout into an 18-slot array, passes the child views to the ItemPlaneListBinding
 * superclass and marks everything dirty. setFlight, or setVariable with id 1, stores a FlightBean
 * and sets a dirty bit. A rebind is then requested, and executeBindings reads the bean and its
 * flightcommon member and pushes texts and visibilities into the views. The mDirtyFlags bitmask,
 * guarded by synchronized(this), is the state shared between the setters and the binding pass.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.plane.bean.PlaneFlightCommonBean;
import cn.ralledor.phone.plane.bean.PlaneFlightListRespond;

import com.noober.background.view.BLConstraintLayout;

public class ItemPlaneListBindingImpl extends ItemPlaneListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go in slots 13 to 17. Slots 0 to 12 hold
        // the root and the views driven by expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_cp, 13);
        sViewsWithIds.put(R.id.tvTicketIdentity, 14);
        sViewsWithIds.put(R.id.ll_tag, 15);
        sViewsWithIds.put(R.id.img_arrow, 16);
        sViewsWithIds.put(cn.ralledor.phone.R.id.layoutNormal, 17);
    }
    /**
     * Slot 0 of the mapped array is the root row, which is not among the views passed to the
     * superclass constructor and is kept here instead.
     */
    @NonNull
    private final BLConstraintLayout mboundView0;

    public ItemPlaneListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the highest index used, 17, plus one. It must stay in step with
        // the id table above and the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemPlaneListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, matching onFieldChange,
        // which ignores every change. The casts must follow the superclass constructor's parameter
        // order; a wrong index gives a ClassCastException or puts a view in the wrong slot.
        super(bindingComponent, root, 0
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            );
        this.mboundView0 = (BLConstraintLayout) bindings[0];
        // Tags on the root and every expression-bound view are cleared once mapBindings has
        // captured these views in the array.
        this.mboundView0.setTag(null);
        this.priceText.setTag(null);
        this.departNameText.setTag(null);
        this.arriveNameText.setTag(null);
        this.departTimeText.setTag(null);
        this.arriveTimeText.setTag(null);
        this.timeCostText.setTag(null);
        this.modelText.setTag(null);
        this.flightNumberText.setTag(null);
        this.rateText.setTag(null);
        this.tagView.setTag(null);
        this.shareView.setTag(null);
        this.textCp.setTag(null);
        setRootTag(root);
        // Forces a first full binding pass even if setFlight is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x2, the invalidate-all bit, also replaces the
                // all-ones initial value of mDirtyFlags, because field initializers run before
                // this constructor body.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 for a new flight or 0x2 for invalidate-all, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding variable id of the flight bean
        if (1 == variableId) {
            // The cast throws ClassCastException if id 1 is given an object that is not a
            // FlightBean; null passes and clears the row.
            setFlight((PlaneFlightListRespond.FlightBean) variable);
        }
        else {
            // Any other id leaves the binding unchanged and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlight(@Nullable PlaneFlightListRespond.FlightBean Flight) {
        // Only the dirty bit is set under the lock; the bean reference itself is written before
        // it.
        this.flightBean = Flight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setFlight arriving during this pass sets
            // a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String flightBeanMinPrice = null;
        PlaneFlightCommonBean flightBeanFlightcommon = null;
        int tagViewBooleanIsBlankTagVisibleGone = 0;
        java.lang.String flightBeanFlightcommonArrivetime = null;
        int flightBeanFlightcommonIsShare = 0;
        java.lang.String flightBeanFlightcommonTimecost = null;
        java.lang.String flightBeanFlightcommonDepartime = null;
        java.lang.String flightBeanFlightcommonFlight = null;
        java.lang.String flightBeanPriceDesc = null;
        java.lang.String flightBeanFlightcommonDepartname = null;
        java.lang.String flightBeanFlightcommonArrivename = null;
        PlaneFlightListRespond.FlightBean flightBean = this.flightBean;
        java.lang.String flightBeanFlightcommonModel = null;
        java.lang.String flightBeanChildPrice = null;
        java.lang.String flightBeanTag = null;
        boolean booleanIsBlankTag = false;

        // Mask 0x3 covers the flight bit and the invalidate-all bit, so either one refreshes every
        // view. With a null flightBean every value keeps its null or 0 default.
        if ((dirtyFlags & 0x3L) != 0) {

                if (flightBean != null) {
                    // read flight.minPrice
                    flightBeanMinPrice = flightBean.getMinPrice();
                    // read flight.tag
                    flightBeanTag = flightBean.tag;
                    // read flight.flightcommon
                    flightBeanFlightcommon = flightBean.flightcommon;
                    // read flight.childPrice
                    flightBeanChildPrice = flightBean.getChildPrice();
                    // read flight.priceDesc
                    flightBeanPriceDesc = flightBean.pricedesc;
                }

                // read StringUtils.isEmpty(flight.tag)
                booleanIsBlankTag = StringUtils.isEmpty(flightBeanTag);
            if((dirtyFlags & 0x3L) != 0) {
                if(booleanIsBlankTag) {
                        // Bits 0x8 and 0x4 record which branch of the tag test applied, in this
                        // pass's local copy only.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // With a null flightcommon, the names, times, time cost, model and flight number
                // stay null, and the share value stays 0.
                if (flightBeanFlightcommon != null) {
                    // read flight.flightcommon.arrivetime
                    flightBeanFlightcommonArrivetime = flightBeanFlightcommon.arrivetime;
                    // read flight.flightcommon.departime
                    flightBeanFlightcommonDepartime = flightBeanFlightcommon.departtime;
                    // read flight.flightcommon.arrivename
                    flightBeanFlightcommonArrivename = flightBeanFlightcommon.arrivename;
                    // read flight.flightcommon.flight
                    flightBeanFlightcommonFlight = flightBeanFlightcommon.getFlight();
                    // read flight.flightcommon.isShare
                    flightBeanFlightcommonIsShare = flightBeanFlightcommon.getIsShare();
                    // read flight.flightcommon.timecost
                    flightBeanFlightcommonTimecost = flightBeanFlightcommon.timecost;
                    // read flight.flightcommon.model
                    flightBeanFlightcommonModel = flightBeanFlightcommon.getModel();
                    // read flight.flightcommon.departname
                    flightBeanFlightcommonDepartname = flightBeanFlightcommon.departname;
                }

                // read StringUtils.isEmpty(flight.tag) ? View.GONE : View.VISIBLE
                tagViewBooleanIsBlankTagVisibleGone = booleanIsBlankTag ? View.GONE : View.VISIBLE;
        }
        // Every view is written in the same pass, so a row reused for another flight keeps nothing
        // from the previous bean.
        if ((dirtyFlags & 0x3L) != 0) {

            // priceText shows childPrice, while textCp, set last, shows minPrice.
            TextViewBindingAdapter.setText(this.priceText, flightBeanChildPrice);
            TextViewBindingAdapter.setText(this.departNameText, flightBeanFlightcommonDepartname);
            TextViewBindingAdapter.setText(this.arriveNameText, flightBeanFlightcommonArrivename);
            TextViewBindingAdapter.setText(this.departTimeText, flightBeanFlightcommonDepartime);
            TextViewBindingAdapter.setText(this.arriveTimeText, flightBeanFlightcommonArrivetime);
            TextViewBindingAdapter.setText(this.timeCostText, flightBeanFlightcommonTimecost);
            TextViewBindingAdapter.setText(this.modelText, flightBeanFlightcommonModel);
            TextViewBindingAdapter.setText(this.flightNumberText, flightBeanFlightcommonFlight);
            TextViewBindingAdapter.setText(this.rateText, flightBeanPriceDesc);
            // When StringUtils.isEmpty reports the tag empty, this gets View.GONE (8) and hides
            // tagView; any other tag gives View.VISIBLE (0).
            this.tagView.setVisibility(tagViewBooleanIsBlankTagVisibleGone);
            // getIsShare() goes straight to setVisibility, so it must be View.VISIBLE (0),
            // INVISIBLE (4) or GONE (8). When flightcommon is null, the default 0 leaves shareView
            // visible.
            this.shareView.setVisibility(flightBeanFlightcommonIsShare);
            TextViewBindingAdapter.setText(this.textCp, flightBeanMinPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
