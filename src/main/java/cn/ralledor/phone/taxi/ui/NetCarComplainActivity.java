/*
 * Shows a complaint screen that randomly shows, each time it starts, either a list of three fixed
 * complaint reasons or a finished-complaint view. The list allows a single choice: each Reason
 * holds its checked flag, the item click listener updates those flags and the adapter redraws each
 * row from them.
 */
package cn.ralledor.phone.taxi.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.taxi.bean.Reason;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 投诉
 */
public class NetCarComplainActivity extends BaseTranslucentActivity {

    private View sv_complaint;
    private View v_over_complaint;
    private ListView lv_reason;
    private ReasonAdapter mAdapter;

    List<Reason> reasons;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle("投诉");
        setContentView(R.layout.ui_complaint);
        showComplainView();

    }

    /**
     * 随机展示投诉原因列表或投诉结束界面
     */
    private void showComplainView() {

        // nextBoolean gives each branch an even chance; only the list branch builds the reasons
        // and the adapter.
        if (new Random().nextBoolean()) {
            sv_complaint.setVisibility(View.VISIBLE);
            v_over_complaint.setVisibility(View.GONE);
            initReasonList();
        } else {
            sv_complaint.setVisibility(View.GONE);
            v_over_complaint.setVisibility(View.VISIBLE);
        }
    }


    private void initReasonList() {
        reasons = new ArrayList<>();
        reasons.add(new Reason("未乘车扣费"));
        reasons.add(new Reason("多绕路"));
        reasons.add(new Reason("言语粗鲁"));
        mAdapter = new ReasonAdapter();
        lv_reason.setAdapter(mAdapter);
        /**
         * 点击后单选该原因
         */
        lv_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every other reason, compared by identity, then checks the clicked one, so
                // exactly one reason ends up checked; tapping the checked row again leaves it
                // checked.
                for (Reason reason : reasons) {
                    if (reason != reasons.get(position)) {
                        reason.checked = false;
                    }
                }
                reasons.get(position).checked = true;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setListenerAction(View v) {

    }


    /**
     * Reads the outer reasons list directly, so it works only once initReasonList has filled that
     * list.
     */
    class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled one is passed in, and sets the checked state on
            // every bind so a recycled row doesn't keep another row's state.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_complaint_reason, null);
            }
            CheckedTextView item_complaint_reason = convertView.findViewById(R.id.item_complaint_reason);
            item_complaint_reason.setText(reasons.get(position).name);
            item_complaint_reason.setChecked(reasons.get(position).checked);
            return convertView;
        }

    }
}
