/*
 * Screen that lets the user pick an arrival station for a coach trip, with the departure passed in
 * as intent extras. initData2 sets the layout and reads the extras, which also loads saved
 * history. It then builds a quick list with an index bar and a search list, and starts the
 * quick-end query. Typing sends a server search and swaps the quick list for the search list,
 * while clearing the text swaps them back. A tap in either list saves the station to history,
 * returns it as "coachEnd" with RESULT_OK and finishes.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.choice.popup.CoachHistoryCache;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.KeyboardUtils;
import cn.ralledor.phone.app.view.IndexBar.IndexBar;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.app.view.temptyview.TViewUtil;
import cn.ralledor.phone.coach.ticket.adapter.CoachQuickEndAdapter;
import cn.ralledor.phone.coach.ticket.adapter.CoachSearchEndAdapter;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachEndSeacrhResult;
import cn.ralledor.phone.coach.ticket.bean.CoachQuickEndResult;

import com.jdpaysdk.author.R;

import coach.data.CoachStationQuery;

import java.util.ArrayList;
import java.util.List;

public class CoachEndActivity extends BaseTranslucentActivity {

    /**
     * Replaced by the "selectedtext" extra, which is null when the caller did not supply one.
     */
    private String selectedtext = "";
    /**
     * 查询条件
     */
    private String departid;
    /**
     * The three departure values go unchanged into both the quick-end and the search queries.
     */
    private String departtype;
    private String departname;

    /**
     * Null until loadQuickEnds succeeds with a non-null result; a null result keeps the earlier
     * value.
     */
    private CoachQuickEndResult quickEndResult;
    private CoachQuickEndAdapter quickEndAdapter;
    private TextView tv_showPress;
    private IndexBar ib_right;
    private RecyclerView rv_city_all;
    /**
     * Built fresh by loadHistory before initLists hands it to the quick adapter.
     */
    private List<CoachEnd> historyData;

    private CoachStationQuery mServer = new CoachStationQuery();
    private CoachSearchEndAdapter searchEndAdapter;
    private CoachEndSeacrhResult seacrhResult;
    private RecyclerView rv_city_search;
    private LazySearchEditText et_station;

    private View rl_city_all;

    /**
     * On success with data, stores the result, pushes it to the adapter and rebuilds the index
     * letters from the new data. A null result keeps the old list. Both outcomes end in
     * showInputPrompt.
     */
    private void loadQuickEnds() {

        mServer.queryQuickEnd(this.departid, this.departtype, this.departname, new ResultHandler<CoachQuickEndResult>() {
            @Override
            protected void handleSuccessMessage(CoachQuickEndResult result) {
                if (result != null) {
                    quickEndResult = result;
                    if (quickEndAdapter != null) {
                        quickEndAdapter.setData(quickEndResult);
                        ib_right.setIndexString(quickEndAdapter.getIndexArray().toArray(new String[quickEndAdapter.getIndexArray().size()]));
                    }
                }
                // Called on success and on failure, so the field gets focus and the keyboard
                // either way.
                showInputPrompt();
            }
            @Override
            protected void handleFailMessage(String result) {
                showInputPrompt();
            }
        });
    }

    private void searchEnds(String searchWord) {
        mServer.queryEndSearch(departid, departtype, departname, searchWord, new ResultHandler<CoachEndSeacrhResult>() {
            @Override
            protected void handleSuccessMessage(CoachEndSeacrhResult result) {
                // Any response, even an empty one, hides the quick-list container and shows the
                // search list.
                rl_city_all.setVisibility(View.GONE);
                rv_city_search.setVisibility(View.VISIBLE);

                if (searchEndAdapter != null) {
                    // A null result clears the search list rather than keeping the previous
                    // matches.
                    if (result == null) {
                        searchEndAdapter.setData(null);
                    } else
                        searchEndAdapter.setData(result.data);
                    searchEndAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void handleFailMessage(String r) {
                // A failed query also empties the search list, leaving the empty view bound in
                // initLists in place.
                rl_city_all.setVisibility(View.GONE);
                rv_city_search.setVisibility(View.VISIBLE);
                if (searchEndAdapter != null) {
                    searchEndAdapter.setData(null);
                    searchEndAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadHistory(){
        try {
            // Assigned before the cache read, so if the read throws, the list stays empty rather
            // than null, and the exception is only printed.
            historyData = new ArrayList<>();
            List<CoachEnd> coach = CoachHistoryCache.loadEndStations();
            if(coach!=null && coach.size() > 0){
                historyData.addAll(coach);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void showInputPrompt() {
        // Sets the prompt text on the empty view bound to the quick list.
        TViewUtil.EmptyViewBuilder.getInstance(mContext).setEmptyText("请手动输入您想去的到达地").setShowIcon(false).bindView(rv_city_all);
        // requestFocus does nothing on a view that is not focusable, so both flags are set before
        // it.
        et_station.setFocusable(true);
        et_station.setFocusableInTouchMode(true);
        et_station.requestFocus();
        KeyboardUtils.showSoftInput2(mContext,et_station);
    }

    @Override
    public void setListenerAction(View v) {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle("选择到达地");
        // The layout is set before the extras are read and the lists are built.
        setContentView(R.layout.coach_activity_select_end);

        // Must run before initLists, because the quick adapter takes historyData and selectedtext.
        readIntentExtras();
        initLists();
    }

    void readIntentExtras() {
        this.selectedtext = getIntent().getStringExtra("selectedtext");
        this.departid = getIntent().getStringExtra("departid");
        this.departtype = getIntent().getStringExtra("departtype");
        this.departname = getIntent().getStringExtra("departname");
        // Loaded here so historyData exists when initLists creates the quick adapter.
        loadHistory();
    }

    void initLists()
    {
// 第一个List:所有
        LinearLayoutManager lm = new LinearLayoutManager(this,RecyclerView.VERTICAL, false);

        rv_city_all.setLayoutManager(lm);
        // quickEndResult is usually still null here, so the adapter starts without quick-end data;
        // loadQuickEnds fills it in later.
        this.quickEndAdapter = new CoachQuickEndAdapter(this, this.quickEndResult, historyData);
        quickEndAdapter.setSelectedText(this.selectedtext);
        {
            // Shares lm with the quick list so the index bar can scroll it. The letters set here
            // come from the adapter before server data arrives and are rebuilt in loadQuickEnds.
            ib_right.setmLayoutManager(lm);
            ib_right.setNeedRealIndex(false);
            ib_right.setmPressedShowTextView(tv_showPress);
            ib_right.setIndexString(quickEndAdapter.getIndexArray().toArray(new String[quickEndAdapter.getIndexArray().size()]));
            ib_right.setVisibility(View.VISIBLE);
        }
        rv_city_all.setAdapter(quickEndAdapter);
        quickEndAdapter.setEndClick(new CoachQuickEndAdapter.CoachEndClick() {
            @Override
            public void clickOneEnd(CoachEnd oneEnd) {
                // Saved first so the next loadHistory includes this station; the caller must read
                // the "coachEnd" extra.
                CoachHistoryCache.saveEndStation(oneEnd);
                Intent intent = new Intent();
                intent.putExtra("coachEnd", oneEnd);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        this.searchEndAdapter = new CoachSearchEndAdapter();
        searchEndAdapter.setSelectedText(this.selectedtext);
        if (seacrhResult != null) {
            searchEndAdapter.setData(seacrhResult.data);
        }
        this.rv_city_search.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        searchEndAdapter.setEndClick(new CoachSearchEndAdapter.CoachEndClick() {
            @Override
            public void clickOneEnd(@NonNull CoachEnd oneEnd) {
                // Same handling as the quick-list click; both must change together to keep results
                // the same.
                CoachHistoryCache.saveEndStation(oneEnd);
                Intent intent = new Intent();
                intent.putExtra("coachEnd", oneEnd);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rv_city_search.setAdapter(searchEndAdapter);

        TViewUtil.EmptyViewBuilder.getInstance(this.mContext).setEmptyText(R.string.nomatchticketfind).setShowIcon(true).setBgColor(ColorUtil.getColorSafe(this.mContext, R.color.white)).bindView(rv_city_search);

        et_station.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeTo(String text) {
                // Each text change sends its own query, and the adapter is then given the same
                // word.
                searchEnds(text);
                if (searchEndAdapter != null) {
                    searchEndAdapter.setSearchWord(text);
                }

            }

            @Override
            public void changeEmpty() {
                // Only swaps visibility; the last search results stay in the adapter until the
                // next search.
                rv_city_search.setVisibility(View.GONE);
                rl_city_all.setVisibility(View.VISIBLE);
            }
        });

        // Started last so the adapters and index bar exist when its callback uses them.
        loadQuickEnds();
    }
}
