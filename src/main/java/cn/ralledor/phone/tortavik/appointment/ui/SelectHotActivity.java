/*
 * Loads the hot-city list once when the screen is created and keeps the result in hotCity. The
 * request parameters, SelectLineServer and HotCityHandler are made in initRequest, which must run
 * before loadHotCities uses them. A failure only shows its message as a toast.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;

/**
 * 热门城市选择界面
 */
public class SelectHotActivity extends BaseActivity {

    private List<NameValuePair> params;
    private SelectLineServer selectLineServer;
    private Handler handler;
    HotCity hotCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateFinish() {
        initRequest();
        loadHotCities();
    }

    @Override
    public void setListenerAction(View v) { }

    private void initRequest() {
        params = new ArrayList<NameValuePair>();
        selectLineServer = new SelectLineServer();
        handler = new HotCityHandler(SelectHotActivity.this);
    }

    /**
     * 请求热门城市列表
     */
    private void loadHotCities() {
        // Fixed request parameters; they are added to the shared list, so each call appends
        // another pair of each.
        params.add(new BasicNameValuePair("ismock", "1"));
        params.add(new BasicNameValuePair("letter", "B"));
        selectLineServer.getHotCities(params, handler);
    }

    /**
     * 热门城市到达后保存为开通城市中的热门部分
     */
    static class HotCityHandler extends ResultHandler<HotCity> {
        private final SelectHotActivity activity;

        HotCityHandler(SelectHotActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(HotCity hotCity) {
            // Only stored; nothing here displays the list.
            activity.hotCity = hotCity;
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }
}
