package cn.ralledor.phone.app.ui;

public abstract class BaseWebBrowseActivity extends cn.ralledor.phone.app.ui.BaseTranslucentActivity {
}
