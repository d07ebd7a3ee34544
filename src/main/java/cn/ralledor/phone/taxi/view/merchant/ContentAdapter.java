/*
 * Shows one row per vehicle type, and each row holds its own vertical list of that type's merchant
 * prices. setList swaps the whole list and redraws. onBindViewHolder then gives each row's inner
 * RecyclerView a new ChildAdapter.
 */
package cn.ralledor.phone.taxi.view.merchant;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.view.merchants.VehicleType;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    /**
     * Starts empty rather than null. setList may still store null, which getItemCount reports as
     * zero rows.
     */
    private List<VehicleType> list = new ArrayList<>(0);

    public void setList(List<VehicleType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_content,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContentAdapter.ViewHolder holder, int position) {
        // A new ChildAdapter is built on every bind, so a recycled row never keeps the prices of
        // the type it showed before.
        ChildAdapter adapter = new ChildAdapter(list.get(position).getMerchantPrices());
        holder.mList.setAdapter(adapter);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mList;

        ViewHolder(View itemView) {
            super(itemView);
            mList = (RecyclerView) itemView.findViewById(R.id.list);
            LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            mList.setLayoutManager(lm);
        }
    }
}
