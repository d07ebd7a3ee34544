/*
 * Lets the user pick an airport terminal for the start side (index 0) or the destination side.
 * searchTerminals queries within that side's city from CoachConfig; it runs with an empty keyword
 * on open and again on every text change, and TerminalSearchCallback refills suggestions in place.
 * Tapping the city name opens TestCityScoLoacActivity and sets fuzhi, and the next onResume copies
 * CoachConfig.selectedCity into the side's city fields. A tapped terminal is stored in
 * CoachConfig.startTerminal or endTerminal and returned as the "city" extra with RESULT_OK.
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
import cn.ralledor.phone.tortavik.appointment.ui.TestCityScoLoacActivity;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.cityusecar.bean.Terminal;
import cn.ralledor.phone.coach.config.CoachConfig;

import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.cityusecar.bean.TerminalResult;

public class UseCarSelectAirActivity extends BaseActivity {
    @com.ta.a.b
    private TextView title_left;
    @com.ta.a.b
    private TextView tv_title;
    @com.ta.a.b
    private TextView local_city_name;
    private EditText et_word;
    /**
     * From the "index" extra, default 0. The value 0 selects the start side; any other value
     * selects the destination side.
     */
    int index;
    ListView listview;
    TerminalAdapter mAdapter;
    RelativeLayout rv_havenoresult;
    TortaVikServer terminalServer;
    List<Terminal> suggestions;
    /**
     * Set only when the city picker is opened. onResume applies CoachConfig.selectedCity once and
     * resets the flag, so an ordinary resume does not overwrite the side's city.
     */
    private boolean fuzhi;

    @Override
    public void initView() {
        setContentView(R.layout.usecar_suggest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        // Loads results with an empty keyword before the user types anything.
        searchTerminals("");
    }

    /**
     * 机场车场 查询
     */
    protected void searchTerminals(String keywords) {
        // The city is read when the query is sent, so a city changed in onResume applies to the
        // next search.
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
        if (fuzhi) {
            if (CoachConfig.selectedCity != null) {
                if (index == 0) {
                    CoachConfig.startCityName = CoachConfig.selectedCity.cityname;
                    CoachConfig.startCityCode = CoachConfig.selectedCity.citycode;
                } else {
                    CoachConfig.endCityCode = CoachConfig.selectedCity.citycode;
                    CoachConfig.endCityName = CoachConfig.selectedCity.cityname;
                }
                // The old terminals belong to the previous city, so they are cleared. No new query
                // is sent here; the list stays empty until the user types.
                suggestions.clear();
                mAdapter.notifyDataSetChanged();
            }
            fuzhi = false;
        }
        // The label and title are set again on every resume so they show the current city.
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

    /**
     * 机场、车站查询结果
     */
    static class TerminalSearchCallback extends ResultHandler<TerminalResult> {
        private final UseCarSelectAirActivity activity;

        TerminalSearchCallback(UseCarSelectAirActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(TerminalResult result) {
            activity.suggestions.clear();
            if (result != null && result.terminalList != null) {
                activity.suggestions.addAll(result.terminalList);
            }
            activity.mAdapter.notifyDataSetChanged();
            // The no-result view appears when the refilled list is empty, including when result or
            // terminalList is null.
            activity.rv_havenoresult.setVisibility(activity.suggestions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 选中机场：出发一侧记为出发机场，另一侧记为目的机场
     */
    static class TerminalItemClickListener implements AdapterView.OnItemClickListener {
        private final UseCarSelectAirActivity activity;

        TerminalItemClickListener(UseCarSelectAirActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the same list the adapter shows.
            Terminal terminal = activity.suggestions.get(position);
            if (activity.index == 0) {
                CoachConfig.startTerminal = terminal;
            } else {
                CoachConfig.endTerminal = terminal;
            }
            // The terminal name is returned as the "city" extra, while the full terminal stays in
            // CoachConfig.
            activity.setResult(RESULT_OK, new Intent().putExtra("city", terminal.name));
            activity.finish();
        }
    }

    /**
     * 输入关键字查询机场
     */
    static class SearchTextWatcher implements TextWatcher {
        private final UseCarSelectAirActivity activity;

        SearchTextWatcher(UseCarSelectAirActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change sends a new query with the trimmed text; clearing the field sends
            // "" again.
            activity.searchTerminals(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 机场行（名称）
     */
    static class TerminalAdapter extends BaseAdapter {
        /**
         * Holds the activity's list by reference, so the callback's in-place refill followed by
         * notifyDataSetChanged is enough to update the rows.
         */
        private final Context context;
        private final List<Terminal> terminals;

        TerminalAdapter(Context context, List<Terminal> terminals) {
            this.context = context;
            this.terminals = terminals;
        }

        @Override
        public int getCount() {
            return terminals.size();
        }

        @Override
        public Object getItem(int position) {
            return terminals.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is inflated only when none is passed in; its text is reset on every
            // call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.usercarselectcity_item, null);
            }
            ((TextView) convertView.findViewById(R.id.city_word)).setText(terminals.get(position).name);
            return convertView;
        }
    }
}
