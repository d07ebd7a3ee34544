package cn.ralledor.phone.usercar.ui;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.appointment.ui.TestCityScoLoacActivity;
import cn.ralledor.phone.tortavik.cityusecar.server.TortaVikServer;
import cn.ralledor.phone.tortavik.cityusecar.bean.Terminal;
import cn.ralledor.phone.coach.config.CoachConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Airport/terminal picker. The "index" extra chooses the side: 0 is departure, anything else is
 * destination.
 */
public class UseCarSelectAirActivity extends BaseActivity {
    @com.ta.a.b
    private TextView title_left;
    @com.ta.a.b
    private TextView tv_title;
    @com.ta.a.b
    private TextView local_city_name;
    private EditText et_word;
    int index;
    ListView listview;
    TerminalAdapter mAdapter;
    RelativeLayout rv_havenoresult;
    TortaVikServer terminalServer;
    List<Terminal> suggestions;
    /**
     * Set when the city picker is opened. It tells onResume to copy the picked city into
     * CoachConfig.
     */
    private boolean fuzhi;

    @Override
    public void initView() {
        setContentView(R.layout.usecar_suggest);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        index = getIntent().getIntExtra("index", 0);
        terminalServer = new TortaVikServer();
        suggestions = new ArrayList<Terminal>();
        mAdapter = new TerminalAdapter(this, suggestions);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new TerminalItemClickListener(this));
        et_word.addTextChangedListener(new SearchTextWatcher(this));
        // An empty keyword triggers the first query when the screen opens.
        searchTerminals("");
    }

    /**
     * 机场车场 查询
     */
    protected void searchTerminals(String keywords) {
        // The city name and code both come from the same side as index, so they always match.
        String cityname = index == 0 ? CoachConfig.startCityName
                : CoachConfig.endCityName;
        String citycode = index == 0 ? CoachConfig.startCityCode
                : CoachConfig.endCityCode;
        terminalServer.queryTerminals(citycode, cityname,
                keywords, "", new TerminalSearchCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picked city goes into the side's name and code, and old terminal results are
        // cleared. The flag is reset so later resumes do not copy again. If selectedCity is null,
        // the current city is kept.
        if (fuzhi) {
            if (CoachConfig.selectedCity != null) {
                if (index == 0) {
                    CoachConfig.startCityName = CoachConfig.selectedCity.cityname;
                    CoachConfig.startCityCode = CoachConfig.selectedCity.citycode;
                } else {
                    CoachConfig.endCityCode = CoachConfig.selectedCity.citycode;
                    CoachConfig.endCityName = CoachConfig.selectedCity.cityname;
                }
                suggestions.clear();
                mAdapter.notifyDataSetChanged();
            }
            fuzhi = false;
        }
        // Labels are refreshed on every resume, so a newly chosen city shows up right away.
        if (index == 0) {
            local_city_name.setText(CoachConfig.startCityName);
            tv_title.setText("出发机场");
        } else {
            local_city_name.setText(CoachConfig.endCityName);
            tv_title.setText("目的机场");
        }

    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.local_city_name:
                //地点页面
                fuzhi = true;
                openActivity(TestCityScoLoacActivity.class, 0);
                break;
            default:
                break;
        }
    }

}
