package cn.ralledor.phone.app.view.xlistview;

/**
 * {@link XListView.IXListViewListener} under the name some callers import.
 */
public interface XListView$IXListViewListener extends XListViewListenerOwner.IXListViewListener {
}
