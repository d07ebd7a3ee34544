package cn.ralledor.phone.app.view;

public class PageDialog extends android.app.Dialog {
}
