/*
 * Test screen that lists five kinds of network request and sends the chosen one. A row click goes
 * from its position to its label, and from the label to a method that builds a GET
 * NetRequestBuilder for a fixed URL and sends it. The plain send adds one parameter and before and
 * after hooks that write start and end text into tv_show. Each other request attaches a
 * DataCallback that writes the response into tv_show: raw data on error, and on success parsed
 * data, or raw data for the base result case. Each success is also logged through LogUtils.
 */
package cn.ralledor.phone.common.test;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestMethod;
import cn.ralledor.phone.app.net.helper.NetRequestBuilder;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtils;

import net.melsatia.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class NetTestActivity extends BaseTranslucentActivity {

    private ListView lv_ui;
    private TextView tv_show;
    /**
     * Labels shown in lv_ui; handleMenuClick reads them by row position, so this must be the same
     * list handed to the adapter.
     */
    List<String> menuStrings;

    @Override
    public void initData2(Bundle savedInstanceState) {
        initMenu();
    }



    @Override
    public void setListenerAction(View v) {

    }

    private void initMenu() {
        setTitle("简单网路请求");
        // The layout is set before tv_show and lv_ui are used.
        setContentView(R.layout.activity_add_top_multi);
        tv_show.setText("测试网络请求");
        menuStrings = buildMenuItems();
        lv_ui.setAdapter(new ArrayAdapter<String>(this,
                R.layout.item_notify_list, menuStrings));
        // Any exception from a click is printed here, so it never escapes the listener.
        lv_ui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    handleMenuClick(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleMenuClick(int position) {
        String title;
        try {
            // An out-of-range position falls back to an empty title, which matches no case, so the
            // click does nothing.
            title = menuStrings.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }
        // Cases are matched by label text, so the order here need not follow the row order in
        // buildMenuItems, but each label must match exactly.
        switch (title) {
            case "仅发送":
                sendPlainRequest();
                break;
            case "获取bean对象":
                requestBeanObject();
                break;
            case "获取list":
                requestList();
                break;
            case "获取字符串":
                requestString();
                break;
            case "获取通用基本result":
                requestBaseResult();
                break;
        }
    }

    /**
     * Run as the before-request hook of sendPlainRequest.
     */
    private void showRequestStart() {
        tv_show.setText("开始请求");
    }

    /**
     * Run as the after-request hook of sendPlainRequest; with this one, tv_show shows the start
     * and end of the request.
     */
    private void showRequestEnd() {
        tv_show.setText("结束请求");
    }

    /**
     * No callback is set, so the only visible effect is the status text from the two hooks;
     * key1=value1 goes out as a request parameter.
     */
    private void sendPlainRequest() {
        new NetRequestBuilder(RequestMethod.GET, "https://www.travelapp.example/useraction/userinfo")
                .addParam("key1", "value1")
                .setBeforeRequest(() -> showRequestStart())
                .setAfterRequest(() -> showRequestEnd())
                .send();
    }

    private void requestBeanObject() {
        new NetRequestBuilder(RequestMethod.GET, "https://www.travelapp.example/useraction/userinfo")
                .setCallback(new DataCallback() {
                    @Override
                    public void dataError(NetResult dataResult) {
                        // On error the unparsed response text is shown.
                        tv_show.setText(dataResult.getRawData());
                    }

                    @Override
                    public void dataSuccess(NetResult dataResult) {
                        // On success the parsed data is logged and shown.
                        LogUtils.logDebug("net结果：", dataResult.getData());
                        tv_show.setText(dataResult.getData());
                    }
                })
                .send();
    }

    /**
     * Same callback handling as requestBeanObject, against a different endpoint path.
     */
    private void requestList() {
        new NetRequestBuilder(RequestMethod.GET,
                "https://www.travelapp.example/bus/interface/train/3.0/search/hotFromCityList")
                .setCallback(new DataCallback() {
                    @Override
                    public void dataError(NetResult dataResult) {
                        tv_show.setText(dataResult.getRawData());
                    }

                    @Override
                    public void dataSuccess(NetResult dataResult) {
                        LogUtils.logDebug("net结果：", dataResult.getData());
                        tv_show.setText(dataResult.getData());
                    }
                })
                .send();
    }

    private void requestBaseResult() {
        new NetRequestBuilder(RequestMethod.GET, "https://www.travelapp.example/useraction/userinfo")
                .setCallback(new DataCallback() {
                    @Override
                    public void dataError(NetResult dataResult) {
                        tv_show.setText(dataResult.getRawData());
                    }

                    @Override
                    public void dataSuccess(NetResult dataResult) {
                        // Unlike the other callbacks, success logs the whole NetResult through
                        // toString() and shows getRawData() rather than getData().
                        LogUtils.logDebug("net结果：", dataResult.toString());
                        tv_show.setText(dataResult.getRawData());
                    }
                })
                .send();
    }

    /**
     * Same URL and callback handling as requestBeanObject; only the menu label that reaches it
     * differs.
     */
    private void requestString() {
        new NetRequestBuilder(RequestMethod.GET, "https://www.travelapp.example/useraction/userinfo")
                .setCallback(new DataCallback() {
                    @Override
                    public void dataError(NetResult dataResult) {
                        tv_show.setText(dataResult.getRawData());
                    }

                    @Override
                    public void dataSuccess(NetResult dataResult) {
                        LogUtils.logDebug("net结果：", dataResult.getData());
                        tv_show.setText(dataResult.getData());
                    }
                })
                .send();
    }

    private List<String> buildMenuItems() {
        // Row order follows insertion order and differs from the case order in handleMenuClick,
        // which matches by label.
        List menuStrings = new ArrayList();
        menuStrings.add("仅发送");
        menuStrings.add("获取字符串");
        menuStrings.add("获取通用基本result");
        menuStrings.add("获取bean对象");
        menuStrings.add("获取list");
        return menuStrings;
    }
}
