package cn.ralledor.phone.app.ui;

public class MessageCenterActivity extends cn.ralledor.phone.app.ui.BaseTranslucentActivity {
}
