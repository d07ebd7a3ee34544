/*
 * Guide dialog built on BaseDialog: createDialogLayout supplies the inflated guide layout, and
 * init looks up the tv_known text. A click on tv_known notifies the host's OutClickListener and
 * then dismisses the dialog.
 */
package cn.ralledor.phone.tortavik.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.view.BaseDialog;

import com.ta.annotation.TAInject;

public class ShareGuideDialog extends BaseDialog {

    @TAInject
    private  TextView tv_known;

    private OutClickListener outClickListener;

    public ShareGuideDialog(Context context, int theme) {
        super(context, theme);
        // Clearing the decor view's background leaves only the inflated layout's own background
        // visible.
        getWindow().getDecorView().setBackground(null);
    }

    @Override
    protected View createDialogLayout() {
        View inflate = layoutInflater.inflate(R.layout.dialog_shareguide_layout, null);

        return inflate;
    }

    @Override
    protected void init(View inflate) {
        tv_known = (TextView) inflate.findViewById(R.id.tv_known);
    }

    public interface OutClickListener {
        void setOutOnClicklistener();
    }

    public void setOutClickListener(OutClickListener outClickListener) {
        this.outClickListener = outClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_known:
                // The dismiss call sits inside the null check, so with no listener set, tapping
                // tv_known leaves the dialog open.
                if(outClickListener!=null){
                    outClickListener.setOutOnClicklistener();
                    dismiss();
                }
                break;
        }
    }

}
