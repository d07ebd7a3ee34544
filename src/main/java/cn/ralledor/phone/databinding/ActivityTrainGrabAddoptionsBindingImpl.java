/*
 * Generated data-binding code that keeps an options screen's views in step with a
 * TrainGrabRecommendViewModel. The view model's LiveData and observable fields are registered
 * under local field ids 0 to 13. A change to one of them sets a matching dirty bit through
 * onFieldChange and schedules a rebind; executeBindings then reads the collected bits, recomputes
 * only the affected text and visibility values, and writes them to the views. Bit 0x4000 marks a
 * new view model and bit 0x8000 a full rebind, and every section mask includes both. Clicks on six
 * views come back through _internalCallbackOnClick, and the switch writes its checked state back
 * into the view model's rangeEnabled.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.GrabCrossStation;
import cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme;
import cn.ralledor.phone.train.train2021.bean.GrabSeatInfo;
import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo;
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel;

import listeners.ActionClickListener;

import java.util.ArrayList;

/**
 * Binds the inflated layout to the view model, and also serves as the handler that the
 * ActionClickListener instances call back into with their numeric ids.
 */
public class ActivityTrainGrabAddoptionsBindingImpl extends ActivityTrainGrabAddoptionsBinding implements ActionClickListener.ActionHandler {

    /**
     * No included layouts are declared, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expressions of their own to fixed slots 25 to 28
     * of the bindings array, so that mapBindings can find them by id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.noticeView, 25);
        sViewsWithIds.put(R.id.secondListLayout, 26);
        sViewsWithIds.put(R.id.firstListLayout, 27);
        sViewsWithIds.put(R.id.noticeLayout, 28);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Like the other mboundView fields, this holds the view stored at the matching slot of the
     * bindings array, here slot 10. These views are reached only through this class, while
     * container and switchToggle come from the superclass.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * The click listeners are final and built once in the constructor, and executeBindings
     * attaches them only when the full-rebind bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
        /**
         * Inverse-binding listener for the switch. When the user toggles it, the new checked state
         * is copied into the view model's rangeEnabled LiveData, which together with the forward
         * path in executeBindings gives two-way binding.
         */
        private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.rangeEnabled.getValue()
                //         is viewModel.rangeEnabled.setValue((java.lang.Boolean) callbackArg_0)
                boolean callbackArg_0 = switchToggle.isChecked();
                // viewModel.rangeEnabled
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRangeEnabled = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;
                // viewModel.rangeEnabled != null
                boolean viewModelRangeEnabledJavaLangObjectNull = false;



                // A toggle made before a view model is set, or while getRangeEnabled returns null,
                // is dropped without error.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelRangeEnabled = viewModel.getRangeEnabled();

                    viewModelRangeEnabledJavaLangObjectNull = (viewModelRangeEnabled) != (null);
                    if (viewModelRangeEnabledJavaLangObjectNull) {




                        // MutableLiveData.setValue must run on the main thread. If this binding is
                        // observing that LiveData under local field 6, the write comes back as
                        // dirty bit 0x40 and schedules a rebind, in which setChecked finds the
                        // switch already matching.
                        viewModelRangeEnabled.setValue(callbackArg_0);
                    }
                }
            }
        };

    /**
     * Walks the inflated view tree with mapBindings into a 29-slot array. Slots 0 to 24 come from
     * views tagged for binding and slots 25 to 28 from the id table above, and the array is handed
     * to the private constructor.
     */
    public ActivityTrainGrabAddoptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityTrainGrabAddoptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 14 as the number of local observable fields, matching ids 0 to 13 used by
        // onFieldChange and by the registrations in executeBindings, together with the
        // superclass's view references taken from fixed slots.
        super(bindingComponent, root, 14
            , (androidx.core.widget.NestedScrollView) bindings[25]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.Switch) bindings[20]
            );
        // Clears the binding tag that mapBindings used to find this view; each bound view below is
        // fetched from its slot and cleared the same way.
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.switchToggle.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback3 = new ActionClickListener(this, 2);
        // Each listener carries the id that _internalCallbackOnClick switches on. The field suffix
        // is not that id: mCallback3 above sends 2, mCallback1 sends 3 and mCallback0 sends 1.
        mCallback5 = new ActionClickListener(this, 6);
        mCallback1 = new ActionClickListener(this, 3);
        mCallback2 = new ActionClickListener(this, 4);
        mCallback0 = new ActionClickListener(this, 1);
        mCallback4 = new ActionClickListener(this, 5);
        // Starts the first bind with only the full-rebind bit 0x8000 set, which replaces the
        // field's initial value of -1. Every section mask in executeBindings includes that bit, so
        // the first pass computes everything and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing discards narrower pending bits, which is harmless because
        // 0x8000 already forces every section to run.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Schedules a later executeBindings pass rather than binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including one set by a field change that has not been
        // bound yet; the check runs under the same lock that guards every write to mDirtyFlags.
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
        // Variable id 2 is the generated id for viewModel and is the only id handled here. Any
        // other id returns false so the caller can tell the variable was not accepted.
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel ViewModel) {
        // The field is assigned before the dirty bit is set, so the next executeBindings reads the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4000 is part of every section mask, so a new view model recomputes all
            // sections and re-registers each observable against the new object.
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that property id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 selected train dates, 1 seat list, 2
        // cross-station list, 3 alternative range, 4 end time, 5 range auto, 6 range enabled, 7
        // programme, 8 train dates text, 9 start time, 10 stations text, 11 time range, 12
        // optimize enabled, 13 train list.
        switch (localFieldId) {
            case 0 :
                return onStationNamesChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
            case 1 :
                return onSeatInfosChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabSeatInfo>>) object, fieldId);
            case 2 :
                return onCrossStationsChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation>>) object, fieldId);
            case 3 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onSummaryTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onCheckedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onProgrammeChanged((androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme>) object, fieldId);
            case 8 :
                return onPromptTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onDateTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onRouteTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onTimeRangeChanged((androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme.TimeRangeGrabBean>) object, fieldId);
            case 12 :
                return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onTrainInfosChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo>>) object, fieldId);
        }
        // An unknown local field id reports no change, so no rebind is requested.
        return false;
    }
    private boolean onStationNamesChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> ViewModelStationNames, int fieldId) {
        // fieldId 0 is the whole-object change that LiveData and ObservableField.set report. Slot
        // 0 maps to dirty bit 0x1, and returning true schedules a rebind; any other fieldId is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSeatInfosChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabSeatInfo>> ViewModelSeatList, int fieldId) {
        // Slot 1 maps to bit 0x2, which drives the seat-list visibility section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCrossStationsChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation>> ViewModelCrossStationList, int fieldId) {
        // Slot 2 maps to bit 0x4, which drives the cross-station visibility of mboundView10 and
        // mboundView11.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // Slot 3 maps to bit 0x8, the alternative-range section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSummaryTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSummaryText, int fieldId) {
        // Slot 4 maps to bit 0x10. It shares a section with slot 9's bit 0x200 because both feed
        // the same text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpandedChanged(androidx.databinding.ObservableBoolean ViewModelExpanded, int fieldId) {
        // Slot 5 maps to bit 0x20, the range-auto section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRangeEnabled, int fieldId) {
        // Slot 6 maps to bit 0x40, which refreshes both the switch and the visibility of
        // mboundView21.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgrammeChanged(androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme> ViewModelProgrammeLiveData, int fieldId) {
        // Slot 7 maps to bit 0x80, the cross-station prompt text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onPromptTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPromptText, int fieldId) {
        // Slot 8 maps to bit 0x100, the train dates text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDateText, int fieldId) {
        // Slot 9 maps to bit 0x200, the second input of the combined time text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onRouteTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelRouteText, int fieldId) {
        // Slot 10 maps to bit 0x400, the stations text and its row visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeRangeChanged(androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme.TimeRangeGrabBean> ViewModelTimeRangeGrab, int fieldId) {
        // Slot 11 maps to bit 0x800, the time-range prompt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibleChanged(androidx.databinding.ObservableBoolean ViewModelOptimizeEnabled, int fieldId) {
        // Slot 12 maps to bit 0x1000, which switches between mboundView1 and mboundView2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onTrainInfosChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo>> ViewModelTrainList, int fieldId) {
        // Slot 13 maps to bit 0x2000, the highest field bit, just below the view-model bit 0x4000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, then binds outside it. A change that arrives
        // during binding sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once. Every getter below is guarded, so a null view model yields
        // null observables and default values: hidden lists, false flags and null text.
        TrainGrabRecommendViewModel viewModel = mViewModel;
        int viewModelCrossStationListVisibility = 0;
        boolean viewModelRangeEnabled = false;
        int viewModelRangeEnabledVisibility = 0;
        String viewModelTrainDatesTextGet = null;
        String viewModelStationsTextGet = null;
        String viewModelTimeRangeGrabPrompt = null;
        int viewModelStationsTextVisibility = 0;
        int viewModelAlternativeRangeVisibility = 0;
        int optimizeEnabledVisibility = 0;
        String viewModelCrossStationPrompt = null;
        int optimizeDisabledVisibility = 0;
        int rangeAutoVisibility = 0;
        String viewModelStartTimeAndEndTime = null;
        int viewModelSelectedTrainDatesVisibility = 0;
        int viewModelTrainListVisibility = 0;
        int viewModelSeatListVisibility = 0;

        // 0xffff covers bits 0 to 15, meaning every field bit plus the view-model and full-rebind
        // bits. Each inner test uses 0xc000 plus that section's own field bits.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Mask 0xc001 runs for a new view model, for a full rebind or for a slot 0 change.
            if ((dirtyFlags & 0xc001L) != 0) {
                LiveData<ArrayList<String>> viewModelSelectedTrainDates = viewModel != null ? viewModel.getSelectedTrainDates() : null;
                // Points slot 0 at the current LiveData and drops any previous registration, so
                // changes from a replaced view model stop arriving.
                updateLiveDataRegistration(0, viewModelSelectedTrainDates);
                ArrayList<String> viewModelSelectedTrainDatesGetValue = viewModelSelectedTrainDates != null ? viewModelSelectedTrainDates.getValue() : null;
                // A null LiveData, a null value or an empty list all count as size 0. For example,
                // an empty list gives false and hides mboundView3 and mboundView4, while a list
                // with one date shows them.
                boolean hasSelectedTrainDates = (viewModelSelectedTrainDatesGetValue != null ? viewModelSelectedTrainDatesGetValue.size() : 0) > 0;
                if ((dirtyFlags & 0xc001L) != 0) {
                    dirtyFlags |= hasSelectedTrainDates ? 0x20000L : 0x10000L;
                }
                viewModelSelectedTrainDatesVisibility = hasSelectedTrainDates ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                LiveData<ArrayList<GrabSeatInfo>> viewModelSeatList = viewModel != null ? viewModel.getSeatList() : null;
                updateLiveDataRegistration(1, viewModelSeatList);
                ArrayList<GrabSeatInfo> viewModelSeatListGet = viewModelSeatList != null ? viewModelSeatList.getValue() : null;
                // Same rule for seats: mboundView8 and mboundView9 show only when there is at
                // least one seat.
                boolean hasSeats = (viewModelSeatListGet != null ? viewModelSeatListGet.size() : 0) > 0;
                if ((dirtyFlags & 0xc002L) != 0) {
                    dirtyFlags |= hasSeats ? 0x8000000L : 0x4000000L;
                }
                viewModelSeatListVisibility = hasSeats ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                LiveData<ArrayList<GrabCrossStation>> viewModelCrossStationList = viewModel != null ? viewModel.getCrossStationList() : null;
                updateLiveDataRegistration(2, viewModelCrossStationList);
                ArrayList<GrabCrossStation> viewModelCrossStationListGetValue = viewModelCrossStationList != null ? viewModelCrossStationList.getValue() : null;
                // Same rule for cross stations, which controls mboundView10 and mboundView11.
                boolean hasCrossStations = (viewModelCrossStationListGetValue != null ? viewModelCrossStationListGetValue.size() : 0) > 0;
                if ((dirtyFlags & 0xc004L) != 0) {
                    dirtyFlags |= hasCrossStations ? 0x20000000L : 0x10000000L;
                }
                viewModelCrossStationListVisibility = hasCrossStations ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                ObservableBoolean viewModelAlternativeRange = viewModel != null ? viewModel.getAlternativeRange() : null;
                updateRegistration(3, viewModelAlternativeRange);
                // A null ObservableBoolean reads as false, which hides mboundView16 and
                // mboundView17.
                boolean viewModelAlternativeRangeGet = viewModelAlternativeRange != null ? viewModelAlternativeRange.get() : false;
                if ((dirtyFlags & 0xc008L) != 0) {
                    dirtyFlags |= viewModelAlternativeRangeGet ? 0x80000L : 0x40000L;
                }
                viewModelAlternativeRangeVisibility = viewModelAlternativeRangeGet ? View.VISIBLE : View.GONE;
            }
            // Mask 0xc210 joins bit 0x10 (slot 4, end time) and bit 0x200 (slot 9, start time),
            // because both feed the single text written to mboundView22.
            if ((dirtyFlags & 0xc210L) != 0) {
                ObservableField<String> viewModelEndTime;
                ObservableField<String> viewModelStartTime;
                if (viewModel != null) {
                    viewModelEndTime = viewModel.getEndTime();
                    viewModelStartTime = viewModel.getStartTime();
                } else {
                    viewModelEndTime = null;
                    viewModelStartTime = null;
                }
                updateRegistration(4, viewModelEndTime);
                updateRegistration(9, viewModelStartTime);
                String viewModelEndTimeGet = viewModelEndTime != null ? viewModelEndTime.get() : null;
                String viewModelStartTimeGet = viewModelStartTime != null ? viewModelStartTime.get() : null;
                // String concatenation turns a null side into the text null, so a start of 08:00
                // with no end time renders as "08:00 - null".
                viewModelStartTimeAndEndTime = viewModelStartTimeGet + " - " + viewModelEndTimeGet;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                ObservableBoolean viewModelRangeAuto = viewModel != null ? viewModel.getRangeAuto() : null;
                updateRegistration(5, viewModelRangeAuto);
                boolean viewModelRangeAutoGet = viewModelRangeAuto != null ? viewModelRangeAuto.get() : false;
                if ((dirtyFlags & 0xc020L) != 0) {
                    dirtyFlags |= viewModelRangeAutoGet ? 0x200000L : 0x100000L;
                }
                // Unlike the other flags, a false rangeAuto gives INVISIBLE, so mboundView23 keeps
                // its layout space while hidden.
                rangeAutoVisibility = viewModelRangeAutoGet ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                MutableLiveData<Boolean> viewModelRangeEnabledData = viewModel != null ? viewModel.getRangeEnabled() : null;
                updateLiveDataRegistration(6, viewModelRangeEnabledData);
                // safeUnbox maps a null Boolean to false, so an unset rangeEnabled both unchecks
                // the switch and hides mboundView21.
                viewModelRangeEnabled = ViewDataBinding.safeUnbox(viewModelRangeEnabledData != null ? viewModelRangeEnabledData.getValue() : null);
                if ((dirtyFlags & 0xc040L) != 0) {
                    dirtyFlags |= viewModelRangeEnabled ? 0x800000L : 0x400000L;
                }
                viewModelRangeEnabledVisibility = viewModelRangeEnabled ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData<GrabExcellentProgramme> viewModelProgrammeLiveData = viewModel != null ? viewModel.getProgrammeLiveData() : null;
                updateLiveDataRegistration(7, viewModelProgrammeLiveData);
                GrabExcellentProgramme viewModelProgrammeLiveDataGet = viewModelProgrammeLiveData != null ? viewModelProgrammeLiveData.getValue() : null;
                // With no programme value the prompt stays null, and writing null text clears
                // mboundView13.
                if (viewModelProgrammeLiveDataGet != null) {
                    viewModelCrossStationPrompt = viewModelProgrammeLiveDataGet.crossStationPrompt;
                }
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                ObservableField<String> viewModelTrainDatesText = viewModel != null ? viewModel.getTrainDatesText() : null;
                updateRegistration(8, viewModelTrainDatesText);
                // A null field leaves the dates text null, which clears mboundView5.
                if (viewModelTrainDatesText != null) {
                    viewModelTrainDatesTextGet = viewModelTrainDatesText.get();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                ObservableField<String> viewModelStationsText = viewModel != null ? viewModel.getStationsText() : null;
                updateRegistration(10, viewModelStationsText);
                if (viewModelStationsText != null) {
                    viewModelStationsTextGet = viewModelStationsText.get();
                }
                // The visibility of mboundView14 follows StringUtils.isNotEmpty on the stations
                // text, and the same text is written to mboundView15.
                boolean hasStationsText = StringUtils.isNotEmpty(viewModelStationsTextGet);
                if ((dirtyFlags & 0xc400L) != 0) {
                    dirtyFlags |= hasStationsText ? 0x80000000L : 0x40000000L;
                }
                viewModelStationsTextVisibility = hasStationsText ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                ObservableField<GrabExcellentProgramme.TimeRangeGrabBean> viewModelTimeRangeGrab = viewModel != null ? viewModel.getTimeRangeGrab() : null;
                updateRegistration(11, viewModelTimeRangeGrab);
                GrabExcellentProgramme.TimeRangeGrabBean viewModelTimeRangeGrabGet = viewModelTimeRangeGrab != null ? viewModelTimeRangeGrab.get() : null;
                // The prompt is taken from the current time-range bean; with no bean it stays null
                // and mboundView19 is cleared.
                if (viewModelTimeRangeGrabGet != null) {
                    viewModelTimeRangeGrabPrompt = viewModelTimeRangeGrabGet.prompt;
                }
            }
            // Mask 0xd000 is 0xc000 plus bit 0x1000 from slot 12.
            if ((dirtyFlags & 0xd000L) != 0) {
                ObservableBoolean viewModelOptimizeEnabled = viewModel != null ? viewModel.getOptimizeEnabled() : null;
                updateRegistration(12, viewModelOptimizeEnabled);
                boolean viewModelOptimizeEnabledGet = viewModelOptimizeEnabled != null ? viewModelOptimizeEnabled.get() : false;
                if ((dirtyFlags & 0xd000L) != 0) {
                    if (viewModelOptimizeEnabledGet) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // The two visibilities are complements. When optimizing is enabled mboundView1
                // shows and mboundView2 is gone, and the reverse otherwise, so exactly one of them
                // is visible after this section.
                optimizeEnabledVisibility = viewModelOptimizeEnabledGet ? View.VISIBLE : View.GONE;
                optimizeDisabledVisibility = viewModelOptimizeEnabledGet ? View.GONE : View.VISIBLE;
            }
            // Mask 0xe000 is 0xc000 plus bit 0x2000 from slot 13.
            if ((dirtyFlags & 0xe000L) != 0) {
                LiveData<ArrayList<GrabTrainInfo>> viewModelTrainList = viewModel != null ? viewModel.getTrainList() : null;
                updateLiveDataRegistration(13, viewModelTrainList);
                ArrayList<GrabTrainInfo> viewModelTrainListGet = viewModelTrainList != null ? viewModelTrainList.getValue() : null;
                boolean hasTrains = (viewModelTrainListGet != null ? viewModelTrainListGet.size() : 0) > 0;
                if ((dirtyFlags & 0xe000L) != 0) {
                    dirtyFlags |= hasTrains ? 0x200000000L : 0x100000000L;
                }
                viewModelTrainListVisibility = hasTrains ? View.VISIBLE : View.GONE;
            }
        }
        // Listeners are attached only on the full-rebind bit that invalidateAll sets, so field
        // changes and setViewModel do not reattach them. The clicks read mViewModel at click time,
        // so they still reach a replaced view model.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.mboundView1.setOnClickListener(mCallback0);
            this.mboundView12.setOnClickListener(mCallback1);
            this.mboundView14.setOnClickListener(mCallback2);
            this.mboundView18.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback3);
            this.mboundView24.setOnClickListener(mCallback5);
            // Passing null as the plain listener and checkedListener as the inverse one routes
            // every toggle through the checkedListener field above.
            CompoundButtonBindingAdapter.setListeners(this.switchToggle, null, checkedListener);
        }
        // Each write block below uses the same mask as the section that computed its value, so a
        // view is touched only when that value was recomputed. Otherwise the local still holds its
        // default and must not be written.
        if ((dirtyFlags & 0xd000L) != 0) {
            this.mboundView1.setVisibility(optimizeEnabledVisibility);
            this.mboundView2.setVisibility(optimizeDisabledVisibility);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            this.mboundView10.setVisibility(viewModelCrossStationListVisibility);
            this.mboundView11.setVisibility(viewModelCrossStationListVisibility);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // Writes the prompt computed from the programme LiveData.
            TextViewBindingAdapter.setText(this.mboundView13, viewModelCrossStationPrompt);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            this.mboundView14.setVisibility(viewModelStationsTextVisibility);
            TextViewBindingAdapter.setText(this.mboundView15, viewModelStationsTextGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.mboundView16.setVisibility(viewModelAlternativeRangeVisibility);
            this.mboundView17.setVisibility(viewModelAlternativeRangeVisibility);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView19, viewModelTimeRangeGrabPrompt);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            this.mboundView21.setVisibility(viewModelRangeEnabledVisibility);
            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs, which stops a loop with checkedListener writing the same value back.
            CompoundButtonBindingAdapter.setChecked(this.switchToggle, viewModelRangeEnabled);
        }
        if ((dirtyFlags & 0xc210L) != 0) {
            // Writes the combined "start - end" text built from slots 4 and 9.
            TextViewBindingAdapter.setText(this.mboundView22, viewModelStartTimeAndEndTime);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            this.mboundView23.setVisibility(rangeAutoVisibility);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // The selected-dates visibility controls two views together.
            this.mboundView3.setVisibility(viewModelSelectedTrainDatesVisibility);
            this.mboundView4.setVisibility(viewModelSelectedTrainDatesVisibility);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // Writes the train dates text.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelTrainDatesTextGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            this.mboundView6.setVisibility(viewModelTrainListVisibility);
            // The train-list visibility controls mboundView6 and mboundView7 together.
            this.mboundView7.setVisibility(viewModelTrainListVisibility);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            this.mboundView8.setVisibility(viewModelSeatListVisibility);
            // The seat-list visibility controls mboundView8 and mboundView9 together.
            this.mboundView9.setVisibility(viewModelSeatListVisibility);
        }
    }

    // click callbacks, dispatched by listener id
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ActionClickListener in the constructor. The view model
        // is read at click time, so a click before setViewModel does nothing.
        switch(sourceId) {
            // Id 1 comes from mboundView1 through mCallback0.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.enableAutoOptimize();
                }
                break;
            }
            // Id 2 comes from mboundView2 through mCallback3.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateOrder();
                }
                break;
            }
            // Id 3 comes from mboundView12 through mCallback1.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showRemind();
                }
                break;
            }
            // Id 4 comes from mboundView14, the row that shows the stations text, through
            // mCallback2.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showSelectedStations();
                }
                break;
            }
            // Id 5 comes from mboundView18 through mCallback4.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showPrompt();
                }
                break;
            }
            // Id 6 comes from mboundView24 through mCallback5.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.cancelAutoOptimize();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
