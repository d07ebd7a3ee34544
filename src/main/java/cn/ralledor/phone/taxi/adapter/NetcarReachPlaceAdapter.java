/*
 * Lists destination places as rows with a name, an address and an optional three-column grid of
 * child stations. Each call builds a new row with its own RecyclerView, grid layout and spacing
 * decoration. Child clicks are routed to the OnItemClickListener through a ChildStationAdapter
 * that is given the row's position.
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

public class NetcarReachPlaceAdapter extends BaseAdapter {
    private List<PoiList> poiLists;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public NetcarReachPlaceAdapter(Context context, List<PoiList> dataLists,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.poiLists = dataLists;
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public int getCount() {
        // Unlike the null check in NetcarPlaceAdapter, this requires a non-null list.
        return poiLists.size();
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
        // convertView is not reused; every row is newly inflated, so the single addItemDecoration
        // call never stacks spacing.
        View view = View.inflate(context, R.layout.item_taxi_place, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.addressName = (TextView) view.findViewById(R.id.addressName);
        viewHolder.addressDetail = (TextView) view.findViewById(R.id.addressDetail);
        viewHolder.mListRV = (RecyclerView) view.findViewById(R.id.my_childs);
        // Three columns pair with the modulo-3 column offsets in SpaceItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        viewHolder.mListRV.setLayoutManager(layoutManager);
        viewHolder.mListRV.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPxInt(parent.getContext(), 20)));

        view.setTag(viewHolder);
        viewHolder.addressName.setText(poiLists.get(position).name);
        viewHolder.addressDetail.setText(poiLists.get(position).address);
        List<PoiList.Poi> childs = poiLists.get(position).child;
        // The child grid is shown only when the entry has at least one child POI.
        if (childs==null||childs.size()==0){
            viewHolder.mListRV.setVisibility(View.GONE);
        }else {
            viewHolder.mListRV.setVisibility(View.VISIBLE);
            ChildStationAdapter adapter = new ChildStationAdapter(poiLists.get(position).child,position,onItemClickListener);
            viewHolder.mListRV.setAdapter(adapter);
        }
        // An empty address or the text "[]" hides the detail line. A fresh view starts visible, so
        // no reset is required.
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
