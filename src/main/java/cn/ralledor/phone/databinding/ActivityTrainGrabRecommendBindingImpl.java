/*
 * Binds a TrainGrabRecommendViewModel to a layout of 27 mapped views. It shows or hides rows and
 * sets texts from twelve observable fields and LiveData of the view model, forwards six view
 * clicks to view-model methods, and keeps recommendSwitch and the view model's rangeEnabled in
 * step both ways. Changes arrive through onFieldChange or setViewModel, which only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the affected sources, moves its listeners onto them and writes the results
 * to the views. Bits 0x1 to 0x800 stand for the twelve sources, 0x1000 for the view model and
 * 0x2000 for a full invalidation.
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
 * Passed as the handler to each ActionClickListener built in the constructor;
 * _internalCallbackOnClick turns that listener's id into one view-model call.
 */
public class ActivityTrainGrabRecommendBindingImpl extends ActivityTrainGrabRecommendBinding implements ActionClickListener.ActionHandler{

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 22 to 26 of the bindings array; slots 0 to 21 hold views that have no
     * entry here and are found through the tags cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 22);
        sViewsWithIds.put(R.id.scrollView, 23);
        sViewsWithIds.put(R.id.thirdRecyclerView, 24);
        sViewsWithIds.put(2131297946, 25);
        sViewsWithIds.put(R.id.firstRecyclerView, 26);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2000;
     * every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView tvTitle;
    @NonNull
    private final android.widget.LinearLayout llTimeRange;
    @NonNull
    private final android.widget.TextView tvTimeRange;
    @NonNull
    private final android.view.View viewDivider;
    @NonNull
    private final android.widget.LinearLayout llSeatInfo;
    @NonNull
    private final android.widget.ImageView ivArrow;
    @NonNull
    private final android.widget.TextView tvPrompt;
    @NonNull
    private final android.widget.LinearLayout llCrossStation;
    @NonNull
    private final android.widget.TextView tvCrossStation;
    @NonNull
    private final android.widget.TextView tvPriceHint;
    @NonNull
    private final android.widget.TextView tvSelectAll;
    @NonNull
    private final android.view.View viewSeatDivider;
    @NonNull
    private final android.widget.TextView tvClose;
    @NonNull
    private final android.widget.LinearLayout llTrainInfo;
    @NonNull
    private final android.view.View viewTrainDivider;
    @NonNull
    private final android.widget.LinearLayout llTrainList;
    @NonNull
    private final android.view.View viewTrainList;
    @NonNull
    private final android.widget.LinearLayout llEmpty;
    @NonNull
    private final android.widget.ImageView ivEmpty;
    @NonNull
    private final android.widget.TextView tvEmptyHint;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Like mCallback3 above, each listener carries the id in its name, and that id is the sourceId
     * matched in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated root and fills 27 slots, one per view the binding touches.
     */
    public ActivityTrainGrabRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityTrainGrabRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots, matching the local field ids 0 to 11 used by
        // onFieldChange and the registration calls; the other arguments hand slots 23, 22, 0, 26,
        // 25, 24 and 16 to the base class fields.
        super(bindingComponent, root, 12
            , (cn.ralledor.phone.app.view.NestedScrollViewWithMaxHeight) bindings[23]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.Switch) bindings[16]
            );
        // Each setTag(null) clears the tag the layout used to let mapBindings find that view.
        this.container.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.llTimeRange = (android.widget.LinearLayout) bindings[10];
        this.llTimeRange.setTag(null);
        this.tvTimeRange = (android.widget.TextView) bindings[11];
        this.tvTimeRange.setTag(null);
        this.viewDivider = (android.view.View) bindings[12];
        this.viewDivider.setTag(null);
        this.llSeatInfo = (android.widget.LinearLayout) bindings[13];
        this.llSeatInfo.setTag(null);
        this.ivArrow = (android.widget.ImageView) bindings[14];
        this.ivArrow.setTag(null);
        this.tvPrompt = (android.widget.TextView) bindings[15];
        this.tvPrompt.setTag(null);
        this.llCrossStation = (android.widget.LinearLayout) bindings[17];
        this.llCrossStation.setTag(null);
        this.tvCrossStation = (android.widget.TextView) bindings[18];
        this.tvCrossStation.setTag(null);
        this.tvPriceHint = (android.widget.TextView) bindings[19];
        this.tvPriceHint.setTag(null);
        this.tvSelectAll = (android.widget.TextView) bindings[2];
        this.tvSelectAll.setTag(null);
        this.viewSeatDivider = (android.view.View) bindings[20];
        this.viewSeatDivider.setTag(null);
        this.tvClose = (android.widget.TextView) bindings[21];
        this.tvClose.setTag(null);
        this.llTrainInfo = (android.widget.LinearLayout) bindings[3];
        this.llTrainInfo.setTag(null);
        this.viewTrainDivider = (android.view.View) bindings[4];
        this.viewTrainDivider.setTag(null);
        this.llTrainList = (android.widget.LinearLayout) bindings[5];
        this.llTrainList.setTag(null);
        this.viewTrainList = (android.view.View) bindings[6];
        this.viewTrainList.setTag(null);
        this.llEmpty = (android.widget.LinearLayout) bindings[7];
        this.llEmpty.setTag(null);
        this.ivEmpty = (android.widget.ImageView) bindings[8];
        this.ivEmpty.setTag(null);
        this.tvEmptyHint = (android.widget.TextView) bindings[9];
        this.tvEmptyHint.setTag(null);
        this.recommendSwitch.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new ActionClickListener(this, 3);
        // None of these listeners is on a view yet; executeBindings attaches them only when the
        // 0x2000 bit is set.
        mCallback4 = new ActionClickListener(this, 4);
        mCallback5 = new ActionClickListener(this, 5);
        mCallback1 = new ActionClickListener(this, 1);
        mCallback6 = new ActionClickListener(this, 6);
        mCallback2 = new ActionClickListener(this, 2);
        // Called last, after every final field is assigned, so the first executeBindings sees
        // 0x2000, reads every source and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x2000 is part of every block
                // mask in executeBindings, so all blocks run no matter which other bits were
                // pending.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a lone 0x1000 from setViewModel or 0x2000 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id leaves all state untouched and returns
        // false.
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
        // Bit 0x1000 is part of every block mask, so the next pass re-reads all twelve sources
        // from the new model and moves each registration onto them. For example,
        // setViewModel(null) makes each block read a null source, drop the old listener, fall back
        // to GONE or INVISIBLE and set texts to null or to "null - null".
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings; slot 3 is endTime and slot 7 is startTime, and both feed the
        // tvCrossStation text. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSeatList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabSeatInfo>>) object, fieldId);
            case 1 :
                return onChangeCrossStationsList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation>>) object, fieldId);
            case 2 :
                return onChangeOpenState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEmptyFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeLoadingFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeExcellentProgramme((androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme>) object, fieldId);
            case 7 :
                return onChangeTimeRangeHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeTimeRangeBean((androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme.TimeRangeGrabBean>) object, fieldId);
            case 10 :
                return onChangeSwitchChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeTrainList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSeatList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabSeatInfo>> ViewModelSeatList, int fieldId) {
        // Slot 0 is seatList. Only fieldId 0, a change of the whole value, sets bit 0x1 and
        // returns true so a rebind follows; other field ids are ignored. Bit 0x1 drives
        // llTrainList and viewTrainList.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is registered on crossStationList; bit 0x2 drives viewDivider and llEmpty.
     */
    private boolean onChangeCrossStationsList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation>> ViewModelCrossStationList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered on alternativeRange; bit 0x4 drives llSeatInfo and viewSeatDivider.
     */
    private boolean onChangeOpenState(androidx.databinding.ObservableBoolean ViewModelAlternativeRange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered on endTime; bit 0x8 rebuilds the tvCrossStation text together with
     * startTime.
     */
    private boolean onChangeTitleText(androidx.databinding.ObservableField<java.lang.String> ViewModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is registered on rangeAuto; bit 0x10 drives tvPriceHint.
     */
    private boolean onChangeEmptyFlag(androidx.databinding.ObservableBoolean ViewModelRangeAuto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is registered on rangeEnabled; bit 0x20 drives llCrossStation and the checked state
     * of recommendSwitch.
     */
    private boolean onChangeLoadingFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRangeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is registered on programmeLiveData; bit 0x40 sets the tvEmptyHint text from
     * crossStationPrompt.
     */
    private boolean onChangeExcellentProgramme(androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme> ViewModelProgrammeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is registered on startTime and shares the 0x3088 block with endTime.
     */
    private boolean onChangeTimeRangeHint(androidx.databinding.ObservableField<java.lang.String> ViewModelStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is registered on stationsText; bit 0x100 drives llTimeRange and the tvTimeRange text.
     */
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelStationsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is registered on timeRangeGrab; bit 0x200 sets the tvPrompt text.
     */
    private boolean onChangeTimeRangeBean(androidx.databinding.ObservableField<cn.ralledor.phone.train.train2021.bean.GrabExcellentProgramme.TimeRangeGrabBean> ViewModelTimeRangeGrab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is registered on optimizeEnabled; bit 0x400 drives tvTitle and tvSelectAll.
     */
    private boolean onChangeSwitchChecked(androidx.databinding.ObservableBoolean ViewModelOptimizeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is registered on trainList; bit 0x800 drives llTrainInfo and viewTrainDivider.
     */
    private boolean onChangeTrainList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo>> ViewModelTrainList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two passes: each block whose mask meets the taken bits reads one source and
     * computes a value, then the view writes run under the same masks. For example, a seatList
     * change leaves only 0x1, so only the 0x3001 block runs and only llTrainList and viewTrainList
     * are updated.
     */
    @Override
    protected void executeBindings() {
        // The locals keep these defaults unless their block runs, and they are written to views
        // only under that same mask, so a default never reaches a view. This matters because 0 is
        // View.VISIBLE.
        long dirtyFlags = 0;
        int viewModelSeatListVisibility = 0;
        int viewModelCrossStationListVisibility = 0;
        int viewModelAlternativeRangeVisibility = 0;
        java.lang.String viewModelEndTimeStartTimeViewModelTitle = null;
        int viewModelRangeAutoVisibility = 0;
        boolean viewModelRangeEnabledGetValue = false;
        int viewModelRangeEnabledVisibility = 0;
        java.lang.String viewModelProgrammeLiveDataCrossStationPrompt = null;
        java.lang.String viewModelStationsTextGet = null;
        int viewModelStationsTextVisibility = 0;
        java.lang.String viewModelTimeRangeGrabGetPrompt = null;
        int viewModelTitleVisibility = 0;
        int viewModelSelectAllVisibility = 0;
        int viewModelTrainListVisibility = 0;

        // Bits are taken and cleared together under the lock, so a change that lands while this
        // method runs sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // mViewModel is read once so every block uses the same model even if setViewModel runs
        // during this pass.
        TrainGrabRecommendViewModel viewModel = mViewModel;
        // 0x3fff covers all fourteen bits: the twelve sources, the view model and the full
        // invalidation.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Mask 0x3001 is the seatList bit plus the view-model and invalidation bits; every
            // block below follows the same pattern with its own source bit.
            if ((dirtyFlags & 0x3001L) != 0) {
                MutableLiveData<ArrayList<GrabSeatInfo>> viewModelSeatList = null;
                if (viewModel != null) {
                    // read viewModel.seatList
                    viewModelSeatList = viewModel.getSeatList();
                }
                // Moves the slot 0 observer onto the current LiveData and drops the one on any
                // earlier object; a null value leaves the slot unobserved.
                updateLiveDataRegistration(0, viewModelSeatList);

                ArrayList<GrabSeatInfo> viewModelSeatListGetValue = null;
                if (viewModelSeatList != null) {
                    viewModelSeatListGetValue = viewModelSeatList.getValue();
                }
                // A null list and an empty list both count as empty; with three seats the rows are
                // VISIBLE, and with none they are GONE.
                boolean viewModelSeatListNotEmpty = (viewModelSeatListGetValue != null ? viewModelSeatListGetValue.size() : 0) > 0;
                if ((dirtyFlags & 0x3001L) != 0) {
                    // Records the chosen branch only in the local copy; mDirtyFlags is not touched
                    // here.
                    dirtyFlags |= viewModelSeatListNotEmpty ? 0x800000L : 0x400000L;
                }
                viewModelSeatListVisibility = viewModelSeatListNotEmpty ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x3002L) != 0) {
                MutableLiveData<ArrayList<GrabCrossStation>> viewModelCrossStationList = null;
                if (viewModel != null) {
                    // read viewModel.crossStationList
                    viewModelCrossStationList = viewModel.getCrossStationList();
                }
                updateLiveDataRegistration(1, viewModelCrossStationList);

                ArrayList<GrabCrossStation> viewModelCrossStationListGetValue = null;
                if (viewModelCrossStationList != null) {
                    viewModelCrossStationListGetValue = viewModelCrossStationList.getValue();
                }
                boolean viewModelCrossStationListNotEmpty = (viewModelCrossStationListGetValue != null ? viewModelCrossStationListGetValue.size() : 0) > 0;
                if ((dirtyFlags & 0x3002L) != 0) {
                    dirtyFlags |= viewModelCrossStationListNotEmpty ? 0x2000000L : 0x1000000L;
                }
                viewModelCrossStationListVisibility = viewModelCrossStationListNotEmpty ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableBoolean viewModelAlternativeRange = null;
                if (viewModel != null) {
                    // read viewModel.alternativeRange
                    viewModelAlternativeRange = viewModel.getAlternativeRange();
                }
                // ObservableBoolean uses updateRegistration rather than the LiveData variant; a
                // null source reads as false and hides both seat views.
                updateRegistration(2, viewModelAlternativeRange);

                boolean viewModelAlternativeRangeGet = false;
                if (viewModelAlternativeRange != null) {
                    viewModelAlternativeRangeGet = viewModelAlternativeRange.get();
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                    dirtyFlags |= viewModelAlternativeRangeGet ? 0x8000L : 0x4000L;
                }
                viewModelAlternativeRangeVisibility = viewModelAlternativeRangeGet ? View.VISIBLE : View.GONE;
            }

            // The mask holds both 0x8 and 0x80 because one string depends on both fields; a change
            // to either one rebuilds it.
            if ((dirtyFlags & 0x3088L) != 0) {
                ObservableField<String> viewModelEndTime = null;
                ObservableField<String> viewModelStartTime = null;
                if (viewModel != null) {
                    // read viewModel.endTime and viewModel.startTime
                    viewModelEndTime = viewModel.getEndTime();
                    viewModelStartTime = viewModel.getStartTime();
                }
                updateRegistration(3, viewModelEndTime);
                updateRegistration(7, viewModelStartTime);

                String viewModelEndTimeGet = viewModelEndTime != null ? viewModelEndTime.get() : null;
                // Java string concatenation turns a null into "null", so with start "08:00" and
                // end "12:00" the text is "08:00 - 12:00", and with both missing it is "null -
                // null".
                String viewModelStartTimeGet = viewModelStartTime != null ? viewModelStartTime.get() : null;
                // startTime + " - " + endTime
                viewModelEndTimeStartTimeViewModelTitle = viewModelStartTimeGet + " - " + viewModelEndTimeGet;
            }

            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableBoolean viewModelRangeAuto = null;
                if (viewModel != null) {
                    // read viewModel.rangeAuto
                    viewModelRangeAuto = viewModel.getRangeAuto();
                }
                updateRegistration(4, viewModelRangeAuto);

                boolean viewModelRangeAutoGet = false;
                if (viewModelRangeAuto != null) {
                    viewModelRangeAutoGet = viewModelRangeAuto.get();
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                    dirtyFlags |= viewModelRangeAutoGet ? 0x20000L : 0x10000L;
                }
                // INVISIBLE rather than GONE, so tvPriceHint keeps its space in the layout when
                // hidden.
                viewModelRangeAutoVisibility = viewModelRangeAutoGet ? View.VISIBLE : View.INVISIBLE;
            }

            if ((dirtyFlags & 0x3020L) != 0) {
                MutableLiveData<Boolean> viewModelRangeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.rangeEnabled
                    viewModelRangeEnabled = viewModel.getRangeEnabled();
                }
                updateLiveDataRegistration(5, viewModelRangeEnabled);

                // safeUnbox turns a missing value or a null Boolean into false, which hides
                // llCrossStation and unchecks the switch.
                viewModelRangeEnabledGetValue = ViewDataBinding.safeUnbox(viewModelRangeEnabled != null ? viewModelRangeEnabled.getValue() : null);
                if ((dirtyFlags & 0x3020L) != 0) {
                    dirtyFlags |= viewModelRangeEnabledGetValue ? 0x80000L : 0x40000L;
                }
                viewModelRangeEnabledVisibility = viewModelRangeEnabledGetValue ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x3040L) != 0) {
                MutableLiveData<GrabExcellentProgramme> viewModelProgrammeLiveData = null;
                if (viewModel != null) {
                    // read viewModel.programmeLiveData
                    viewModelProgrammeLiveData = viewModel.getProgrammeLiveData();
                }
                updateLiveDataRegistration(6, viewModelProgrammeLiveData);

                GrabExcellentProgramme viewModelProgrammeLiveDataGetValue = null;
                if (viewModelProgrammeLiveData != null) {
                    viewModelProgrammeLiveDataGetValue = viewModelProgrammeLiveData.getValue();
                }
                // A missing programme leaves the prompt null, so tvEmptyHint gets null text.
                if (viewModelProgrammeLiveDataGetValue != null) {
                    viewModelProgrammeLiveDataCrossStationPrompt = viewModelProgrammeLiveDataGetValue.crossStationPrompt;
                }
            }

            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableField<String> viewModelStationsText = null;
                if (viewModel != null) {
                    // read viewModel.stationsText
                    viewModelStationsText = viewModel.getStationsText();
                }
                updateRegistration(8, viewModelStationsText);

                if (viewModelStationsText != null) {
                    viewModelStationsTextGet = viewModelStationsText.get();
                }
                // Visibility follows StringUtils.isNotEmpty, while the raw text, even a null one,
                // still goes to tvTimeRange.
                boolean viewModelStationsTextNotEmpty = StringUtils.isNotEmpty(viewModelStationsTextGet);
                if ((dirtyFlags & 0x3100L) != 0) {
                    dirtyFlags |= viewModelStationsTextNotEmpty ? 0x8000000L : 0x4000000L;
                }
                viewModelStationsTextVisibility = viewModelStationsTextNotEmpty ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField<GrabExcellentProgramme.TimeRangeGrabBean> viewModelTimeRangeGrab = null;
                if (viewModel != null) {
                    // read viewModel.timeRangeGrab
                    viewModelTimeRangeGrab = viewModel.getTimeRangeGrab();
                }
                updateRegistration(9, viewModelTimeRangeGrab);

                GrabExcellentProgramme.TimeRangeGrabBean viewModelTimeRangeGrabGet = null;
                if (viewModelTimeRangeGrab != null) {
                    viewModelTimeRangeGrabGet = viewModelTimeRangeGrab.get();
                }
                // A missing bean leaves the prompt null for tvPrompt.
                if (viewModelTimeRangeGrabGet != null) {
                    viewModelTimeRangeGrabGetPrompt = viewModelTimeRangeGrabGet.prompt;
                }
            }

            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableBoolean viewModelOptimizeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.optimizeEnabled
                    viewModelOptimizeEnabled = viewModel.getOptimizeEnabled();
                }
                updateRegistration(10, viewModelOptimizeEnabled);

                boolean viewModelOptimizeEnabledGet = false;
                if (viewModelOptimizeEnabled != null) {
                    viewModelOptimizeEnabledGet = viewModelOptimizeEnabled.get();
                }
                if ((dirtyFlags & 0x3400L) != 0) {
                    if (viewModelOptimizeEnabledGet) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // tvTitle and tvSelectAll are always opposite: enabled shows the title and hides
                // select-all, and a null source reads as false and does the reverse.
                viewModelTitleVisibility = viewModelOptimizeEnabledGet ? View.VISIBLE : View.GONE;
                viewModelSelectAllVisibility = viewModelOptimizeEnabledGet ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x3800L) != 0) {
                MutableLiveData<ArrayList<GrabTrainInfo>> viewModelTrainList = null;
                if (viewModel != null) {
                    // read viewModel.trainList
                    viewModelTrainList = viewModel.getTrainList();
                }
                updateLiveDataRegistration(11, viewModelTrainList);

                ArrayList<GrabTrainInfo> viewModelTrainListGetValue = null;
                if (viewModelTrainList != null) {
                    viewModelTrainListGetValue = viewModelTrainList.getValue();
                }
                // Same rule as seatList: a null or empty train list gives GONE, and one or more
                // entries gives VISIBLE.
                boolean viewModelTrainListNotEmpty = (viewModelTrainListGetValue != null ? viewModelTrainListGetValue.size() : 0) > 0;
                if ((dirtyFlags & 0x3800L) != 0) {
                    dirtyFlags |= viewModelTrainListNotEmpty ? 0x20000000L : 0x10000000L;
                }
                viewModelTrainListVisibility = viewModelTrainListNotEmpty ? View.VISIBLE : View.GONE;
            }
        }

        // Runs only on a full invalidation, not on setViewModel. The click listeners read
        // mViewModel at click time, so a new model needs no new listeners.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.tvTitle.setOnClickListener(mCallback1);
            this.llTimeRange.setOnClickListener(mCallback4);
            this.ivArrow.setOnClickListener(mCallback5);
            this.tvSelectAll.setOnClickListener(mCallback2);
            this.tvClose.setOnClickListener(mCallback6);
            this.ivEmpty.setOnClickListener(mCallback3);
            // No change listener is passed, only the inverse listener, so a user toggle flows back
            // into rangeEnabled.
            CompoundButtonBindingAdapter.setListeners(this.recommendSwitch, null, recommendSwitchandroidCheckedAttrChanged);
        }
        // Each view write uses the same mask as the block that computed its value, so only views
        // whose source changed are touched.
        if ((dirtyFlags & 0x3400L) != 0) {
            this.tvTitle.setVisibility(viewModelTitleVisibility);
            this.tvSelectAll.setVisibility(viewModelSelectAllVisibility);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            this.llTimeRange.setVisibility(viewModelStationsTextVisibility);
            TextViewBindingAdapter.setText(this.tvTimeRange, viewModelStationsTextGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            this.viewDivider.setVisibility(viewModelCrossStationListVisibility);
            // llEmpty follows the cross-station list with the same visibility as viewDivider.
            this.llEmpty.setVisibility(viewModelCrossStationListVisibility);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            this.llSeatInfo.setVisibility(viewModelAlternativeRangeVisibility);
            this.viewSeatDivider.setVisibility(viewModelAlternativeRangeVisibility);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrompt, viewModelTimeRangeGrabGetPrompt);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            this.llCrossStation.setVisibility(viewModelRangeEnabledVisibility);
            // Together with the inverse listener this forms a two-way link: a toggle writes
            // rangeEnabled, the LiveData change sets bit 0x20, and the next pass sets the switch
            // to the value it already shows.
            CompoundButtonBindingAdapter.setChecked(this.recommendSwitch, viewModelRangeEnabledGetValue);
        }
        if ((dirtyFlags & 0x3088L) != 0) {
            TextViewBindingAdapter.setText(this.tvCrossStation, viewModelEndTimeStartTimeViewModelTitle);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            this.tvPriceHint.setVisibility(viewModelRangeAutoVisibility);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            this.llTrainInfo.setVisibility(viewModelTrainListVisibility);
            this.viewTrainDivider.setVisibility(viewModelTrainListVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            this.llTrainList.setVisibility(viewModelSeatListVisibility);
            this.viewTrainList.setVisibility(viewModelSeatListVisibility);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.tvEmptyHint, viewModelProgrammeLiveDataCrossStationPrompt);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The ids map views to actions: 1 tvTitle to cancelAutoOptimize, 2 tvSelectAll to
        // enableAutoOptimize, 3 ivEmpty to openTimeRange, 4 llTimeRange to showPrompt, 5 ivArrow
        // to showRemind, and 6 tvClose to submitOrder. With no view model a click does nothing.
        switch(sourceId) {
            case 3: {
                // viewModel.openTimeRange()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openTimeRange();
                }
                break;
            }
            case 4: {
                // viewModel.showPrompt()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showPrompt();
                }
                break;
            }
            case 5: {
                // viewModel.showRemind()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showRemind();
                }
                break;
            }
            case 1: {
                // viewModel.cancelAutoOptimize()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancelAutoOptimize();
                }
                break;
            }
            case 6: {
                // viewModel.submitOrder()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.submitOrder();
                }
                break;
            }
            case 2: {
                // viewModel.enableAutoOptimize()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.enableAutoOptimize();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener recommendSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when the switch's checked state changes; it reads isChecked and stores it in
        // rangeEnabled, and skips the write if the view model or its rangeEnabled is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.rangeEnabled.getValue()
            boolean recommendSwitchandroidCheckedJavaLangObjectNull = recommendSwitch.isChecked();
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel viewModel = mViewModel;
                // viewModel.rangeEnabled
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRangeEnabled = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.rangeEnabled != null
                boolean viewModelRangeEnabledJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelRangeEnabled = viewModel.getRangeEnabled();

                    viewModelRangeEnabledJavaLangObjectNull = (viewModelRangeEnabled) != (null);
                    if (viewModelRangeEnabledJavaLangObjectNull) {
                        // LiveData.setValue must run on the main thread; the ternary passes the
                        // checked state through unchanged.
                        viewModelRangeEnabled.setValue(((recommendSwitchandroidCheckedJavaLangObjectNull) ? (true) : (false)));
                    }
                }
        }
    };
}
