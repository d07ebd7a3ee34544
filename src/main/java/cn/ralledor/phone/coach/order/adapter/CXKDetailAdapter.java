/*
 * Binds a list of strings into item_cxk_detail rows, one label per row. A dot view is hidden on
 * the first row and shown on every other row.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

public class CXKDetailAdapter extends RecyclerView.Adapter<CXKDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;


    public CXKDetailAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public int getItemCount() {
        // The list from the constructor is kept as passed, so the caller's later changes appear
        // once the adapter is notified.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String label = mList.get(position);
        // Both branches set visibility because holders are recycled; a holder last bound to row 0
        // would otherwise keep its dot hidden elsewhere.
        if (position == 0) {
            holder.v_dot.setVisibility(View.GONE);
        } else {
            holder.v_dot.setVisibility(View.VISIBLE);
        }
        holder.tv_label.setText(StringUtils.nullToEmpty(label));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cxk_detail, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;
        View v_dot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            v_dot = itemView.findViewById(R.id.v_dot);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }
}
