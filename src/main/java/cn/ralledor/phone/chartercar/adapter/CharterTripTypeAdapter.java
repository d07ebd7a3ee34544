/*
 * Renders trip types as a single-choice list of checkboxes in a RecyclerView. The chosen index
 * lives in choicePositon and starts at 0, so the first type is selected. Checking a row stores its
 * position and rebinds every row, which unchecks the old one. The caller reads the result through
 * getChoicePositon.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.chartercar.bean.TripType;

import java.util.List;

/**
 * 包车出行类型
 */
public class CharterTripTypeAdapter extends RecyclerView.Adapter<CharterTripTypeAdapter.MyViewHolder> {
    List<TripType> data;
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Index into data of the selected trip type. It is 0 by default, so a non-empty list starts
     * with its first entry chosen.
     */
    private int choicePositon = 0;

    public CharterTripTypeAdapter(Context context, List<TripType> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(R.layout.item_charterfree, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_text.setText(data.get(position).triptypeval);
        // The old listener is detached first. Otherwise the setChecked call below would fire the
        // previous row's listener on a recycled holder, with that row's stale position.
        holder.cbtn_agreement.setOnCheckedChangeListener(null);

        if (position == choicePositon) {
            holder.cbtn_agreement.setChecked(true);
        } else {
            holder.cbtn_agreement.setChecked(false);
        }
        holder.cbtn_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    choicePositon = position;
                    // Rebinding all rows lets onBindViewHolder uncheck the row that was chosen
                    // before.
                    notifyDataSetChanged();
                } else {
                    // Unchecking the chosen row is reverted at once, so the user can switch the
                    // choice but never clear it.
                    buttonView.setChecked(true);
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbtn_agreement;
        TextView tv_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            cbtn_agreement = (CheckBox) itemView.findViewById(R.id.cbtn_agreement);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    public int getChoicePositon() {
        return choicePositon;
    }
}
