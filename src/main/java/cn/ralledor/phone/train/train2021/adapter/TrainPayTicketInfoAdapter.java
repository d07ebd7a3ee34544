/*
 * Lists an order's tickets on the payment screen, collapsed to the first ticket by default.
 * getItemCount caps the count at one while showOnlyOne is set, and setShowOnlyOne toggles the flag
 * and refreshes. The data stays whole; only the visible count changes.
 */
package cn.ralledor.phone.train.train2021.adapter;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.bean.TrainPayInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrainPayTicketInfoAdapter extends BaseQuickAdapter<TrainPayInfo.OrderInfo.Tickets, BaseViewHolder> {

  /**
   * True by default, so the list starts collapsed.
   */
  private boolean showOnlyOne = true;//是否只展示一条信息

  public TrainPayTicketInfoAdapter(List<TrainPayInfo.OrderInfo.Tickets> data) {
    super(R.layout.item_train_pay_ticket_info,data);
  }

  @Override
  public int getItemCount() {
    // Example: 3 tickets report 1 when collapsed and 3 when expanded; an empty list reports 0
    // either way.
    int size = super.getItemCount();
    if (showOnlyOne){
      if (size > 1){
        return 1;
      }
    }
    return size;
  }

  public boolean isShowOnlyOne() {
    return showOnlyOne;
  }

  public void setShowOnlyOne(boolean showOnlyOne) {
    this.showOnlyOne = showOnlyOne;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, TrainPayInfo.OrderInfo.Tickets item) {
    // The document cell joins the type name and the number with two spaces.
    helper.setText(R.id.tv_name,item.passengername)
        .setText(R.id.tv_ticket_type,item.passengertypename)
        .setText(R.id.tv_card_id,item.passengerdoctypename+"  "+item.passengerdocid)
        .setText(R.id.tv_price,item.ticketprice)
        .setText(R.id.tv_isHard,item.seatclassname)
        .setText(R.id.tv_box,item.seatname)
    ;
  }
}
