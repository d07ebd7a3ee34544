/*
 * Wraps an Android Dialog that shows an animated GIF ring and an optional line of text while work
 * is in progress. The constructor builds the dialog once through initView. show and show(msg)
 * start the GIF and open the dialog. dismiss stops and rewinds the GIF, then closes the dialog.
 * success and error hide the ring, show the text, and post a dismiss 1.5 s later. cancelNetWork
 * first cancels the held NetRequestManager and then dismisses. A null Activity leaves the views
 * and dialog unbuilt, and the methods that check mContext then do nothing.
 */
package cn.ralledor.phone.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.util.StringUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ProgressDialog {
    public Activity mContext;
    /**
     * Request manager that cancelNetWork cancels; with the one-argument constructor it stays null
     * until setEndHandle, and cancelNetWork then only dismisses.
     */
    public NetRequestManager endHandle;

    private Dialog loadingDialog;
    private GifImageView img_dialog_ring;
    private TextView tv_loading;

    @SuppressLint("InflateParams")
    public ProgressDialog(Activity context, NetRequestManager cancelLisn) {
        this.endHandle = cancelLisn;
        mContext=context;
        initView();
    }

    @SuppressLint("InflateParams")
    public ProgressDialog(Activity context) {
        mContext=context;
        initView();
    }

    private void initView(){
        // Returning here leaves loadingDialog, img_dialog_ring and tv_loading null, which is why
        // the other methods test them before use.
        if(mContext==null){
            return;
        }

        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);//得到加载view
        img_dialog_ring = (GifImageView) loadingView.findViewById(R.id.img_dialog_ring);
        tv_loading = (TextView) loadingView.findViewById(R.id.tv_loading);
        // The text line starts hidden and appears only when show(msg), setMessage or a result call
        // gives it non-empty text.
        tv_loading.setVisibility(View.GONE);
        loadingDialog = new Dialog(mContext, R.style.loading_dialog);//创建自定义样式对话框
        // 关闭back键
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(loadingView);//设置布局
        // The listener is empty, so a cancel (cancel() or the back key after setCancelable(true))
        // just closes the dialog and does not stop or rewind the GIF the way dismiss() does.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    public void dismiss() {
        if(mContext==null){
            return;
        }
        // The ring is stopped and rewound even when the activity is finishing, so the next show
        // starts from the first frame; a drawable that is not a GifDrawable, or a null one, ends
        // in the catch.
        if (img_dialog_ring != null) {
            img_dialog_ring.setVisibility(View.GONE);
            try {
                GifDrawable gifDrawable = (GifDrawable)img_dialog_ring.getDrawable();
                gifDrawable.stop();
                gifDrawable.reset();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (tv_loading != null)
            tv_loading.setVisibility(View.GONE);


        // Only the views are reset once the activity is finishing or destroyed; the dialog itself
        // is not touched.
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        if (loadingDialog != null&& loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    public void cancel() {
        loadingDialog.cancel();
    }

    public void show() {
        if(mContext==null){
            return;
        }
        if (img_dialog_ring != null) {
            img_dialog_ring.setVisibility(View.VISIBLE);
            try {
                ((GifDrawable)img_dialog_ring.getDrawable()).start();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if (tv_loading != null)
            tv_loading.setVisibility(View.GONE);

        // Showing is skipped for a finishing or destroyed activity, so a late call after the
        // screen closes does nothing.
        if(loadingDialog!=null&&mContext != null){
            if(!mContext.isFinishing()&& !mContext.isDestroyed()){
                loadingDialog.show();
            }
        }
    }

    public void show(String msg) {
        if(mContext==null){
            return;
        }
        if (img_dialog_ring != null) {
            img_dialog_ring.setVisibility(View.VISIBLE);
            try {
                ((GifDrawable)img_dialog_ring.getDrawable()).start();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // A null or empty msg hides the text line and leaves the ring alone, the same as show().
        if (tv_loading != null&&StringUtils.isNotEmpty(msg)){
            tv_loading.setText(msg);
            tv_loading.setVisibility(View.VISIBLE);
        } else if (tv_loading != null) {
            tv_loading.setVisibility(View.GONE);
        }

        if(loadingDialog!=null&&mContext != null){
            if(!mContext.isFinishing()&& !mContext.isDestroyed()){
                loadingDialog.show();
            }
        }
    }

    /**
     * Closes the dialog; the message is the caller's tag and is not shown.
     */
    public void dismiss(String msg) {
        dismiss();
    }

    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Shows the text under the ring of a dialog that is showing.
     */
    public void setMessage(String msg) {
        if (tv_loading != null) {
            tv_loading.setText(StringUtils.nullToEmpty(msg));
            // Text and visibility both follow msg, so an empty msg hides the line instead of
            // leaving an empty gap under the ring.
            tv_loading.setVisibility(StringUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Updates the text of a countdown shown in the dialog.
     */
    public void interval(String msg) {
        setMessage(msg);
    }

    /**
     * Shows the result text without the ring and closes the dialog 1.5 s later.
     */
    public void success(String msg) {
        showResult(msg);
    }

    public void error(String msg) {
        showResult(msg);
    }

    /**
     * success and error both land here and differ only in name; the ring is hidden without being
     * stopped, and the delayed dismiss() stops it later.
     */
    private void showResult(String msg) {
        if (mContext == null || loadingDialog == null) {
            return;
        }
        if (img_dialog_ring != null) {
            img_dialog_ring.setVisibility(View.GONE);
        }
        setMessage(msg);
        if (!mContext.isFinishing() && !mContext.isDestroyed()) {
            loadingDialog.show();
            // The dismiss is posted on the dialog's decor view, so it runs on the UI thread after
            // 1500 ms. Because nothing removes it, a show() made inside that window is also closed
            // when it fires.
            loadingDialog.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1500);
        }
    }

    /**
     * 当显示等待对话框的时候是否可以用返回键取消.
     */
    public void setCancelable(boolean cancelable) {
        loadingDialog.setCancelable(cancelable);
    }

    public void setEndHandle(NetRequestManager endHandle) {
        this.endHandle = endHandle;
    }


    /**
     * The request is cancelled before the dialog closes, so the caller sees the dialog go away
     * only after cancel(true) has been issued.
     */
    public void cancelNetWork() {
        if (endHandle != null) {
            endHandle.cancel(true);
        }
        dismiss();
    }
}
