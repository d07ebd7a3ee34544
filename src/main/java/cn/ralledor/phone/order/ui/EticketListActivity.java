/*
 * Shows the user's e-tickets. initList binds an adapter to the tickets list, requests the list
 * through TicketOrderRequests while a progress dialog shows, and fills the list only when
 * resultCode is "0000". Tapping a row opens the ticket's eticket_url in WebBrowseActivity, with
 * the page name swapped when service_type is "0".
 */
package cn.ralledor.phone.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.temptyview.TViewUtil;
import cn.ralledor.phone.order.adapter.EticketListAdapter;
import cn.ralledor.phone.order.bean.ETicket;
import cn.ralledor.phone.order.bean.EticketListResult;

import app.payorder.TicketOrderRequests;

import java.util.ArrayList;
import java.util.List;

public class EticketListActivity extends BaseTranslucentActivity {

    private ListView lv_list;
    private List<ETicket> tickets;
    private EticketListAdapter adapter;
    private ProgressDialog progressDialog;

    /**
     * Binds the empty-state view to lv_list after each load, whether it succeeded or failed.
     */
    private void showEmptyView() {
        TViewUtil.EmptyViewBuilder.getInstance(mContext)
                .setEmptyText(R.string.app_e_ticket_empty_str)
                .setIconDrawable(getDrawable(R.mipmap.icon_kongbaiye_wudianziketi))
                .setBgColor(ColorUtil.getColorSafe(mContext, com.jdpaysdk.author.R.color.white))
                .bindView(lv_list);
    }

    private void initList() {
        tickets = new ArrayList<ETicket>();
        adapter = new EticketListAdapter(this, tickets);
        lv_list.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position must fall inside tickets; a null ticket or an empty URL does
                // nothing.
                if (tickets != null && tickets.size() > position) {
                    ETicket ticket = tickets.get(position);
                    if (ticket == null) {
                        return;
                    }
                    String url = ticket.eticket_url;
                    if (StringUtils.isEmpty(url)) {
                        return;
                    }
                    // For service_type "0", coach-eticket-old.html in the URL becomes
                    // coach-eticket-old4.html. A URL without that name passes through unchanged,
                    // since replace finds no match.
                    if ("0".equals(ticket.service_type)) {
                        url = url.replace("coach-eticket-old.html", "coach-eticket-old4.html");
                    }
                    Intent intent = new Intent(EticketListActivity.this,
                            WebBrowseActivity.class);
                    intent.putExtra("title", "\u7535\u5b50\u5ba2\u7968");
                    intent.putExtra("url", url);
                    startIntent(intent);
                }
            }
        });
        // The request starts as soon as the list is built, and its callbacks fill the same tickets
        // list the adapter holds.
        new TicketOrderRequests().requestEticketList(new ResultHandler<EticketListResult>() {
            @Override
            protected void handleSuccessMessage(EticketListResult result) {
                // The list is cleared first, so a code other than "0000" or empty data leaves an
                // empty list instead of old rows.
                tickets.clear();
                if ("0000".equals(result.resultCode)) {
                    if (result.data != null && result.data.size() > 0) {
                        tickets.addAll(result.data);
                    }
                }
                showEmptyView();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void dialogDissmiss(String action) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String action) {
                progressDialog.show();
            }

            // On failure the existing rows stay; only the failure message is reported and the
            // empty view is bound.
            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
                showEmptyView();
            }
        });
    }

    @Override
    public void setListenerAction(View view) {
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("\u7535\u5b50\u5ba2\u7968", R.drawable.transparent_back_arrow, 0);
        setContentView(R.layout.ac_eticket_list);
        initList();
    }
}
