/*
 * Shows the user's notification messages in a paged list whose rows can be swiped, and lets the
 * user open, delete, mark as read or clear them. initData2 sets up the list, the recycler view and
 * pull-to-refresh, then requests page 1. Every server call goes through one NotificationService
 * that is created on first use. mList is the single list shared with the adapter, and currentPage
 * decides whether a response replaces it (page 1) or is appended to it. The title bar's right
 * button opens a two-item menu: mark all as read, and clear, which asks for confirmation first.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.R;
import notice.NotificationService;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.misc.UrlSkipTool;
import app.share.WxShareUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.popmenu.DropPopMenu;
import cn.ralledor.phone.app.view.popmenu.MenuItem;
import cn.ralledor.phone.coach.help.adapter.NotificationAdapter;
import cn.ralledor.phone.coach.help.bean.ListMessageBean;
import cn.ralledor.phone.coach.help.utils.SpacesItemDecoration;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心页面
 */
public class NotificationscenterActivity extends BaseTranslucentActivity {

    private SwipeRecyclerView rv_notification_msg;
    private SwipeRefreshLayout srl_msg;
    private RelativeLayout rv_noresult;
    private NotificationAdapter mAdapter;
    private NotificationService mServer;
    /**
     * Backing list handed to the adapter. Taps, deletions and paging all index into it, so its
     * positions must match the adapter's item positions.
     */
    private List<ListMessageBean.MessageListBean> mList;

    /**
     * Page to request next, starting at 1. Refresh, clear and mark-all-read reset it to 1 so the
     * response replaces mList instead of being appended.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    /**
     * Created on the first showClearDialog call and reused after that.
     */
    private MessageDialog tipDialog;


    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarContent("通知中心", "返回", "", R.drawable.back, R.drawable.home_more);
        setContentView(R.layout.activity_notificationscenter);
        // mList must exist before initRecyclerView hands it to the adapter. The request comes last
        // so its result finds the adapter ready.
        initList();
        initRecyclerView();
        initRefresh();
        //获取消息
        requestMessageList();
    }

    private void initList() {
        mList = new ArrayList<>();
    }

    private void initRefresh() {
        srl_msg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes handleMessageResult clear mList before adding the
                // response, so a pull-to-refresh replaces the list rather than extending it.
                srl_msg.setRefreshing(true);
                currentPage = 1;
                requestMessageList();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_notification_msg.setLayoutManager(layoutManager);

        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(mContext);
        itemDecoration.setColorDivider(2131099865, 1, 20.0F, 20.0F);
        rv_notification_msg.addItemDecoration(itemDecoration);

        rv_notification_msg.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Ignores positions past the end of mList, so a tap outside the loaded messages
                // does nothing.
                if (position < mList.size()) {
                    ListMessageBean.MessageListBean bean = mList.get(position);
                    onMessageClick(bean, position);
                }
            }
        });
        //侧滑菜单
        rv_notification_msg.setSwipeMenuCreator(mSwipeMenuCreator);
        //侧滑菜单点击
        rv_notification_msg.setOnItemMenuClickListener(mItemMenuClickListener);

        // Starts with dataEmpty false and hasMore true, so the library calls mLoadMoreListener
        // when the user scrolls to the end.
        rv_notification_msg.loadMoreFinish(false, true);
        rv_notification_msg.setLoadMoreListener(mLoadMoreListener);

        mAdapter = new NotificationAdapter(this);
        // The adapter gets the same list instance that later responses fill, so changes to mList
        // are what it displays.
        mAdapter.setList(mList);
        rv_notification_msg.setAdapter(mAdapter);
    }

    /**
     * 加载更多
     */
    SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    };

    /**
     * 滑动删除消息
     */
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge closeable, int adapterPosition) {
            // 先关闭菜单
            closeable.closeMenu();

            // Direction -1 is the library's right-side menu, the only menu mSwipeMenuCreator
            // fills, and index 0 is its single delete item.
            int menuPosition = closeable.getDirection();
            int menuIndex = closeable.getPosition();
            if (menuPosition == -1) {
                if (menuIndex == 0) {
                    deleteMessage(mList.get(adapterPosition).id, adapterPosition);
                }
            }
        }
    };

    /**
     * 侧滑item设置属性
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Size of the delete button: 90 by 50 dp converted to pixels for the screen density.
            int width = CommonUtils.dp2px(mContext, 90);
            int height = CommonUtils.dp2px(mContext, 50);

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackground(2131100133)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);

            // Only the right menu gets an item, so swiping a row left reveals one delete button
            // and the left menu stays empty.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private void onMessageClick(ListMessageBean.MessageListBean bean, int position) {
        String pagepath = bean.pagepath;
        String path = bean.path;
        String originalid = bean.originalid;
        String id = bean.id;

        // An unread message is reported to the server and flagged as read locally at once, and
        // only its row is redrawn. The server's reply for a single id does not trigger a reload.
        if (bean.isread == 0) {
            markAsRead(id);
            mList.get(position).isread = 1;
            mAdapter.notifyItemChanged(position);
        }

        // Launching a mini program needs both originalid and path. If either is empty, pagepath is
        // opened as a URL instead. With none of them set, the click only marks the message as
        // read.
        if (StringUtils.isNotEmpty(path) && StringUtils.isNotEmpty(originalid)) {
            WxShareUtils.launchMiniProgram(mContext, originalid, path);
        } else if (StringUtils.isNotEmpty(pagepath)) {
            UrlSkipTool.skipToUrl(mContext, pagepath);
        }
    }

    /**
     * Loads page currentPage with pageSize messages. The handler callbacks show and hide the
     * progress dialog, and both success and failure stop the refresh spinner.
     */
    private void requestMessageList() {
        if (mServer == null) {
            mServer = new NotificationService();
        }
        mServer.queryMessageList(currentPage, pageSize, new ResultHandler<ListMessageBean>() {
            @Override
            protected void handleSuccessMessage(ListMessageBean result) {
                srl_msg.setRefreshing(false);
                handleMessageResult(result);
            }

            @Override
            protected void dialogDissmiss(String method) {
                dismissProgressDialog();
            }

            @Override
            protected void dialogShow(String method) {
                showProgressDialog();
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                srl_msg.setRefreshing(false);
                // On failure the empty view is shown, which also clears mList.
                showEmptyState(false);
            }
        });
    }

    private void handleMessageResult(ListMessageBean result) {
        // A null result or an empty page goes to the empty state, on any page number. The empty
        // state clears mList and hides the list.
        if (result == null || result.messageList == null || result.messageList.isEmpty()) {
            showEmptyState(false);
            return;
        }

        showEmptyState(true);
        // Page 1 replaces the current list; later pages are appended to it.
        if (currentPage == 1) {
            mList.clear();
        }

        mList.addAll(result.messageList);
        mAdapter.setList(mList);

        // No more pages once the items requested reach the server's total. For example, page 2 of
        // 20 against a count of 35 gives 40 >= 35, so load-more is switched off and the footer is
        // added. A count of 45 would keep load-more on.
        if (currentPage * pageSize >= result.count) {
            rv_notification_msg.loadMoreFinish(false, false);
            addFooterIfNeeded();
        } else {
            rv_notification_msg.loadMoreFinish(false, true);
        }
    }


    private void addFooterIfNeeded() {
        // Keeps a single footer when several responses reach the last page, for example after
        // refreshing.
        if (rv_notification_msg.getFooterCount() >= 1) {
            return;
        }
        View footer = getLayoutInflater().inflate(R.layout.activity_notificationscenter_2, rv_notification_msg, false);
        rv_notification_msg.addFooterView(footer);
    }

    /**
     * currentPage is incremented first, so the request fetches the next page and
     * handleMessageResult appends it.
     */
    private void loadNextPage() {
        currentPage++;
        requestMessageList();
    }

    /**
     * Deletes the message on the server. The row at position is removed only when the server
     * answers true, and the bounds check skips the removal if mList has grown shorter in the
     * meantime.
     */
    private void deleteMessage(String noticeId, int position) {
        if (mServer == null) {
            mServer = new NotificationService();
        }
        mServer.deleteMessage(noticeId, new ResultHandler<Boolean>() {
            @Override
            protected void handleSuccessMessage(Boolean result) {
                if (result) {
                    if (position < mList.size()) {
                        mList.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        // Removing the last message switches to the empty view.
                        if (mList.size() <= 0) {
                            showEmptyState(false);
                        }
                    }
                }
            }

            @Override
            protected void dialogDissmiss(String method) {
                dismissProgressDialog();
            }

            @Override
            protected void dialogShow(String method) {
                showProgressDialog();
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                // A failure is only reported. The list stays unchanged.
                MyApplication.reportEvent(errorMsg);
            }
        });
    }

    /**
     * Asks the server to clear messages, passing as originalcount the number currently loaded. On
     * success it reloads from page 1, which shows any remaining messages or the empty state.
     */
    private void clearAllMessages(int originalcount) {
        if (mServer == null) {
            mServer = new NotificationService();
        }

        mServer.clearMessages(originalcount, new ResultHandler<Boolean>() {
            @Override
            protected void handleSuccessMessage(Boolean result) {
                if (result) {
                    currentPage = 1;
                    requestMessageList();
                }
            }

            @Override
            protected void dialogDissmiss(String method) {
                dismissProgressDialog();
            }

            @Override
            protected void dialogShow(String method) {
                showProgressDialog();
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                MyApplication.reportEvent(errorMsg);
            }
        });
    }

    /**
     * Marks one message as read. showMoreMenu passes a null id to mark everything as read.
     */
    private void markAsRead(String noticeId) {
        if (mServer == null) {
            mServer = new NotificationService();
        }
        mServer.readMessage(noticeId, new ResultHandler<Boolean>() {
            @Override
            protected void handleSuccessMessage(Boolean result) {
                // A single read is already shown locally by onMessageClick, so only the mark-all
                // case reloads, from the page 1 the menu handler set.
                if (StringUtils.isEmpty(noticeId)) {
                    requestMessageList();
                }
            }

            @Override
            protected void dialogDissmiss(String method) {
                dismissProgressDialog();
            }

            @Override
            protected void dialogShow(String method) {
                showProgressDialog();
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                MyApplication.reportEvent(errorMsg);
            }
        });
    }

    /**
     * hasData true shows the refresh layout and hides the no-result view. false does the reverse
     * and also empties mList, so later taps and the clear check see no messages.
     */
    private void showEmptyState(boolean hasData) {
        if (!hasData) {
            mList.clear();
        }
        rv_noresult.setVisibility(hasData ? View.GONE : View.VISIBLE);
        srl_msg.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setListenerAction(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onClearCancel(View view) {
        tipDialog.dismiss();
    }

    private void onClearConfirm(View view) {
        tipDialog.dismiss();
        // Passes the number of messages loaded now, which matches the dialog's wording about the
        // messages on screen.
        clearAllMessages(mList.size());
    }

    private void showClearDialog() {
        // Built once. Its two buttons are wired in order to onClearCancel and onClearConfirm.
        if (tipDialog == null) {
            tipDialog = new MessageDialog(this, "", "确定要清空已显示的消息吗？",
                    new String[]{"取消", "确定"},
                    new View.OnClickListener[]{v -> onClearCancel(v), v -> onClearConfirm(v)});
        }
        tipDialog.show();
    }

    private void showMoreMenu(View titleViewRight) {
        DropPopMenu dropPopMenu = new DropPopMenu(this);
        dropPopMenu.setTriangleIndicatorViewColor(ColorUtil.getColorSafe(mContext, 2131099866));
        dropPopMenu.setIsShowIcon(true);
        dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id, MenuItem obj) {
                if (position == 0) {//一键已读
                    // Reset so that the reload after the mark-all request replaces the list from
                    // the first page.
                    currentPage = 1;
                    markAsRead(null);
                } else if (position == 1) {//清空消息
                    // The clear dialog is skipped when mList is empty, which includes after
                    // showEmptyState(false).
                    if (mList.size() > 0) {//仅当有消息时才弹出清空弹窗
                        showClearDialog();
                    }
                }
            }
        });
        dropPopMenu.setMenuList(buildMenuItems());
        dropPopMenu.setIsShowIcon(false);
        dropPopMenu.setContentGravity(Gravity.CENTER);
        dropPopMenu.setOnShowAlpha(1.0f);
        dropPopMenu.setOffY(-25);
        dropPopMenu.show(titleViewRight);
    }

    private List<MenuItem> buildMenuItems() {
        List<MenuItem> menuList = new ArrayList<>();
        // The click listener acts on list position, so the first item added is treated as
        // mark-all-read and the second as clear.
        menuList.add(new MenuItem(1, 0, getString(2131755337)));
        menuList.add(new MenuItem(2, 0, getString(2131755336)));
        return menuList;
    }

    @Override
    protected void onRightButtonClick(TextView titleViewRight) {
        // The title bar's right button opens the drop-down menu anchored to it.
        showMoreMenu(titleViewRight);
    }
}
