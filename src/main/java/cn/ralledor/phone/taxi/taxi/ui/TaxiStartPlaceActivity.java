/*
 * Lets the user pick a taxi start point and returns it to the caller as the "startplace" extra
 * with RESULT_OK. On open it fills two panels for the current city: saved history read from the
 * local database, and nearby places from a server search that uses the location passed in. Typing
 * in the keyword box runs a keyword search into a third list that replaces the normal panel.
 * Choosing a city in TaxiStartCityActivity resets all three lists for that city. cityName,
 * cityCode, location and the three PoiList lists are shared by every search, click and reload
 * path.
 */
package cn.ralledor.phone.taxi.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.adapter.NetcarHistoryPlaceAdapter;
import cn.ralledor.phone.taxi.adapter.NetcarPlaceAdapter;
import cn.ralledor.phone.taxi.adapter.OnItemClickListener;
import cn.ralledor.phone.taxi.bean.NetcarPlace;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import com.google.gson.Gson;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import app.taxi.order.TaxiOrderApi;

import java.util.ArrayList;
import java.util.List;

/**
 * function : 选择起点
 */
public class TaxiStartPlaceActivity extends BaseTranslucentActivity implements TextWatcher {
    private ListViewInScrollView listview_search;
    private LinearLayout ll_normal_startplace; //正常搜索位置
    private NetcarPlaceAdapter searchNetcarPlaceAdapter; // 位置适配器
    private EditText tv_word;
    private String cityName;
    private String cityCode;
    @TaInject
    private TextView tv_startcity;
    @TaInject
    private ImageView iv_clear;
    private String location;
    @TaInject
    private LinearLayout ll_history_clear;

    /**
     * Created in init() and reused for every search; each search first calls cancel(true) on it
     * and then issues a new request.
     */
    private TaxiOrderApi mTaxiServer;
    private ListViewInScrollView listview_start_city;//通过当前城市获取到的poi 列表

    private NetcarHistoryPlaceAdapter netcarHistoryPlaceAdapter;
    private NetcarPlaceAdapter netcarPlaceAdapter;
    private ListViewInScrollView listview_history;//历史记录列表
    private List<NetcarPlace> placeLists = new ArrayList<>();
    private List<NetcarPlace> historyPlaces = new ArrayList<>();
    /**
     * Backs netcarPlaceAdapter; the list is cleared and refilled in place and never reassigned, so
     * the adapter keeps seeing the same instance.
     */
    public List<PoiList> poiLists = new ArrayList<>();
    /**
     * Backs netcarHistoryPlaceAdapter, and is also sent to the server as JSON with every search.
     */
    public List<PoiList> historyPoiLists = new ArrayList<>();
    /**
     * Backs searchNetcarPlaceAdapter and holds results only for non-empty keywords.
     */
    public List<PoiList> searchPoiLists = new ArrayList<>();

    /**
     * 是否切换到其他城市进行搜索
     **/
    private boolean switchStartCity;
    /**
     * Request code for the city picker started from tv_startcity; onActivityResult handles only
     * this code.
     */
    private final int REQUESTCODE_CITY = 0xc9;
    private TipDialog clearHistoryDialog = null; // 清空历史

    /**
     * 移除数据
     */
    private void removeHistoryRecords() {
        // Deletes every stored record for the current city with business code "czc" and depart
        // flag true, then empties the in-memory list and hides the clear row. If the delete
        // throws, the list and the row stay as they were.
        try {//删除历史记录
            AppDatabase.getInstance().poiListDao().deleteByCity(cityName, "czc", true);
            historyPoiLists.clear();
            netcarHistoryPlaceAdapter.notifyDataSetChanged();
            ll_history_clear.setVisibility(View.GONE);
        } catch (Exception e) {
            new StringBuilder().append("删除失败").append(e.getMessage());
        }
    }

    /**
     * 加载历史纪录
     */
    private void loadHistory() {
        // Reads stored records for the current city, "czc" and depart flag true. On a null or
        // empty result only the clear row is hidden, and historyPoiLists keeps whatever it already
        // held.
        List<PoiList> list = AppDatabase.getInstance().poiListDao().queryHistory(2, cityName, "czc", true);
        if (list != null && list.size() > 0) {
            ll_history_clear.setVisibility(View.VISIBLE);
            historyPoiLists.clear();
            historyPoiLists.addAll(list);
            netcarHistoryPlaceAdapter.notifyDataSetChanged();
        } else {
            ll_history_clear.setVisibility(View.GONE);
        }
    }

    /**
     * taxi 地点搜索
     *
     * @param currentCityName 查询位置
     */
    @SuppressLint("HandlerLeak")
    private void searchPlaces(String currentCityName, String location, String keyword, String flightDate, String flightTime ) {
        mTaxiServer.cancel(true);
        String historyJson = null;
        if (null == historyPoiLists) {
            historyJson = null;
        } else {
            // The current history list goes to the server as a JSON array.
            historyJson = new Gson().toJson(historyPoiLists);
        }
        mTaxiServer.searchPois(currentCityName, location, historyJson, keyword, new ResultHandler<List<PoiList>>() {
            @Override
            protected void handleFailMessage(String errMessage) {
                MyApplication.reportEvent(errMessage);
            }

            @Override
            protected void handleSuccessMessage(List<PoiList> result) {
                // With a keyword, non-empty results replace the search list and swap it in for the
                // normal panel, while an empty result only hides the search list. With no keyword,
                // non-empty results refill the nearby list, and an empty result changes nothing.
                if (StringUtils.isNotEmpty(keyword)) {
                    if (result != null && result.size() > 0) {
                        searchPoiLists.clear();
                        searchPoiLists.addAll(result);
                        listview_search.setVisibility(View.VISIBLE);
                        ll_normal_startplace.setVisibility(View.GONE);
                        searchNetcarPlaceAdapter.notifyDataSetChanged();
                    } else {
                        listview_search.setVisibility(View.GONE);
                    }
                } else if (result != null && result.size() > 0) {//通过当前位置查询到的poi 数据
                    listview_search.setVisibility(View.GONE);
                    ll_normal_startplace.setVisibility(View.VISIBLE);
                    poiLists.clear();
                    poiLists.addAll(result);
                    netcarPlaceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void searchWithCurrentCity() {
        // Searches the city shown in the label with the saved location and no keyword.
        searchPlaces(tv_startcity.getText().toString(), location, null, null, null );
    }

    private void initAdapters() {
        // A child click copies name, location and address into a new PoiList. It tags that with
        // the current city and isDepart true, saves it to history, returns it and finishes.
        netcarPlaceAdapter = new NetcarPlaceAdapter(TaxiStartPlaceActivity.this, poiLists, new OnItemClickListener() {

            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                PoiList pl = new PoiList();
                //通过当前位置获取到的 list
                pl.name = poiLists.get(groupPosition).child.get(childPosition).name;
                pl.location = poiLists.get(groupPosition).child.get(childPosition).location;
                pl.address = poiLists.get(groupPosition).child.get(childPosition).address;
                pl.citycode = cityCode;
                pl.cityname = cityName;
                pl.isDepart = true;
                saveToHistory(pl);
                Intent intent = new Intent();
                intent.putExtra("startplace", pl);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
        listview_start_city.setAdapter(netcarPlaceAdapter);
        // A row click uses the group entry itself and changes its city and depart fields in place
        // before saving and returning it.
        listview_start_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                poiLists.get(position).cityname = cityName;
                poiLists.get(position).citycode = cityCode;
                poiLists.get(position).isDepart = true;
                saveToHistory(poiLists.get(position));
                Intent intent = new Intent();
                intent.putExtra("startplace", poiLists.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        netcarHistoryPlaceAdapter = new NetcarHistoryPlaceAdapter(TaxiStartPlaceActivity.this, historyPoiLists);
        listview_history.setAdapter(netcarHistoryPlaceAdapter);
        // History picks are returned without being saved again, so their order in the stored
        // history does not change.
        listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                historyPoiLists.get(position).cityname = cityName;
                historyPoiLists.get(position).citycode = cityCode;
                intent.putExtra("startplace", historyPoiLists.get(position));
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        // Does the same as the nearby child click, but reads from the keyword search results.
        searchNetcarPlaceAdapter = new NetcarPlaceAdapter(TaxiStartPlaceActivity.this, searchPoiLists, new OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                PoiList pl = new PoiList();
                pl.name = searchPoiLists.get(groupPosition).child.get(childPosition).name;
                pl.location = searchPoiLists.get(groupPosition).child.get(childPosition).location;
                pl.address = searchPoiLists.get(groupPosition).child.get(childPosition).address;
                pl.cityname = cityName;
                pl.citycode = cityCode;
                pl.isDepart = true;
                saveToHistory(pl);
                Intent intent = new Intent();
                intent.putExtra("startplace", pl);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listview_search.setAdapter(searchNetcarPlaceAdapter);
        listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchPoiLists.get(position).cityname = cityName;
                searchPoiLists.get(position).citycode = cityCode;
                searchPoiLists.get(position).isDepart = true;
                saveToHistory(searchPoiLists.get(position));
                Intent intent = new Intent();
                intent.putExtra("startplace", searchPoiLists.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The label starts as the launching city. Later code compares it with cityName or the
        // intent's city to decide whether the saved location still applies.
        tv_startcity.setText(cityName);


    }


    /**
     * 保存到历史记录
     *
     * @param pl
     */
    private void saveToHistory(PoiList pl) {
        // A null place is ignored.
        if (pl == null) return;
        try {//此数据已经有存在了 ， 也要将其放置到最上面
            // The insert sits in finally, so a failed delete still records the place. businessCode
            // and insertId are overwritten on the passed object, and most callers then put that
            // same object into the result intent.
            AppDatabase.getInstance().poiListDao().deleteByName(pl.name, pl.cityname, "czc", pl.isDepart);
        } catch (Exception e) {
            LogUtils.logError("woxx", e.getMessage());
        } finally {
            pl.businessCode = "czc";
            pl.insertId = 0;
            AppDatabase.getInstance().poiListDao().insert(pl);
        }
    }

    private void init() {
        // The api must exist before initData2 runs any search.
        mTaxiServer = new TaxiOrderApi();
        listview_search.setVisibility(View.GONE);
        // Every edit of the keyword box, including setText(null), runs onTextChanged.
        tv_word.addTextChangedListener(this);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle("选择起点");
        setContentView(R.layout.activity_taxi_start_place);
        // The order matters: extras must be read before initAdapters sets the label from cityName.
        // loadHistory and the first search then depend on the adapters and the label.
        init();
        location = getIntent().getStringExtra("location");
        cityName = getIntent().getStringExtra("cityname");
        initAdapters();
        loadHistory();
        searchWithCurrentCity();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_CITY) {
            // Restores the title that was blanked when the picker opened.
            setTitle("选择起点");
            if (data != null) {
                CityVO cityvo = (CityVO) data.getSerializableExtra("startcity");
                cityvo.isRefresh = false;
                cityName = cityvo.cityname;
                this.cityCode = cityvo.citycode;
                // The label still shows the previous city here, because it is updated only after
                // this branch. If the picked city equals it, only the nearby search is rerun with
                // the saved location.
                if (cityName.equals(tv_startcity.getText().toString())) {
                    searchPlaces(cityvo.cityname, location, null, null, null );
                } else {
                    // For another city, e.g. label "A" and pick "B", all three lists are cleared
                    // and history is reloaded for "B". The search then runs without the saved
                    // location.
                    historyPoiLists.clear();
                    netcarHistoryPlaceAdapter.notifyDataSetChanged();//历史记录列表
                    loadHistory();
                    poiLists.clear();
                    netcarPlaceAdapter.notifyDataSetChanged();
                    searchPoiLists.clear();
                    searchNetcarPlaceAdapter.notifyDataSetChanged();
                    searchPlaces(cityvo.cityname, null, null, null, null);
                }

                tv_startcity.setText(cityvo.cityname);
            }

        }
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_clear://清除数据
                // Emptying the text fires onTextChanged with empty input, which reruns the default
                // nearby search.
                tv_word.setText(null);
                iv_clear.setVisibility(View.GONE);
                ll_normal_startplace.setVisibility(View.VISIBLE);
                listview_search.setVisibility(View.GONE);
                break;
            case R.id.ll_history_clear:

                // Button index 0 only dismisses the dialog. Index 1 deletes the stored history and
                // then dismisses it.
                clearHistoryDialog = new TipDialog(this, "提示", "您确定要清空历史记录吗？", new String[]{"取消", "清空"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearHistoryDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        removeHistoryRecords();
                        clearHistoryDialog.dismiss();
                    }
                }});
                clearHistoryDialog.show();
                break;
            case R.id.tv_startcity:
                Intent intent = new Intent(TaxiStartPlaceActivity.this, TaxiStartCityActivity.class);
                // The title is blanked while the city picker is open and set back in
                // onActivityResult.
                setTitle("");
                startActivityForResult(intent, REQUESTCODE_CITY);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text runs a keyword search in the label's city without the location.
        if (!TextUtils.isEmpty(s)) {
            iv_clear.setVisibility(View.VISIBLE);
            if (cityName.equals(tv_startcity.getText().toString())) {
                searchPlaces(tv_startcity.getText().toString(), null, s.toString(), null, null);
            } else {
                searchPlaces(tv_startcity.getText().toString(), null, s.toString(), null, null);
            }
        } else {
            iv_clear.setVisibility(View.GONE);
            ll_normal_startplace.setVisibility(View.VISIBLE);
            listview_search.setVisibility(View.GONE);
            // The saved location is used only while the label still matches the launching city.
            // For example, launched with "A" and switched to "B", the search runs in "B" with no
            // location.
            if (getIntent().getStringExtra("cityname").equals(tv_startcity.getText().toString())) {
                searchPlaces(tv_startcity.getText().toString(), location, null, null, null);
            } else {
                searchPlaces(tv_startcity.getText().toString(), null, null, null, null);
            }

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
