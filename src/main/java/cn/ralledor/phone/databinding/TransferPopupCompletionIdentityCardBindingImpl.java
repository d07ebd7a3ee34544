/*
 * Binds one layout to a view model that exposes five string LiveData sources, and pushes their
 * values into six text views. Setting the view model, or a change in one LiveData, sets a bit in
 * the shared mDirtyFlags word under a lock and requests a rebind. executeBindings later snapshots
 * and clears that word and refreshes only the views whose flag masks overlap it. Each LiveData is
 * registered in a numbered slot from 0 to 4, and onFieldChange uses that slot number to choose its
 * bit. The view model bit 0x20 and the invalidateAll bit 0x40 sit in every mask, so either one
 * refreshes all six views.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.view.custominput.CustomCodeInputView;
import cn.ralledor.phone.transfer.viewmodel.TransferCompletionCertificateViewModel;

import com.noober.background.view.BLTextView;

public class TransferPopupCompletionIdentityCardBindingImpl extends TransferPopupCompletionIdentityCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag go into fixed slots 7 to 12 of the 13-entry
        // array the constructor casts from; slots 0 to 6 hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView10, 7);
        sViewsWithIds.put(R.id.vciv_num, 8);
        sViewsWithIds.put(R.id.vciv_phone, 9);
        sViewsWithIds.put(R.id.btn_submit_checkin, 10);
        sViewsWithIds.put(R.id.bt_sure_checkin, 11);
        sViewsWithIds.put(R.id.tv_close_checkin, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    // Dirty Flags
    private long mDirtyFlags = -1L;


    public TransferPopupCompletionIdentityCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 13-slot array, and the private
        // constructor casts each slot, so the indices here, in sViewsWithIds and in the casts must
        // all agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TransferPopupCompletionIdentityCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields, matching LiveData slots 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (BLTextView) bindings[11]
            , (BLTextView) bindings[12]
            , (View) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (CustomCodeInputView) bindings[8]
            , (CustomCodeInputView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags on the bound views are cleared once the views are captured, while setRootTag
        // attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textView7.setTag(null);
        this.tv_checkin_second.setTag(null);
        this.tv_id_checkin.setTag(null);
        this.tv_title_checkin.setTag(null);
        setRootTag(root);
        // The field's -1L start value is overwritten here with 0x40, so the first executeBindings
        // pass sees only the invalidateAll bit, which every mask includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, so any pending bits are dropped; nothing is lost,
                // because 0x40 lies in every mask and all six text views get rewritten.
                mDirtyFlags = 0x40L;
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
        // 2 is the variable id of the view model
        if (2 == variableId) {
            setViewModel((TransferCompletionCertificateViewModel) variable);
        }
        else {
            // Returning false tells the caller this id is not a variable of the layout; only id 2,
            // the view model, is accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TransferCompletionCertificateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in all five read masks, so a new view model, or null, makes every
            // LiveData be re-read and every slot be re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 idSuffix, 1 name, 2
        // idPrefix, 3 phoneSuffix, 4 phonePrefix. Any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onQLiveDataChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onRLiveDataChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onPLiveDataChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onNLiveDataChanged((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onMLiveDataChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onQLiveDataChanged(MutableLiveData<String> QLiveData, int fieldId) {
        // LiveData changes arrive with fieldId 0, which sets bit 0x1 here; returning true makes
        // the framework schedule executeBindings. The four sibling handlers below do the same for
        // bits 0x2 to 0x10.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onRLiveDataChanged(MutableLiveData<String> RLiveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onPLiveDataChanged(MutableLiveData<String> PLiveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onNLiveDataChanged(MutableLiveData<String> NLiveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onMLiveDataChanged(MutableLiveData<String> MLiveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change that arrives while
            // views are being set marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> qLiveData = null;
        String qLiveDataGetValue = null;
        LiveData<String> rLiveData = null;
        String rLiveDataGetValue = null;
        String stringBuilderNameAppendRLiveDataGetValue = null;
        LiveData<String> pLiveData = null;
        String pLiveDataGetValue = null;
        LiveData<String> nLiveData = null;
        String nLiveDataGetValue = null;
        LiveData<String> mLiveData = null;
        String mLiveDataGetValue = null;
        TransferCompletionCertificateViewModel viewModel = mViewModel;

        // 0x7f covers all seven flags, and each inner block then tests its own mask. Example: if
        // only the name LiveData fires, dirtyFlags is 0x2, so only the 0x62 block runs (0x62 & 0x2
        // = 0x2).
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.q
                    qLiveData = viewModel.getIdSuffix();
                }
                // Registering before reading routes later changes of this LiveData to
                // onFieldChange slot 0. With a null view model, null is registered and the value
                // stays null, which then goes to setText as is.
                updateLiveDataRegistration(0, qLiveData);

                if (qLiveData != null) {
                    // read viewModel.q.getValue()
                    qLiveDataGetValue = qLiveData.getValue();
                }
            }
            // The name value is also wrapped in fixed leading and trailing text to build the title
            // string, so both tv_id_checkin and tv_title_checkin depend on flag 0x2.
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.r
                    rLiveData = viewModel.getName();
                }
                updateLiveDataRegistration(1, rLiveData);

                if (rLiveData != null) {
                    // read viewModel.r.getValue()
                    rLiveDataGetValue = rLiveData.getValue();
                }
                // read ("抱歉，该" + viewModel.r.getValue() + "乘客需补全身份信息后方可购票")
                stringBuilderNameAppendRLiveDataGetValue = ("抱歉，该" + rLiveDataGetValue) + "乘客需补全身份信息后方可购票";
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.p
                    pLiveData = viewModel.getIdPrefix();
                }
                updateLiveDataRegistration(2, pLiveData);

                if (pLiveData != null) {
                    // read viewModel.p.getValue()
                    pLiveDataGetValue = pLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.n
                    nLiveData = viewModel.getPhoneSuffix();
                }
                updateLiveDataRegistration(3, nLiveData);

                if (nLiveData != null) {
                    // read viewModel.n.getValue()
                    nLiveDataGetValue = nLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.m
                    mLiveData = viewModel.getPhonePrefix();
                }
                updateLiveDataRegistration(4, mLiveData);

                if (mLiveData != null) {
                    // read viewModel.m.getValue()
                    mLiveDataGetValue = mLiveData.getValue();
                }
            }
        }
        // Setters run after all reads, each under the same mask as its read block: id prefix to
        // mboundView5, id suffix to mboundView6, phone prefix to textView7, phone suffix to
        // tv_checkin_second.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, pLiveDataGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, qLiveDataGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.textView7, mLiveDataGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.tv_checkin_second, nLiveDataGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.tv_id_checkin, rLiveDataGetValue);
            TextViewBindingAdapter.setText(this.tv_title_checkin, stringBuilderNameAppendRLiveDataGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): qLiveData
        flag 1 (0x2L): rLiveData
        flag 2 (0x4L): pLiveData
        flag 3 (0x8L): nLiveData
        flag 4 (0x10L): mLiveData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
