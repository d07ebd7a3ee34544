package cn.ralledor.phone.app.ui;

/**
 * 普通页面的基类：在 {@link BaseTranslucentActivity} 之上，页面用不带参数的方法初始化。
 * Pages override one of init, initView, initContent, initTitleBar, initActivity, initLayout or
 * initPage (or a hook of the base class such as onCreateFinish). Each defaults to the
 * next, so the first one a page overrides runs once, from onCreate.
 */
public abstract class BaseActivity extends BaseTranslucentActivity {

    @Override
    protected void setUpContentView() {
        init();
    }

    protected void init() {
        initView();
    }

    protected void initView() {
        initContent();
    }

    protected void initContent() {
        initTitleBar();
    }

    protected void initTitleBar() {
        initActivity();
    }

    protected void initActivity() {
        initLayout();
    }

    protected void initLayout() {
        initPage();
    }

    protected void initPage() {
    }
}
