/*
 * Fills each item_package_goods row of the package-detail popup with one goods entry: its
 * detailname, and its price prefixed by "¥". The list comes straight from the package's goods and
 * is not filtered.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.PackageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 套餐明细
 */
public class CoachPackageGoodsAdapter extends BaseQuickAdapter<PackageInfo.Goods, BaseViewHolder> {

    public CoachPackageGoodsAdapter(List<PackageInfo.Goods> list) {
        super(R.layout.item_package_goods, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageInfo.Goods item) {
        helper.setText(R.id.tv_good_name, item.detailname);
        helper.setText(R.id.tv_good_price, "¥" + item.price);
    }
}
