/*
 * Lists disclaimer texts, each with a checkbox, keeping the checked state per position in a
 * SparseBooleanArray so recycled rows redraw the right state. Every change is stored and then
 * forwarded to ICharterFreeAdapterEvent with the position and the new state.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.List;

/**
 * description： 免责声明
 */
public class CharterFreeAdapter extends RecyclerView.Adapter<CharterFreeAdapter.MyViewHolder> {

    List<String> data;
    Context context;
    LayoutInflater layoutInflater;
    ICharterFreeAdapterEvent iCharterFreeAdapterEvent;
    /**
     * Positions never toggled read false, so every box starts unchecked.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public CharterFreeAdapter(Context context, List<String> data, ICharterFreeAdapterEvent iCharterFreeAdapterEvent) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.iCharterFreeAdapterEvent = iCharterFreeAdapterEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row keeps its layout params
        // while RecyclerView attaches it itself.
        MyViewHolder myViewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_charterfree, parent, false));

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_text.setText(data.get(position));
        // The old listener is cleared before setChecked so restoring state on a recycled holder
        // does not fire the previous row's listener and overwrite that row's stored state.
        holder.cbtn_agreement.setOnCheckedChangeListener(null);
        holder.cbtn_agreement.setChecked(checkedStates.get(position));
        holder.cbtn_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the state before the callback, so the event handler already sees the
                // array updated.
                checkedStates.put(position, isChecked);
                iCharterFreeAdapterEvent.chechedChange(position, isChecked);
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

        public MyViewHolder(View view) {
            super(view);
            cbtn_agreement = (CheckBox) view.findViewById(R.id.cbtn_agreement);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
        }
    }

    /**
     * Callback receiving the toggled position and its new checked state.
     */
    public interface ICharterFreeAdapterEvent {
        void chechedChange(int pos, boolean check);
    }
}
