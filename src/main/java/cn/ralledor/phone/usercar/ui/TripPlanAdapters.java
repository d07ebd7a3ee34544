/*
 * Shows a list of TripPlan objects, one listitem_usecar_scheme row per plan, filling five text
 * views from the plan's fields. TripPlanAirAdapter reuses this behaviour without change. The list
 * is kept by reference from the constructor.
 */
package cn.ralledor.phone.usercar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.TripPlan;

import java.util.List;

/**
 * 行程方案行：服务商、满意度、用时、备注和价格
 */
class TripPlanAdapter extends BaseAdapter {
    private final Context context;
    private final List<TripPlan> plans;

    TripPlanAdapter(Context context, List<TripPlan> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is passed. All five texts are set on every
        // call, so reused rows hold no stale values.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_usecar_scheme, null);
        }
        // Every field passes through nullToEmpty before display, and the price-description view
        // shows driverhourval. The price view always gets the ¥ prefix, so a plan with no
        // totalprice still shows the sign.
        TripPlan plan = plans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_orgname)).setText(StringUtils.nullToEmpty(plan.orgname));
        ((TextView) convertView.findViewById(R.id.tv_satisfaction)).setText(StringUtils.nullToEmpty(plan.orgsatisfaction));
        ((TextView) convertView.findViewById(R.id.tv_pricedescription)).setText(StringUtils.nullToEmpty(plan.driverhourval));
        ((TextView) convertView.findViewById(R.id.tv_beizhu)).setText(StringUtils.nullToEmpty(plan.orgremark));
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + StringUtils.nullToEmpty(plan.totalprice));
        return convertView;
    }
}

/**
 * 接送机的行程方案行
 */
class TripPlanAirAdapter extends TripPlanAdapter {
    /**
     * Behaves exactly like TripPlanAdapter; only the type differs.
     */
    TripPlanAirAdapter(Context context, List<TripPlan> plans) {
        super(context, plans);
    }
}
