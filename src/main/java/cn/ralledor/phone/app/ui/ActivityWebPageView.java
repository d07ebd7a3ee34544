package cn.ralledor.phone.app.ui;

public class ActivityWebPageView extends cn.ralledor.phone.app.ui.BaseWebBrowseActivity {
}
