/*
 * Binds each transfer group to a card that shows its type name, lowest price, shortest total time
 * and a type icon, plus a nested TransferListItemView that lists the group's transfer options up
 * to maxCount. Clicks from the nested view are forwarded to the ItemClick given to setItemClick.
 * The see-more click also passes on the group it came from. The forwarding calls itemClick without
 * a null check, so setItemClick must run before the user can tap a row.
 */
package cn.ralledor.phone.transfer.adapter;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.transfer.bean.GroupListBean;
import cn.ralledor.phone.transfer.bean.TransferBean;
import cn.ralledor.phone.transfer.view.TransferListItemView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TransferListAdapter extends BaseQuickAdapter<GroupListBean,
        BaseViewHolder> {

    private ItemClick itemClick;
    private int maxCount = 3;

    public TransferListAdapter(List<GroupListBean> list) {
        super(R.layout.transfer_item_adapter, list);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setMaxCount(int maxCount) {
        // Zero falls back to the default of 3. Negative values are kept as given.
        this.maxCount = maxCount == 0 ? 3 : maxCount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupListBean item) {
        helper.setText(R.id.tv_title, item.getTransfertypename());
        helper.setText(R.id.tv_from_price, item.getMinprice());
        helper.setText(R.id.tv_total_time, item.getMintotaltime());
        // Type codes "11", "12" and "13" select the airplane, bus and train icons. Any other code
        // leaves the icon view as it was.
        switch (item.getTransfertypecode()) {
            case "11":
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_course_airplane);
                break;
            case "12":
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_transfer_bus);
                break;
            case "13":
                helper.setImageResource(R.id.iv_icon, R.drawable.ic_transfer_train);
                break;
        }

        TransferListItemView listItemView = helper.getView(R.id
                .transferListView);
        listItemView.setDataList(item.getTransferlist());
        // The same cap is pushed to every group's nested list on each bind.
        listItemView.setMaxCount(maxCount);
        // A new listener is made on each bind and captures this row's group, so a recycled view
        // reports the group it currently shows.
        listItemView.setItemClick(new TransferListItemView.ItemClick() {
            @Override
            public void onClick(int position, TransferBean item) {
                TransferListAdapter.this.itemClick.onItemClick(position, item);
            }

            @Override
            public void onClickSeeMore() {
                TransferListAdapter.this.itemClick
                        .onClickSeeMore(item);
            }
        });
    }

    public interface ItemClick {
        void onClickSeeMore(GroupListBean groupListBean);

        void onItemClick(int position, TransferBean item);
    }

}
