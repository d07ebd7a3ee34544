/*
 * Binds the train-changing home screen to a TrainChangingHomeViewModel using androidx data
 * binding. The view model has six observables: three ObservableField<String> texts and three
 * ObservableBoolean flags. They are registered in slots 0 to 5, each change sets one bit in
 * dirtyFlags, and setViewModel sets 0x40. executeBindings takes and clears the bits, re-reads the
 * dirty observables, then writes text and visibility. Each text is put into two views, and its
 * paired flag makes one of that pair VISIBLE and the other GONE, so exactly one copy shows.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.train.train2021.viewModel.TrainChangingHomeViewModel;

@SuppressWarnings("unchecked")
public class ActivityTrainChangingHomeBindingImpl extends ActivityTrainChangingHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots 13 to 19, which are passed to the parent without expressions.
        // Slots 0 to 12 are the tagged views cleared in the constructor.
        sViewsWithIds.put(2131298232, 13);
        sViewsWithIds.put(R.id.layout_second, 14);
        sViewsWithIds.put(R.id.layout_third, 15);
        sViewsWithIds.put(2131299355, 16);
        sViewsWithIds.put(2131296435, 17);
        sViewsWithIds.put(R.id.label_text, 18);
        sViewsWithIds.put(2131297952, 19);
    }

    /**
     * -1L has every bit set, so a pass is pending until the constructor's invalidateAll replaces
     * it with 0x80.
     */
    private long dirtyFlags = -1L;


    @NonNull
    private final TextView labelTitle;
    @NonNull
    private final TextView labelSubtitle;
    @NonNull
    private final TextView labelLeft;
    @NonNull
    private final TextView labelRight;

    @NonNull
    private final TextView labelAltOne;
    @NonNull
    private final TextView labelAltTwo;
    @NonNull
    private final TextView labelStart;
    @NonNull
    private final TextView valueOne;
    @NonNull
    private final TextView valueTwo;
    @NonNull
    private final TextView valueThree;
    @NonNull
    private final TextView valueFour;
    @NonNull
    private final TextView valueFive;


    public ActivityTrainChangingHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the total slot count, indices 0 through 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityTrainChangingHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count and matches slots 0 to 5 in onFieldChange. Slot 13
        // becomes the parent's shadowCardView.
        super(bindingComponent, root, 6
            , (Button) bindings[17]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[19]
            , (ShadowCardView) bindings[13]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[18]
            );

        this.containerLayout.setTag(null);
        // These twelve text views are not given to the parent and are reached only by
        // executeBindings.
        this.labelTitle = (TextView) bindings[1];
        this.labelTitle.setTag(null);
        this.labelSubtitle = (TextView) bindings[10];
        this.labelSubtitle.setTag(null);
        this.labelLeft = (TextView) bindings[11];
        this.labelLeft.setTag(null);
        this.labelRight = (TextView) bindings[12];
        this.labelRight.setTag(null);
        this.labelAltOne = (TextView) bindings[2];
        this.labelAltOne.setTag(null);
        this.labelAltTwo = (TextView) bindings[3];
        this.labelAltTwo.setTag(null);
        this.labelStart = (TextView) bindings[4];
        this.labelStart.setTag(null);
        this.valueOne = (TextView) bindings[5];
        this.valueOne.setTag(null);
        this.valueTwo = (TextView) bindings[6];
        this.valueTwo.setTag(null);
        this.valueThree = (TextView) bindings[7];
        this.valueThree.setTag(null);
        this.valueFour = (TextView) bindings[8];
        this.valueFour.setTag(null);
        this.valueFive = (TextView) bindings[9];
        this.valueFive.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x80 lies inside every section mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so every
     * observable is re-read. For example, 0x80 & 0xd0 is non-zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((TrainChangingHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is also in all six masks, so a new or null view model re-registers every slot and
     * rewrites every view.
     */
    @Override
    public void setViewModel(@Nullable TrainChangingHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The slot numbers here must match the updateRegistration indices in executeBindings. For
     * example, slot 1 is getToStationAllowChange, whose flag bit is 0x2.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelFlagThree((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelFlagOne((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelFlagTwo((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, which drives the getDeptDateText texts; other ids return false.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the visibility of valueOne through valueFour.
     */
    private boolean onChangeViewModelFlagThree(ObservableBoolean ViewModelFlagThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the getToStationText text in valueOne and valueTwo.
     */
    private boolean onChangeViewModelStatus(ObservableField<String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the visibility of labelSubtitle, labelLeft, labelRight and valueFive.
     */
    private boolean onChangeViewModelFlagOne(ObservableBoolean ViewModelFlagOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the visibility of labelTitle, labelAltOne, labelAltTwo and labelStart.
     */
    private boolean onChangeViewModelFlagTwo(ObservableBoolean ViewModelFlagTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the getFromStationText text in labelTitle and labelAltOne.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a change that arrives mid-pass
        // sets new bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TrainChangingHomeViewModel viewModel = this.mViewModel;
        String viewModelSubtitleGet = null;
        int viewModelFlagThreeViewGoneViewVisible = 0;
        String viewModelStatusGet = null;
        int viewModelFlagOneViewGoneViewVisible = 0;
        int viewModelFlagOneViewVisibleViewGone = 0;
        String viewModelTitleGet = null;
        int viewModelFlagThreeViewVisibleViewGone = 0;
        int viewModelFlagTwoViewVisibleViewGone = 0;
        int viewModelFlagTwoViewGoneViewVisible = 0;

        // dirty bits: 0x1 title, 0x2 flagThree, 0x4 status, 0x8 flagOne, 0x10 flagTwo, 0x20 subtitle, 0x40 view model
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 combines the title bit 0x1 with the view model bit 0x40 and the invalidate bit
            // 0x80.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getDeptDateText();
                }
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // A missing view model or ObservableBoolean leaves the flag false. That selects the
            // GONE/VISIBLE branch, so the alternate views show.
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean viewModelFlagThree = null;
                if (viewModel != null) {
                    viewModelFlagThree = viewModel.getToStationAllowChange();
                }
                updateRegistration(1, viewModelFlagThree);
                boolean booleanViewModelFlagThree = false;
                if (viewModelFlagThree != null) {
                    booleanViewModelFlagThree = viewModelFlagThree.get();
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (booleanViewModelFlagThree) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Worked example: a flag of true makes valueTwo and valueFour VISIBLE and valueOne
                // and valueThree GONE. A flag of false reverses this.
                viewModelFlagThreeViewVisibleViewGone = booleanViewModelFlagThree ? View.VISIBLE : View.GONE;
                viewModelFlagThreeViewGoneViewVisible = booleanViewModelFlagThree ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> viewModelStatus = null;
                if (viewModel != null) {
                    viewModelStatus = viewModel.getToStationText();
                }
                updateRegistration(2, viewModelStatus);
                if (viewModelStatus != null) {
                    viewModelStatusGet = viewModelStatus.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableBoolean viewModelFlagOne = null;
                if (viewModel != null) {
                    viewModelFlagOne = viewModel.getDeptDateAllowChange();
                }
                updateRegistration(3, viewModelFlagOne);
                boolean booleanViewModelFlagOne = false;
                if (viewModelFlagOne != null) {
                    booleanViewModelFlagOne = viewModelFlagOne.get();
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (booleanViewModelFlagOne) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                // If getDeptDateAllowChange is true, labelSubtitle and labelRight show and
                // labelLeft and valueFive hide. If it is false, this reverses.
                viewModelFlagOneViewGoneViewVisible = booleanViewModelFlagOne ? View.GONE : View.VISIBLE;
                viewModelFlagOneViewVisibleViewGone = booleanViewModelFlagOne ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean viewModelFlagTwo = null;
                if (viewModel != null) {
                    viewModelFlagTwo = viewModel.getFromStationAllowChange();
                }
                updateRegistration(4, viewModelFlagTwo);
                boolean booleanViewModelFlagTwo = false;
                if (viewModelFlagTwo != null) {
                    booleanViewModelFlagTwo = viewModelFlagTwo.get();
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                    if (booleanViewModelFlagTwo) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                // If getFromStationAllowChange is true, labelAltOne and labelStart show and
                // labelTitle and labelAltTwo hide.
                viewModelFlagTwoViewVisibleViewGone = booleanViewModelFlagTwo ? View.VISIBLE : View.GONE;
                viewModelFlagTwoViewGoneViewVisible = booleanViewModelFlagTwo ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getFromStationText();
                }
                updateRegistration(5, viewModelSubtitle);
                // A null ObservableField or a null value leaves the text null, which the adapter
                // writes as-is.
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        // Writes follow all reads, and each block reuses its read section's mask, so a view
        // changes only when its source was re-read.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.labelTitle, viewModelSubtitleGet);
            TextViewBindingAdapter.setText(this.labelAltOne, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.labelTitle.setVisibility(viewModelFlagTwoViewGoneViewVisible);
            this.labelAltOne.setVisibility(viewModelFlagTwoViewVisibleViewGone);
            this.labelAltTwo.setVisibility(viewModelFlagTwoViewGoneViewVisible);
            this.labelStart.setVisibility(viewModelFlagTwoViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // labelSubtitle and valueFive both get the getDeptDateText value; the flag read under
            // 0xc8 picks which one is visible.
            TextViewBindingAdapter.setText(this.labelSubtitle, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.valueFive, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.labelSubtitle.setVisibility(viewModelFlagOneViewVisibleViewGone);
            this.labelLeft.setVisibility(viewModelFlagOneViewGoneViewVisible);
            this.labelRight.setVisibility(viewModelFlagOneViewVisibleViewGone);
            this.valueFive.setVisibility(viewModelFlagOneViewGoneViewVisible);
        }
        // valueOne and valueTwo share the getToStationText value, and the 0xc2 block below hides
        // one of them.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.valueOne, viewModelStatusGet);
            TextViewBindingAdapter.setText(this.valueTwo, viewModelStatusGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.valueOne.setVisibility(viewModelFlagThreeViewGoneViewVisible);
            this.valueTwo.setVisibility(viewModelFlagThreeViewVisibleViewGone);
            this.valueThree.setVisibility(viewModelFlagThreeViewGoneViewVisible);
            this.valueFour.setVisibility(viewModelFlagThreeViewVisibleViewGone);
        }
    }
}
