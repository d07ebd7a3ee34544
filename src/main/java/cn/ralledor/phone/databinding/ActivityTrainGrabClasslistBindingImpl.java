/*
 * Keeps the train-list screen's views in step with a TrainGrabClassListViewModel. Six observables
 * on the view model are registered under local field ids 0 to 5. A whole-object change to any of
 * them sets a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the lock, re-reads only the expressions whose masks intersect them, and pushes texts,
 * text colours and visibilities to the views. Three text views route clicks through
 * ActionClickListener with source ids 1 to 3 to _internalCallbackOnClick, which calls the matching
 * toggle method on whatever view model is current at click time.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.BR;
import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabClassListViewModel;

import listeners.ActionClickListener;

/**
 * Also acts as the click handler for its own three listeners, so each click arrives here tagged
 * with the source id it was built with.
 */
public class ActivityTrainGrabClasslistBindingImpl extends ActivityTrainGrabClasslistBinding implements ActionClickListener.ActionHandler {

    /**
     * Null because this layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, so mapBindings still places them in
     * the bindings array, at slots 9 and 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means there are no included layouts to resolve.
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_action_text, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Built once in the constructor and attached to the views only on a full invalidation, so they
     * are final and never swapped.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    /**
     * Walks the inflated hierarchy into an 11-slot array, indexes 0 to 10, before the private
     * constructor picks views out of it.
     */
    public ActivityTrainGrabClasslistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityTrainGrabClasslistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable slots, matching the six cases in onFieldChange.
        // Slots 9 and 10 are the id-only views found through sViewsWithIds.
        super(bindingComponent, root, 6
            , (com.noober.background.view.BLButton) bindings[6]
            , (android.widget.Button) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            );
        // Each bound view's tag is cleared once mapBindings has used it to locate the view, so the
        // tag is not left on the view afterwards.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.titleTextView.setTag(null);
        this.rootLayout.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback11 = new ActionClickListener(this, 1);
        mCallback12 = new ActionClickListener(this, 2);
        mCallback13 = new ActionClickListener(this, 3);
        // Marks everything dirty so the first executeBindings pass fills every view and attaches
        // the click listeners.
        invalidateAll();
    }

    /**
     * Reports pending work while any dirty bit remains. This includes the initial all-ones value,
     * before the first pass has run.
     */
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
     * Replaces the flags with 0x80 rather than OR-ing into them. Every mask tested in
     * executeBindings includes 0x80, so the next pass re-reads all expressions, and the listener
     * block, which tests 0x80 alone, runs only on this path.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Accepts only variable id 2, the view model. Any other id, or a value that is not the view
     * model, is not stored: an unknown id returns false so the caller can tell nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((TrainGrabClassListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 appears in every group mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0). Swapping the view
     * model therefore re-reads every observable from the new model and moves each registration
     * onto it.
     */
    @Override
    public void setViewModel(@Nullable TrainGrabClassListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that variable 2 changed; the rebind request follows
        // as a separate step.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The localFieldId is the first argument given to updateRegistration or
     * updateLiveDataRegistration in executeBindings. The mapping is 0 filteredTrains, 1
     * filterMode, 2 timeSortLabel, 3 crossStationVisible, 4 durationSortLabel and 5 sortMode. A
     * true result asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTrainListChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo>>) object, fieldId);
            case 1 :
                return onStateChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onPrimaryTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onSelectedCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onSecondaryTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onCountChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        // An id outside 0 to 5 is ignored and causes no rebind.
        return false;
    }
    /**
     * Sets bit 0x1 for the filteredTrains LiveData. Only a whole-object change (BR._all) counts;
     * any other field id returns false and leaves the flags alone.
     */
    private boolean onTrainListChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo>> ViewModelFilteredTrains, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, the bit tested by the filterMode group in executeBindings.
     */
    private boolean onStateChanged(androidx.databinding.ObservableInt ViewModelFilterMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, consumed by the timeSortLabel group.
     */
    private boolean onPrimaryTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTimeSortLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, consumed by the crossStationVisible group that drives both buttons and the
     * title text.
     */
    private boolean onSelectedCountChanged(androidx.databinding.ObservableInt ViewModelCrossStationVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, consumed by the durationSortLabel group.
     */
    private boolean onSecondaryTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDurationSortLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, consumed by the sortMode group that colours the two sort labels.
     */
    private boolean onCountChanged(androidx.databinding.ObservableInt ViewModelSortMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs each group of reads only when its mask meets the snapshot of dirty bits, then applies
     * each view update under the same mask. A view is therefore touched only when one of its
     * inputs, the view model, or the whole binding was marked.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that lands during this pass sets a
        // fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTimeSortLabelGet = null;
        java.lang.String viewModelDurationSortLabelGet = null;
        java.lang.String viewModelSelectedCountText = null;
        cn.ralledor.phone.train.train2021.viewModel.TrainGrabClassListViewModel viewModel = mViewModel;
        int viewModelFilterModeGet = 0;
        boolean viewModelFilterModeEqual1 = false;
        int viewModelFilterModeEqual1TextColor = 0;
        int viewModelSortModeGet = 0;
        boolean viewModelSortModeLt2 = false;
        boolean viewModelSortModeGt1 = false;
        int viewModelSortModeLt2TextColor = 0;
        int viewModelSortModeGt1TextColor = 0;
        androidx.databinding.ObservableInt viewModelFilterMode = null;
        boolean viewModelFilteredTrainsSizeEqual0 = false;
        int viewModelFilteredTrainsSizeEqual0ViewVISIBLEViewGONE = 0;
        int viewModelFilteredTrainsSizeEqual0ViewINVISIBLEViewVISIBLE = 0;
        java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo> viewModelFilteredTrainsGetValue = null;
        int viewModelCrossStationVisibleGet = 0;
        boolean viewModelCrossStationVisibleGt0 = false;
        int viewModelCrossStationVisibleGt0ViewGONEViewVISIBLE = 0;
        int viewModelCrossStationVisibleGt0ViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelSortMode = null;
        androidx.databinding.ObservableInt viewModelCrossStationVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeSortLabel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDurationSortLabel = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabTrainInfo>> viewModelFilteredTrains = null;

        // Mask 0xff covers bits 0 to 7, that is every observable plus the view model and
        // full-invalidation bits.
        if ((dirtyFlags & 0xff) != 0) {

            // Mask 0xc1 is full invalidation (0x80), the view model (0x40) and filteredTrains
            // (0x1).
            if ((dirtyFlags & 0xc1) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filteredTrains
                        viewModelFilteredTrains = viewModel.getFilteredTrains();
                    }
                    // Runs even when the view model is null, so a null argument drops the
                    // observation of the previous LiveData.
                    updateLiveDataRegistration(0, viewModelFilteredTrains);
                if (viewModelFilteredTrains != null) {
                    // read viewModel.filteredTrains.getValue()
                    viewModelFilteredTrainsGetValue = viewModelFilteredTrains.getValue();
                }


                // read viewModel.filteredTrains.getValue().size() == 0
                viewModelFilteredTrainsSizeEqual0 = (((viewModelFilteredTrainsGetValue) != null) ? viewModelFilteredTrainsGetValue.size() : 0) == 0;
                if((dirtyFlags & 0xc1) != 0) {
                    if(viewModelFilteredTrainsSizeEqual0) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                // read viewModel.filteredTrains.getValue().size() == 0 ? View.INVISIBLE : View.VISIBLE
                viewModelFilteredTrainsSizeEqual0ViewINVISIBLEViewVISIBLE = ((viewModelFilteredTrainsSizeEqual0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read viewModel.filteredTrains.getValue().size() == 0 ? View.VISIBLE : View.GONE
                viewModelFilteredTrainsSizeEqual0ViewVISIBLEViewGONE = ((viewModelFilteredTrainsSizeEqual0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Mask 0xc2 adds the filterMode bit 0x2 to the view-model and full-invalidation bits.
            if ((dirtyFlags & 0xc2) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterMode
                        viewModelFilterMode = viewModel.getFilterMode();
                    }
                    // Registration is refreshed with whatever the view model returns, including
                    // null, so observation follows the current instance.
                    updateRegistration(1, viewModelFilterMode);


                // With no observable the mode stays 0, which is not 1, so mboundView3 gets the
                // second colour.
                if (viewModelFilterMode != null) {
                    // read viewModel.filterMode.get()
                    viewModelFilterModeGet = viewModelFilterMode.get();
                }


                // read viewModel.filterMode.get() == 1
                viewModelFilterModeEqual1 = (viewModelFilterModeGet) == (1);
                if((dirtyFlags & 0xc2) != 0) {
                    if(viewModelFilterModeEqual1) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.filterMode.get() == 1 ? highlighted color : gray
                viewModelFilterModeEqual1TextColor = ((viewModelFilterModeEqual1) ? (-16736513) : (-10066330));
            }

            // Mask 0xc4 is the timeSortLabel bit plus the view-model and full-invalidation bits. A
            // null observable leaves the label null, and a null is what reaches setText.
            if ((dirtyFlags & 0xc4) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeSortLabel
                        viewModelTimeSortLabel = viewModel.getTimeSortLabel();
                    }
                    updateRegistration(2, viewModelTimeSortLabel);

                if (viewModelTimeSortLabel != null) {
                    // read viewModel.timeSortLabel.get()
                    viewModelTimeSortLabelGet = viewModelTimeSortLabel.get();
                }
            }

            // Mask 0xc8 is the crossStationVisible bit plus the view-model and full-invalidation
            // bits.
            if ((dirtyFlags & 0xc8) != 0) {

                    if (viewModel != null) {
                        // read viewModel.crossStationVisible
                        viewModelCrossStationVisible = viewModel.getCrossStationVisible();
                    }
                    updateRegistration(3, viewModelCrossStationVisible);


                if (viewModelCrossStationVisible != null) {
                    // read viewModel.crossStationVisible.get()
                    viewModelCrossStationVisibleGet = viewModelCrossStationVisible.get();
                }


                // read viewModel.crossStationVisible.get() > 0
                viewModelCrossStationVisibleGt0 = (viewModelCrossStationVisibleGet) > (0);
                if((dirtyFlags & 0xc8) != 0) {
                    if(viewModelCrossStationVisibleGt0) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read viewModel.crossStationVisible.get() > 0 ? View.GONE : View.VISIBLE
                viewModelCrossStationVisibleGt0ViewGONEViewVISIBLE = ((viewModelCrossStationVisibleGt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.crossStationVisible.get() > 0 ? View.VISIBLE : View.GONE
                viewModelCrossStationVisibleGt0ViewVISIBLEViewGONE = ((viewModelCrossStationVisibleGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ("共选择" + viewModel.crossStationVisible.get()  + "个车次")
                viewModelSelectedCountText = ("共选择" + viewModelCrossStationVisibleGet  + "个车次");
            }

            // Mask 0xd0 is the durationSortLabel bit plus the view-model and full-invalidation
            // bits; a null observable leaves the label null.
            if ((dirtyFlags & 0xd0) != 0) {

                    if (viewModel != null) {
                        // read viewModel.durationSortLabel
                        viewModelDurationSortLabel = viewModel.getDurationSortLabel();
                    }
                    updateRegistration(4, viewModelDurationSortLabel);

                if (viewModelDurationSortLabel != null) {
                    // read viewModel.durationSortLabel.get()
                    viewModelDurationSortLabelGet = viewModelDurationSortLabel.get();
                }
            }

            // Mask 0xe0 is the sortMode bit plus the view-model and full-invalidation bits.
            if ((dirtyFlags & 0xe0) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sortMode
                        viewModelSortMode = viewModel.getSortMode();
                    }
                    updateRegistration(5, viewModelSortMode);


                if (viewModelSortMode != null) {
                    // read viewModel.sortMode.get()
                    viewModelSortModeGet = viewModelSortMode.get();
                }


                // read viewModel.sortMode.get() < 2
                viewModelSortModeLt2 = (viewModelSortModeGet) < (2);
                // read viewModel.sortMode.get() > 1
                viewModelSortModeGt1 = (viewModelSortModeGet) > (1);
                if((dirtyFlags & 0xe0) != 0) {
                    if(viewModelSortModeLt2) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xe0) != 0) {
                    if(viewModelSortModeGt1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read viewModel.sortMode.get() < 2 ? highlighted color : gray
                viewModelSortModeLt2TextColor = ((viewModelSortModeLt2) ? (-16736513) : (-10066330));
                // read viewModel.sortMode.get() > 1 ? highlighted color : gray
                viewModelSortModeGt1TextColor = ((viewModelSortModeGt1) ? (-16736513) : (-10066330));
            }
        }

        // Uses the same 0xc8 mask as the read group, so the button visibilities and the title
        // change together.
        if ((dirtyFlags & 0xc8) != 0) {

            this.confirmButton.setVisibility(viewModelCrossStationVisibleGt0ViewVISIBLEViewGONE);
            this.cancelButton.setVisibility(viewModelCrossStationVisibleGt0ViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelSelectedCountText);
        }
        // Tests only the full-invalidation bit, so the fixed listeners are attached on the first
        // pass and after invalidateAll, not on every data change.
        if ((dirtyFlags & 0x80) != 0) {

            this.mboundView1.setOnClickListener(mCallback11);
            this.mboundView2.setOnClickListener(mCallback12);
            this.mboundView3.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xc4) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTimeSortLabelGet);
        }
        // Both colours are written together because they come from one sortMode value.
        if ((dirtyFlags & 0xe0) != 0) {

            this.mboundView1.setTextColor(viewModelSortModeLt2TextColor);
            this.mboundView2.setTextColor(viewModelSortModeGt1TextColor);
        }
        if ((dirtyFlags & 0xd0) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDurationSortLabelGet);
        }
        if ((dirtyFlags & 0xc2) != 0) {

            this.mboundView3.setTextColor(viewModelFilterModeEqual1TextColor);
        }
        // The empty-list case shows mboundView8 and makes rootLayout INVISIBLE rather than GONE,
        // so rootLayout keeps its space. A non-empty list hides mboundView8 with GONE.
        if ((dirtyFlags & 0xc1) != 0) {

            this.mboundView8.setVisibility(viewModelFilteredTrainsSizeEqual0ViewVISIBLEViewGONE);
            this.rootLayout.setVisibility(viewModelFilteredTrainsSizeEqual0ViewINVISIBLEViewVISIBLE);
        }
    }

    /**
     * Reads mViewModel when the click happens, not when the listener was built. A click made while
     * no view model is set does nothing, and an unknown source id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabClassListViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleTimeSort();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabClassListViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleDurationSort();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                cn.ralledor.phone.train.train2021.viewModel.TrainGrabClassListViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleFilterMode();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.filteredTrains
        flag 1 (0x2L): viewModel.filterMode
        flag 2 (0x4L): viewModel.timeSortLabel
        flag 3 (0x8L): viewModel.crossStationVisible
        flag 4 (0x10L): viewModel.durationSortLabel
        flag 5 (0x20L): viewModel.sortMode
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): all bindings
        flag 8 (0x100L): viewModel.sortMode.get() < 2 is false
        flag 9 (0x200L): viewModel.sortMode.get() < 2 is true
        flag 10 (0x400L): viewModel.crossStationVisible.get() > 0 is false
        flag 11 (0x800L): viewModel.crossStationVisible.get() > 0 is true
        flag 12 (0x1000L): viewModel.sortMode.get() > 1 is false
        flag 13 (0x2000L): viewModel.sortMode.get() > 1 is true
        flag 14 (0x4000L): viewModel.filteredTrains.getValue().size() == 0 is false
        flag 15 (0x8000L): viewModel.filteredTrains.getValue().size() == 0 is true
        flag 16 (0x10000L): viewModel.filterMode.get() == 1 is false
        flag 17 (0x20000L): viewModel.filterMode.get() == 1 is true
        flag 18 (0x40000L): viewModel.crossStationVisible.get() > 0 is false
        flag 19 (0x80000L): viewModel.crossStationVisible.get() > 0 is true
        flag 20 (0x100000L): viewModel.filteredTrains.getValue().size() == 0 is false
        flag 21 (0x200000L): viewModel.filteredTrains.getValue().size() == 0 is true
    flag mapping end*/
}
