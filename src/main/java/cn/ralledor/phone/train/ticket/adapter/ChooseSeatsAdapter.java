/*
 * Shows seat cells from a list of strings, where window and aisle labels render as plain text and
 * every other entry renders as a selectable seat. Taps add or remove the raw list entry in slist,
 * capped at passengersSize, and report the selection through the Click callback. A Click must be
 * set before binding, because onBindViewHolder calls clearSeatsList whenever the selection count
 * differs from passengersSize. lastposition records the latest seat added while under the cap.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *@title选座Adapter
 */
public class ChooseSeatsAdapter extends RecyclerView.Adapter<ChooseSeatsAdapter.ViewHolder> {
    /**
     * Entries equal to either label are drawn as text only, with the seat cell hidden.
     */
    public static final String KAOCHUANG = "靠窗";
    public static final String GUODAO = "过道";
    /**
     * Row markers: a seat entry longer than one character containing either one is cut down to its
     * second character for display.
     */
    public static final String PAI_ONE = "1";
    public static final String PAI_TWO = "2";
    Context mContext;
    List<String> list;
    /**
     * Selected entries as their original list values, not the trimmed display text, in tap order.
     */
    List<String> slist = new ArrayList<>();
    Click click;

    /**
     * Position of the seat most recently added below the cap; 0 is the initial value and is
     * treated as none, so a pick at position 0 is not tracked here.
     */
    private int lastposition = 0;
    /**
     * Seat cap; 0 makes taps only report the current selection without changing it.
     */
    private int passengersSize = 0;

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface Click {
        void chooseSeatsClickListener(List<String> list);
        void clearSeatsList();
    }

    public void setPassengersSize(int passengersSize){
        this.passengersSize = passengersSize;
    }

    public void setClick(Click click) {
        this.click = click;
    }

    public ChooseSeatsAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Empties the selection without redrawing or calling the Click callback.
     */
    public void removeCheckedSeatList() {
        slist.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_train_chooseseats, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null entry becomes "" so the equals and contains checks below run on a real string.
        String data = StringUtils.nullToEmpty(list.get(position));

        if (KAOCHUANG.equals(data) || GUODAO.equals(data)) {
            holder.tx_text.setVisibility(View.VISIBLE);
            holder.rl_chooseseats.setVisibility(View.GONE);
            holder.tx_text.setText(data);

        } else {

            // Example: "1A" has length 2 and contains "1", so substring(1, 2) shows "A"; a plain
            // "A" is shown unchanged.
            if (data.length() > 1 && (data.contains(PAI_ONE) || data.contains(PAI_TWO))) {
                data = data.substring(1, 2);//截取1位字符
            }

            holder.rl_chooseseats.setVisibility(View.VISIBLE);
            holder.tx_text.setVisibility(View.GONE);
            holder.tx_chooseseats.setText(data);
        }

        // Runs on every bind: if the count is not exactly passengersSize, e.g. 1 of 2 picked, the
        // selection is wiped and the host told to clear.
        if (slist.size() != passengersSize) {
            slist.clear();
            click.clearSeatsList();
        }

        // The last-added seat is first given chooseseat_selected here; the membership check below
        // then decides its final background.
        if(lastposition != 0){
            if(lastposition==position){
                holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_selected));
            }
        }

        // Background follows membership: chooseseat_enabled for entries in slist,
        // chooseseat_selected for all others and whenever slist is empty.
        if (slist.size() > 0) {

            if (slist.contains(list.get(position))) {
                holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_enabled));
            } else {
                holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_selected));
            }
        } else {
            holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_selected));
        }

        holder.rl_chooseseats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(passengersSize > 0){

                    // At the cap, tapping a chosen seat removes it; tapping another replaces the
                    // last pick, e.g. cap 2 with ["1A","1B"] and a tap on "1C" gives ["1A","1C"].
                    if (slist.size()>= passengersSize) {
                        //已经选到等于乘车人数的时候了

                        if (slist.contains(list.get(position))) {
                            holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_selected));
                            slist.remove(list.get(position));

                        }else {
                            // remove(int) drops the most recently added entry by index.
                            slist.remove(slist.size()-1);
                            slist.add(list.get(position));
                            holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_enabled));
                            // Full redraw so the replaced seat, bound elsewhere, loses its
                            // highlight.
                            notifyDataSetChanged();
                        }
                        // The live slist itself is passed, so later changes here are visible to
                        // the receiver.
                        click.chooseSeatsClickListener(slist);

                    } else {

                        // Below the cap a tap toggles membership and only this holder's background
                        // is changed, with no full redraw.
                        if (slist.contains(list.get(position))) {
                            holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_selected));
                            slist.remove(list.get(position));
                            click.chooseSeatsClickListener(slist);

                        } else {

                            slist.add(list.get(position));
                            holder.img_chooseseats.setBackground(mContext.getResources().getDrawable(R.drawable.chooseseat_enabled));
                            click.chooseSeatsClickListener(slist);

                            lastposition = position;

                        }
                    }

                }else {
                    // With no cap set the unchanged selection is still reported.
                    click.chooseSeatsClickListener(slist);
                }

            }
        });
    }


    /**
     * Caches the four views of item_train_chooseseats, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_chooseseats;
        ImageView img_chooseseats;

        TextView tx_text;

        TextView tx_chooseseats;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_chooseseats = (RelativeLayout) itemView.findViewById(R.id.rl_chooseseats);
            img_chooseseats = (ImageView) itemView.findViewById(R.id.img_chooseseats);
            tx_text = (TextView) itemView.findViewById(R.id.tx_text);
            tx_chooseseats = (TextView) itemView.findViewById(R.id.tx_chooseseats);

        }
    }
}
