/*
 * Fills two TextViews of an SMS-verification layout from a ResetPwdGetSmsCode bean: phoneNumView
 * shows its phone number and promptInfoView its prompt text. Nothing is observed, so the views
 * change only when setSmsCode stores a new bean or invalidateAll runs. Each of these sets a dirty
 * bit and requests a rebind, which executeBindings then applies.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import cn.ralledor.phone.R;

public class ActivityTrainChangepwdSmsverificationBindingImpl extends ActivityTrainChangepwdSmsverificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id go into slots 3 to 6 of the 7-slot bindings array; the
        // constructor takes the root layout and the two bound TextViews from slots 0 to 2.
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.code_input, 4);
        sViewsWithIds.put(2131296428, 5);
        sViewsWithIds.put(2131296436, 6);
    }
    /**
     * Holds slot 1; it is kept only here because the abstract binding declares no field for it.
     */
    @NonNull
    private final android.widget.TextView phoneNumView;

    // Dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityTrainChangepwdSmsverificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTrainChangepwdSmsverificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable slots, so onFieldChange never has anything
        // to report.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLButton) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.noober.background.view.BLEditText) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.phoneNumView = (android.widget.TextView) bindings[1];
        this.phoneNumView.setTag(null);
        this.promptInfoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; it replaces the starting value of -1 and falls
                // inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it goes to setSmsCode; for any other id the value is
        // ignored and false is returned.
        if (2 == variableId) {
            setSmsCode((cn.ralledor.phone.train.train2021.bean.ResetPwdGetSmsCode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSmsCode(@Nullable cn.ralledor.phone.train.train2021.bean.ResetPwdGetSmsCode SmsCode) {
        this.mSmsCode = SmsCode;
        synchronized(this) {
            // Bit 0x1 marks a new bean, null included, so the next pass re-reads both strings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable was ever registered, so no field change can cause a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setSmsCode call during the pass sets
        // fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // smsCode.phoneNum
        java.lang.String smsCodePhoneNum = null;
        // smsCode
        cn.ralledor.phone.train.train2021.bean.ResetPwdGetSmsCode smsCode = mSmsCode;
        // smsCode.promptInfo
        java.lang.String smsCodePromptInfo = null;

        // Mask 0x3 matches a new bean (0x1) or a full invalidate (0x2). With a null bean both
        // strings stay null, and both TextViews are set to empty text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (smsCode != null) {
                    // read smsCode.phoneNum
                    smsCodePhoneNum = smsCode.getPhoneNum();
                    // read smsCode.promptInfo
                    smsCodePromptInfo = smsCode.getPromptInfo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumView, smsCodePhoneNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promptInfoView, smsCodePromptInfo);
        }
    }
    /* flag mapping
        flag 0 (0x1L): smsCode
        flag 1 (0x2L): null
    flag mapping end*/
}
