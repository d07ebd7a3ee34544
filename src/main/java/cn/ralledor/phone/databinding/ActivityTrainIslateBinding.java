/*
 * Declares typed references to the views of a layout with an input field and clear icon, a history
 * list and tab view, a number keyboard, titles and a confirm button, so callers can use these
 * views without looking them up. A subclass supplies every view once through the protected
 * constructor.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.train.train2021.view.numberkey.NumberKey;

/**
 * Abstract, so instances come from a subclass such as ActivityTrainIslateBindingImpl, which maps
 * the views from the inflated root and passes them in.
 */
public abstract class ActivityTrainIslateBinding extends ViewDataBinding {

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final HistoryDataTabView historyTabView;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final ShadowCardView shadowCard;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final LinearLayout llKeyboardContainer;

    @NonNull
    public final NumberKey numberKeyboard;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks;
     * ActivityTrainIslateBindingImpl passes 0.
     */
    protected ActivityTrainIslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnConfirm,
            EditText etInput,
            HistoryDataTabView historyTabView,
            ImageView ivClear,
            ConstraintLayout rootLayout,
            RecyclerView rvHistory,
            ShadowCardView shadowCard,
            TextView tvTitle,
            TextView tvSubtitle,
            LinearLayout llKeyboardContainer,
            NumberKey numberKeyboard) {
        // The ViewDataBinding base is set up first; each view argument is then stored as given in
        // a final field, so the references stay fixed for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etInput = etInput;
        this.historyTabView = historyTabView;
        this.ivClear = ivClear;
        this.rootLayout = rootLayout;
        this.rvHistory = rvHistory;
        this.shadowCard = shadowCard;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.llKeyboardContainer = llKeyboardContainer;
        this.numberKeyboard = numberKeyboard;
    }
}
