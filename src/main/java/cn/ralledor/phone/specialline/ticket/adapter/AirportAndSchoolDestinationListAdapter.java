/*
 * Shows a two-level destination picker. Each outer row is a city, with its name and a nested
 * vertical RecyclerView of that city's stations built by the inner ItemDestinationListAdapter on
 * every bind. A search keyword set through setColorFont is shared by both levels, and both colour
 * its first occurrence in city and station names. A tap on a station goes from the inner row
 * listener through OnClicks to the outer adapter, which writes the parent city name onto the
 * station and then hands it to the Clicks listener.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;

import java.util.List;

public class AirportAndSchoolDestinationListAdapter extends RecyclerView.Adapter<AirportAndSchoolDestinationListAdapter.DestinationViewHolder> {

    private Context context;
    private List<AirportOrCampus.CityVO> list;
    private Clicks clicks;
    /**
     * Keyword to highlight. The empty default turns highlighting off, and rows pick up a new value
     * only when they are next bound.
     */
    private String colorFont = "";

    public AirportAndSchoolDestinationListAdapter(Context context, List<AirportOrCampus.CityVO> list) {
        this.context = context;
        this.list = list;
    }
    public  void setColorFont(String font){
        this.colorFont=font;
    }


    public void setClicks(Clicks clicks) {
        this.clicks = clicks;
    }

    /**
     * Receives the station chosen in any nested list, with the parent city's name already written
     * into it.
     */
    public interface Clicks {
        void onItemClick(AirportOrCampus.StationVO stationVO);
    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_schoolairportdestination, parent, false);
        return new DestinationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DestinationViewHolder holder, int position) {
        final AirportOrCampus.CityVO cityVO = list.get(position);
        // Highlighting needs both a keyword and a city name. Otherwise the plain name is shown, or
        // an empty string when the name is null.
        if(StringUtils.isNotEmpty(colorFont) && StringUtils.isNotEmpty(cityVO.getCityname())){
            String cityName=cityVO.getCityname();
            if(cityName.contains(colorFont)){
                SpannableString spannableString=new SpannableString(StringUtils.nullToEmpty(cityName));
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#009eff"));
                // Only the first match is coloured. For example, keyword "AB" in "XABAB" gives
                // indexOf 1, so the span covers characters 1 to 3 and the second "AB" stays plain.
                int indexOf=cityName.indexOf(colorFont);
                spannableString.setSpan(colorSpan,indexOf,indexOf+colorFont.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_site.setText(spannableString);
            }else{
                holder.tv_site.setText(StringUtils.nullToEmpty(cityVO.getCityname()));
            }
        }else{
            holder.tv_site.setText(StringUtils.nullToEmpty(cityVO.getCityname()));
        }
        // A fresh inner adapter and layout manager are built on every bind, so a recycled holder
        // always shows this city's stations rather than those of the city it held before.
        List<AirportOrCampus.StationVO> stationlist = cityVO.getStationlist();
            ItemDestinationListAdapter adapter = new ItemDestinationListAdapter(context, stationlist);
            holder.rv_siteitem.setLayoutManager(new LinearLayoutManager(context));
            holder.rv_siteitem.setAdapter(adapter);
        adapter.setOnClicks(new OnClicks() {
            @Override
            public void onClick(AirportOrCampus.StationVO stationVO) {
                // The station object passed to the listener is the same list entry, so its
                // cityname keeps the parent city after the callback returns.
                stationVO.setCityname(StringUtils.nullToEmpty(cityVO.getCityname()));
                clicks.onItemClick(stationVO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DestinationViewHolder extends RecyclerView.ViewHolder {
        TextView tv_site;
        RecyclerView rv_siteitem;


        public DestinationViewHolder(View itemView) {
            super(itemView);
            tv_site = itemView.findViewById(R.id.tv_site);
            rv_siteitem = itemView.findViewById(R.id.rv_siteitem);
        }
    }

    /**
     * Bridge between the inner adapter and the outer one. It is set on each newly created inner
     * adapter in the outer onBindViewHolder.
     */
    public interface OnClicks {
        void onClick(AirportOrCampus.StationVO stationVO);
    }

    /**
     * Non-static inner class, so its binding reads the outer adapter's colorFont. It lists one
     * city's stations, each with its name and district.
     */
    public class ItemDestinationListAdapter extends RecyclerView.Adapter<ItemDestinationListAdapter.ItemViewHolder> {

        private Context context;
        private List<AirportOrCampus.StationVO> list;
        private OnClicks onClicks;

        public void setOnClicks(OnClicks onClicks) {
            this.onClicks = onClicks;
        }

        public ItemDestinationListAdapter(Context context, List<AirportOrCampus.StationVO> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.item_schoolairportdestination_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final AirportOrCampus.StationVO stationVO = list.get(position);
            // Applies the same first-occurrence highlight rule as the city row, here to the
            // station name.
            if(StringUtils.isNotEmpty(colorFont) && StringUtils.isNotEmpty(stationVO.getStationname())){
                String cityName=stationVO.getStationname();
                if(cityName.contains(colorFont)){
                    SpannableString spannableString=new SpannableString(StringUtils.nullToEmpty(cityName));
                    ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#009eff"));
                    int indexOf=cityName.indexOf(colorFont);
                    spannableString.setSpan(colorSpan,indexOf,indexOf+colorFont.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_site.setText(spannableString);
                }else{
                    holder.tv_site.setText(StringUtils.nullToEmpty(stationVO.getStationname()));
                }
            }else{
                holder.tv_site.setText(StringUtils.nullToEmpty(stationVO.getStationname()));
            }
            holder.tv_city.setText(StringUtils.nullToEmpty(stationVO.getDistrict()));
            holder.ll_cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the station captured at bind time. onClicks is assigned right after
                    // construction in the outer onBindViewHolder.
                    onClicks.onClick(stationVO);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_site;
            TextView tv_city;
            LinearLayout ll_cityView;


            public ItemViewHolder(View itemView) {
                super(itemView);
                tv_site = itemView.findViewById(R.id.tv_site);
                tv_city = itemView.findViewById(R.id.tv_city);
                ll_cityView = itemView.findViewById(R.id.ll_cityView);
            }
        }
    }
}
