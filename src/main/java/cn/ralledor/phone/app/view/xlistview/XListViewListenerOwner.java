package cn.ralledor.phone.app.view.xlistview;

/**
 * Holds the listener type of {@link XListView}, which it gets by implementing this interface. The
 * type is declared here and not inside XListView because the decompiled callers also name it as the
 * top-level {@code XListView$IXListViewListener}, whose class file name a nested type would take.
 */
public interface XListViewListenerOwner {

    /**
     * 下拉刷新和上拉加载的回调。
     */
    interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
