/*
 * Binds an EditText to a TestViewModel's text ObservableField in both directions. The constructor
 * maps the inflated views into a four-slot array, stores them, and calls invalidateAll, which sets
 * the full-rebind bit and requests a rebind. Setting the view model or a change in the observed
 * field ORs a bit into mDirtyFlags; executeBindings later snapshots and clears those bits under
 * the lock, pushes the field value into the EditText, and, only on a full rebind, attaches
 * editTextListener so user edits flow back into the field.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.viewModel.TestViewModel;

public class ActivityTestViewmodelBindingImpl extends ActivityTestViewmodelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; R.id.flow_layout lands in slot 3 and
        // the other id in slot 2, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131299375, 2);
        sViewsWithIds.put(R.id.flow_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.EditText inputEdit;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.text
            String textString = TextViewBindingAdapter.getTextString(inputEdit);
            // Copies mViewModel to a local so the null check and the write see the same object; a
            // null model or a null text field drops the edit.
            TestViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelText = viewModel.getText();
                if (viewModelText != null) {
                    viewModelText.set(textString);
                }
            }
        }
    };
    /**
     * Bit set of pending work: 0x1 the observed text field changed, 0x2 a new view model was set,
     * 0x4 a full rebind; starts at -1 so every bit counts as dirty until the constructor's
     * invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityTestViewmodelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots mapped, indexes 0 to 3, which the private constructor then
        // casts and stores.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTestViewmodelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields; slot 0 holds the view model's text
        // ObservableField, registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (cn.ralledor.phone.specialline.ticket.view.XCFlowLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.topLayout.setTag(null);
        this.inputEdit = (android.widget.EditText) bindings[1];
        this.inputEdit.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to run every branch, including attaching the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes both masks in executeBindings, so any
                // pending 0x1 or 0x2 bit adds nothing.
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
        // 2 is the variable id used for the view model; any other id returns false so the caller
        // knows the variable was not handled here.
        if (2 == variableId) {
            setViewModel((cn.ralledor.phone.train.train2021.viewModel.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.ralledor.phone.train.train2021.viewModel.TestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs so bits already pending, such as a field change, are kept until the next
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property id 2, the same id setVariable accepts, before scheduling
        // the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is ever registered, so any other id falls through to false
                // and causes no rebind.
                return onInputChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onInputChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // fieldId 0 is the whole-object change id; other property ids are ignored and return
        // false.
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
            // Snapshot and clear under the lock, so changes arriving during binding set fresh bits
            // and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextString = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelText = null;
        cn.ralledor.phone.train.train2021.viewModel.TestViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.text
                    ViewModelText = viewModel.getText();
                }
                // Registers the current text field as local field 0, replacing any earlier one, so
                // onFieldChange tracks the model now bound; with no model the field is null and
                // nothing is observed.
                updateRegistration(0, ViewModelText);


                if (ViewModelText != null) {
                    // read viewModel.text.get()
                    androidTextString = ViewModelText.get();
                }
        }
        // Example: after setViewModel, dirtyFlags is 0x2; 0x2 & 0x7 is nonzero so the text is
        // pushed, but 0x2 & 0x4 is zero so the watcher below is not added again.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, androidTextString);
        }
        // The watcher is attached only on a full rebind, which the constructor triggers once
        // through invalidateAll, so later model or field changes do not hook the EditText twice.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextListener);
        }
    }
}
