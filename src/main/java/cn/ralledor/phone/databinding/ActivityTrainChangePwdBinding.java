/*
 * Abstract data binding for a password change screen with three EditTexts for old, new and
 * confirmed passwords, two clear buttons, back and confirm buttons and a container, tied to a
 * TrainChangePwdViewModel. The constructor only stores the views it receives; a subclass resolves
 * them from the layout and implements setViewModel, and getViewModel returns mViewModel as last
 * stored, or null before any is set.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.viewModel.TrainChangePwdViewModel;

public abstract class ActivityTrainChangePwdBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText confirmPwdEdit;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageButton clearOldPwdButton;

    @NonNull
    public final ImageButton clearNewPwdButton;

    @NonNull
    public final EditText oldPwdEdit;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final EditText newPwdEdit;

    @Bindable
    protected TrainChangePwdViewModel mViewModel;

    /**
     * Parameter order differs from field declaration order; callers must pass views in this
     * parameter order, starting with backButton, or views land in the wrong fields.
     */
    protected ActivityTrainChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton backButton, Button confirmButton, EditText oldPwdEdit, EditText newPwdEdit,
        EditText confirmPwdEdit, LinearLayout container, ImageButton clearOldPwdButton,
        ImageButton clearNewPwdButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.oldPwdEdit = oldPwdEdit;
        this.newPwdEdit = newPwdEdit;
        this.confirmPwdEdit = confirmPwdEdit;
        this.container = container;
        this.clearOldPwdButton = clearOldPwdButton;
        this.clearNewPwdButton = clearNewPwdButton;
    }

    public abstract void setViewModel(@Nullable TrainChangePwdViewModel viewModel);

    @Nullable
    public TrainChangePwdViewModel getViewModel() {
        return mViewModel;
    }
}
