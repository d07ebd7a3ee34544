/*
 * Lets the user pick a place for either the departure side (index extra 0) or the destination side
 * (index 1). The opened cities for the bussinesscode extra are reloaded on every resume, and
 * tapping one writes it into the static CoachConfig city fields for that side. Typing queries
 * place suggestions within the side's current city; tapping a suggestion stores it in CoachConfig
 * and finishes with its name in the city extra and result code 100 or 200. The location button
 * sets fuzhi, so the next onResume copies CoachConfig.selectedCity into the side's city.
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
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.tortavik.appointment.ui.TestCityScoLoacActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.server.GlobalServer;
import cn.ralledor.phone.user.bean.OpenedCity;

import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 派车城市选择
 */
public class DestinationSelectCityActivity extends BaseActivity {
	@com.ta.a.b
	TextView local_city_name;
	@com.ta.a.b
	private TextView title_left, tv_cancel;
	@com.ta.a.b
	private View tv_location;

	private TextView tv_haveopen;
	@com.ta.a.b
	private TextView tv_title;
	private EditText et_word;
	ListView listview;
	private ListView newlistview;
	RelativeLayout rv_havenoresult;
	TextView tv_result_tip;

	/**
	 * Set by the location button, even when isselectcity is 1 and nothing is launched. The next
	 * onResume consumes it and clears it.
	 */
	private boolean fuzhi;

	GlobalServer cityServer;
	/**
	 * Backing list for newAdapter. OpenedCityHandler clears and refills it in place, so the
	 * adapter keeps the same list object.
	 */
	List<OpenedCity> openedCities = new ArrayList<OpenedCity>();
	OpenedCityAdapter newAdapter;

	/**
	 * Backing list for mAdapter, mutated in place by SuggestionHandler and by both item click
	 * listeners.
	 */
	List<Suggestion> suggestions;
	// 0=>出发地 1=>目的地
	int index;
	/**
	 * An extra value of 1 hides the opened-city header and stops the location button from
	 * launching the location screen.
	 */
	private int isselectcity;

	SuggestionAdapter mAdapter;

	@Override
	public void initView() {
		this.setContentView(R.layout.usecar_select_city);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Defaults to 0 (departure) when the extra is absent. index selects the title, the config
		// fields written and the result code.
		index = this.getIntent().getIntExtra("index", 0);
		isselectcity = this.getIntent().getIntExtra("isselectcity", 0);
		if (isselectcity == 1) {
			tv_haveopen.setVisibility(View.GONE);
		}
		if (index == 0) {
			tv_title.setText("出发地");
		} else {
			tv_title.setText("目的地");
		}

		cityServer = new GlobalServer();
		suggestions = new ArrayList<Suggestion>();
		// Both adapters wrap this activity's own lists, so the handlers only change those lists
		// and call notifyDataSetChanged.
		mAdapter = new SuggestionAdapter(DestinationSelectCityActivity.this , suggestions);
		newAdapter = new OpenedCityAdapter(DestinationSelectCityActivity.this, openedCities);
		newlistview.setAdapter(newAdapter);
		newlistview.setOnItemClickListener(new OpenedCityItemClickListener(this));
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new SuggestionItemClickListener(this));
		et_word.addTextChangedListener(new SearchWordWatcher(this));
	}

	/**
	 * 加载开通城市
	 */
	private void loadOpenedCities() {
		// The business code comes from the launching intent and is null when that extra was not
		// supplied.
		String businesscode = this.getIntent().getStringExtra("bussinesscode");
		cityServer.getOpenedCities(businesscode, new OpenedCityHandler(this));
	}

	protected void searchCity(String select) {
		// Suggestions are limited to the side's current city: reachCityName for index 1,
		// departCityName otherwise, with null turned into empty.
		String cityName;
		if (index == 1)
			cityName = StringUtils.nullToEmpty(CoachConfig.reachCityName);
		else
			cityName = StringUtils.nullToEmpty(CoachConfig.departCityName);
		cityServer.getCitySuggestions(select, cityName, null,new SuggestionHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only runs after the location button was used. Old suggestions are cleared because they
		// belong to the previous city.
		if (fuzhi) {
			if (CoachConfig.selectedCity != null) {
				if (index == 0) {
					CoachConfig.departCityName = CoachConfig.selectedCity.cityname;
					CoachConfig.departCityCode = CoachConfig.selectedCity.citycode;
				} else {
					CoachConfig.reachCityCode = CoachConfig.selectedCity.citycode;
					CoachConfig.reachCityName = CoachConfig.selectedCity.cityname;
				}
				suggestions.clear();
				mAdapter.notifyDataSetChanged();
			}
			fuzhi = false;
		}
		// The destination side always shows reachCityName. The departure side shows selectedCity
		// only when it is non-null and otherwise keeps its previous label.
		if (index == 1) {
			local_city_name.setText(CoachConfig.reachCityName);
		} else {
			if (CoachConfig.selectedCity != null) {
				local_city_name.setText(CoachConfig.selectedCity.cityname);
			}
		}
		loadOpenedCities();
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.tv_cancel:
			// Clearing the text fires SearchWordWatcher with an empty key, which also hides the
			// no-result layout.
			et_word.setText("");
			listview.setVisibility(View.GONE);
			break;
		case R.id.tv_location:
			fuzhi = true;
			if (isselectcity != 1) {
				launchActivity(TestCityScoLoacActivity.class, 0);
			}
			break;
		default:
			break;
		}
	}

    /**
     * 选中开通城市：设为当前一侧的城市，之前的提示作废
     */
    static class OpenedCityItemClickListener implements AdapterView.OnItemClickListener {
        private final DestinationSelectCityActivity activity;

        OpenedCityItemClickListener(DestinationSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= activity.openedCities.size()) {
                return;
            }
            OpenedCity city = activity.openedCities.get(position);
            activity.local_city_name.setText(city.cityname);
            // Departure writes both the start and depart name/code pairs; destination writes both
            // the end and reach pairs.
            if (activity.index == 0) {
                CoachConfig.startCityName = city.cityname;
                CoachConfig.startCityCode = city.citycode;
                CoachConfig.departCityName = city.cityname;
                CoachConfig.departCityCode = city.citycode;
            } else {
                CoachConfig.endCityName = city.cityname;
                CoachConfig.endCityCode = city.citycode;
                CoachConfig.reachCityName = city.cityname;
                CoachConfig.reachCityCode = city.citycode;
            }
            // Suggestions tied to the old city are dropped.
            activity.suggestions.clear();
            activity.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中地点：作为出发地（结果码 100）或目的地（200）返回
     */
    static class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
        private final DestinationSelectCityActivity activity;

        SuggestionItemClickListener(DestinationSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Suggestion suggestion = activity.suggestions.get(position);
            Intent intent = activity.getIntent();
            intent.putExtra("city", suggestion.name);
            if (activity.index == 0) {
                CoachConfig.startPoint = suggestion;
                CoachConfig.startPlace = suggestion;
                // Result code 100 means departure and 200 means destination. The launching intent
                // itself is reused as the result data.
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
    static class SearchWordWatcher implements TextWatcher {
        private final DestinationSelectCityActivity activity;

        SearchWordWatcher(DestinationSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty and hides both result views. Any other change
            // starts a new search.
            String key = s.toString().trim();
            if (key.length() == 0) {
                activity.listview.setVisibility(View.GONE);
                activity.rv_havenoresult.setVisibility(View.GONE);
            } else {
                activity.searchCity(key);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 开通城市到达后填入列表
     */
    static class OpenedCityHandler extends ResultHandler<List<OpenedCity>> {
        private final DestinationSelectCityActivity activity;

        OpenedCityHandler(DestinationSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(List<OpenedCity> cities) {
            // A null result leaves the list empty rather than unchanged.
            activity.openedCities.clear();
            if (cities != null) {
                activity.openedCities.addAll(cities);
            }
            activity.newAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 地点提示到达后显示；没有结果时显示提示
     */
    static class SuggestionHandler extends ResultHandler<List<Suggestion>> {
        private final DestinationSelectCityActivity activity;

        SuggestionHandler(DestinationSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(List<Suggestion> result) {
            activity.suggestions.clear();
            if (result != null) {
                activity.suggestions.addAll(result);
            }
            activity.mAdapter.notifyDataSetChanged();
            // An empty or null result hides the list and shows the no-result layout; otherwise the
            // reverse.
            boolean empty = activity.suggestions.isEmpty();
            activity.listview.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.rv_havenoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
