/*
 * Binds a CoachFillOrderViewModel to the views of a coach order form. It pushes model strings,
 * formatted resource text and visibility flags into the views, wires fourteen click targets back
 * to model handlers, and copies the ticket-number EditText back into the model. All shared state
 * lives in mDirtyFlags: setViewModel, invalidateAll and the seven observable-field callbacks each
 * OR in a bit, then executeBindings snapshots and clears the mask, recomputes only the sections
 * whose bits are set, and applies them. Bit 0x80 marks a new model, 0x100 a full rebind, and 0x1
 * to 0x40 the observables with local ids 0 to 6, so a new model reruns everything while one field
 * change reruns one section.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickCallback;
import cn.ralledor.phone.R;

/**
 * Each ClickCallback built in the constructor gets this object as its listener and a distinct id
 * from 1 to 14, and onCallbackClick switches on that same range of ids to reach the matching model
 * handler, so this class is both the binding and the click dispatcher.
 */
public class ActivityCoachOrderTofillBindingImpl extends ActivityCoachOrderTofillBinding implements ClickCallback.Listener {

    /**
     * Both tables are filled once in the static block below and shared by every instance; they are
     * passed to mapBindings in the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings slots 41 to 64. These are views that have an id but no expression
     * bound in this class, and each of those slots is then passed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views reached only through this class. The digits in each name are the bindings slot the
     * view was taken from, for example mboundView16 is bindings[16], the ticket-number EditText.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on text changes of mboundView16 once executeBindings has installed the text
        // watcher, and copies the current text into model.exchangeTicketNumber; this is the only
        // path by which typed input reaches the model.
        @Override
        public void onChange() {
            // Inverse of mModel.exchangeTicketNumber
            String exchangeTicketNumber = TextViewBindingAdapter.getTextString(mboundView16);
            // mModel != null
            boolean javaLangObjectNull = false;
            // mModel is read once into a local, so the null check and the assignment below see the
            // same reference even if setViewModel swaps the model in between.
            cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel model = mModel;

            javaLangObjectNull = (model) != (null);
            // With no model bound, the typed text is dropped here and stays only in the EditText.
            if (javaLangObjectNull) {
                // Assigning this plain field sets no dirty bit, so mboundView16 is not re-bound
                // from it until a new model (0x80) or a full rebind (0x100) reruns the 0x180
                // section, which writes the stored value back into the view.
                model.exchangeTicketNumber = exchangeTicketNumber;
            }
        }
    };
    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 to 0x40 for the observables with
     * local ids 0 to 6, 0x80 for the model, 0x100 for a full rebind. The starting value -1 is
     * replaced by invalidateAll at the end of the constructor, which leaves only 0x100 set.
     */
    private long mDirtyFlags = -1L;
    /**
     * Click listeners created once in the constructor, each tagged with the id in its name, and
     * attached to their views only on a pass where 0x100 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * The two-way field: executeBindings writes model.exchangeTicketNumber into it and
     * editTextInputandroidTextAttrChanged copies edits back into the model.
     */
    @NonNull
    private final android.widget.EditText mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.RelativeLayout mboundView26;
    @NonNull
    private final android.widget.LinearLayout mboundView27;
    @NonNull
    private final android.widget.ImageView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * mboundView30, mboundView32 and mboundView40 use view types from com.noober.background; here
     * they are only shown, hidden, given text or given a click listener, like the plain views.
     */
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView30;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final com.noober.background.view.BLTextView mboundView32;
    @NonNull
    private final android.widget.RelativeLayout mboundView33;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.TextView mboundView35;
    @NonNull
    private final android.widget.TextView mboundView37;
    @NonNull
    private final android.widget.LinearLayout mboundView39;
    @NonNull
    private final com.noober.background.view.BLButton mboundView40;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    static {
        // No included layouts are declared, so mapBindings gets no include data.
        sIncludes = null;

        // Slots 0 to 40 are found by mapBindings through the layout's binding tags; this array
        // covers the remaining views by id, giving them slots 41 to 64, so the highest slot is 64
        // and the array passed to mapBindings needs 65 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lotteryLayout, 41);
        sViewsWithIds.put(R.id.priceDetailEntry, 42);
        // Some entries use literal integer resource ids rather than R.id names; mapBindings looks
        // them up the same way as the named ones.
        sViewsWithIds.put(2131299410, 43);
        sViewsWithIds.put(2131299377, 44);
        sViewsWithIds.put(R.id.rvTopTips, 45);
        sViewsWithIds.put(R.id.bannerView, 46);
        sViewsWithIds.put(R.id.rvAddGoods, 47);
        sViewsWithIds.put(R.id.passenger_list_view, 48);
        sViewsWithIds.put(2131297106, 49);
        sViewsWithIds.put(R.id.ivInsuranceSwitch, 50);
        sViewsWithIds.put(R.id.rvInsurance, 51);
        sViewsWithIds.put(R.id.ivLotterySwitch, 52);
        sViewsWithIds.put(R.id.rvLottery, 53);
        sViewsWithIds.put(2131298292, 54);
        sViewsWithIds.put(2131298414, 55);
        sViewsWithIds.put(R.id.tvSubhead, 56);
        sViewsWithIds.put(2131297946, 57);
        sViewsWithIds.put(2131298277, 58);
        sViewsWithIds.put(R.id.tvTransferTypeName, 59);
        sViewsWithIds.put(R.id.tvServiceFeeTip, 60);
        sViewsWithIds.put(R.id.tvServicePrice, 61);
        sViewsWithIds.put(2131299409, 62);
        sViewsWithIds.put(cn.ralledor.phone.R.id.tvTicketTip, 63);
        sViewsWithIds.put(cn.ralledor.phone.R.id.tvTotalPrice, 64);
    }


    /**
     * Collects the views under root into one array of 65 slots (0 to 64) in a single pass over the
     * hierarchy, then hands it to the private constructor, which casts each slot to its view type.
     */
    public ActivityCoachOrderTofillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments after 7 must follow the superclass constructor's parameter order, and each
     * cast must match the view actually found in that slot or construction fails with a
     * ClassCastException. The 7 matches the seven local field ids 0 to 6 that updateRegistration
     * and onFieldChange use.
     */
    private ActivityCoachOrderTofillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (cn.ralledor.phone.coach.order.view.CXKView) bindings[20]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[42]
            , (cn.ralledor.phone.app.view.ListViewInScrollView) bindings[48]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (cn.ralledor.phone.app.view.PageScrollView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (cn.ralledor.phone.app.view.CustonRecyclerView) bindings[45]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[36]
            , (android.view.View) bindings[44]
            , (android.widget.TextView) bindings[62]
            , (android.view.View) bindings[43]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            );
        // Each bound view's tag is cleared once mapBindings has placed it; this covers the
        // superclass fields here and the local mboundView fields below.
        this.cxkView.setTag(null);
        this.textFirst.setTag(null);
        this.textAgree.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        // The EditText in slot 16 is the only view whose edits flow back into the model.
        this.mboundView16 = (android.widget.EditText) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.ImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.RelativeLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.LinearLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.ImageView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (com.noober.background.view.BLLinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (com.noober.background.view.BLTextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.RelativeLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView37 = (android.widget.TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView39 = (android.widget.LinearLayout) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (com.noober.background.view.BLButton) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.textBottomAction.setTag(null);
        this.textFillTypeTwoHint.setTag(null);
        this.textBackLayoutOneHint.setTag(null);
        this.textTopAction.setTag(null);
        this.textTopActionSecond.setTag(null);
        this.layoutMiveDiscount.setTag(null);
        // setRootTag links root to this binding, which the data binding library uses to find the
        // binding from the view later.
        setRootTag(root);
        // listeners
        mCallback12 = new ClickCallback(this, 12);
        // Each id passed to a ClickCallback (1 to 14) selects one case in onCallbackClick. The
        // fields are final, so changing which handler a view triggers means changing the id here
        // or the case there, and ids must stay unique or two views would reach the same handler.
        mCallback13 = new ClickCallback(this, 13);
        mCallback1 = new ClickCallback(this, 1);
        mCallback6 = new ClickCallback(this, 6);
        mCallback9 = new ClickCallback(this, 9);
        mCallback11 = new ClickCallback(this, 11);
        mCallback10 = new ClickCallback(this, 10);
        mCallback4 = new ClickCallback(this, 4);
        mCallback7 = new ClickCallback(this, 7);
        mCallback5 = new ClickCallback(this, 5);
        mCallback8 = new ClickCallback(this, 8);
        mCallback2 = new ClickCallback(this, 2);
        mCallback14 = new ClickCallback(this, 14);
        mCallback3 = new ClickCallback(this, 3);
        // invalidateAll sets 0x100 and requests a rebind. Because 0x100 falls inside every section
        // mask, the first executeBindings pass attaches every listener and computes every value
        // from whatever model is set at that time.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the mask: pending bits are dropped, which loses nothing because
     * 0x100 already reruns every section in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, meaning a recorded change has not yet been consumed by
     * executeBindings; the read takes the same lock the writers use, so it sees their latest bits.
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
     * Only variable id 2 is accepted and routed to setViewModel; any other id returns false and
     * leaves state untouched. A value of the wrong type for id 2 fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks 0x80 and asks for a rebind. 0x80 lies inside every section mask, so
     * the next executeBindings rereads all plain fields and re-registers all seven observables
     * from the new model; passing null is accepted.
     */
    @Override
    public void setViewModel(@Nullable cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that variable 2 changed, the same id setVariable
        // accepts.
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings; the views are not updated inside this call.
        super.requestRebind();
    }

    /**
     * Called with the local field id under which updateRegistration registered an observable; ids
     * 0 to 6 map one to one onto dirty bits 0x1 to 0x40, and an unknown id returns false. Each
     * case casts object to the type registered for that id, so the registration ids in
     * executeBindings and these cases must change together.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelBackShowLayout((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelBackShowPrice((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelIsNeedInsure((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelIsCoachZD((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelFillCoachNumType((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeModelShowMiveDiscountPrice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeModelMiveDiscountPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change id an observable reports on set; only that id marks 0x1
     * and returns true. Marking 0x1 reruns only the 0x181 sections: the visibility of
     * mboundView21, 23, 25, 26 and textBackLayoutOneHint.
     */
    private boolean onChangeModelBackShowLayout(androidx.databinding.ObservableInt ModelBackShowLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for mBackShowPrice: marks 0x2, which reruns only the 0x182 sections, the
     * visibility of mboundView12, mboundView13 and mboundView39.
     */
    private boolean onChangeModelBackShowPrice(androidx.databinding.ObservableInt ModelBackShowPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4 for mIsNeedInsure; only mboundView28's visibility depends on it.
     */
    private boolean onChangeModelIsNeedInsure(androidx.databinding.ObservableBoolean ModelIsNeedInsure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8 for mIsCoachZD; only mboundView27's visibility depends on it.
     */
    private boolean onChangeModelIsCoachZD(androidx.databinding.ObservableBoolean ModelIsCoachZD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x10 for mFillCoachNumType, which drives the visibility of mboundView30, mboundView31,
     * mboundView32 and textFillTypeTwoHint.
     */
    private boolean onChangeModelFillCoachNumType(androidx.databinding.ObservableInt ModelFillCoachNumType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x20 for mShowMiveDiscountPrice; only layoutMiveDiscount's visibility depends on it.
     */
    private boolean onChangeModelShowMiveDiscountPrice(androidx.databinding.ObservableBoolean ModelShowMiveDiscountPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x40 for mMiveDiscountPrice; only the text of mboundView32 depends on it.
     */
    private boolean onChangeModelMiveDiscountPrice(androidx.databinding.ObservableField<java.lang.String> ModelMiveDiscountPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two halves: the first computes values for each section whose mask meets the
     * snapshot, the second writes them to views under the same masks. Each mask is 0x180 plus the
     * section's own bit, so a new model or full rebind reaches every section and a field change
     * reaches only its own. Example: mIsCoachZD.set(true) marks 0x8; 0x8 & 0x188 is nonzero but
     * 0x8 & 0x180 is zero, so only mboundView27 turns VISIBLE and no text is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is snapshotted and cleared under the lock, so a change that arrives while views
        // are being written sets a fresh bit that a later pass picks up instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every section uses this one local, so all values in one pass come from the same model
        // reference.
        cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel model = mModel;
        // These defaults, 0, false and null, stand in whenever the model, a nested bean or an
        // observable is missing, and the code below turns them into hidden or empty views.
        int modelChooseCoachNum = 0;
        cn.ralledor.phone.coach.ticket.bean.CoachOrderReady.MarketPackageInfo modelMarketPackageInfo = null;
        java.lang.String modelSFirst = null;
        cn.ralledor.phone.coach.ticket.bean.CoachOrderReady.LotteryflagBean modelLotteryflagBean = null;
        java.lang.String modelSShare = null;
        java.lang.String modelSPaySuccessZone = null;
        java.lang.String modelSBook = null;
        java.lang.String modelCoachStartTime = null;
        java.lang.String modelExchangeTicketNumber = null;
        java.lang.String modelSAgree = null;
        java.lang.String modelSTicketTime = null;
        java.lang.String modelSWechatBars = null;
        java.lang.String modelSDcash = null;
        java.lang.String modelSCoachCanChoose = null;
        java.lang.String modelSCoachMustIn = null;
        java.lang.String chooseCoachNumText = null;
        java.lang.String ticketTimeText = null;
        java.lang.String marketPackageInfoIscontaininsure = null;
        java.lang.String marketPackageInfoTips = null;
        cn.ralledor.phone.coach.ticket.bean.CoachOrderReady.LotteryCodeInfo lotteryflagBeanLotterycodeinfo = null;
        java.lang.String lotteryflagBeanCxkOpen = null;
        java.lang.String lotterycodeWord = null;
        int modelSShareVisibility = 0;
        int modelSPaySuccessZoneVisibility = 0;
        int modelSTicketTimeVisibility = 0;
        int modelSDcashVisibility = 0;
        int modelSCoachMustInVisibility = 0;
        int marketPackageInfoTipsVisibility = 0;
        int iscontaininsureVisibility = 0;
        int cxkOpenVisibility = 0;
        androidx.databinding.ObservableInt modelBackShowLayout = null;
        int modelBackShowLayoutGetValue = 0;
        int backShowLayoutGoneIfZero = 0;
        int backShowLayoutVisibleIfZero = 0;
        int backShowLayoutTwoVisibility = 0;
        int backShowLayoutOneVisibility = 0;
        androidx.databinding.ObservableInt modelBackShowPrice = null;
        int modelBackShowPriceGetValue = 0;
        int backShowPriceVisibleIfZero = 0;
        int backShowPriceGoneIfZero = 0;
        androidx.databinding.ObservableBoolean modelIsNeedInsure = null;
        boolean modelIsNeedInsureGet = false;
        int isNeedInsureVisibility = 0;
        androidx.databinding.ObservableBoolean modelIsCoachZD = null;
        boolean modelIsCoachZDGet = false;
        int isCoachZDVisibility = 0;
        androidx.databinding.ObservableInt modelFillCoachNumType = null;
        int modelFillCoachNumTypeGetValue = 0;
        int fillCoachNumTypeZeroVisibility = 0;
        int fillCoachNumTypeOneVisibility = 0;
        int fillCoachNumTypeTwoVisibility = 0;
        int fillCoachNumTypeThreeVisibility = 0;
        androidx.databinding.ObservableBoolean modelShowMiveDiscountPrice = null;
        boolean modelShowMiveDiscountPriceGet = false;
        int showMiveDiscountPriceVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> modelMiveDiscountPrice = null;
        java.lang.String modelMiveDiscountPriceGet = null;

        // 0x1ff is the union of all nine bits; with none of them set, no value is computed.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Plain, non-observable model fields are read only in this section, so they refresh
            // only on a new model or a full rebind; changing them on the model alone leaves the
            // views stale until then.
            if ((dirtyFlags & 0x180L) != 0) {

                // With a null model every read below is skipped. Traced through the sections, each
                // observable then reads as 0 or false, so of the views whose visibility is bound
                // only mboundView12, mboundView25 and mboundView31 end up visible.
                if (model != null) {
                    modelChooseCoachNum = model.chooseCoachNum;
                    modelMarketPackageInfo = model.marketPackageInfo;
                    modelSFirst = model.sFirst;
                    modelLotteryflagBean = model.lotteryflagBean;
                    modelSShare = model.sShare;
                    modelSPaySuccessZone = model.sPaySuccessZone;
                    modelSBook = model.sBook;
                    modelCoachStartTime = model.getCoachStartTime();
                    modelExchangeTicketNumber = model.exchangeTicketNumber;
                    modelSAgree = model.sAgree;
                    modelSTicketTime = model.sTicketTime;
                    modelSWechatBars = model.sWechatBars;
                    modelSDcash = model.sDcash;
                    modelSCoachCanChoose = model.sCoachCanChoose;
                    modelSCoachMustIn = model.sCoachMustIn;
                }

                // read string resource formatted with model.chooseCoachNum
                chooseCoachNumText = mboundView14.getResources().getString(R.string.activity_coach_order_tofill_binding_impl_choose_coach_num_text, modelChooseCoachNum);
                // chooseCoachNumText above is formatted even with no model, using chooseCoachNum
                // 0. TextUtils.isEmpty treats null and the empty string alike, so a missing string
                // hides its TextView instead of showing an empty line.
                boolean modelSShareIsEmpty = android.text.TextUtils.isEmpty(modelSShare);
                boolean modelSPaySuccessZoneIsEmpty = android.text.TextUtils.isEmpty(modelSPaySuccessZone);
                boolean modelSTicketTimeIsEmpty = android.text.TextUtils.isEmpty(modelSTicketTime);
                // read string resource formatted with model.sTicketTime
                ticketTimeText = mboundView35.getResources().getString(R.string.activity_coach_order_tofill_binding_impl_ticket_time_text, modelSTicketTime);
                boolean modelSDcashIsEmpty = android.text.TextUtils.isEmpty(modelSDcash);
                // Compared as "1".equals(...), so a null sCoachMustIn counts as not "1" and hides
                // mboundView34 instead of throwing.
                boolean modelSCoachMustInEquals1 = "1".equals(modelSCoachMustIn);

                if((dirtyFlags & 0x180L) != 0) {
                    if(modelSShareIsEmpty) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(modelSPaySuccessZoneIsEmpty) {
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000L;
                    }
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(modelSTicketTimeIsEmpty) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(modelSDcashIsEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(modelSCoachMustInEquals1) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }

                // Nested beans are read only when present; a null marketPackageInfo leaves tips
                // and iscontaininsure null, which hides mboundView10 and mboundView22.
                if (modelMarketPackageInfo != null) {
                    // read model.marketPackageInfo.iscontaininsure
                    marketPackageInfoIscontaininsure = modelMarketPackageInfo.iscontaininsure;
                    // read model.marketPackageInfo.tips
                    marketPackageInfoTips = modelMarketPackageInfo.tips;
                }
                // Likewise a null lotteryflagBean leaves cxk_open null, which hides cxkView, and
                // leaves lotterycode_word null, which clears mboundView18's text.
                if (modelLotteryflagBean != null) {
                    // read model.lotteryflagBean.lotterycodeinfo
                    lotteryflagBeanLotterycodeinfo = modelLotteryflagBean.lotterycodeinfo;
                    // read model.lotteryflagBean.cxk_open
                    lotteryflagBeanCxkOpen = modelLotteryflagBean.cxk_open;
                }

                modelSShareVisibility = modelSShareIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                modelSPaySuccessZoneVisibility = modelSPaySuccessZoneIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                modelSTicketTimeVisibility = modelSTicketTimeIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                modelSDcashVisibility = modelSDcashIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                // Inverted from the four lines above: "1" shows mboundView34, and anything else,
                // null included, hides it.
                modelSCoachMustInVisibility = modelSCoachMustInEquals1 ? android.view.View.VISIBLE : android.view.View.GONE;

                // Null-tolerant comparisons again: a missing iscontaininsure or cxk_open counts as
                // not "1" and hides its view.
                boolean iscontaininsureEquals1 = "1".equals(marketPackageInfoIscontaininsure);
                boolean marketPackageInfoTipsIsEmpty = android.text.TextUtils.isEmpty(marketPackageInfoTips);
                boolean cxkOpenEquals1 = "1".equals(lotteryflagBeanCxkOpen);

                if((dirtyFlags & 0x180L) != 0) {
                    if(iscontaininsureEquals1) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(marketPackageInfoTipsIsEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(cxkOpenEquals1) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }

                // lotterycode_word is read only when both lotteryflagBean and its lotterycodeinfo
                // exist; either one missing leaves mboundView18 without text.
                if (lotteryflagBeanLotterycodeinfo != null) {
                    // read model.lotteryflagBean.lotterycodeinfo.lotterycode_word
                    lotterycodeWord = lotteryflagBeanLotterycodeinfo.lotterycode_word;
                }

                marketPackageInfoTipsVisibility = marketPackageInfoTipsIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                iscontaininsureVisibility = iscontaininsureEquals1 ? android.view.View.VISIBLE : android.view.View.GONE;
                cxkOpenVisibility = cxkOpenEquals1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Section for local field 0. updateRegistration ties the current mBackShowLayout to id
            // 0, replacing any earlier registration under that id, so a new model's observable is
            // watched in place of the old one and a null drops the registration.
            if ((dirtyFlags & 0x181L) != 0) {
                if (model != null) {
                    // read model.mBackShowLayout
                    modelBackShowLayout = model.mBackShowLayout;
                }
                updateRegistration(0, modelBackShowLayout);

                if (modelBackShowLayout != null) {
                    // read model.mBackShowLayout.get()
                    modelBackShowLayoutGetValue = modelBackShowLayout.get();
                }

                // Example: get() returns 2, so mboundView21 and mboundView26 become VISIBLE (not
                // zero), mboundView23 VISIBLE, and mboundView25 and textBackLayoutOneHint GONE. A
                // value outside 0 to 2, such as 5, shows only mboundView21 and mboundView26.
                boolean backShowLayoutIsZero = modelBackShowLayoutGetValue == 0;
                boolean backShowLayoutIsTwo = modelBackShowLayoutGetValue == 2;
                boolean backShowLayoutIsOne = modelBackShowLayoutGetValue == 1;
                if((dirtyFlags & 0x181L) != 0) {
                    if(backShowLayoutIsZero) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if((dirtyFlags & 0x181L) != 0) {
                    if(backShowLayoutIsTwo) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if((dirtyFlags & 0x181L) != 0) {
                    if(backShowLayoutIsOne) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // GoneIfZero and VisibleIfZero are opposites computed in the same pass, so
                // mboundView21 and mboundView26 are never shown at the same time as mboundView25.
                backShowLayoutGoneIfZero = backShowLayoutIsZero ? android.view.View.GONE : android.view.View.VISIBLE;
                backShowLayoutVisibleIfZero = backShowLayoutIsZero ? android.view.View.VISIBLE : android.view.View.GONE;
                backShowLayoutTwoVisibility = backShowLayoutIsTwo ? android.view.View.VISIBLE : android.view.View.GONE;
                backShowLayoutOneVisibility = backShowLayoutIsOne ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Section for local field 1: mBackShowPrice equal to 0 shows mboundView12 and hides
            // mboundView13 and mboundView39; any other value, negative included, does the
            // opposite.
            if ((dirtyFlags & 0x182L) != 0) {
                if (model != null) {
                    // read model.mBackShowPrice
                    modelBackShowPrice = model.mBackShowPrice;
                }
                updateRegistration(1, modelBackShowPrice);

                if (modelBackShowPrice != null) {
                    // read model.mBackShowPrice.get()
                    modelBackShowPriceGetValue = modelBackShowPrice.get();
                }

                boolean backShowPriceIsZero = modelBackShowPriceGetValue == 0;
                if((dirtyFlags & 0x182L) != 0) {
                    if(backShowPriceIsZero) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                }

                backShowPriceVisibleIfZero = backShowPriceIsZero ? android.view.View.VISIBLE : android.view.View.GONE;
                backShowPriceGoneIfZero = backShowPriceIsZero ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Section for local field 2; a null mIsNeedInsure reads as false and hides
            // mboundView28.
            if ((dirtyFlags & 0x184L) != 0) {
                if (model != null) {
                    // read model.mIsNeedInsure
                    modelIsNeedInsure = model.mIsNeedInsure;
                }
                updateRegistration(2, modelIsNeedInsure);

                if (modelIsNeedInsure != null) {
                    // read model.mIsNeedInsure.get()
                    modelIsNeedInsureGet = modelIsNeedInsure.get();
                }
                if((dirtyFlags & 0x184L) != 0) {
                    if(modelIsNeedInsureGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                isNeedInsureVisibility = modelIsNeedInsureGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Section for local field 3, same shape: false or a missing observable hides
            // mboundView27.
            if ((dirtyFlags & 0x188L) != 0) {
                if (model != null) {
                    // read model.mIsCoachZD
                    modelIsCoachZD = model.mIsCoachZD;
                }
                updateRegistration(3, modelIsCoachZD);

                if (modelIsCoachZD != null) {
                    // read model.mIsCoachZD.get()
                    modelIsCoachZDGet = modelIsCoachZD.get();
                }
                if((dirtyFlags & 0x188L) != 0) {
                    if(modelIsCoachZDGet) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }

                isCoachZDVisibility = modelIsCoachZDGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Section for local field 4. Values 0, 1, 2 and 3 each show exactly one of
            // mboundView31, mboundView30, textFillTypeTwoHint and mboundView32 in that order; for
            // example 3 shows mboundView32 and hides the other three, and a value outside 0 to 3
            // hides all four.
            if ((dirtyFlags & 0x190L) != 0) {
                if (model != null) {
                    // read model.mFillCoachNumType
                    modelFillCoachNumType = model.mFillCoachNumType;
                }
                updateRegistration(4, modelFillCoachNumType);

                if (modelFillCoachNumType != null) {
                    // read model.mFillCoachNumType.get()
                    modelFillCoachNumTypeGetValue = modelFillCoachNumType.get();
                }

                boolean fillCoachNumTypeIsTwo = modelFillCoachNumTypeGetValue == 2;
                boolean fillCoachNumTypeIsZero = modelFillCoachNumTypeGetValue == 0;
                boolean fillCoachNumTypeIsThree = modelFillCoachNumTypeGetValue == 3;
                boolean fillCoachNumTypeIsOne = modelFillCoachNumTypeGetValue == 1;
                if((dirtyFlags & 0x190L) != 0) {
                    if(fillCoachNumTypeIsTwo) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(fillCoachNumTypeIsZero) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(fillCoachNumTypeIsThree) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(fillCoachNumTypeIsOne) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                fillCoachNumTypeTwoVisibility = fillCoachNumTypeIsTwo ? android.view.View.VISIBLE : android.view.View.GONE;
                fillCoachNumTypeZeroVisibility = fillCoachNumTypeIsZero ? android.view.View.VISIBLE : android.view.View.GONE;
                fillCoachNumTypeThreeVisibility = fillCoachNumTypeIsThree ? android.view.View.VISIBLE : android.view.View.GONE;
                fillCoachNumTypeOneVisibility = fillCoachNumTypeIsOne ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Section for local field 5; only the visibility of layoutMiveDiscount depends on it,
            // and false or a null observable hides it.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (model != null) {
                    // read model.mShowMiveDiscountPrice
                    modelShowMiveDiscountPrice = model.mShowMiveDiscountPrice;
                }
                updateRegistration(5, modelShowMiveDiscountPrice);

                if (modelShowMiveDiscountPrice != null) {
                    // read model.mShowMiveDiscountPrice.get()
                    modelShowMiveDiscountPriceGet = modelShowMiveDiscountPrice.get();
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(modelShowMiveDiscountPriceGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                showMiveDiscountPriceVisibility = modelShowMiveDiscountPriceGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Section for local field 6, text only: mboundView32's visibility comes from
            // mFillCoachNumType, so the price text can be set while the view is hidden.
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (model != null) {
                    // read model.mMiveDiscountPrice
                    modelMiveDiscountPrice = model.mMiveDiscountPrice;
                }
                updateRegistration(6, modelMiveDiscountPrice);

                if (modelMiveDiscountPrice != null) {
                    // read model.mMiveDiscountPrice.get()
                    modelMiveDiscountPriceGet = modelMiveDiscountPrice.get();
                }
            }
        }
        // Write phase. Text from plain model fields and the formatted strings is written only
        // under 0x180; the observable sections below write under their own masks.
        if ((dirtyFlags & 0x180L) != 0) {
            this.cxkView.setVisibility(cxkOpenVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirst, modelSFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAgree, modelSAgree);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelSBook);
            this.mboundView10.setVisibility(marketPackageInfoTipsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, marketPackageInfoTips);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, chooseCoachNumText);
            // On passes after the first, the watcher installed under 0x100 is already attached, so
            // a changed value written here is also copied back into model.exchangeTicketNumber.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, modelExchangeTicketNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, lotterycodeWord);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelSWechatBars);
            this.mboundView22.setVisibility(iscontaininsureVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelCoachStartTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView34, modelSCoachCanChoose);
            // mboundView34 takes its text from sCoachCanChoose but its visibility from
            // sCoachMustIn, so the two can be changed independently on the model.
            this.mboundView34.setVisibility(modelSCoachMustInVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView35, ticketTimeText);
            this.mboundView35.setVisibility(modelSTicketTimeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView37, modelSPaySuccessZone);
            this.mboundView37.setVisibility(modelSPaySuccessZoneVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelSShare);
            this.mboundView7.setVisibility(modelSShareVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelSDcash);
            this.mboundView8.setVisibility(modelSDcashVisibility);
        }
        // Listeners are attached only when 0x100 is set, as invalidateAll does. setViewModel does
        // not reattach them and need not, because each callback reads mModel when clicked.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView12.setOnClickListener(mCallback3);
            this.mboundView15.setOnClickListener(mCallback4);
            // The before, on and after text callbacks are null; only the inverse listener is
            // attached, so each edit to mboundView16 reaches the model through onChange above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView16, null, null, null, editTextInputandroidTextAttrChanged);
            this.mboundView17.setOnClickListener(mCallback5);
            this.mboundView19.setOnClickListener(mCallback6);
            this.mboundView21.setOnClickListener(mCallback7);
            this.mboundView26.setOnClickListener(mCallback8);
            this.mboundView27.setOnClickListener(mCallback9);
            this.mboundView28.setOnClickListener(mCallback10);
            this.mboundView33.setOnClickListener(mCallback11);
            this.mboundView39.setOnClickListener(mCallback13);
            this.mboundView40.setOnClickListener(mCallback14);
            this.textBottomAction.setOnClickListener(mCallback12);
            this.textTopAction.setOnClickListener(mCallback1);
            this.textTopActionSecond.setOnClickListener(mCallback2);
        }
        // mboundView12 and the pair mboundView13, mboundView39 are set from opposite values, so
        // exactly one side is visible after each pass.
        if ((dirtyFlags & 0x182L) != 0) {
            this.mboundView12.setVisibility(backShowPriceVisibleIfZero);
            this.mboundView13.setVisibility(backShowPriceGoneIfZero);
            this.mboundView39.setVisibility(backShowPriceGoneIfZero);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mboundView21.setVisibility(backShowLayoutGoneIfZero);
            this.mboundView23.setVisibility(backShowLayoutTwoVisibility);
            this.mboundView25.setVisibility(backShowLayoutVisibleIfZero);
            this.mboundView26.setVisibility(backShowLayoutGoneIfZero);
            this.textBackLayoutOneHint.setVisibility(backShowLayoutOneVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.mboundView27.setVisibility(isCoachZDVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.mboundView28.setVisibility(isNeedInsureVisibility);
        }
        // Exactly one of these four views is VISIBLE for mFillCoachNumType 0 to 3, and none for
        // any other value.
        if ((dirtyFlags & 0x190L) != 0) {
            this.mboundView30.setVisibility(fillCoachNumTypeOneVisibility);
            this.mboundView31.setVisibility(fillCoachNumTypeZeroVisibility);
            this.mboundView32.setVisibility(fillCoachNumTypeThreeVisibility);
            this.textFillTypeTwoHint.setVisibility(fillCoachNumTypeTwoVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Written only under 0x1c0, so a price change does not disturb the visibility set from
            // mFillCoachNumType.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView32, modelMiveDiscountPriceGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.layoutMiveDiscount.setVisibility(showMiveDiscountPriceVisibility);
        }
    }
    // callback impls
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel model = mModel;

        // sourceId is the id given to the ClickCallback in the constructor: 1 textTopAction, 2
        // textTopActionSecond, 3 mboundView12, 4 mboundView15, 5 mboundView17, 6 mboundView19, 7
        // mboundView21, 8 mboundView26, 9 mboundView27, 10 mboundView28, 11 mboundView33, 12
        // textBottomAction, 13 mboundView39, 14 mboundView40. An unknown id does nothing, and with
        // no model bound every click is ignored.
        switch(sourceId) {
            // Cases differ only in the handler called; most pass the clicked view, while cases 3,
            // 4, 6, 8, 9 and 13 call handlers that take no argument.
            case 1: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onTopActionClick(callbackArg_0);
                }
                break;
            }
            case 2: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onTopActionSecondClick(callbackArg_0);
                }
                break;
            }
            // mboundView12 is shown only while mBackShowPrice is 0, and a GONE view takes no
            // clicks, so this case fires only in that state.
            case 3: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onPriceEntryClick();
                }
                break;
            }
            case 4: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onInputTitleClick();
                }
                break;
            }
            case 5: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onInputIconClick(callbackArg_0);
                }
                break;
            }
            case 6: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onLotteryCodeClick();
                }
                break;
            }
            // mboundView21 is shown only when mBackShowLayout is nonzero, so this handler is
            // reachable only then.
            case 7: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onBackLayoutIconClick(callbackArg_0);
                }
                break;
            }
            case 8: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onBackLayoutClick();
                }
                break;
            }
            // mboundView27 is shown only while mIsCoachZD is true.
            case 9: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onCoachZdClick();
                }
                break;
            }
            // mboundView28 is shown only while mIsNeedInsure is true.
            case 10: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onInsureIconClick(callbackArg_0);
                }
                break;
            }
            case 11: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onDiscountEntryClick(callbackArg_0);
                }
                break;
            }
            case 12: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onBottomActionClick(callbackArg_0);
                }
                break;
            }
            // mboundView39 is hidden when mBackShowPrice is 0, so this case fires only for nonzero
            // values, the opposite of case 3.
            case 13: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onPriceDetailClick();
                }
                break;
            }
            // mboundView40 has no bound visibility here, so this submit handler can be reached
            // whenever the form is on screen and a model is set.
            case 14: {

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onSubmitClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
