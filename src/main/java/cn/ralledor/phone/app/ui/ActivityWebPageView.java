package cn.ralledor.phone.app.ui;

/**
 * 广告、活动的 H5 页面，读取 "title" 和 "url"，见 {@link WebBrowseActivity}。
 */
public class ActivityWebPageView extends WebBrowseActivity {
}
