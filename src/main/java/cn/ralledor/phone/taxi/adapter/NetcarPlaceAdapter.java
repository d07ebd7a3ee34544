/*
 * Lists candidate places as rows with a name, an address and an optional three-column grid of
 * child stations. Each row is inflated fresh with its own RecyclerView, GridLayoutManager and
 * SpaceItemDecoration. Child clicks go to the shared OnItemClickListener through a
 * ChildStationAdapter built with the row's position.
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.taxi.bean.PoiList;

import java.util.List;

public class NetcarPlaceAdapter extends BaseAdapter {
    private List<PoiList> poiLists;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public NetcarPlaceAdapter(Context context, List<PoiList> poiLists, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.poiLists = poiLists;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return poiLists == null ? 0 : poiLists.size();
    }

    @Override
    public PoiList getItem(int position) {
        return poiLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated each time, so the decoration below is
        // added once to a fresh RecyclerView and every visibility starts at the layout's default.
        View view = View.inflate(context, R.layout.item_taxi_place, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.addressName = (TextView) view.findViewById(R.id.addressName);
        viewHolder.addressDetail = (TextView) view.findViewById(R.id.addressDetail);
        viewHolder.mListRV = (RecyclerView) view.findViewById(R.id.my_childs);
        // Three columns match the modulo-3 column logic in SpaceItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        viewHolder.mListRV.setLayoutManager(layoutManager);
        // 20dp is converted to pixels and becomes the left gap before the second and third
        // columns.
        viewHolder.mListRV.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPxInt(parent.getContext(), 20)));

        view.setTag(viewHolder);
        viewHolder.addressName.setText(poiLists.get(position).name);
        viewHolder.addressDetail.setText(poiLists.get(position).address);
        List<PoiList.Poi> childs = poiLists.get(position).child;
        // A row with a null or empty child list hides the grid entirely.
        if (childs==null||childs.size()==0){
            viewHolder.mListRV.setVisibility(View.GONE);
        }else {
            viewHolder.mListRV.setVisibility(View.VISIBLE);
            // The outer row position is passed in with the listener, so child clicks can be tied
            // back to this place.
            ChildStationAdapter adapter = new ChildStationAdapter(poiLists.get(position).child,position,onItemClickListener);
            viewHolder.mListRV.setAdapter(adapter);
        }
        // An empty address or the literal text "[]" hides the detail line; no else branch is
        // needed because the view is always new.
        if (StringUtils.isEmpty(poiLists.get(position).address)||poiLists.get(position).address.equals("[]")){
            viewHolder.addressDetail.setVisibility(View.GONE);
        }
        return view;
    }


    class ViewHolder {
        private TextView addressName, addressDetail;
        private RecyclerView mListRV;
    }

}
