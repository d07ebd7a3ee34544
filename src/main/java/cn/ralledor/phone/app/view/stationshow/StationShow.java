/*
 * Composite search panel that inflates a layout with a text field, a station list and a side index
 * bar, and acts as the view half of a presenter. Each edit to the text field sends the trimmed
 * text to the presenter's search. The presenter answers through the IStationView setters, which
 * push history, the located city, open status and grouped station data into the list adapter and
 * refresh it. Taps in the list go back to the presenter as indexes through the adapter callbacks.
 * setPresent must be called before init or any typing, because both call the presenter directly.
 */
package cn.ralledor.phone.app.view.stationshow;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.IndexBar.IndexBar;
import cn.ralledor.phone.app.view.IndexBar.bean.BaseIndexPinyinBean;
import cn.ralledor.phone.app.view.stationshow.adapter.StationShowAdapter;
import cn.ralledor.phone.app.view.stationshow.inter.IStationPresent;
import cn.ralledor.phone.app.view.stationshow.inter.IStationView;

import java.util.List;
import java.util.Map;

public class StationShow extends LinearLayout implements View.OnClickListener,TextWatcher,IStationView{
    EditText et_station;
    RecyclerView rv_city_all;
    private Map<Integer,String> indexShow;
    IndexBar ib_right;
    IStationPresent iPresent;
    private boolean openStatus;
    private StationShowAdapter stationShowAdapter;
    /**
     * Forwards adapter taps to the presenter unchanged. citySelect receives an index into the
     * station list given to setStationShow, not the row position, because the adapter first
     * subtracts the header rows.
     */
    StationShowAdapter.StationShowAdapterInterface stationShowAdapterInterface=new StationShowAdapter.StationShowAdapterInterface() {
        @Override
        public void historyCitySelect(int index) {
            iPresent.selectHistoryCityIndex(index);
        }

        @Override
        public void citySelect(int index) {
            iPresent.selectCityIndex(index);
        }

        @Override
        public void delteHistory() {
            iPresent.delteHistory();
        }
    };

    public StationShow(Context context) {
        this(context,null);
    }

    public StationShow(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private Context context;

    public StationShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.station_show,this);
        // Stored before initView, which reads this field to build the layout manager and the
        // adapter.
        this.context=context;
        initView();
        setListener();
    }


    private void initView(){
        et_station=(EditText) findViewById(R.id.et_station);
        rv_city_all=(RecyclerView) findViewById(R.id.rv_city_all);
        ib_right=(IndexBar) findViewById(R.id.ib_right);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        rv_city_all.setLayoutManager(linearLayoutManager);
        // openStatus still holds its default false here, so the not-open marker shows until
        // setOpenStatus is called. The location and history rows both start enabled.
        stationShowAdapter=new StationShowAdapter(context,true,true,openStatus,stationShowAdapterInterface);
        rv_city_all.setAdapter(stationShowAdapter);

        ib_right.setNeedRealIndex(false);
        // The index bar is handed the same layout manager as the list.
        ib_right.setmLayoutManager(linearLayoutManager);
    }

    private void setListener(){
        et_station.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 输入变化后按输入内容重新搜索
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input of only spaces sends an empty string, the same query that
        // init sends.
        String content=s.toString().trim();
        iPresent.searchData(content);

    }

    public void init(){
        // Sends the same empty query that clearing the text field produces, and needs setPresent
        // to have run first.
        iPresent.searchData("");
    }
    @Override
    public void setHistroyCity(List<String> list){
        stationShowAdapter.setHistory(list);
        // A null or empty list hides the history row. That also drops it from the adapter's row
        // count and shifts every station row up by one.
        if(list==null||list.size()==0){
            stationShowAdapter.setShowHistory(false);
        }else{
            stationShowAdapter.setShowHistory(true);
        }
        stationShowAdapter.notifyDataSetChanged();

    }



    @Override
    public void setLocatonCity(String locatonCity){
        stationShowAdapter.setLocatonCity(locatonCity);
        stationShowAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOpenStatus(boolean status){
        this.openStatus=status;
        stationShowAdapter.setOpenStatus(status);
        stationShowAdapter.notifyDataSetChanged();

    }

    public void setPresent(IStationPresent present){
        this.iPresent=present;
        // Registers this view with the presenter so that results come back through the
        // IStationView setters.
        present.setViewInterface(this);
    }

    @Override
    public void setStationShow(List<String> indexs,List<BaseIndexPinyinBean> beanList ,Map<Integer,String> indexShow) {
        // The index letters are copied into an array for the index bar. indexShow maps a station
        // index to its group header text and is shared with the adapter.
        String [] items= new String[indexs.size()];
        indexs.toArray(items);
        ib_right.setIndexString(items);
        this.indexShow =indexShow;
        ib_right.setVisibility(VISIBLE);
        stationShowAdapter.setData(beanList,indexShow);
        stationShowAdapter.notifyDataSetChanged();
    }

}
