/*
 * Binds each package choice of a ticket order into item_package rows and, on request, shows a
 * popup listing what a package contains. convert decides per row which title, price, service-fee
 * label and discount views are visible from the PackageInfo flags. It then hands the goods list to
 * showTags, which rebuilds a flex row of tag labels through addTag. showGoods builds its own title
 * and content views and fills a nested list with CoachPackageGoodsAdapter.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.PackageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.hmy.popwindow.PopWindow;

import java.util.List;

/**
 * 套餐Adapter
 */
public class CoachPackageAdapter extends BaseQuickAdapter<PackageInfo, BaseViewHolder> {

    /**
     * Registers iv_goods for the adapter's child-click callback, so taps on the goods icon go to
     * the child-click listener rather than the row click.
     */
    public CoachPackageAdapter(List<PackageInfo> list) {
        super(R.layout.item_package, list);
        addChildClickViewIds(R.id.iv_goods);
    }

    @Override
    protected void convert(BaseViewHolder holder, PackageInfo entity) {
        holder.getLayoutPosition();
        boolean noPackage = entity.isOriginalPrice();// 选择非套餐选项
        boolean showServiceFee = entity.hasServiceFee();// 显示服务费
        // 套餐标签
        holder.setText(R.id.tv_package_title, entity.packagetagname);
        holder.setText(R.id.tv_package_title2, entity.packagetagname);
        // A firstshow of "1" selects the single-title layout, where tv_package_title and ll_layout
        // show and tv_package_title2 hides; any other value flips this. A no-package row hides all
        // three, so at most one title is ever visible.
        boolean oneSupply = "1".equals(entity.firstshow);
        // 两个套餐，用tv_package_title2文本显示,否则用tv_package_title文本显示
        holder.setGone(R.id.tv_package_title2, oneSupply || noPackage);
        holder.setGone(R.id.tv_package_title, oneSupply == false || noPackage);
        holder.setGone(R.id.ll_layout, oneSupply == false || noPackage);

        holder.setText(R.id.tv_ticket_price, entity.ticketprice);
        // price becomes the amount appended after "+": the package price for a package row, or the
        // service price for the no-package row.
        String price = StringUtils.toSafeString(entity.packageprice);
        if (noPackage) { // 非套餐显示服务费
            price = StringUtils.toSafeString(entity.serviceprice);
        }

        // Example: a package row hides the fee label and shows " +packageprice". A no-package row
        // with a service fee shows "服务费" and " +serviceprice". A no-package row without one shows
        // servicepricedesc and hides the "+" amount.
        boolean showServiceFeeSum = noPackage == false || showServiceFee; // 服务费叠加
        holder.setGone(R.id.tv_service_fee_desc, noPackage == false);

        if (showServiceFee) {
            holder.setText(R.id.tv_service_fee_desc, "服务费");
        } else {
            holder.setText(R.id.tv_service_fee_desc, entity.servicepricedesc);
        }

        holder.setGone(R.id.tv_service_fee, showServiceFeeSum == false);
        holder.setText(R.id.tv_service_fee, " +" + price);

        holder.setText(R.id.tv_bottom_text, StringUtils.toSafeString(entity.leadword));

        // Hidden when there is no discount price, while the original-price text below is still
        // filled from discountprice on every bind.
        holder.setGone(2131297495, entity.hasDiscountPrice() == false);
        holder.setText(R.id.tv_original_price, getContext().getString(R.string.ticket_price, StringUtils.toSafeString(entity.discountprice)));

        //goods不为空，显示item checkbox,并且添加goods
        List<PackageInfo.Goods> showGoods = entity.goods;
        // The checkbox appears only when the package has at least one goods entry, which matches
        // the goods icon that showTags toggles.
        holder.setGone(R.id.cb_select, (showGoods != null && showGoods.size() > 0) == false);
        FlexboxLayout view_goods = holder.getView(R.id.view_goods);
        View iv_goods = holder.getView(R.id.iv_goods);
        showTags(iv_goods, view_goods, showGoods);
    }


    /**
     * A goods entry with an empty name adds no tag. Each tag is a 10sp grey label with the select
     * icon on its left, a 6dp top margin and a 10dp right margin.
     */
    private void addTag(FlexboxLayout flexboxLayout, String tagValue) {
        if (TextUtils.isEmpty(tagValue))
            return;

        TextView childView = new TextView(getContext());

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = CommonUtils.dpToPxInt(getContext(), 6);
        layoutParams.rightMargin = CommonUtils.dpToPxInt(getContext(), 10);
        childView.setLayoutParams(layoutParams);
        childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        childView.setTextColor(ColorUtil.parseColorSafe("#858c8b"));

        childView.setCompoundDrawablePadding(CommonUtils.dpToPxInt(getContext(), 5));
        childView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_select_yes, 0, 0, 0);

        childView.setText(tagValue);
        flexboxLayout.addView(childView);
    }

    /**
     * 选座标签
     *
     * @param flexboxLayout
     * @param goods
     */
    private void showTags(View came, FlexboxLayout flexboxLayout, List<PackageInfo.Goods> goods) {
        // 移除所有
        flexboxLayout.removeAllViews();
        // Old tags are cleared first because row views are reused, and a rebound row would
        // otherwise keep the previous package's tags. A null or empty list also hides the goods
        // icon.
        if (goods == null || goods.size() == 0) {
            came.setVisibility(View.GONE);
            return;
        }
        came.setVisibility(View.VISIBLE);
        for (int i = 0; i < goods.size(); i++) {
            PackageInfo.Goods good = goods.get(i);
            addTag(flexboxLayout, good.name);
        }
    }

    /**
     * 显示套餐明细
     */
    public void showGoods(PackageInfo info) {
        // The context is cast to Activity for the popup builder, so it must be an Activity or the
        // cast throws ClassCastException.
        Context context = getContext();
        View titleView = View.inflate(context, R.layout.pop_title_white, null);
        View contentView = View.inflate(context, R.layout.pw_package_detail, null);

        PopWindow tipPop = new PopWindow.a_2((Activity) context)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .c(titleView)
                .d(contentView)
                .f();
        tipPop.t();

        ((TextView) titleView.findViewById(R.id.tv_title_name)).setText("套餐明细");
        titleView.findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPop.f();
            }
        });

        ((TextView) contentView.findViewById(R.id.tv_package_name)).setText(info.packagename + " ¥" + info.packageprice);
        ((TextView) contentView.findViewById(R.id.tv_package_hint)).setText(info.explain);
        ((TextView) contentView.findViewById(R.id.tv_package_remark)).setText(info.packageremark);
        ((TextView) contentView.findViewById(R.id.tv_total_price)).setText("¥" + info.showpricesum);

        // The detail list uses the same goods list as the row tags and shows each entry's
        // detailname and price.
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CoachPackageGoodsAdapter(info.goods));
    }
}
