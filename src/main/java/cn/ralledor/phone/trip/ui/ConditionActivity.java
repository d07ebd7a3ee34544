/*
 * Shows a full-screen list of theme strings passed in by the caller and returns the one the user
 * taps. On each resume it reads the "themes" list and the "defaultpos" index from the launching
 * intent, wraps them in an adapter that marks the item at that index, and binds the adapter to the
 * list. A tap sends RESULT_OK with the tapped index under the same "defaultpos" key, so the caller
 * can pass it back in next time. Tapping the dialogtop view closes the screen without setting a
 * result.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class ConditionActivity extends BaseTranslucentActivity {

    private ListView list;
    @TAInject
    private LinearLayout ll_parent;
    @TAInject
    private View dialogtop;
    /**
     * Index of the item drawn with the check mark; it is 0 when the intent carries no
     * "defaultpos".
     */
    private int defaultValue;
    private List<String> themes = new ArrayList<>();
    private ThemeAdapter mAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setShowTitleBar(false);
        setContentView(R.layout.condition);
        setTranslucentColor(R.color.alltransparent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        defaultValue = intent.getIntExtra("defaultpos", 0);
        // The adapter calls size() on this list, so the launching intent must carry a "themes"
        // extra.
        themes = intent.getStringArrayListExtra("themes");
        mAdapter = new ThemeAdapter(themes);
        list.setAdapter(mAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.findViewById(R.id.txt_item_search_city);
                Intent intent1 = new Intent();
                intent1.putExtra("defaultpos", position);
                setResult(RESULT_OK, intent1);
                finish();
                // Called right after finish() so that closing uses these animations in place of
                // the default ones.
                overridePendingTransition(R.anim.fragment_up_in, R.anim.fragment_up_out);
            }
        });
    }

    @Override
    public void setListenerAction(View v) {
        // Any other view passed in is ignored.
        if (v.getId() == R.id.dialogtop) {
            finish();
            overridePendingTransition(R.anim.fragment_up_in, R.anim.fragment_up_out);
        }
    }

    class ThemeAdapter extends BaseAdapter {
        List<String> items;

        public ThemeAdapter(List<String> items) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = View.inflate(ConditionActivity.this, R.layout.item_trip_search, null);
            } else {
                view = convertView;
            }
            TextView txt = (TextView) view.findViewById(R.id.txt_item_search_city);
            txt.setText(items.get(position));
            // the currently selected theme gets a check mark on the right
            if (position == defaultValue) {
                txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reason_selected, 0);
            } else {
                txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return view;
        }

    }
}
