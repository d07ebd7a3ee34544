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
import cn.ralledor.phone.server.GlobalServer;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.tortavik.appointment.ui.TestCityScoLoacActivity;
import cn.ralledor.phone.coach.config.CoachConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker. index 0 edits the departure city; anything else edits the destination. isselectcity
 * 1 hides the opened-cities label and disables the location picker.
 */
public class UseCarSelectCityActivity extends BaseActivity {

    @com.ta.a.b
    private TextView title_left;
    @com.ta.a.b
    TextView local_city_name;
    @com.ta.a.b
    private TextView tv_title;
    @com.ta.a.b
    private TextView tv_cancel;
    private TextView tv_haveopen;
    private EditText et_word;
    TextView tv_result_tip;
    private ListView newlistview;
    ListView listview;
    SuggestionListAdapter mAdapter;
    OpenedCityListAdapter newAdapter;
    RelativeLayout rv_havenoresult;
    GlobalServer cityServer;
    int index;
    private int isselectcity;
    List<Suggestion> suggestions;
    /**
     * Initialized at declaration, so the adapter in initView wraps a non-null list before any
     * results arrive.
     */
    List<DepartCity> openedCities = new ArrayList<DepartCity>();
    private boolean fuzhi;

    @Override
    public void initView() {
        setContentView(R.layout.usecar_suggest);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        index = getIntent().getIntExtra("index", 0);
        isselectcity = getIntent().getIntExtra("isselectcity", 0);
        if (isselectcity == 1) {
            tv_haveopen.setVisibility(View.GONE);
        }
        cityServer = new GlobalServer();
        suggestions = new ArrayList<Suggestion>();
        mAdapter = new SuggestionListAdapter(this, suggestions);
        listview.setAdapter(mAdapter);
        newAdapter = new OpenedCityListAdapter(this, openedCities);
        newlistview.setAdapter(newAdapter);
        newlistview
                .setOnItemClickListener(new OpenedCityItemClickListener(this));
        listview.setOnItemClickListener(new SuggestionItemClickListener(this));
        et_word.addTextChangedListener(new CitySearchTextWatcher(this));
    }

    /**
     * 查询开通的城市列表
     */
    private void loadOpenedCities() {
        // The extra key is read exactly as spelled, "bussinesscode". A missing extra passes null.
        String businesscode = this.getIntent().getStringExtra("bussinesscode");
        cityServer.queryOpenedCities(businesscode, new OpenedCitiesCallback(this));
    }

    /**
     * 查询城市
     */
    protected void searchCities(String keywords) {
        // The current city for the chosen side is sent along with the keywords.
        String cityname = index == 0 ? CoachConfig.startCityName
                : CoachConfig.endCityName;
        cityServer.queryCitySuggestions(keywords,
                cityname, null, new CitiesCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the city chosen in the location picker only after returning from it. The flag is
        // then cleared so it applies once.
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
        if (index == 0) {
            local_city_name.setText(CoachConfig.startCityName);
            tv_title.setText("出发地");
        } else {
            local_city_name.setText(CoachConfig.endCityName);
            tv_title.setText("目的地");
        }
        // 每次回到页面都查询开通城市列表
        loadOpenedCities();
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
                if (isselectcity != 1) {
                    openActivity(TestCityScoLoacActivity.class, 0);
                }
                break;
            case R.id.tv_cancel:
                // Clears the keywords and hides the suggestion list in one step.
                et_word.setText("");
                listview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
