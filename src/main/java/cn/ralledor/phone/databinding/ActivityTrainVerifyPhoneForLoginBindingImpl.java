/*
 * Connects the login phone-verification screen to a TrainVerifyPhoneForLoginViewModel. The
 * certify-type LiveData fills phoneEdit and the step label and remark texts, while the SMS-code
 * LiveData is bound both ways to inputEdit and enables submitButton only when the code is longer
 * than five characters. The shared state is mDirtyFlags under synchronized(this): setViewModel,
 * both change handlers and invalidateAll set bits, and executeBindings snapshots and clears them
 * before rewriting only the matching views. Edits flow back through textChangeListener into the
 * LiveData, and its change handler schedules the next rebind. Clicks on submitButton reach
 * submitSmsCode through ActionClickListener id 1.
 */
package cn.ralledor.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.viewModel.TrainVerifyPhoneForLoginViewModel;

import listeners.ActionClickListener;

/**
 * Implements ActionHandler for one listener with id 1, so the click callback does not switch on
 * the source id.
 */
public class ActivityTrainVerifyPhoneForLoginBindingImpl extends ActivityTrainVerifyPhoneForLoginBinding implements ActionClickListener.ActionHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * View-id-to-slot map for slots 8 to 14; every slot must stay below the 15 passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131296802, 8);
        viewIdMap.put(2131298190, 9);
        viewIdMap.put(2131299587, 10);
        viewIdMap.put(2131299588, 11);
        viewIdMap.put(2131296491, 12);
        viewIdMap.put(2131296258, 13);
        viewIdMap.put(2131296259, 14);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLButton submitButton;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textChangeListener = new androidx.databinding.InverseBindingListener() {
        // This is the reverse direction of the inputEdit binding: user edits are written into
        // viewModel.getSmsCode(). If the view model or its LiveData is null, the edit is
        // dropped. The write raises slot 1, which rebinds inputEdit and submitButton.
        @Override
        public void onChange() {
            // Inverse of viewModel.getSmsCode()
            //         is viewModel.getSmsCode().setValue(((java.lang.String) (callbackArg_0)))
            // getCurrentString
            java.lang.String currentText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEdit);
            // localize variables for thread safety
            // viewModel
            cn.ralledor.phone.train.train2021.viewModel.TrainVerifyPhoneForLoginViewModel viewModel = ActivityTrainVerifyPhoneForLoginBindingImpl.this.viewModel;
            // viewModel.getSmsCode()
            androidx.lifecycle.MutableLiveData<java.lang.String> codeImageLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSmsCode() != null
            boolean codeImageLiveDataJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                codeImageLiveData = viewModel.getSmsCode();

                codeImageLiveDataJavaLangObjectNull = (codeImageLiveData) != (null);
                if (codeImageLiveDataJavaLangObjectNull) {




                    // setValue notifies even for identical text; the rebind it causes calls
                    // setText on inputEdit, which returns early for unchanged contents, so the
                    // two-way loop ends there.
                    codeImageLiveData.setValue(currentText);
                }
            }
        }
    };
    
    /**
     * mapBindings fills a 15-slot array from root that the private constructor unpacks by index.
     */
    public ActivityTrainVerifyPhoneForLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }
    private ActivityTrainVerifyPhoneForLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots, matching localFieldId 0 and 1 below; cast order
        // must follow the superclass constructor's parameters.
        super(bindingComponent, root, 2
            , (com.noober.background.view.BLTextView) bindings[13]
            , (com.noober.background.view.BLTextView) bindings[14]
            , (com.noober.background.view.BLButton) bindings[12]
            , (com.noober.background.view.BLEditText) bindings[6]
            , (com.noober.background.view.BLEditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            );
        // Clears the tags mapBindings used to find the views that carry binding expressions.
        this.phoneEdit.setTag(null);
        this.inputEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (com.noober.background.view.BLButton) bindings[5];
        this.submitButton.setTag(null);
        this.sept1LabelText.setTag(null);
        this.sept1RemakeText.setTag(null);
        this.sept2LabelText.setTag(null);
        this.sept2RemakeText.setTag(null);
        // Stores this binding on the root view so a lookup from root finds this instance.
        setRootTag(root);
        // listeners
        clickListener = new ActionClickListener(this, 1);
        // Sets bit 0x8 alone and schedules the first pass; 0x8 is inside 0xd, 0xe and the listener
        // mask, so every view is written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock the writers use; any set bit means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one handled; others return false and change nothing.
        if (2 == variableId) {
            setViewModel((TrainVerifyPhoneForLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TrainVerifyPhoneForLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both read masks 0xd and 0xe, so both LiveData are re-read and
            // re-registered. A null view model clears the texts and, with no code to measure,
            // disables submitButton.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the certify-type LiveData and slot 1 is what executeBindings registers from
        // viewModel.getSmsCode(); a true result makes the superclass schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onCertifyTypeChanged((androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainCertifyData.TrainCertifyType>) object, fieldId);
            case 1 :
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onCertifyTypeChanged(androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainCertifyData.TrainCertifyType> CertifyTypeLiveData, int fieldId) {
        // A whole-value change (fieldId 0) sets bit 0x1; other ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> PhoneLiveData, int fieldId) {
        // Handles slot 1, registered to viewModel.getSmsCode(), so this runs for SMS-code changes,
        // including ones written back from inputEdit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock: a change arriving during the pass sets a new bit and
        // schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringTrainCertifyTypeSmsCodestringTrainCertifyTypeGetPhone = null;
        java.lang.String stringTrainCertifyTypeSept1Labelstring = null;
        java.lang.String stringTrainCertifyTypeSept1Remakestring = null;
        boolean PhoneLiveDataGetValueLength5 = false;
        java.lang.String inputTextValue = null;
        java.lang.String stringTrainCertifyTypeSept2Remakestring = null;
        java.lang.String stringTrainCertifyTypeSept2Labelstring = null;
        cn.ralledor.phone.train.train2021.bean.TrainCertifyData.TrainCertifyType trainCertifyTypeGetValue = null;
        java.lang.String trainCertifyTypeGetValueSmsCode = null;
        cn.ralledor.phone.train.train2021.viewModel.TrainVerifyPhoneForLoginViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<cn.ralledor.phone.train.train2021.bean.TrainCertifyData.TrainCertifyType> CertifyTypeLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> PhoneLiveData = null;

        // 0xf spans bits 0 to 3; with none set, the pass reads nothing.
        if ((dirtyFlags & 0xfL) != 0) {



            // 0xd is 0x1 | 0x4 | 0x8. Example: an SMS-code edit sets only 0x2, and 0x2 & 0xd is 0,
            // so the step texts and phoneEdit are not touched.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.getCertifyType()
                    CertifyTypeLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getCertifyType()
                    CertifyTypeLiveData = viewModel.getCertifyType();
                }
                // Re-points observer slot 0 at the current certify-type LiveData, or drops it when
                // null; delivery needs a lifecycle owner on the binding.
                updateLiveDataRegistration(0, CertifyTypeLiveData);


                if (CertifyTypeLiveData != null) {
                    // read viewModel.getCertifyType().getValue()
                    trainCertifyTypeGetValue = CertifyTypeLiveData.getValue();
                }


                // With no certify-type value, all six strings stay null and the bound texts are
                // cleared.
                if (trainCertifyTypeGetValue != null) {
                    // read viewModel.getCertifyType().getValue().smsCode
                    trainCertifyTypeGetValueSmsCode = trainCertifyTypeGetValue.smsCode;
                    // read viewModel.getCertifyType().getValue().sept1Label
                    stringTrainCertifyTypeSept1Labelstring = trainCertifyTypeGetValue.sept1Label;
                    // read viewModel.getCertifyType().getValue().sept1Remake
                    stringTrainCertifyTypeSept1Remakestring = trainCertifyTypeGetValue.sept1Remake;
                    // read viewModel.getCertifyType().getValue().sept2Remake
                    stringTrainCertifyTypeSept2Remakestring = trainCertifyTypeGetValue.sept2Remake;
                    // read viewModel.getCertifyType().getValue().sept2Label
                    stringTrainCertifyTypeSept2Labelstring = trainCertifyTypeGetValue.sept2Label;
                    // read viewModel.getCertifyType().getValue().phone
                    stringTrainCertifyTypeSmsCodestringTrainCertifyTypeGetPhone = trainCertifyTypeGetValue.phone;
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.getSmsCode()
                    PhoneLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getSmsCode()
                    PhoneLiveData = viewModel.getSmsCode();
                }
                updateLiveDataRegistration(1, PhoneLiveData);


                if (PhoneLiveData != null) {
                    // read viewModel.getSmsCode().getValue()
                    inputTextValue = PhoneLiveData.getValue();
                }


                // Example: a five-character code gives 5 > 5, false, and the button stays off; six
                // characters enable it; null keeps false.
                if (inputTextValue != null) {
                    // read viewModel.getSmsCode().getValue().length()
                    PhoneLiveDataGetValueLength5 = inputTextValue.length() > 5;
                }
            }
        }
        // Input text and button state are written together from the same read.
        if ((dirtyFlags & 0xeL) != 0) {

            // The adapter skips writing identical contents, so text the user just typed is not
            // rewritten by the two-way binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, inputTextValue);
            this.submitButton.setEnabled(PhoneLiveDataGetValueLength5);
        }
        // Bit 0x8 comes only from invalidateAll, so the watcher and click listener are installed
        // per full invalidation, not per view-model swap; both read this.viewModel when they fire.
        if ((dirtyFlags & 0x8L) != 0) {

            // All three watcher callbacks are null, so each text change only calls
            // textChangeListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
            this.submitButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, stringTrainCertifyTypeSmsCodestringTrainCertifyTypeGetPhone);
            // textViewHighlight gets sept1Label, the certify type's smsCode and a color resolved
            // from a resource via the label's context.
            cn.ralledor.phone.app.adapter.ViewBindingAdapter.textViewHighlight(this.sept1LabelText, stringTrainCertifyTypeSept1Labelstring, trainCertifyTypeGetValueSmsCode, androidx.databinding.ViewDataBinding.getColorFromResource(this.sept1LabelText, 2131099819));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sept1RemakeText, stringTrainCertifyTypeSept1Remakestring);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sept2LabelText, stringTrainCertifyTypeSept2Labelstring);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sept2RemakeText, stringTrainCertifyTypeSept2Remakestring);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        cn.ralledor.phone.train.train2021.viewModel.TrainVerifyPhoneForLoginViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads the view model once; with none set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submitSmsCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getCertifyType()
        flag 1 (0x2L): viewModel.getSmsCode()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
