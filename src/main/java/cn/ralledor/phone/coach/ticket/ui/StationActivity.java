/*
 * Searches stations and cities by name in two modes. Each text change sends a suggestion query
 * capped at 10 results. The query button sends a full query capped at 100 results and then hides
 * the keyboard. Results are handled by CitySearchCallback, and the list uses
 * StationItemClickListener for taps. Detail screens are pushed as fragments onto a back stack, and
 * the left title button pops them, restoring the title when the last one closes.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ArrayAdapter;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.ticket.server.CitySearchRequest;
import cn.ralledor.phone.coach.ticket.bean.Citys;

/**
 * 车站查询
 */
public class StationActivity extends BaseTranslucentActivity implements TextWatcher {

    private EditText et_input;
    @com.ta.a.b
    private TextView tv_query;
    private ListView lv_data;

    ArrayAdapter<Citys> adapter;

    ProgressDialog dialog;
    private AdapterView.OnItemClickListener listener = new StationItemClickListener(this);

    @Override
    public void initialize() {
        setContentView(R.layout.act_station);
        setTitle(getString(R.string.hint_straton_query), R.drawable.big_return_btn, 0);
        // The watcher is attached before the request object is created just below. This is safe
        // only because text changes come from later user input, after initialize has returned.
        et_input.addTextChangedListener(this);
        adapter = new ArrayAdapter<>(getBaseContext(), R.layout.item_city, R.id.tv_data);
        lv_data.setAdapter(adapter);
        lv_data.setOnItemClickListener(listener);
        server = new CitySearchRequest();
        dialog = new ProgressDialog(this, server);
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListenerAction(View position) {
        switch (position.getId()) {
            case R.id.tv_query:
                try {
                    searchCities(et_input.getText().toString(), false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() can return null when no view has focus. The catch block
                    // then swallows the exception after the search has already been sent.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 文字发生改变
     *
     * @param s
     * @param start  在字符串中的开始位置
     * @param before 将要被冲掉的字数
     * @param count  新添加的字数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchCities(s.toString(), true);

    }

    private CitySearchRequest server;

    private void searchCities(String str, boolean sugesst) {
        // Suggestions while typing ask for 10 results, and an explicit query asks for 100. The
        // same size is also passed to the callback.
        int size = sugesst ? 10 : 100;
        // The first argument is always sent as an empty string, so only the typed text narrows the
        // search.
        server.queryCities("", str.toString(), size, new CitySearchCallback(this, sugesst, size));

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    void showFragment(BaseFragment f) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.translucent_left_right_in_anim, R.anim.translucent_left_right_out_anim, R.anim.translucent_left_right_in_anim, R.anim.translucent_left_right_out_anim);
        ft.add(R.id.fragment_container, f);
        // Each shown fragment is pushed onto the back stack, so the left button below can pop it.
        // commitAllowingStateLoss lets this run even after the activity state has been saved, at
        // the cost of possibly losing the change on restore.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onLeftButtonClick(TextView position) {
        // The back-stack depth decides the action. At 0 the base handler runs. At 1 the search
        // title is restored and execution falls through to pop. At 2 the stack is only popped. At
        // 3 or more nothing happens.
        switch (getSupportFragmentManager().getBackStackEntryCount()) {
            case 0:
                super.onLeftButtonClick(position);
                break;
            case 1:
                setTitle(getString(R.string.hint_straton_query));
            case 2:
                getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }
}
