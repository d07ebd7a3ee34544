package cn.ralledor.phone.app.ui;

public class TransparentWebBrowseActivity extends cn.ralledor.phone.app.ui.BaseWebBrowseActivity {
}
