/*
 * Shows station names in a list, rendering the one equal to the nearest station through a
 * formatted string resource with a tag text appended and parsed as HTML, and all others as plain
 * text. Changing the nearest station or the tag text refreshes the list.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ArrayAdapter;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

/**
 * 乘汽车-站点选择Adapter
 */
public class CoachStationChoiceAdapter<T> extends ArrayAdapter<T> {
    private String nearStation;
    /**
     * Appended to the nearest station's name; setTagString can replace it.
     */
    private String tagString = "(离我最近)";

    public CoachStationChoiceAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item's toString is used as the station name, with null turned into an empty string
        // so the equals check below never sees null.
        String station = StringUtils.nullToEmpty(getItem(position).toString());
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_station_textview, parent, false);
        }
        TextView title = convertView.findViewById(android.R.id.text1);
        // Only an exact string match gets the tag; with nearStation unset no row matches.
        if (station.equals(nearStation)) {
            title.setText(Html.fromHtml(getContext().getString(R.string.coach_station_choice_nearstation, station, tagString)));
        } else {
            title.setText(station);
        }
        return convertView;
    }

    public void setNearStation(String nearStation) {
        this.nearStation = nearStation;
        notifyDataSetChanged();
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
        notifyDataSetChanged();
    }
}
