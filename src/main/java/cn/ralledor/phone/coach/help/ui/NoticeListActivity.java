/*
 * Shows a paged list of notices fetched from a notice service and marks the ones the user has
 * opened. Each page is requested with the next page number. The JSON reply is parsed into notice
 * beans and appended to the list the adapter draws from, and their read flags are rebuilt from the
 * notices stored in a local SQLite table. Tapping an unread notice stores it in that table and
 * opens its URL in a web page. Returning to the screen re-reads the table so title colours update.
 * Pull-to-refresh is off, so only load-more drives paging.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.SqliteDao;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.RequestHandler;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.help.adapter.NoticeListAdapter;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.help.service.NoticeService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述:公告列表
 */
public class NoticeListActivity extends BaseTranslucentActivity implements XListView.IXListViewListener  {
    /**
     * Advanced only when a reply holds at least one notice, so it always names the next page to
     * request.
     */
    private int currentNoticePagenum = 1;//当前页码
    /**
     * Stays 0 until a reply gives a total, and onLoadMore treats 0 as unknown and keeps
     * requesting.
     */
    private int totalNoticePage = 0;//总页数
    private XListView list_notices;
    /**
     * The same list instance is given to the adapter, so it is appended to in place and then the
     * adapter is notified.
     */
    private ArrayList<NoticeBean> noticeBeansList;
    /**
     * Snapshot of the notices stored locally as read. Membership is tested with contains, so it
     * depends on how NoticeBean defines equality.
     */
    private ArrayList<NoticeBean> noticeBeansList_sql;
    private RelativeLayout rv_noresult;
    private NoticeListAdapter adapter;

    private NoticeService noticeServer;
    private ProgressDialog progressDialog;

    private SqliteDao<NoticeBean> sqliteHanler;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleBar(getResources().getString(R.string.title_notice), R.drawable.back, 0);
        setContentView(R.layout.noticelist);

        noticeBeansList = new ArrayList<>();
        noticeBeansList_sql = new ArrayList<>();

        sqliteHanler=new SqliteDao<>(NoticeBean.class);

        list_notices.setPullLoadEnable(true);
        list_notices.setPullRefreshEnable(false);
        list_notices.setXListViewListener(this);
        adapter = new NoticeListAdapter(this, R.layout.notice_list_item, noticeBeansList, ViewHolder.class, this);
        list_notices.setAdapter(adapter);
        list_notices.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list_notices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header, so rows are offset by one: position 3 maps to
                // index 2 of noticeBeansList.
                if (position <= 0) return;
                if (noticeBeansList != null && noticeBeansList.size() > (position - 1)) {
                    NoticeBean bean = noticeBeansList.get(position - 1);
                    // The snapshot is re-read in onResume after the web page closes, so a notice
                    // tapped again later is found there and is not inserted a second time.
                    if(bean.getHasRead()==0&&!noticeBeansList_sql.contains(bean)){
                        sqliteHanler.insert(bean);
                    }
                    Intent intent = new Intent();
                    intent.setClass(NoticeListActivity.this, WebBrowseActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.title_notice_detial));
                    intent.putExtra("url", bean.getUrl());
                    startActivity(intent);
                }
            }
        });

        noticeServer = new NoticeService();
        progressDialog = new ProgressDialog(this, noticeServer);

        // Loads the first page at once. Later pages come only from onLoadMore.
        loadNotices(currentNoticePagenum, CoachConfig.noticePageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first one. At that point the list is
        // normally still empty, so the merge is skipped and only the snapshot is loaded.
        noticeBeansList_sql= (ArrayList<NoticeBean>)sqliteHanler.query(false,null,null,null,null,null);
        if(noticeBeansList.size()>0 &&noticeBeansList_sql.size()>0)
             mergeReadStatus(noticeBeansList,noticeBeansList_sql);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        noticeServer.cancel();
        // Drops any reply still queued on the handler, so nothing touches the list views after the
        // screen is gone.
        baseHandler.removeCallbacksAndMessages(null);
        noticeBeansList.clear();

        if(sqliteHanler!=null)
            sqliteHanler.close();
    }

    /**
     * Each remote notice is first marked read and then reset to unread unless an equal bean is in
     * the local list, so hasRead ends as 1 exactly for stored notices. Local entries with no
     * remote match are ignored.
     */
    private void mergeReadStatus(ArrayList<NoticeBean> noticeBeans_remote,ArrayList<NoticeBean> noticeBeans_local){
        for(int i=0;i<noticeBeans_remote.size(); i++){
            NoticeBean bean = noticeBeans_remote.get(i);
            bean.setHasRead(1);
            if(!noticeBeans_local.contains(bean)){
                bean.setHasRead(0);
            }
        }
    }

    private void loadNotices(int pageIndex, int pageSize) {
        noticeServer.queryNotices(pageIndex, pageSize, baseHandler);
    }

    /**
     * Receives the service callbacks. A success carries the raw JSON string, and a failure carries
     * a message to show.
     */
    private final RequestHandler<Object> baseHandler=new RequestHandler<Object>() {
        @Override
        protected void handleSuccessMessage(Object msgObj) {
            handleNoticeResponse((String) msgObj);
        }

        @Override
        protected void mHandleMessage(Message msg) {

        }

        @Override
        protected void dialogShow(String msgObj) {
            progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String msgObj) {
            try {
                // Any exception from dismissing is printed and ignored, so a closing screen does
                // not crash here.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void handleFailMessage(String msgObj) {
            // Stops both list spinners and shows the empty view, even when earlier pages are
            // already listed.
            list_notices.stopRefresh();
            list_notices.stopLoadMore();
            MyApplication.showToast(msgObj);
            rv_noresult.setVisibility(View.VISIBLE);
        }

        protected void handleNoticeResponse(String responseJson){
            list_notices.stopRefresh();
            list_notices.stopLoadMore();
            try {
                JSONObject jsonObject=new JSONObject(responseJson);
                // The reply must hold the keys "totalpage" and "notice". A missing key or
                // malformed JSON throws into the catch at the end, which leaves the list as it
                // was.
                totalNoticePage = jsonObject.getInt("totalpage");
                String notices_tmp=jsonObject.getString("notice");
                Gson gson = new Gson();
                List<NoticeBean> noticeBeans_tmp = gson.fromJson(notices_tmp, new TypeToken<List<NoticeBean>>() {
                }.getType());


                // An empty page does not advance the counter. The empty view shows only if nothing
                // at all has been loaded.
                if (noticeBeans_tmp != null && noticeBeans_tmp.size() > 0) {
                    currentNoticePagenum = currentNoticePagenum + 1;
                    rv_noresult.setVisibility(View.GONE);

                    noticeBeansList.addAll(noticeBeans_tmp);
                    noticeBeansList_sql= (ArrayList<NoticeBean>)sqliteHanler.query(false,null,null,null,null,null);

                    // The merge runs over the whole accumulated list, not only the new page, so
                    // earlier pages also pick up notices stored since they loaded.
                    if(noticeBeansList_sql.size()>0)
                        mergeReadStatus(noticeBeansList,noticeBeansList_sql);

                    int num=noticeBeansList.size();

                    adapter.notifyDataSetChanged();
                } else {
                    MyApplication.showToast("暂无更多公告信息!");
                    if(noticeBeansList.size()>0){
                        rv_noresult.setVisibility(View.GONE);
                    }else{
                        rv_noresult.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception ex){
            }
        }
    };

    @Override
    public void onLoadMore() {
        // Example: with totalpage 3, after three non-empty pages the counter is 4, and 4 > 3 stops
        // paging. While the total is 0 the request is always sent.
        if (totalNoticePage != 0 && (currentNoticePagenum > totalNoticePage)) {
            MyApplication.showToast("已经没有更多公告信息了");
            list_notices.stopLoadMore();
            list_notices.stopRefresh();
            return;
        }
        loadNotices(currentNoticePagenum, CoachConfig.noticePageSize);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setListenerAction(View v) {

    }

    public static class ViewHolder{
        public TextView tv_notice_content;
        public TextView tv_notice_title;
        public TextView tv_notice_time;
    }
}
