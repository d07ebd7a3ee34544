package cn.ralledor.phone.app.ui;

public abstract class BaseActivity extends cn.ralledor.phone.app.ui.BaseTranslucentActivity {
}
