/*
 * Binds ToolHolder entries to grid cells and wires each cell's click to the tool's
 * OnToolClickListener, passing the adapter's context.
 */
package cn.telviza.magicbox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.tools.ToolHolder;
import cn.telviza.magicbox.R;

/**
 * The tool grid of the magic box: each cell shows a tool's title and runs its listener on a click.
 */
public class MagicBoxToolsAdapter extends BaseAdapter {

    /**
     * Receives the context the adapter was built with, not the clicked view's.
     */
    public interface OnToolClickListener {
        void onClick(Context context);
    }

    private final Context context;
    private final List<ToolHolder> tools;

    public MagicBoxToolsAdapter(Context context, List<ToolHolder> tools) {
        this.context = context;
        this.tools = tools;
    }

    @Override
    public int getCount() {
        // A null tool list gives an empty grid rather than an exception.
        return tools == null ? 0 : tools.size();
    }

    @Override
    public ToolHolder getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the grid as parent but not attached, so the layout's size attributes
            // apply and the grid itself adds the cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_magic_box_tools_item, parent, false);
        }
        final ToolHolder tool = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_tool_name)).setText(tool.getTitle());
        // The click listener is replaced on every bind, so a recycled cell runs the tool now at
        // its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tool without a listener shows its title but ignores taps.
                if (tool.getListener() != null) {
                    tool.getListener().onClick(context);
                }
            }
        });
        return convertView;
    }
}
