package cn.ralledor.phone.app.ui;

public abstract class BaseWebBrowseFragment extends cn.ralledor.phone.app.ui.BaseFragment {
}
