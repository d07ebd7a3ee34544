/*
 * Shows each string of the given list in a row inflated from item_chartercar_prompt and reuses
 * recycled row views.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.List;

/**
 * 下单页的温馨提示，每行一条
 */
public class ShowPromptAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> prompts;

    public ShowPromptAdapter(Context context, List<String> prompts) {
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so later changes to it appear after
        // notifyDataSetChanged.
        this.prompts = prompts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and the unchecked get calls below
        // are never needed.
        return prompts == null ? 0 : prompts.size();
    }

    @Override
    public Object getItem(int position) {
        return prompts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false so the AdapterView attaches the row itself; a
            // recycled convertView is reused as is, and only its text is replaced.
            convertView = inflater.inflate(R.layout.item_chartercar_prompt, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_prompt)).setText(prompts.get(position));
        return convertView;
    }
}
