/*
 * Runs the tourism search screen, which shows recent searches and recommended hot words while the
 * box is empty and live suggestions while the user types. Each text change sends the keyword to
 * the search-association endpoint, and the reply fills two lists, nearby trips (ZBY) and tickets
 * (MP), through adapters that share zbyList and mpList. Picking a hot word, a history chip, the
 * search key, or a "more" row opens TourisClassifyActivity with the keyword. Saved keywords live
 * in a local table through DbDao; they are written before those launches and reloaded in onResume.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.trip.adapter.SearchAssociationMpAdapter;
import cn.ralledor.phone.trip.adapter.SearchAssociationZbyAdapter;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.GoodsVo;
import cn.ralledor.phone.trip.bean.MpGoodsResult;
import cn.ralledor.phone.trip.bean.ThemeResult;
import cn.ralledor.phone.trip.bean.TourismSearchGoodsVo;
import cn.ralledor.phone.trip.bean.ZbyGoodsResult;

import com.google.gson.Gson;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景区搜索 界面
 */
public class TourismSearchActivity extends BaseTranslucentActivity {
    @TaInject
    private LinearLayout ll_left_back;
    @TaInject
    private ImageView iv_cleartext;
    private EditText et_input_city;

    private TextView tv_searchword;

    private LinearLayout ll_hotword;
    private XCFlowLayout trip_hotword;
    private LinearLayout ll_historyandrecommend;

    private ScrollView sv_fragment_tourism;
    private TripAction tripAction;
    private LayoutInflater inflater;
    @TaInject
    private LinearLayout ll_searchcity;

    private ProgressDialog progressDialog;
    @TaInject
    private ListViewInScrollView lv_scenicspot;
    /**
     * Backs zbyAdapter; each association reply clears and refills it in place, so the adapter
     * keeps the same list reference.
     */
    private List<GoodsVo> zbyList = new ArrayList<>();
    private SearchAssociationZbyAdapter zbyAdapter;
    @TaInject
    private LinearLayout ll_aroundmore;
    private View moredatazby;
    private LinearLayout ll_loadmorezby;
    @TaInject
    private LinearLayout ll_ticketmore;
    private View moredatamp;
    private LinearLayout ll_loadmoremp;
    private SearchAssociationMpAdapter mpAdapter;
    /**
     * Backs mpAdapter and is indexed by click position in lv_tickets, so its order must match the
     * rows on screen.
     */
    private List<GoodsVo> mpList = new ArrayList<>();
    private TripServer tripServer;
    /**
     * Set only when the box holds non-empty text, so it keeps the last typed value after the box
     * is cleared.
     */
    private String keyword; //搜索的关键字
    @TaInject
    private ListViewInScrollView lv_tickets;
    private LinearLayout ll_nodata;
    private LinearLayout ll_history;
    //热门搜索的地址
    private final String recommendDestinationUrl = AppConfig.BASE_URL + "travel/interface/homepage/v4.0/recommenddestination";
    /**
     * Passed unchanged as the first argument of both TripAction requests.
     */
    private final int requestMethod = 0;

    private TextView tv_searchwordzby, tv_searchwordzbynum;

    /**
     * 联想
     */
    private TextView tv_searchwordmp, tv_searchwordmpnum;
    /**
     * Comes from the "city" intent extra and may be null, which is why requests wrap it with
     * StringUtils.safeString.
     */
    private String city;

    @Override
    public void onCreateFinish(Bundle bundle) {
        setContentView(R.layout.activity_tourismsearch);
        tripAction = new TripAction();
        inflater = LayoutInflater.from(this);
        tripServer = new TripServer();
        progressDialog = new ProgressDialog(this, tripAction);
        initLoadMore();
        initRecommend();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows keywords saved just before leaving for TourisClassifyActivity once
        // the user comes back.
        loadHistory();
    }

    /**
     * 初始化查看更多的view
     */
    private void initLoadMore() {
        city = getIntent().getStringExtra("city");
        moredatazby = View.inflate(getBaseContext(), R.layout.moredata_tourismlist_item, null);
        moredatamp = View.inflate(getBaseContext(), R.layout.moredata_tourismlist_item, null);
        //周边游
        ll_loadmorezby = moredatazby.findViewById(R.id.ll_loadmore);
        //门票
        ll_loadmoremp = moredatamp.findViewById(R.id.ll_loadmore);
        // Each list gets its own inflated copy of the same footer layout, so the two "more" rows
        // can open different product states.
        lv_scenicspot.addFooterView(moredatazby);
        lv_tickets.addFooterView(moredatamp);

        // The footer opens the nearby-trip category ("ZBY") with the current keyword; the footer
        // below does the same for tickets ("MP").
        ll_loadmorezby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TourismSearchActivity.this, TourisClassifyActivity.class);
                intent.putExtra("productstate", "ZBY");
                intent.putExtra("search", keyword);
                startActivity(intent);
            }
        });

        ll_loadmoremp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TourismSearchActivity.this, TourisClassifyActivity.class);
                intent.putExtra("productstate", "MP");
                intent.putExtra("search", keyword);
                startActivity(intent);
            }
        });

    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.iv_cleartext:
                et_input_city.setText(null);
                break;
            case R.id.ll_searchcity:
                // Unlike the "more" rows, this path saves the keyword to history before opening
                // the result screen.
                Intent intent=new Intent(this, TourisClassifyActivity.class);
                saveSearchHistory(keyword);
                intent.putExtra("search",keyword);
                startActivity(intent);
                break;
            case R.id.ll_aroundmore:
                Intent search = new Intent(this, TourisClassifyActivity.class);
                search.putExtra("productstate", "ZBY");
                search.putExtra("search", keyword);
                startActivity(search);

                break;
            case R.id.ll_ticketmore:
                Intent i = new Intent(this, TourisClassifyActivity.class);
                i.putExtra("productstate", "MP");
                i.putExtra("search", keyword);
                startActivity(i);
                break;
            case R.id.img_clear:
                //清空 历史搜索的词
                new DbDao<TourismSearchGoodsVo>(TourismSearchGoodsVo.class).deleteAll();
                trip_history.removeAllViews();
                img_clear.setVisibility(View.GONE);
                tv_nohistory.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 初始化 监听事件
     */
    private void initListeners() {
        // Adapters receive the field lists themselves, so later clear and addAll calls plus
        // notifyDataSetChanged are enough to redraw.
        zbyAdapter = new SearchAssociationZbyAdapter(this, zbyList);
        mpAdapter = new SearchAssociationMpAdapter(this, mpList);
        lv_scenicspot.setAdapter(zbyAdapter);
        lv_tickets.setAdapter(mpAdapter);


        lv_scenicspot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        lv_tickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TourismSearchActivity.this, TripDetailActivity.class);
                // Position is used directly as an index into mpList, which lines up because
                // lv_tickets has no header views.
                intent.putExtra("lvProductId", mpList.get(position).getLvProductId() + "");
                intent.putExtra("scenicId", mpList.get(position).getScenicId() + "");
                startActivity(intent);
            }
        });


        et_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text copies itself into three labels, hides history and hot words,
                // and starts a request. For example, typing "West" sets keyword to "West" and asks
                // for suggestions with the intent city, or the safe form of a null city.
                if (s.toString() != null && !"".equals(s.toString())) {
                    tv_searchword.setText(s.toString());
                    tv_searchwordmp.setText(s.toString());
                    tv_searchwordzby.setText(s.toString());
                    ll_historyandrecommend.setVisibility(View.GONE);
                    iv_cleartext.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    requestSearchAssociation(keyword, StringUtils.safeString(city), "");

                } else {
                    iv_cleartext.setVisibility(View.GONE);
                    // Clearing the box hides both the results and the no-data view and brings back
                    // history and hot words; no request is sent.
                    sv_fragment_tourism.setVisibility(View.GONE);
                    ll_historyandrecommend.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_input_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled; other actions return false and
                // keep their default behaviour.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){

                    // Navigation happens only when both suggestion lists have rows. Returning true
                    // marks the action consumed, and false leaves the keyboard to its usual
                    // handling.
                    if (mpList.size()>0&&zbyList.size()>0){
                        Intent intent=new Intent(TourismSearchActivity.this, TourisClassifyActivity.class);
                        saveSearchHistory(keyword);
                        intent.putExtra("search",keyword);
                        startActivity(intent);
                        flag =true;
                    }else{
                        flag =false;

                    }
                }
                return flag;
            }
        });

    }

    /**
     * 初始化热门搜索词
     */
    private void initRecommend() {
        // The chip container is emptied here; chips are added later by showHotWords when the reply
        // arrives.
        requestRecommendDestinations();
        trip_hotword.removeAllViews();
    }

    /**
     * 显示 推荐的景区
     */
    private void requestRecommendDestinations() {
        String system = "ALL";
        String version = "1";
        String position = "REC";//传REC
        // Asks for recommended destinations with system "ALL", version "1" and position "REC"; the
        // reply arrives as a ThemeResult in handleSuccessMessage.
        tripAction.recommendDestination(requestMethod, recommendDestinationUrl, system, version, position, new RequestCallback() {

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(Object data) {
                handleThemeResult((ThemeResult) data);
            }

            //处理主题
            protected void handleThemeResult(ThemeResult result) {
                // Old themes are dropped first. An empty or null reply then returns early, which
                // leaves themes empty and builds no chips.
                if (themes.size() > 0) {
                    themes.clear();
                }
                if (result == null || result.data == null || result.data.size() <= 0) {
                    return;
                }
                themes.addAll(result.data);
                showHotWords(themes);
            }


            @Override
            protected void handleFailMessage(String message) {

            }

            // This request drives the shared progress dialog, while the association request leaves
            // its show and dismiss hooks empty so typing never pops a dialog.
            @Override
            protected void dialogDissmiss(String message) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }
        });
    }


    /**
     * 联想搜索
     */
    protected void requestSearchAssociation(String keyword, final String city, final String type) {
        // Called on every non-empty text change with type "". Each reply replaces both lists, so
        // the latest reply to arrive decides what is shown.
        final String url = AppConfig.BASE_URL + "travel/interface/homepage/v4.0/searchassociation";
        tripAction.searchAssociation(requestMethod, url, city, type, keyword, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object data) {
                // The success payload is raw JSON text here, unlike the recommend request, which
                // receives a parsed ThemeResult.
                handleSearchResult((String) data);

            }

            protected void handleSearchResult(String data) {
                // Both lists are cleared before parsing, so a failed parse leaves them empty
                // instead of showing rows from the previous keyword.
                if (zbyList.size() > 0) {
                    zbyList.clear();
                }
                if (mpList.size() > 0) {
                    mpList.clear();
                }
                try {
                    Gson gson = new Gson();
                    JSONObject json = new JSONObject(data);
                    // optString returns an empty string rather than throwing when a key is absent;
                    // the null checks below handle results Gson could not build.
                    String mpgoods = json.optString("mpgoods");// 门票
                    String zbygoods = json.optString("zbygoods");// 周边
                    ZbyGoodsResult zbyResult = gson
                            .fromJson(zbygoods, ZbyGoodsResult.class);
                    MpGoodsResult mpResult = gson.fromJson(mpgoods,
                            MpGoodsResult.class);


                    //没有搜索到内容
                    if ((zbyResult == null || zbyResult.getRows() == null || zbyResult.getRows().size() <= 0)
                            && (mpResult == null || mpResult.getRows() == null || mpResult.getRows().size() <= 0)) {
                        ll_nodata.setVisibility(View.VISIBLE);
                        sv_fragment_tourism.setVisibility(View.GONE);
                    } else {
                        // 有搜索结果

                        ll_nodata.setVisibility(View.GONE);
                        sv_fragment_tourism.setVisibility(View.VISIBLE);

                        // Rows are copied into the adapter-backed lists instead of replacing the
                        // references, so the adapters keep pointing at the right lists.
                        if (zbyResult != null && zbyResult.getRows() != null) {
                            zbyList.addAll(zbyResult.getRows());
                        }
                        if (mpResult != null && mpResult.getRows() != null) {
                            mpList.addAll(mpResult.getRows());
                        }
                    }

                    //显示搜索的个数
                    final ZbyGoodsResult finalZbyResult = zbyResult;
                    final MpGoodsResult finalMpResult = mpResult;
                    // The count labels are posted through runOnUiThread. A total of 12 renders as
                    // "约12个", and a group whose result is null keeps its old label text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalZbyResult != null) {
                                tv_searchwordzbynum.setText("约" + finalZbyResult.getTotal() + "个");
                            }
                            if (finalMpResult != null) {
                                tv_searchwordmpnum.setText("约" + finalMpResult.getTotal() + "个");
                            }
                        }
                    });


                } catch (JSONException e) {
                    // After a parse error the lists stay cleared, and the notify calls below still
                    // run, so both lists redraw empty.
                    e.printStackTrace();
                }
                // These run after every parse, successful or not, so the lists always reflect the
                // cleared-and-refilled contents.
                zbyAdapter.notifyDataSetChanged();
                mpAdapter.notifyDataSetChanged();

            }


            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }
        });
    }

    /**
     * Holds the latest recommended destination names; handleThemeResult replaces it on each reply.
     */
    private final List<String> themes = new ArrayList<>();

    /**
     * 显示热词
     */
    private void showHotWords(List<String> themes) {
        // beanss is refilled as a copy of the themes passed in, and chips are built from that
        // copy.
        beanss.clear();
        beanss.addAll(themes);
        ViewGroup.MarginLayoutParams lp;
        for (int i = 0; i < beanss.size(); i++) {
            // Margins are in pixels (left 5, right 10, top 10, bottom 5), and the same values are
            // used for history chips.
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 10;
            lp.topMargin = 10;
            lp.bottomMargin = 5;
            TextView btn = (TextView) inflater.inflate(
                    R.layout.text_hotword, trip_hotword, false);
            btn.setText(beanss.get(i));
            btn.setTextColor(getResources().getColor(R.color.common_text));
            // The tag carries the keyword, which the click handler reads back instead of the
            // displayed text.
            btn.setTag(beanss.get(i));
            btn.setGravity(Gravity.CENTER);
            mList.add(btn);
            trip_hotword.addView(btn, lp);
        }
        ll_hotword.setVisibility(View.VISIBLE);
        // Listeners are bound after every chip is in mList so each new chip gets a handler.
        bindHotWordClicks();
    }

    private final List<String> beanss = new ArrayList<>();
    private final List<TextView> mList = new ArrayList<>();

    /**
     * Walks mList, which gathers every hot-word chip created on this screen, and gives each a
     * click handler.
     */
    private void bindHotWordClicks() {

        for (TextView v : mList) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // A hot-word tap counts as a search, so it is saved to history before the
                    // result screen opens.
                    saveSearchHistory(tag);
                    Intent intent = new Intent(TourismSearchActivity.this,
                            TourisClassifyActivity.class);
                    intent.putExtra("search", tag);
                    startActivity(intent);
                }
            });
        }

    }

    private final List<String> historyname = new ArrayList<>();
    private XCFlowLayout trip_history;
    private TextView tv_nohistory;


    /**
     * 加载查询的历史记录
     */
    private void loadHistory() {
        // Reads saved keywords, passing an "id DESC" order and a limit of "3", so at most three
        // recent entries are shown.
        List<TourismSearchGoodsVo> list = new DbDao<TourismSearchGoodsVo>(TourismSearchGoodsVo.class).query(false, null, null, null, "id DESC", "3");
        if (list.size() > 0) {
            img_clear.setVisibility(View.VISIBLE);
        } else {
            img_clear.setVisibility(View.GONE);
        }
        // Old chips and names are cleared first because this runs on every onResume and would
        // otherwise stack duplicates.
        trip_history.removeAllViews();
        historyname.clear();
        for (int i = 0; i < list.size(); i++) {
            historyname.add(list.get(i).getGoodsName());
        }

        showHistory();

    }

    @TaInject
    private ImageView img_clear;

    /**
     * 显示查询历史记录
     */
    private void showHistory() {
        // Builds one chip per saved name, styled like the hot-word chips.
        ViewGroup.MarginLayoutParams lp;
        for (int i = 0; i < historyname.size(); i++) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 10;
            lp.topMargin = 10;
            lp.bottomMargin = 5;
            final TextView btn = (TextView) inflater
                    .inflate(R.layout.text_hotword, trip_history, false);
            // History names can be long product or place names, so chips wrap to at most two
            // lines.
            btn.setMaxLines(2);
            btn.setText(historyname.get(i));
            btn.setTextColor(getResources().getColor(R.color.common_text));
            btn.setTag(historyname.get(i));
            btn.setGravity(Gravity.CENTER);
            mHistoryList.add(btn);
            trip_history.addView(btn, lp);
        }
        // The "no history" label appears only when the query returned nothing, matching the clear
        // icon state set in loadHistory.
        if (historyname.size() == 0) {
            tv_nohistory.setVisibility(View.VISIBLE);
        } else {
            tv_nohistory.setVisibility(View.GONE);
        }
        bindHistoryClicks();
    }

    private final List<TextView> mHistoryList = new ArrayList<>();

    /**
     * History taps open the result screen directly without saving again, so the order of saved
     * entries stays as it is.
     */
    private void bindHistoryClicks() {
        for (TextView v : mHistoryList) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String tag = (String) ((TextView) v).getTag();
                    Intent intent = new Intent(TourismSearchActivity.this,
                            TourisClassifyActivity.class);
                    intent.putExtra("search", tag);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 保证key是唯一的，先删除旧记录再存入
     */
    private void saveSearchHistory(String key) {

        //存入数据库前先清空再存入，保证数据库不重复


        DbDao<TourismSearchGoodsVo> dao = new DbDao<TourismSearchGoodsVo>(TourismSearchGoodsVo.class);
        // Only goodsName is set, so the delete and insert work on the keyword alone. Inserting
        // after the delete gives the keyword a fresh row, which the id-descending query in
        // loadHistory places first.
        TourismSearchGoodsVo shotGoodsVo = new TourismSearchGoodsVo();
        shotGoodsVo.setGoodsName(key);
        dao.delete(shotGoodsVo);
        dao.insert(shotGoodsVo);

    }

}
