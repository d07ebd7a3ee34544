/*
 * Shows the logged-in user's ticket-grabbing orders in a RecyclerView, or sends the user elsewhere
 * when there is nothing to show. initContent checks CoachConfig.isLoggedIn, builds the server,
 * order list, progress dialog and adapter, then calls loadOrderList. The adapter and the request
 * callback share the same orderinfoList, so clearing and refilling it in place is what changes the
 * screen. Every child page is started with CODE_REFRESH, and onActivityResult reloads the list
 * when any of them returns, whatever its result code.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.TrainTicketGrabbingListAdapter;
import cn.ralledor.phone.train.ticket.bean.GrabbingList;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class TrainTicketGrabbingListAtivity extends BaseTranslucentActivity {

    private RecyclerView grabbingList_recycler;
    @TAInject
    private TextView grabbingList_addticket;
    private TrainTicketGrabbingListAdapter adapter;
    private List<GrabbingList.OrderinfosBean> orderinfoList;
    private TrainTicketServer trainServer;
    private ProgressDialog progressDialog;
    /**
     * Request code shared by the detail, explanation and add-ticket pages; onActivityResult
     * ignores resultCode, so closing any of them triggers a reload.
     */
    private int CODE_REFRESH = 666;
    /**
     * Relative paths that are appended to ApiConfig.baseUrl; the detail path also gets an orderno
     * query parameter at click time.
     */
    private String Ticketexplainurl = "/public/www/train/grabbingticket/grabbing-description4.html";
    private String TicketDetailsnurl = "/public/www/train/grabbingticket/grabbing-orderdetail4.html";

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_ticket_grabbing_list);
        setTitleBarWithRightText("抢票", "", "抢票说明", R.drawable.back, 0);
        // Without a login the activity opens the login screen and finishes before any server or
        // list setup, so the setup steps below run only for a logged-in user.
        if (!CoachConfig.isLoggedIn) {
            goToActivity(UserLoginAcitivty.class);
            finish();
            return;
        }
        grabbingList_addticket.setOnClickListener(this);
        // The null guards keep existing instances if initContent runs again, while the adapter
        // below is always rebuilt around the same list.
        if(trainServer==null){
            trainServer=new TrainTicketServer();
        }
        if (orderinfoList==null) {
            orderinfoList=new ArrayList<>();
        }
        if (progressDialog==null) {
            progressDialog=new ProgressDialog(TrainTicketGrabbingListAtivity.this,trainServer);
        }
        // The adapter holds this list instance itself, so showOrderList only needs clear/addAll
        // plus notifyDataSetChanged to refresh the rows.
        adapter=new TrainTicketGrabbingListAdapter(TrainTicketGrabbingListAtivity.this,orderinfoList);
        grabbingList_recycler.setLayoutManager(new LinearLayoutManager(TrainTicketGrabbingListAtivity.this));
        grabbingList_recycler.setAdapter(adapter);
        adapter.setmClickListener(new TrainTicketGrabbingListAdapter.ClickListener() {
            @Override
            public void detailsClickListener(View v, int position) {
                Intent intent=new Intent(TrainTicketGrabbingListAtivity.this, TrainWebOrderDetailActivity.class);
                // The position indexes orderinfoList directly, so adapter positions must match
                // this list; e.g. position 2 opens the detail page with the third order's orderno.
                intent.putExtra("url", ApiConfig.baseUrl+TicketDetailsnurl+ "?orderno="+orderinfoList.get(position).getOrderno());
                startActivityForResult(intent,CODE_REFRESH);
            }
        });
        loadOrderList();
    }

    /**
     * 抢票说明
     */
    @Override
    protected void openExplainPage(TextView textView) {
        Intent intent = new Intent(TrainTicketGrabbingListAtivity.this, WebBrowseActivity.class);
        intent.putExtra("url", ApiConfig.baseUrl + Ticketexplainurl);
        intent.putExtra("title", "抢票说明");
        // Started with CODE_REFRESH, so returning from the explanation page also reloads the order
        // list.
        startActivityForResult(intent, CODE_REFRESH);

    }


    /**
     * The callback's dialogShow/dialogDissmiss drive the shared progress dialog, and
     * handleFailMessage does nothing, so a failed request leaves the previous rows on screen.
     */
    private void loadOrderList(){
        trainServer.getGrabbingList(new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                GrabbingList list= (GrabbingList) result;
                showOrderList(list);
            }

            protected void showOrderList(GrabbingList list){
                // The list is cleared before the check, so an empty response never leaves stale
                // rows; the adapter isn't notified in that branch because the activity finishes.
                orderinfoList.clear();
                // A null response or zero orders opens TicketFirstGrabbingActivity and closes this
                // list; since reloads also run after child pages return, this can happen later,
                // when the last order is gone.
                if (list==null || list.getOrderinfos().size()<=0) {
                    //没有抢票订单跳到首次抢票页
                    Intent intent= new Intent(TrainTicketGrabbingListAtivity.this, TicketFirstGrabbingActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    orderinfoList.addAll(list.getOrderinfos());
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            protected void handleFailMessage(String code) {
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();

            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()){
            case R.id.grabbingList_addticket:
                Intent intent = new Intent(TrainTicketGrabbingListAtivity.this, TicketGrabbingAtivity.class);
                startActivityForResult(intent, CODE_REFRESH);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a CODE_REFRESH page, including a cancel, refetches the list.
        if (requestCode == CODE_REFRESH) {
            loadOrderList();
        }
    }

}
