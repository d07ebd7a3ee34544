/*
 * Shows a row of seat cells in a RecyclerView, where the entries 靠窗 and 过道 appear as plain labels
 * and every other entry is a tappable seat, and keeps the chosen seats in slist. The host sets
 * passengersSize, which caps how many seats may be chosen, and changing it empties slist and calls
 * clearSeatsList. Each tap edits slist and hands it to chooseSeatsClickListener. setClick must be
 * called before setPassengersSize changes the count or any seat is tapped, since both reach click
 * without a null check.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseSeatsAdapter extends RecyclerView.Adapter<ChooseSeatsAdapter.ViewHolder> {
    /**
     * Entries in display order. Seats are matched against slist by the raw entry value, so two
     * equal entries are chosen and unchosen together.
     */
    List<String> list;
    Context mContext;

    /**
     * Chosen seats, stored as raw list entries before any trimming. The same list object is passed
     * to the callback on every change.
     */
    List<String> slist = new ArrayList<>();

    public static final String KAOCHUANG = "靠窗";
    public static final String GUODAO = "过道";

    public static final String PAI_ONE = "1";
    public static final String PAI_TWO = "2";

    /**
     * Position of the last seat added while under the cap. A value of 0 counts as none, so the
     * cell at position 0 is never matched by the check in onBindViewHolder.
     */
    private int lastposition = 0;
    /**
     * Most seats that may be chosen. At 0 no passenger is selected, and a tap only shows a
     * message.
     */
    private int passengersSize = 0;

    Click click;


    public interface Click {
        void chooseSeatsClickListener(List<String> list);

        void clearSeatsList();
    }

    public ChooseSeatsAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 清空座位数据
     */
    public void removeCheckedSeatList() {
        slist.clear();
    }

    /**
     * 处理和界面交互的事件
     */
    public void setClick(Click click) {
        this.click = click;
    }

    /**
     * 处理之前选的数量和现在选择的数量不同时的事件
     */
    public void setPassengersSize(int passengersSize) {
        // Only a real change resets the choice. Passing the current count again keeps slist as it
        // is.
        if (this.passengersSize != passengersSize) {
            this.passengersSize = passengersSize;
            slist.clear();
            click.clearSeatsList();

            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int positionIndex) {
        // The adapter position is read once here, and the click listener below captures this
        // value.
        final int position = holder.getAdapterPosition();
        String elementAt = list.get(position);
        elementAt = StringUtils.nullToEmpty(elementAt);

        if (KAOCHUANG.equals(elementAt) || GUODAO.equals(elementAt)) {
            holder.tx_text.setVisibility(View.VISIBLE);
            holder.rl_chooseseats.setVisibility(View.GONE);
            holder.tx_text.setText(elementAt);
        } else {
            // Seat labels lose their leading row digit. For example, "1A" has length 2 and
            // contains "1", so substring(1, 2) gives "A", while "A" alone is shown as it is.
            if (elementAt.length() > 1 && (elementAt.contains(PAI_ONE) || elementAt.contains(PAI_TWO))) {
                elementAt = elementAt.substring(1, 2);
            }

            holder.rl_chooseseats.setVisibility(View.VISIBLE);
            holder.tx_text.setVisibility(View.GONE);
            //座位
            holder.tx_chooseseats.setText(elementAt);
        }

        // If the cap is now below the number already chosen, the whole choice is dropped and the
        // host is told.
        if (slist.size() > passengersSize) {
            slist.clear();
            click.clearSeatsList();
        }

        // This hide is always followed by the slist check below, which sets the mark again, so the
        // cell ends up marked only if its entry is in slist.
        if (lastposition != 0) {
            if (lastposition == position) {
                holder.img_selected.setVisibility(View.GONE);
            }
        }

        if (slist.size() > 0) {
            if (slist.contains(list.get(position))) {
                holder.img_selected.setVisibility(View.VISIBLE);
            } else {
                holder.img_selected.setVisibility(View.GONE);
            }
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        holder.rl_chooseseats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passengersSize > 0) {
                    // At the cap, tapping a chosen seat unchooses it, and tapping another seat
                    // replaces the most recently added one. For example, with cap 2 and slist [1A,
                    // 1B], tapping 1C gives [1A, 1C], and the full refresh redraws 1B unmarked.
                    if (slist.size() >= passengersSize) {
                        if (slist.contains(list.get(position))) {
                            holder.img_selected.setVisibility(View.GONE);
                            slist.remove(list.get(position));
                        } else {
                            slist.remove(slist.size() - 1);
                            slist.add(list.get(position));
                            holder.img_selected.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }

                        click.chooseSeatsClickListener(slist);
                    } else {
                        // Below the cap, a tap simply toggles the seat in or out of slist.
                        if (slist.contains(list.get(position))) {
                            holder.img_selected.setVisibility(View.GONE);
                            slist.remove(list.get(position));
                            click.chooseSeatsClickListener(slist);
                        } else {
                            slist.add(list.get(position));
                            holder.img_selected.setVisibility(View.VISIBLE);
                            click.chooseSeatsClickListener(slist);

                            lastposition = position;
                        }
                    }
                } else {
                    // With no passenger count set, a message is shown and the unchanged list is
                    // still reported.
                    MyApplication.reportEvent("请选择乘客");
                    click.chooseSeatsClickListener(slist);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.chooseseats_head, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_chooseseats;
        ImageView img_selected;
        TextView tx_text;
        TextView tx_chooseseats;

        public ViewHolder(View inflate) {
            super(inflate);
            rl_chooseseats = (RelativeLayout) inflate.findViewById(R.id.rl_chooseseats);
            img_selected = (ImageView) inflate.findViewById(R.id.img_selected);
            tx_text = (TextView) inflate.findViewById(R.id.tx_text);
            tx_chooseseats = (TextView) inflate.findViewById(R.id.tx_chooseseats);
        }
    }
}
