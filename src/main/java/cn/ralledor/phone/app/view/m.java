package cn.ralledor.phone.app.view;

public class m extends android.app.Dialog {
}
