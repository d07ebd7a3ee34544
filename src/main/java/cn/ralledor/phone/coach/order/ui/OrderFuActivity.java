/*
 * Holds the order list tabs and the page numbers they use. Subclasses store and report the current
 * and total pages through the abstract getters and setters. They do the actual loading by
 * overriding the three empty load methods. The public entry points only pass the call on to those
 * methods, and a second set of names under the use-car comment maps one to one onto the first.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.app.ui.BaseActivity;

/**
 * 订单列表页（全部 / 即将出行 / 待点评三个 OrderFragment 标签）的宿主。标签页通过这里翻页和加载：
 * 全部订单走 {@link #loadPage}，即将出行和待点评走 {@link #loadOrders}，即将出行的下一页走
 * {@link #onRefreshDone}。页码从 1 开始。
 */
public abstract class OrderFuActivity extends BaseActivity {

    public abstract void setResumember(int resumember);

    public abstract void setCurrentPage(int currentPage);

    public abstract void setWaitCurrentPage(int waitCurrentPage);

    public abstract void setWaitReviewPage(int waitReviewPage);

    public abstract int getCurrentPage();

    public abstract int getTotalPage();

    public abstract int getWaitCurrentPage();

    public abstract int getWaitTotalPage();

    public abstract int getWaitReviewPage();

    public abstract int getReviewTotalPage();

    /** 加载全部订单的第 page 页 */
    public void loadPage(int page, String state) {
        loadCurrentOrders(page, state);
    }

    /** 加载即将出行和待点评订单 */
    public void loadOrders() {
        loadWaitOrders();
    }

    /**
     * Reloads the upcoming list at its stored page and then reloads the review list. Setting the
     * page with setWaitCurrentPage first decides which page is fetched.
     */
    public void loadWaitOrders() {
        loadWaitCurrentOrders(getWaitCurrentPage());
        loadWaitReviewOrders();
    }

    /** 即将出行列表上拉加载：加载第 page 页 */
    public void onRefreshDone(int page) {
        loadWaitCurrentOrders(page);
    }

    /**
     * Empty by default. A subclass that does not override it makes loadPage and loadAllOrders do
     * nothing.
     */
    public void loadCurrentOrders(int page, String state) {
    }

    public void loadWaitCurrentOrders(int page) {
    }

    public void loadWaitReviewOrders() {
    }

    // 用车订单标签页（UseCarOrderFragment）使用的名称，与上面的方法一一对应。

    public void setAllPageNo(int page) {
        setCurrentPage(page);
    }

    public void setAllPageCount(int resumember) {
        setResumember(resumember);
    }

    public void setUntravelledPageNo(int page) {
        setWaitCurrentPage(page);
    }

    public void setUntravelledPageCount(int page) {
        setWaitReviewPage(page);
    }

    public int getAllPageNo() {
        return getCurrentPage();
    }

    public int getAllPageCount() {
        return getTotalPage();
    }

    public int getUntravelledPageNo() {
        return getWaitCurrentPage();
    }

    public int getUntravelledPageCount() {
        return getWaitTotalPage();
    }

    public int getReviewPageNo() {
        return getWaitReviewPage();
    }

    public int getReviewPageCount() {
        return getReviewTotalPage();
    }

    /**
     * This goes through loadPage to loadCurrentOrders, so overriding loadCurrentOrders also covers
     * this name.
     */
    public void loadAllOrders(int page, String state) {
        loadPage(page, state);
    }

    /**
     * This leads through loadOrders to loadWaitOrders, reloading both the upcoming and review
     * lists.
     */
    public void refreshOrders() {
        loadOrders();
    }

    /**
     * This goes through onRefreshDone to loadWaitCurrentOrders with the given page.
     */
    public void loadUntravelledOrders(int page) {
        onRefreshDone(page);
    }
}
