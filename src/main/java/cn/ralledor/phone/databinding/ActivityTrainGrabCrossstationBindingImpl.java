/*
 * Binds a TrainGrabCrossStationViewModel to the cross-station screen. The keyword observable
 * (local id 0) feeds the text of mboundView1. The crossStations LiveData (local id 1) shows
 * mboundView2 only when the list is empty or missing. Changes set dirty bits that executeBindings
 * snapshots, clears and applies under matching masks, and setViewModel or invalidateAll forces
 * both groups to be re-read.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.BR;
import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabCrossStationViewModel;

public class ActivityTrainGrabCrossstationBindingImpl extends ActivityTrainGrabCrossstationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the five id-only views are mapped to bindings slots 3 to 7.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_bar, 3);
        sViewsWithIds.put(R.id.rl_parent, 4);
        sViewsWithIds.put(R.id.first_button, 5);
        sViewsWithIds.put(R.id.second_button, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.noober.background.view.BLTextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Maps the hierarchy into 8 slots, indexes 0 to 7.
     */
    public ActivityTrainGrabCrossstationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTrainGrabCrossstationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable slots handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.noober.background.view.BLButton) bindings[5]
            , (com.noober.background.view.BLButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.noober.background.view.BLRelativeLayout) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Registers the binding on the root view, then marks everything dirty so the first pass
        // fills both views.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any dirty bit is set, including before the first pass.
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
     * Sets only 0x8, which both masks 0xd and 0xe include, so both views are refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only variable id 2 is accepted; any other id returns false without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((TrainGrabCrossStationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is part of both masks, so a new view model re-reads the keyword and the list and
     * re-registers both.
     */
    @Override
    public void setViewModel(@Nullable TrainGrabCrossStationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Local id 0 is the keyword observable and 1 the crossStations LiveData, matching the
     * registration calls in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onStationListChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation>>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 for the keyword. Only a whole-object change counts.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelKeyword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for the crossStations LiveData. Only a whole-object change counts.
     */
    private boolean onStationListChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation>> ViewModelCrossStations, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, then re-reads only the groups whose masks
     * intersect them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelKeywordGet = null;
        cn.ralledor.phone.train.train2021.viewModel.TrainGrabCrossStationViewModel viewModel = mViewModel;
        int viewModelCrossStationsSize0ViewVISIBLEViewGONE = 0;
        boolean viewModelCrossStationsSize0 = false;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation>> viewModelCrossStations = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
        java.util.ArrayList<cn.ralledor.phone.train.train2021.bean.GrabCrossStation> viewModelCrossStationsGetValue = null;

        if ((dirtyFlags & 0xf) != 0) {

            // Mask 0xd is full invalidation, the view model and the keyword bit. A null view model
            // or observable leaves the text null.
            if ((dirtyFlags & 0xd) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyword
                        viewModelKeyword = viewModel.getKeyword();
                    }
                    // Called with the current observable even when it is null, which drops the
                    // earlier registration.
                    updateRegistration(0, viewModelKeyword);

                if (viewModelKeyword != null) {
                    // read viewModel.keyword.get()
                    viewModelKeywordGet = viewModelKeyword.get();
                }
            }

            // Mask 0xe is full invalidation, the view model and the crossStations bit.
            if ((dirtyFlags & 0xe) != 0) {

                    if (viewModel != null) {
                        // read viewModel.crossStations
                        viewModelCrossStations = viewModel.getCrossStations();
                    }
                    updateLiveDataRegistration(1, viewModelCrossStations);


                if (viewModelCrossStations != null) {
                    // read viewModel.crossStations.getValue()
                    viewModelCrossStationsGetValue = viewModelCrossStations.getValue();
                }


                // read viewModel.crossStations.getValue().size() == 0
                viewModelCrossStationsSize0 = ((((viewModelCrossStationsGetValue) != null) ? viewModelCrossStationsGetValue.size() : 0)) == (0);
                if((dirtyFlags & 0xe) != 0) {
                    if(viewModelCrossStationsSize0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read viewModel.crossStations.getValue().size() == 0 ? View.VISIBLE : View.GONE
                viewModelCrossStationsSize0ViewVISIBLEViewGONE = ((viewModelCrossStationsSize0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Updates the keyword text only when its own bit, the view model or full invalidation is
        // marked.
        if ((dirtyFlags & 0xd) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelKeywordGet);
        }
        if ((dirtyFlags & 0xe) != 0) {

            this.mboundView2.setVisibility(viewModelCrossStationsSize0ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): viewModel.crossStations
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): all bindings
        flag 4 (0x10L): viewModel.crossStations.getValue().size() == 0 is false
        flag 5 (0x20L): viewModel.crossStations.getValue().size() == 0 is true
    flag mapping end*/
}
