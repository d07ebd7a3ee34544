/*
 * Shows a permission explanation dialog for a PermissionRequest on the top activity that
 * PermissionManager2 reports. It offers three looks: the custom middle layout with an optional
 * EasyAppSettingDialogStyle, the same layout unstyled, or a plain system AlertDialog. Every
 * variant shows nothing when the request has no alert info, its message is empty, or no top
 * activity exists. Confirm hands the request code to PermissionManager2.onConfirm, while cancel
 * calls request.notifyCancel only when the request has a callback.
 */
package app.permission.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zyq.easypermission.R;
import com.zyq.easypermission.bean.EasyAppSettingDialogStyle;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import cn.ralledor.phone.app.util.DensityUtils;

import permission.PermissionManager2;
import permission.PermissionRequest;

/**
 * ======================================================
 * describe:
 * 提示信息弹窗
 * ======================================================
 */
public class AlertDialogHelper {
    /**
     * 自定义样式 居中弹窗
     */
    public static void showMiddleDialog(@Nullable final PermissionRequest request, EasyAppSettingDialogStyle easyDialogStyle) {
        // The request code is captured here so the confirm listener can pass it on later; request
        // must be non-null because it is dereferenced at once.
        final int requestCode = request.getRequestCode();
        PermissionAlertInfo alertInfo = request.getAlertInfo();

        // A missing alert info or an empty message ends the call with no dialog, so the request is
        // neither confirmed nor cancelled here.
        if (alertInfo == null || TextUtils.isEmpty(alertInfo.alertMessage)) {
            return;
        }
        PermissionManager2 instance = PermissionManager2.getInstance();
        // With no top activity the method returns silently and no callback runs.
        final Activity context = instance.getTopActivity();
        if (context == null) {
            return;
        }
        View contentView = View.inflate(context, R.layout.dialog_info_middle, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_alertdialog_transparent);
        builder.setView(contentView);
        // With cancelable off, the back key and touches outside do not close the dialog, so it is
        // left only through the cancel or confirm button.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Cancel dismisses first, then reports cancellation only when the request carries a
        // callback; without one the dialog just closes.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (request.getCallback() != null) {
                    // 取消的回调
                    request.notifyCancel();
                }
            }
        };
        // Confirm dismisses and gives the captured request code to PermissionManager2, which
        // decides what happens next.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 确定回调
                PermissionManager2.getInstance().onConfirm(requestCode);
            }
        };
        // 设置透明度变化
        TouchAlphaListener touchAlphaListener = new TouchAlphaListener();
        // Both buttons share one TouchAlphaListener; it returns false except in one cancel case,
        // so the click listeners set below still receive taps.
        View btnCancel = contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnTouchListener(touchAlphaListener);
        View btnConfirm = contentView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnTouchListener(touchAlphaListener);

        TextView tvAlertTitle = contentView.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMessage = contentView.findViewById(R.id.tvAlertMessage);
        TextView tvAlertCancel = contentView.findViewById(R.id.btnCancel);
        TextView tvAlertConfirm = contentView.findViewById(R.id.btnConfirm);
        tvAlertTitle.setText(alertInfo.alertTitle);
        tvAlertMessage.setText(alertInfo.alertMessage);
        tvAlertCancel.setOnClickListener(cancelListener);
        tvAlertConfirm.setOnClickListener(confirmListener);
        // The dialog is shown before styling, and a null style leaves the layout's own sizes,
        // colours and button texts.
        dialog.show();
        if (easyDialogStyle == null) return;
        tvAlertTitle.setGravity(easyDialogStyle.getTitleGravity());
        tvAlertTitle.setTextSize(easyDialogStyle.getTitleSize());
        tvAlertMessage.setTextSize(easyDialogStyle.getMessageSize());
        tvAlertCancel.setTextSize(easyDialogStyle.getButtonTextSize());
        tvAlertConfirm.setTextSize(easyDialogStyle.getButtonTextSize());
        tvAlertCancel.setText(easyDialogStyle.getCancelText(context));
        tvAlertConfirm.setText(easyDialogStyle.getConfirmText(context));
        // Color.parseColor throws on an unreadable colour string, and the catch stops at the first
        // failure. For example, a bad title colour leaves the message colour and both button
        // backgrounds at their layout defaults, while the sizes and texts set above stay applied.
        try {
            tvAlertTitle.setTextColor(Color.parseColor(easyDialogStyle.getTitleColor()));
            tvAlertMessage.setTextColor(Color.parseColor(easyDialogStyle.getMessageColor()));
            String buttonThemeColor = easyDialogStyle.getButtonThemeColor();
            tvAlertCancel.setTextColor(Color.parseColor(buttonThemeColor));
            // Cancel gets a 1 dp outline in the button theme colour, 20 dp corners and a fully
            // transparent fill; Color.TRANSPARENT is 0 and is passed as the shape, which
            // GradientDrawable treats as a rectangle.
            tvAlertCancel.setBackground(ShapeDrawableFactory.buildGradientDrawable(DensityUtils.dpToPx(context, 1f), DensityUtils.dpToPx(context, 20), Color.TRANSPARENT, buttonThemeColor, "#00000000"));
            // Confirm is filled with the theme colour, with stroke width 0 and the same 20 dp
            // corners, so it reads as a solid button beside the outlined cancel button.
            tvAlertConfirm.setBackground(ShapeDrawableFactory.buildGradientDrawable(Color.TRANSPARENT, DensityUtils.dpToPx(context, 20), Color.TRANSPARENT, buttonThemeColor, buttonThemeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 不带自定义样式的弹窗
     */
    public static void showSimpleDialog(@Nullable final PermissionRequest request) {
        // Runs the same checks and listeners as showMiddleDialog but applies no style, so only the
        // title and message change from the layout.
        final int requestCode = request.getRequestCode();
        PermissionAlertInfo alertInfo = request.getAlertInfo();

        if (alertInfo == null || TextUtils.isEmpty(alertInfo.alertMessage)) {
            return;
        }
        PermissionManager2 instance = PermissionManager2.getInstance();
        final Activity context = instance.getTopActivity();
        if (context == null) {
            return;
        }
        View contentView = View.inflate(context, R.layout.dialog_info_middle, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.theme_alertdialog_transparent);
        builder.setView(contentView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (request.getCallback() != null) {
                    // 取消的回调
                    request.notifyCancel();
                }
            }
        };
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 确定回调
                PermissionManager2.getInstance().onConfirm(requestCode);
            }
        };
        // 设置透明度变化
        TouchAlphaListener touchAlphaListener = new TouchAlphaListener();
        View btnCancel = contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnTouchListener(touchAlphaListener);
        View btnConfirm = contentView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnTouchListener(touchAlphaListener);

        TextView tvAlertTitle = contentView.findViewById(R.id.tvAlertTitle);
        TextView tvAlertMessage = contentView.findViewById(R.id.tvAlertMessage);
        tvAlertTitle.setText(alertInfo.alertTitle);
        tvAlertMessage.setText(alertInfo.alertMessage);
        // These look up the same button views that received the touch listener above.
        contentView.findViewById(R.id.btnCancel).setOnClickListener(cancelListener);
        contentView.findViewById(R.id.btnConfirm).setOnClickListener(confirmListener);
        dialog.show();
    }
    // ----------------------------------------------------------------------------------------------

    /**
     * 系统样式信息提示弹窗
     */
    public static void showConfirmDialog(@Nullable final PermissionRequest request) {
        // Uses the platform dialog with the activity's default theme instead of the custom layout,
        // and takes the button labels from string resources.
        final int requestCode = request.getRequestCode();
        PermissionAlertInfo alertInfo = request.getAlertInfo();

        if (alertInfo == null || TextUtils.isEmpty(alertInfo.alertMessage)) {
            return;
        }
        PermissionManager2 instance = PermissionManager2.getInstance();

        final Context context = instance.getTopActivity();
        if (context == null) {
            return;
        }
        String title = alertInfo.alertTitle;
        String message = alertInfo.alertMessage;
        String confirm = context.getString(R.string.setting_alert_button_confirm);
        String cancel = context.getString(R.string.setting_alert_button_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // The leading newline puts a blank line between the title and the message text.
        builder.setMessage("\n" + message);
        builder.setCancelable(false);
        // Builder buttons close the dialog on their own, so these listeners only report confirm or
        // cancel.
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionManager2.getInstance().onConfirm(requestCode);
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (request.getCallback() != null) {
                    // 取消的回调
                    request.notifyCancel();
                }
            }
        });
        builder.show();
    }
}
