/*
 * Binds one passenger row to its views. setItem and setIsOrder store their values, set dirty bits
 * 0x1 and 0x2, and request a rebind. executeBindings takes a snapshot of the bits, clears them and
 * refreshes only the views whose inputs changed. The passenger drives the name, person type, error
 * text, card text and the two text colors. The order flag drives the visibility of psschoseIv.
 * invalidateAll sets bit 0x4, which both masks include, so the constructor's first pass fills
 * every bound view.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PassengerItemTrainWithselBindingImpl extends PassengerItemTrainWithselBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids used only for lookup, mapped to bindings array slots 6, 7 and 8, so mapBindings can
     * place views that have no bound expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297173, 6);
        sViewsWithIds.put(2131299477, 7);
        sViewsWithIds.put(2131296858, 8);
    }

    public PassengerItemTrainWithselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots (0 to 8) hold every view that mapBindings finds, both tagged and id-only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PassengerItemTrainWithselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[7]
        );
        // Clears the lookup tags that mapBindings relied on, once the views have been captured
        // into fields.
        this.psschoseIv.setTag(null);
        this.passengerItemRoot.setTag(null);
        this.passengerErrorRemakeTv.setTag(null);
        this.passengerCardTv.setTag(null);
        this.passengerNameTv.setTag(null);
        this.passengerPerTypeTv.setTag(null);
        // Links the root view to this binding so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, because 0x4 alone already satisfies both
            // the 0x5 and 0x6 checks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings use, so it sees their
        // latest writes.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the item and id 3 is the order flag; any other id returns false so the
        // caller knows it was not handled.
        if (4 == variableId) {
            setItem((cn.ralledor.phone.train.train2021.bean.TrainPassenger) variable);
        } else if (3 == variableId) {
            setIsOrder((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsOrder(@Nullable java.lang.Boolean showSecure) {
        // The order flag is stored as mShowSecure and is read only in executeBindings when bit 0x2
        // or 0x4 is set.
        this.mShowSecure = showSecure;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners with the same id (3) that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable cn.ralledor.phone.train.train2021.bean.TrainPassenger passenger) {
        // Setting the item marks bit 0x1, which refreshes only the passenger-driven views.
        this.mPassenger = passenger;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, so no field change can dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a setter that runs during the pass sets fresh bits
        // and schedules another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ralledor.phone.train.train2021.bean.TrainPassenger passenger = mPassenger;
        java.lang.Boolean showSecure = mShowSecure;
        java.lang.String currentTypeName = null;
        java.lang.String errorRemake = null;
        java.lang.String name = null;
        java.lang.String passengerPerTypeName = null;
        java.lang.String secureCard = null;
        boolean passengercanClick = false;
        int nameColor = 0;
        int cardColor = 0;
        boolean booleanshowSecure = false;
        int showSecureViewGONE = 0;

        // 0x5 means passenger bit or full invalidate. For example, after setItem alone the flags
        // are 0x1: this block runs, 0x1 & 0x6 is 0, and the icon's visibility is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null passenger the strings stay null and canClick stays false, so the name
            // and card take the disabled color and the card text concatenates to "null null".
            if (passenger != null) {
                // read passenger.getCurrentTypeName()
                currentTypeName = passenger.getCurrentTypeName();
                // read passenger.canClick()
                passengercanClick = passenger.canClick();
                // read passenger.getErrorRemake()
                errorRemake = passenger.getErrorRemake();
                // read passenger.getName()
                name = passenger.getName();
                // read passenger.getPersonTypeName()
                passengerPerTypeName = passenger.getPersonTypeName();
                // read passenger.getSecureCardid()
                secureCard = passenger.getSecureCardid();
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(passengercanClick) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // read passenger.canClick() ? enabled name color : disabled color
                nameColor = ((passengercanClick) ? (getColorFromResource(passengerNameTv, 2131099715)) : (getColorFromResource(passengerNameTv, 2131099804)));
                // read passenger.canClick() ? enabled card color : disabled color
                cardColor = ((passengercanClick) ? (getColorFromResource(passengerCardTv, 2131099805)) : (getColorFromResource(passengerCardTv, 2131099804)));
                // read (currentTypeName) + (" ") + (secureCardid)
                currentTypeName = ((currentTypeName) + (" ")) + (secureCard);
        }
        // 0x6 means order flag bit or full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset order flag leaves the icon
            // GONE.
            booleanshowSecure = ViewDataBinding.safeUnbox(showSecure);
            if((dirtyFlags & 0x6L) != 0) {
                if(booleanshowSecure) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read showSecure ? View.VISIBLE : View.GONE
                showSecureViewGONE = ((booleanshowSecure) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.psschoseIv.setVisibility(showSecureViewGONE);
        }
        // The text and colors are written only when the passenger inputs were recomputed above;
        // otherwise the views keep their last values.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.passengerErrorRemakeTv, errorRemake);
            TextViewBindingAdapter.setText(this.passengerCardTv, currentTypeName);
            this.passengerCardTv.setTextColor(cardColor);
            TextViewBindingAdapter.setText(this.passengerNameTv, name);
            this.passengerNameTv.setTextColor(nameColor);
            TextViewBindingAdapter.setText(this.passengerPerTypeTv, passengerPerTypeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): passenger
        flag 1 (0x2L): showSecure
        flag 2 (0x4L): null
    flag mapping end*/
}
