/*
 * Lets the user pick a city, or a place within a city, for the start side (index 0) or the
 * destination side. initView sets up two lists: cities that are open for service in newlistview
 * and keyword suggestions in listview. onResume applies a city picked in TestCityScoLoacActivity
 * when fuzhi is set, updates the header and reloads the open cities. Picking an open city only
 * switches the side's city and clears the suggestions. Picking a suggestion stores it in
 * CoachConfig and finishes with result code 100 or 200.
 */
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
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import cn.ralledor.phone.app.net.ResultHandler;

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
    /**
     * From the "isselectcity" extra. The value 1 hides tv_haveopen and stops a tap on the city
     * name from opening the city picker.
     */
    private int isselectcity;
    List<Suggestion> suggestions;
    /**
     * Created at declaration so OpenedCityListAdapter can be built on it; OpenedCitiesCallback
     * refills this same list.
     */
    List<DepartCity> openedCities = new ArrayList<DepartCity>();
    private boolean fuzhi;

    @Override
    public void initView() {
        setContentView(R.layout.usecar_suggest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        // The business code comes from the "bussinesscode" extra and is passed to the server
        // unchanged.
        String businesscode = this.getIntent().getStringExtra("bussinesscode");
        cityServer.queryOpenedCities(businesscode, new OpenedCitiesCallback(this));
    }

    /**
     * 查询城市
     */
    protected void searchCities(String keywords) {
        // The side's current city name goes with the keywords, and the third argument is null.
        String cityname = index == 0 ? CoachConfig.startCityName
                : CoachConfig.endCityName;
        cityServer.queryCitySuggestions(keywords,
                cityname, null, new CitiesCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fuzhi) {
            // A selected city is applied only on the resume that follows opening the picker; fuzhi
            // is reset whether or not a city was chosen.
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
                // Setting empty text also triggers CitySearchTextWatcher with an empty key, which
                // hides both lists without sending a query.
                et_word.setText("");
                listview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 选中开通城市：设为当前一侧的城市，之前的提示作废
     */
    static class OpenedCityItemClickListener implements AdapterView.OnItemClickListener {
        private final UseCarSelectCityActivity activity;

        OpenedCityItemClickListener(UseCarSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions past the end of openedCities are ignored instead of causing an
            // out-of-range get.
            if (position >= activity.openedCities.size()) {
                return;
            }
            DepartCity city = activity.openedCities.get(position);
            activity.local_city_name.setText(city.cityname);
            if (activity.index == 0) {
                CoachConfig.startCityName = city.cityname;
                CoachConfig.startCityCode = city.citycode;
            } else {
                CoachConfig.endCityName = city.cityname;
                CoachConfig.endCityCode = city.citycode;
            }
            // selectedCity is updated together with the side's name and code. The suggestions are
            // cleared because they belonged to the previous city.
            CoachConfig.selectedCity = city;
            activity.suggestions.clear();
            activity.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中地点：作为出发地（结果码 100）或目的地（200）返回
     */
    static class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
        private final UseCarSelectCityActivity activity;

        SuggestionItemClickListener(UseCarSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Suggestion suggestion = activity.suggestions.get(position);
            // The activity's own launch intent is reused as the result, so its original extras go
            // back together with "city".
            Intent intent = activity.getIntent();
            intent.putExtra("city", suggestion.name);
            if (activity.index == 0) {
                CoachConfig.startPoint = suggestion;
                CoachConfig.startPlace = suggestion;
                // Result code 100 marks the start side and 200 the destination; each side's point
                // and place fields receive the same suggestion.
                activity.setResult(100, intent);
            } else {
                CoachConfig.endPoint = suggestion;
                CoachConfig.endPlace = suggestion;
                activity.setResult(200, intent);
            }
            activity.finish();
        }
    }

    /**
     * 输入关键字查询地点提示；清空时收起提示列表
     */
    static class CitySearchTextWatcher implements TextWatcher {
        private final UseCarSelectCityActivity activity;

        CitySearchTextWatcher(UseCarSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String key = s.toString().trim();
            // An empty key sends no query; it only hides the suggestion list and the no-result
            // view.
            if (key.length() == 0) {
                activity.listview.setVisibility(View.GONE);
                activity.rv_havenoresult.setVisibility(View.GONE);
            } else {
                activity.searchCities(key);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 开通城市到达后填入列表
     */
    static class OpenedCitiesCallback extends ResultHandler<List<DepartCity>> {
        private final UseCarSelectCityActivity activity;

        OpenedCitiesCallback(UseCarSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(List<DepartCity> cities) {
            activity.openedCities.clear();
            // A null list leaves openedCities empty.
            if (cities != null) {
                activity.openedCities.addAll(cities);
            }
            activity.newAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 地点提示到达后显示；没有结果时显示提示
     */
    static class CitiesCallback extends ResultHandler<List<Suggestion>> {
        private final UseCarSelectCityActivity activity;

        CitiesCallback(UseCarSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(List<Suggestion> result) {
            activity.suggestions.clear();
            if (result != null) {
                activity.suggestions.addAll(result);
            }
            activity.mAdapter.notifyDataSetChanged();
            // An empty or null result hides the suggestion list and shows the no-result view; a
            // non-empty one does the reverse.
            boolean empty = activity.suggestions.isEmpty();
            activity.listview.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.rv_havenoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
