/*
 * Keeps the order form in step with TrainGrabApplyOrderViewModel through a ten-bit dirty mask.
 * Bits 0 to 7 stand for the model's eight observables, each registered under the matching local
 * field id; bit 8 marks a new model and bit 9 a full invalidation, and every view-update mask
 * includes both. A notification from an observable sets its bit through onFieldChange, the library
 * schedules executeBindings, and that pass re-reads only the dirty observables, re-registers them
 * and writes their views. Clicks on ivSwap go through ActionClickListener to
 * _internalCallbackOnClick, and edits to etContactPhone flow back through the inverse listener.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.ralledor.phone.BR;
import cn.ralledor.phone.R;

import listeners.ActionClickListener;

/**
 * Binds activity_train_grab_applyorder: stations, dates, trains, seat classes and the fee prompt
 * come from the view model, the contact phone is two-way bound and the swap button swaps the
 * stations; passengers, fees, speeds and end times are filled by the activity.
 */
public class ActivityTrainGrabApplyorderBindingImpl extends ActivityTrainGrabApplyorderBinding implements ActionClickListener.ActionHandler {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots for views that have an id but no binding expression;
     * mapBindings uses it to fill slots 10 to 20.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, the view with R.id.rvPassengers lands in slot 10, which the private
        // constructor casts to RecyclerView and passes on as the base class's rvPassengers.
        sViewsWithIds.put(R.id.rvPassengers, 10);
        sViewsWithIds.put(R.id.rvPassengersVertical, 11);
        sViewsWithIds.put(R.id.seatFeeFirst, 12);
        sViewsWithIds.put(R.id.seatFeeSecond, 13);
        sViewsWithIds.put(R.id.speedSwitchView, 14);
        sViewsWithIds.put(R.id.tvEndTimeFirst, 15);
        sViewsWithIds.put(R.id.tvEndTimeSecond, 16);
        sViewsWithIds.put(R.id.tvEndTimeThird, 17);
        sViewsWithIds.put(R.id.tvCouponCount, 18);
        sViewsWithIds.put(R.id.tvCouponDiscount, 19);
        sViewsWithIds.put(R.id.tvAgreement, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 holds the from-station text; bound views without an id are kept only in private
     * fields like this one, filled from slots 0, 1 and 3 to 7.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Slot 3 shows the to-station text; slot 2 between the two stations is ivSwap.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Slot 4 shows the date text.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Slot 5 shows the train-number text.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Slot 6 shows the seat-class text.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Slot 7 shows the seat-fee prompt.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse binding: writes the text of etContactPhone back to viewModel.getContactPhone().
    private InverseBindingListener etContactPhoneandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when etContactPhone's text changes, which can only happen once the first full
        // binding pass has attached the text watcher.
        @Override
        public void onChange() {
            // Reads the text before touching the model, so the value written is what the view
            // shows at that moment.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etContactPhone);
            // Copies mViewModel to a local so the null check and the write use one reference.
            cn.ralledor.phone.train.train2021.viewModel.TrainGrabApplyOrderViewModel viewModel = mViewModel;
            // With no model, or with a model whose contact field is null, the edit stays in the
            // view only and nothing is reported.
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> viewModelContactPhone = viewModel.getContactPhone();
                if (viewModelContactPhone != null) {
                    // Setting the field notifies its registration, so
                    // onChangeViewModelContactPhone sets 0x40 and a rebind writes the same text
                    // back. TextViewBindingAdapter.setText returns early when the text is
                    // unchanged, which keeps the cursor in place and ends the loop.
                    viewModelContactPhone.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 23-slot array from binding tags and
     * sViewsWithIds; the private constructor then takes views from that array by slot.
     */
    public ActivityTrainGrabApplyorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityTrainGrabApplyorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, ids 0 to 7, that onFieldChange and
        // updateRegistration use; the casts that follow must keep the base constructor's parameter
        // order.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (cn.ralledor.phone.app.view.ListViewInScrollView) bindings[11]
            , (cn.ralledor.phone.train.train2021.view.TrainApplyOrderSpecialSeatChoiceView) bindings[12]
            , (cn.ralledor.phone.train.train2021.view.TrainApplyOrderSpecialSeatChoiceView) bindings[13]
            , (cn.ralledor.phone.train.train2021.view.TrainApplyOrderSpeedSwitchView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag mapBindings used to place this view in its slot; every bound view
        // below gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.ivSwap.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.etContactPhone.setTag(null);
        this.btnSubmit.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new ActionClickListener(this, 1);
        // Sets the full-invalidation bit, so the first pass writes every view and attaches the
        // click and text listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x200 rather than ORing it, because every mask in executeBindings includes bit 9;
     * for example 0x200 & 0x301 is nonzero, so that single bit already runs every block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True from any flag change until executeBindings clears the mask, so callers can tell whether
     * the views still lag behind the model.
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
     * Variable id 2 is the viewModel id, the same one setViewModel passes to
     * notifyPropertyChanged; any other id returns false and changes nothing. A value of the wrong
     * type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.train.train2021.viewModel.TrainGrabApplyOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainGrabApplyOrderViewModel viewModel) {
        // The model is stored before the flag is set, so the coming pass reads the new model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 8 is part of every update mask, so all eight observables are re-read from the
            // new model and their registrations move to its fields.
            mDirtyFlags |= 0x100L;
        }
        // Reports the change under id 2 to any property listeners on this binding.
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than running it now; several changes made before the
        // next frame collapse into one pass.
        super.requestRebind();
    }

    /**
     * The library calls this when an observable registered under localFieldId notifies, and a true
     * result makes it schedule a rebind. The ids match the updateRegistration calls in
     * executeBindings; for example, id 6 is the contact phone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFromStation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelToStation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTrainNoText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSeatClassText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSeatFeePrompt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelContactPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSubmitEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only notifications for BR._all, the id that ObservableField.set sends, mark the view dirty;
     * any other field id is ignored and returns false. The handlers below follow the same pattern,
     * each with its own bit.
     */
    private boolean onChangeViewModelFromStation(androidx.databinding.ObservableField<java.lang.String> ViewModelFromStation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToStation(androidx.databinding.ObservableField<java.lang.String> ViewModelToStation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateText(androidx.databinding.ObservableField<java.lang.String> ViewModelDateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrainNoText(androidx.databinding.ObservableField<java.lang.String> ViewModelTrainNoText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeatClassText(androidx.databinding.ObservableField<java.lang.String> ViewModelSeatClassText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeatFeePrompt(androidx.databinding.ObservableField<java.lang.String> ViewModelSeatFeePrompt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelContactPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The ObservableBoolean that gates btnSubmit follows the same rule, using bit 0x80.
     */
    private boolean onChangeViewModelSubmitEnabled(androidx.databinding.ObservableBoolean ViewModelSubmitEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the mask and clears it under the lock, so a change that lands during the pass sets
     * a fresh bit and gets another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so the whole pass reads one model even if setViewModel runs again
        // meanwhile.
        cn.ralledor.phone.train.train2021.viewModel.TrainGrabApplyOrderViewModel viewModel = mViewModel;
        // Values default to null and false, and that is what each view receives when the model or
        // one of its fields is absent.
        androidx.databinding.ObservableField<java.lang.String> viewModelFromStation = null;
        java.lang.String viewModelFromStationValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelToStation = null;
        java.lang.String viewModelToStationValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDateText = null;
        java.lang.String viewModelDateTextValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTrainNoText = null;
        java.lang.String viewModelTrainNoTextValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeatClassText = null;
        java.lang.String viewModelSeatClassTextValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeatFeePrompt = null;
        java.lang.String viewModelSeatFeePromptValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContactPhone = null;
        java.lang.String viewModelContactPhoneValue = null;
        androidx.databinding.ObservableBoolean viewModelSubmitEnabled = null;
        boolean viewModelSubmitEnabledValue = false;

        // Each mask is 0x300 plus one observable's bit. For example, when the model's contact
        // phone changes only 0x40 is set, so just the 0x340 block reads it, re-registers slot 6
        // and rewrites etContactPhone, and the other seven views are skipped.
        if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFromStation()
                    viewModelFromStation = viewModel.getFromStation();
                }
                // Called even with null, so when the model goes away or changes, the old
                // observable is unregistered and stops triggering rebinds.
                updateRegistration(0, viewModelFromStation);
                if (viewModelFromStation != null) {
                    viewModelFromStationValue = viewModelFromStation.get();
                }
        }
        if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getToStation()
                    viewModelToStation = viewModel.getToStation();
                }
                updateRegistration(1, viewModelToStation);
                if (viewModelToStation != null) {
                    viewModelToStationValue = viewModelToStation.get();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDateText()
                    viewModelDateText = viewModel.getDateText();
                }
                updateRegistration(2, viewModelDateText);
                if (viewModelDateText != null) {
                    viewModelDateTextValue = viewModelDateText.get();
                }
        }
        if ((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTrainNoText()
                    viewModelTrainNoText = viewModel.getTrainNoText();
                }
                updateRegistration(3, viewModelTrainNoText);
                if (viewModelTrainNoText != null) {
                    viewModelTrainNoTextValue = viewModelTrainNoText.get();
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSeatClassText()
                    viewModelSeatClassText = viewModel.getSeatClassText();
                }
                updateRegistration(4, viewModelSeatClassText);
                if (viewModelSeatClassText != null) {
                    viewModelSeatClassTextValue = viewModelSeatClassText.get();
                }
        }
        if ((dirtyFlags & 0x320L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSeatFeePrompt()
                    viewModelSeatFeePrompt = viewModel.getSeatFeePrompt();
                }
                updateRegistration(5, viewModelSeatFeePrompt);
                if (viewModelSeatFeePrompt != null) {
                    viewModelSeatFeePromptValue = viewModelSeatFeePrompt.get();
                }
        }
        if ((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getContactPhone()
                    viewModelContactPhone = viewModel.getContactPhone();
                }
                updateRegistration(6, viewModelContactPhone);
                if (viewModelContactPhone != null) {
                    viewModelContactPhoneValue = viewModelContactPhone.get();
                }
        }
        // With no model the value stays false, so btnSubmit stays disabled until a model supplies
        // a true flag.
        if ((dirtyFlags & 0x380L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSubmitEnabled()
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                }
                updateRegistration(7, viewModelSubmitEnabled);
                if (viewModelSubmitEnabled != null) {
                    viewModelSubmitEnabledValue = viewModelSubmitEnabled.get();
                }
        }
        // All reads finish before any view is written.
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelFromStationValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelToStationValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelDateTextValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelTrainNoTextValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelSeatClassTextValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelSeatFeePromptValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.btnSubmit.setEnabled(viewModelSubmitEnabledValue);
        }
        // On the first pass the text is written before the watcher below is attached, so setting
        // the initial value does not echo back into the model.
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.etContactPhone, viewModelContactPhoneValue);
        }
        // Listeners are attached only on a full invalidation; a new model from setViewModel does
        // not need them reattached, because the callbacks read mViewModel when they fire.
        if ((dirtyFlags & 0x200L) != 0) {
            this.ivSwap.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.etContactPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etContactPhoneandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the id ivSwap's ActionClickListener was created with; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabApplyOrderViewModel viewModel = mViewModel;
                // With no model the click is ignored.
                if (viewModel != null) {
                    // Whatever this changes in the model reaches the views only through its
                    // observables' notifications.
                    viewModel.swapStations();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getFromStation()
        flag 1 (0x2L): viewModel.getToStation()
        flag 2 (0x4L): viewModel.getDateText()
        flag 3 (0x8L): viewModel.getTrainNoText()
        flag 4 (0x10L): viewModel.getSeatClassText()
        flag 5 (0x20L): viewModel.getSeatFeePrompt()
        flag 6 (0x40L): viewModel.getContactPhone()
        flag 7 (0x80L): viewModel.getSubmitEnabled()
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
    //end
}
