/*
 * Shows a one-button guide dialog whose layout is inflated in createDialogLayout, with the button
 * looked up in init. Tapping the button notifies OutClickListener and then dismisses. The back key
 * is swallowed, so the button is the way out from inside the dialog.
 */
package cn.ralledor.phone.taxi.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;

import com.ta.TaInject;

public class ShareGuideDialog extends BaseDialog {

    @TaInject
    private TextView tv_known;
    private OutClickListener outClickListener;


    public interface OutClickListener {
        void setOutOnClicklistener();
    }

    public ShareGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Clearing the decor view background leaves only the inflated layout's own drawing
        // visible.
        getWindow().getDecorView().setBackground(null);

    }

    @Override
    protected View createDialogLayout() {
        return layoutInflater.inflate(R.layout.taxi_dialog_sharedrive,null);
    }

    @Override
    protected void init(View dialog_layout) {
        tv_known = dialog_layout.findViewById(R.id.tv_known);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_known:
                // The dismiss sits inside the null check, so with no listener set the button does
                // nothing and the dialog stays open.
                if (outClickListener != null) {
                    outClickListener.setOutOnClicklistener();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes the back key so it cannot cancel the guide.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOutClickListener(OutClickListener outClickListener){
        this.outClickListener = outClickListener;
    }
}
