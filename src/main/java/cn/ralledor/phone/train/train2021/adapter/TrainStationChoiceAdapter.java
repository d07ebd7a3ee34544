/*
 * Lists items by their toString text in a one-line layout and marks the one equal to nearStation
 * by appending tagString through an HTML-formatted string resource.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.app.adapter.ArrayAdapter;
import cn.ralledor.phone.app.util.StringUtils;

import com.jdpaysdk.author.R;

import java.util.List;

public class TrainStationChoiceAdapter<T> extends ArrayAdapter<T> {
    private String nearStation;
    private String tagString = "(离我最近)";

    public TrainStationChoiceAdapter(Context context, int resource,
                                     List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = StringUtils.toSafeString(getItem(position).toString());

        View v;
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.item_simple_list, parent, false);
        } else {
            v = convertView;
        }

        TextView tv1 = (TextView) v.findViewById(android.R.id.text1);
        // The match is exact on the safe string; a null nearStation matches nothing, since equals
        // with null returns false.
        if (item.equals(nearStation)) {
            tv1.setText(Html.fromHtml(getContext().getString(R.string.has_color_text, item, tagString)));
        } else
            tv1.setText(item);
        return v;
    }

    /**
     * Each setter refreshes so the visible rows pick up the new mark or tag.
     */
    public void setNearStation(String nearStation) {
        this.nearStation = nearStation;
        notifyDataSetChanged();
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
        notifyDataSetChanged();
    }
}
