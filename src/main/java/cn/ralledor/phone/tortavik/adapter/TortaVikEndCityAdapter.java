/*
 * Lists city names as plain text rows and reports taps by row position. The list from the
 * constructor is read directly, so changes to it appear once the caller notifies the adapter.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.List;

public class TortaVikEndCityAdapter extends RecyclerView.Adapter<TortaVikEndCityAdapter.ViewHolder> {

    private Context context;
    private List<String> mList;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TortaVikEndCityAdapter(Context context, List<String> mList) {
        this.context = context;
        // Stored by reference, not copied. It must not be null, because getItemCount reads its
        // size.
        this.mList = mList;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_tortavik_cityname, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_cityname.setText(mList.get(position));
        // The click is attached to ll_parent inside the row, not to the whole item view.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_cityname;
        private LinearLayout ll_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_cityname =itemView.findViewById(R.id.tv_cityname);
            ll_parent =itemView.findViewById(R.id.ll_parent);
        }
    }

    public interface OnItemClickListener
    {
        /**
         * Called with the tapped row's index in the list passed to the constructor.
         */
        void setOnItemClickListener(int position);
    }
}
