package cn.ralledor.phone.app.ui;

/**
 * 透明背景的 H5 页面（如活动弹层），与 {@link WebBrowseActivity} 相同；透明由清单里的主题给出。
 */
public class TransparentWebBrowseActivity extends WebBrowseActivity {
}
