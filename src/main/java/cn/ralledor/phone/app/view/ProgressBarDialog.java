package cn.ralledor.phone.app.view;

public class ProgressBarDialog extends android.app.Dialog {
}
