package cn.ralledor.phone.app.ui;

public abstract class BaseMapActivity extends cn.ralledor.phone.app.ui.BaseTranslucentActivity {
}
