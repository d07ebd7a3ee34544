/*
 * Shows station names in a list, appending a tag, by default (离我最近), to the station equal to
 * nearStation. Both setters redraw the list through notifyDataSetChanged, so changes show at once.
 */
package cn.ralledor.phone.train.ticket.adapter;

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

public class TrainStationChoiceAdapter<T> extends ArrayAdapter<T> {

    private String tagString;
    private String nearStation;

    public TrainStationChoiceAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        tagString = "(离我最近)";
    }

    public void setNearStation(String nearStation) {
        this.nearStation = nearStation;
        notifyDataSetChanged();
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item's toString goes through StringUtils.formatStation, and this formatted text,
        // not the raw item, is what gets compared with nearStation.
        String itemString = StringUtils.formatStation(getItem(position).toString());
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_trainlist_stationchoice,
                    parent, false);
        }
        // The row layout must contain a TextView with android.R.id.text1.
        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
        // A null nearStation never matches, so no row is tagged until setNearStation is called.
        if (itemString.equals(nearStation)) {//显示 （离我最近）
            // The string resource takes the station and the tag as format arguments, and the
            // result is rendered as HTML.
            text1.setText(Html.fromHtml(getContext().getString(R.string.train_vehiclelist_stattiontip
                    , itemString, tagString)));
        } else {
            text1.setText(itemString);
        }
        return view;
    }
}
