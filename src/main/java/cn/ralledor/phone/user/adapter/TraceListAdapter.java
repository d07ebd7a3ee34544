/*
 * Draws a list of ScoreDetail entries as a vertical timeline, each row showing reason, time and
 * score change. onBindViewHolder hides the connector above the first row and below the last row so
 * the line starts and ends at the list edges. The ViewHolder finds the row's views once and copies
 * each entry's text into them.
 */
package cn.ralledor.phone.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.user.bean.ScoreDetail;

import java.util.ArrayList;
import java.util.List;

public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the list it is given and keeps that reference, so edits
     * to the caller's list appear after a notify call.
     */
    private List<ScoreDetail> traceList = new ArrayList<>(1);

    public TraceListAdapter(Context context,List<ScoreDetail> traceList) {
        inflater = LayoutInflater.from(context);
        this.traceList = traceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_score_bottom, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    /**
     * Returns a drawable id that also serves as the RecyclerView view type; every branch returns
     * R.drawable.dot_grey, so all rows share one type and one view pool.
     */
    @Override
    public int getItemViewType(int position) {
        if (traceList.get(position).getCurrentState() != null) {
            if (traceList.get(position).getCurrentState() == ScoreDetail.STATE_PROCESSING) {
                return R.drawable.dot_grey;
            } else if (traceList.get(position).getCurrentState() == ScoreDetail.STATE_COMPLETED || traceList.get(position).getCurrentState() == ScoreDetail.STATE_DEFAULT) {
                return R.drawable.dot_grey;
            }
        }
        return R.drawable.dot_grey;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        if (position == 0) {//最新
            viewHolder.tvTopLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvTopLine.setVisibility(View.VISIBLE);

            // The value from getItemViewType doubles as the dot's background resource, and it is
            // applied only to rows after the first.
            viewHolder.tvDot.setBackgroundResource(getItemViewType(position));
        }
        // With a single entry, position 0 is also the last one, so both the top line and v_line
        // are hidden.
        if (position == traceList.size() - 1) {//最后一个
            viewHolder.v_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        }
        viewHolder.bindHolder(traceList.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTopLine, tvDot,description_tv,tv_date,tv_points;
        private View v_line;

        public ViewHolder(View itemView) {
            super(itemView);
            description_tv = itemView.findViewById(R.id.description_tv);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_points = itemView.findViewById(R.id.tv_points);
            tvTopLine = itemView.findViewById(R.id.tvTopLine);
            tvDot = itemView.findViewById(R.id.tvDot);
            v_line = itemView.findViewById(R.id.v_line);
        }
        /**
         * Copies the entry's getters into the three text views as they are, with no formatting.
         */
        public void bindHolder(ScoreDetail item) {
            description_tv.setText(item.getReason());
            tv_date.setText(item.getChangetime());
            tv_points.setText(item.getChangescore());
        }
    }
}
