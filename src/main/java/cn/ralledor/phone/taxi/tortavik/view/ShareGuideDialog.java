/*
 * A one-button guide dialog built on BaseDialog. createDialogLayout supplies the share-guide
 * layout, and init looks up tv_known. A tap on tv_known notifies the host through OutClickListener
 * and then dismisses the dialog.
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.view.BaseDialog;

import com.ta.TaInject;

public class ShareGuideDialog extends BaseDialog {

    public ShareGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Clears the window's decor background so that only the inflated layout's own background
        // shows.
        this.getWindow().getDecorView().setBackground(null);
    }

    @TaInject
    private TextView tv_known;

    private OutClickListener outClickListener;

    @Override
    protected View createDialogLayout(){
        return layoutInflater.inflate(R.layout.dialog_tortavik_shareguide, null);
    }

    @Override
    protected void init(View contentView) {
        tv_known = contentView.findViewById(R.id.tv_known);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_known:
                // Both the callback and the dismissal are inside this check, so without a listener
                // a tap on tv_known leaves the dialog open.
                if (outClickListener != null){
                    outClickListener.setOutOnClicklistener();
                    // The host callback runs before the dialog is dismissed.
                    ShareGuideDialog.this.dismiss();
                }
                break;
        }
    }

    public void setOutClickListener(ShareGuideDialog.OutClickListener outClickListener) {
        this.outClickListener = outClickListener;
    }

    public interface OutClickListener {
        void setOutOnClicklistener();
    }
}
