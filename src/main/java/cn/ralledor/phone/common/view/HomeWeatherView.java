/*
 * Shows a weather card for a city chosen either by code or by coordinates. It holds the current
 * conditions and one column per forecast day, with maximum temperatures above, minimum
 * temperatures below, and a LineChartView plotting both between them. setCityCode and setLatLng
 * each clear the other lookup key and then request weather through BusApi, and refresh repeats the
 * request with whichever key is stored. The response code chooses the full card, the empty-data
 * card or a hidden view, and a failed request also hides it. Taps on the city area go to
 * IHomeWeatherView.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import app.prefs.BusApi;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.Weather;
import cn.ralledor.phone.common.bean.WeatherData;
import cn.ralledor.phone.common.bean.WeatherTemp;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeWeatherView extends LinearLayout implements View.OnClickListener{
    LinearLayout ll_select_city;
    private FlexboxLayout fl_top;
    private FlexboxLayout fl_bottom;
    private TextView tv_temp;
    private TextView tv_weather;
    private TextView tv_cityname;
    private ImageView iv_weather;
    LineChartView line_chart;
    private LinearLayout ll_top_message;

    private LinearLayout ll_empty_data;

    /**
     * Last successful response, which setData and showNowWeather read.
     */
    Weather weather;
    /**
     * Only one lookup key is kept at a time: either cityCode or the lat/lng pair, with the other
     * set to null.
     */
    String cityCode;
    String lat;
    String lng;
    private Context mContext;
    private IHomeWeatherView iHomeWeatherView;

    public HomeWeatherView(Context context) {
        this(context, null);
    }

    public HomeWeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating attaches the layout to this LinearLayout, and the lookups below depend on it.
        inflate(getContext(), R.layout.component_home_weather, this);
        line_chart = (LineChartView)findViewById(R.id.line_chart);
        ll_select_city = findViewById(R.id.ll_select_city);
        fl_top = findViewById(R.id.fl_top);
        fl_bottom = findViewById(R.id.fl_bottom);
        ll_select_city.setOnClickListener(this);
        tv_temp = findViewById(R.id.tv_temp);
        tv_weather = findViewById(R.id.tv_weather);
        tv_cityname = findViewById(R.id.tv_cityname);
        iv_weather = findViewById(R.id.iv_weather);
        ll_empty_data = findViewById(R.id.ll_empty_data);
        ll_top_message = findViewById(R.id.ll_top_message);
    }

    public void setIHomeWeatherView(IHomeWeatherView iHomeWeatherView) {
        this.iHomeWeatherView = iHomeWeatherView;
    }

    public interface IHomeWeatherView{
        public void selectCity();
    }

    @Override
    public void onClick(View view) {
        // Only the city-selection area registers this listener, so other ids fall through.
        switch (view.getId()) {
            case R.id.ll_select_city:
                if(iHomeWeatherView != null){
                    iHomeWeatherView.selectCity();
                }
                break;
            default:
                break;
        }
    }

    public void setCityCode(String cityCode,String cityName) {
        this.lat = null;
        this.lng = null;
        this.cityCode = cityCode;
        this.cityName = cityName;
        getHomeWeather(cityCode,null,null);
    }

    public void setLatLng(String lat, String lng, String cityName) {
        this.lat = lat;
        this.lng = lng;
        this.cityCode = null;
        this.cityName = cityName;
        getHomeWeather(null,lat,lng);
    }

    /**
     * On failure the card is hidden; on success the response is stored and the card is rebuilt
     * from it.
     */
    private void getHomeWeather(String cityCode, String lat, String lng) {
        BusApi.getInstance().requestWeather(cityCode, lat, lng, new ResultHandler<Weather>() {
            @Override
            protected void handleFailMessage(String message) {
                super.handleFailMessage(message);
                setVisibility(GONE);
            }

            @Override
            protected void handleSuccessMessage(Weather weatherdata) {
                weather = weatherdata;
                setData();
            }
        });
    }

    /**
     * Does nothing until a key is usable: either cityCode, or both lat and lng. For example, a lat
     * without a lng and no code returns at once.
     */
    public void refresh() {
        if(StringUtils.isEmpty(cityCode) && (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng))){
            return;
        }else{
            getHomeWeather(cityCode,lat,lng);
        }
    }

    public void setData(){
        // The caller's city name is shown first; it is replaced by the response's name only when
        // the full card is built.
        tv_cityname.setText(cityName);
        // Both rows are cleared before rebuilding, so columns don't pile up across refreshes.
        fl_top.removeAllViews();
        fl_bottom.removeAllViews();
        if(weather == null){
            setVisibility(GONE);
            return;
        }else{
            showViewByCode();
            // For the empty-data and hide codes, showViewByCode has already set visibility, and no
            // forecast is drawn.
            if(weather.getCode().equals(viewHide)||weather.getCode().equals(showViewNoData)){
                return;
            }
            weatherTempList = weather.getWeatherlist();
            // A null list hides the card; an empty list shows it with no columns.
            if(weatherTempList == null){
                setVisibility(GONE);
                return;
            }
            List<WeatherData> datas = new ArrayList<>();

            for (WeatherTemp temp : weatherTempList){
                // Passing fl_top as the parent without attaching gives the item FlexboxLayout
                // layout params, and addView attaches it below.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_home_weather_top, fl_top, false);
                TextView tv_data_view = inflate.findViewById(R.id.tv_data_view);
                tv_data_view.setText(temp.getDateweatherview());
                ImageView iv_weather = inflate.findViewById(R.id.iv_weather);
                Glide.with(mContext).load(temp.getDayweatherimg()).into(iv_weather);
                TextView tv_max_temp = inflate.findViewById(R.id.tv_max_temp);
                String maxtemp = temp.getMaxtemp();
                tv_max_temp.setText(maxtemp);

                fl_top.addView(inflate);

                View inflate_bottom =  View.inflate(mContext, R.layout.item_home_weather_bottom, null);
                TextView tv_min_temp = inflate_bottom.findViewById(R.id.tv_min_temp);
                String mintemp = temp.getMintemp();
                tv_min_temp.setText(mintemp);

                fl_bottom.addView(inflate_bottom);

                // Chart points are parsed from the same strings used as labels, so the max and min
                // temperatures must be plain integers, for example "28" becomes 28.
                WeatherData data = new WeatherData();
                data.daytemp = Integer.valueOf(temp.getMaxtemp());
                data.nighttemp = Integer.valueOf(temp.getMintemp());
                datas.add(data);
            }
            tv_cityname.setText(weather.getCityname());


            showNowWeather();
            line_chart.setData(datas);
        }
    }

    private void showNowWeather() {
        Glide.with(mContext).load(weather.getDayweatherimg()).into(iv_weather);
        tv_weather.setText(StringUtils.emptyIfNull(weather.getDayweather()));
        tv_temp.setText(StringUtils.emptyIfNull(weather.getDaytemp()));
    }

    /**
     * Codes compared with weather.getCode(). Any other code leaves visibility unchanged, and
     * setData goes on to build the forecast.
     */
    private final String showViewHasData = "0000"; // 显示有温度的view
    private final String showViewNoData = "1000"; // 显示无温度的view
    private final String viewHide = "1111"; // 不显示view

    private void showViewByCode(){
        switch (weather.getCode()){
            case showViewHasData:
                // 显示有数据
                fl_top.setVisibility(VISIBLE);
                line_chart.setVisibility(VISIBLE);
                fl_bottom.setVisibility(VISIBLE);
                ll_empty_data.setVisibility(GONE);
                ll_top_message.setVisibility(VISIBLE);
                this.setVisibility(VISIBLE);
                break;

            case showViewNoData:
                // 显示无数据
                fl_top.setVisibility(GONE);
                line_chart.setVisibility(GONE);
                fl_bottom.setVisibility(GONE);
                ll_empty_data.setVisibility(VISIBLE);
                ll_top_message.setVisibility(GONE);
                this.setVisibility(VISIBLE);
                break;

            case viewHide:
                // 隐藏整个view
                this.setVisibility(GONE);
                break;
        }
    }

    /**
     * Name shown in the card header; the caller sets it, and it is replaced by the response's city
     * name once the forecast is built.
     */
    String cityName;
    private List<WeatherTemp> weatherTempList;
}
