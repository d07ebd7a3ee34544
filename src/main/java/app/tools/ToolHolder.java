/*
 * Pairs a tool's title with the MagicBoxToolsAdapter click listener that handles it; both are
 * fixed at construction and can only be read afterwards.
 */
package app.tools;

import cn.telviza.magicbox.view.adapter.MagicBoxToolsAdapter;

public class ToolHolder {
    private String title;
    private MagicBoxToolsAdapter.OnToolClickListener listener;

    public ToolHolder(String title, MagicBoxToolsAdapter.OnToolClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public MagicBoxToolsAdapter.OnToolClickListener getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }
}
