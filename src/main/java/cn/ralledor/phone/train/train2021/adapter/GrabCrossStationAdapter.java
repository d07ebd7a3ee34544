/*
 * Lists GrabCrossStation route options, each with a selection icon. A tap flips isSelected,
 * redraws that row, recounts all selected items into nowCount and reports the count through
 * ClickCallBack. The rows at positions 0 and 1 carry the section titles 最优方案 and 其它方案. crossType
 * "1" and any other value switch between two sets of visible views. When onlyShowRecommend is set
 * and there are several items, getItemCount caps the list at one row, and that row shows a link to
 * see more.
 */
package cn.ralledor.phone.train.train2021.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.train2021.bean.GrabCrossStation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * desc:加速购抢票改签分页选择cc过站adapter
 */
public class GrabCrossStationAdapter extends BaseQuickAdapter<GrabCrossStation, BaseViewHolder> {

    /**
     * Changing this does not notify the list, so the caller has to refresh it.
     */
    private boolean onlyShowRecommend = false;//是否只展示推荐的路线,true,只展示推荐的路线，false，多条路线都展示
    /**
     * Counts selected items across all data, including items hidden by the one-row cap.
     */
    public int nowCount = 0;//当前选择数量
    public ClickCallBack mCallBack;

    public interface ClickCallBack {
        void choiceNum(int count);
    }

    public void setCallBack(ClickCallBack callBack) {
        mCallBack = callBack;
    }

    public GrabCrossStationAdapter(@Nullable List<GrabCrossStation> data) {
        super(R.layout.layout_grab_cross_station_item, data);
        // Counted in the constructor so that items which arrive already selected are reflected
        // before the first tap.
        updateNowCount();
        setOnItemClickListener((adapter, view, position) -> {
            GrabCrossStation item = getItem(position);
            // The flag is flipped on the shared data object itself, so the host's list sees the
            // change.
            item.isSelected = !item.isSelected;
            notifyItemChanged(position);
            updateNowCount();
            if (mCallBack != null) {
                mCallBack.choiceNum(nowCount);
            }
        });
    }

    /**
     * Recounts from scratch on each call. For example, three items with two selected gives 2, and
     * an empty list gives 0.
     */
    private synchronized int updateNowCount() {
        if (getData().isEmpty()) {
            nowCount = 0;
            return nowCount;
        }
        nowCount = 0;
        for (GrabCrossStation item : getData()) {
            if (item.isSelected) {
                nowCount++;
            }
        }
        return nowCount;
    }

    /**
     * For example, 5 items with onlyShowRecommend set report 1, so only the first data item is
     * drawn, while 0 or 1 item are reported as they are.
     */
    @Override
    public int getItemCount() {
        if (onlyShowRecommend) {
            int itemCount = super.getItemCount();
            if (itemCount > 1) {
                return 1;
            }
        }
        return super.getItemCount();
    }

    public void setOnlyShowRecommend(boolean onlyShowRecommend) {
        this.onlyShowRecommend = onlyShowRecommend;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GrabCrossStation item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        if (item.isSelected) {
            helper.setImageResource(2131296818, R.mipmap.icon_choice);
        } else {
            helper.setImageResource(2131296818, R.mipmap.icon_un_choice);
        }
        // Titles are kept only on the first two rows. A row at position 2 or later has its title
        // removed.
        helper.setGone(R.id.tv_item_grab_cross_title, position >= 2);
        if (position == 0) {
            helper.setText(R.id.tv_item_grab_cross_title, "最优方案");
        } else if (position == 1) {
            helper.setText(R.id.tv_item_grab_cross_title, "其它方案");
        }
        helper.setText(R.id.tv_item_grab_cross_start_station, item.fromStation);
        helper.setText(R.id.tv_item_grab_cross_end_station, item.toStation);
        helper.setText(R.id.tv_item_grab_cross_station_text, item.stationName);
        helper.setText(R.id.tv_item_grab_cross_top_station_count, item.crossNumText);
        helper.setText(R.id.tv_item_grab_cross_bottom_station_count, item.crossNumText);
        helper.setText(R.id.tv_item_grab_cross_time, item.remake);

        // Only the exact string "1" takes the first layout. Any other value, null included, takes
        // the second.
        if ("1".equals(item.crossType)) {
            helper.setText(R.id.tv_item_grab_cross_number, item.getLineName());
            helper.setTextColorRes(R.id.tv_item_grab_cross_start_station, R.color.color_222222);
            helper.setTextColorRes(R.id.tv_item_grab_cross_end_station, 2131099801);
            helper.setVisible(R.id.tv_item_grab_cross_top_station_count, true);
            helper.setVisible(2131298334, true);
            helper.setVisible(2131298344, true);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_one, true);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_two, true);
            helper.setVisible(2131299374, true);
            helper.setVisible(R.id.tv_item_grab_cross_bottom_station_count, false);
            helper.setVisible(R.id.tv_item_grab_cross_top_station, false);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_three, false);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_four, false);
            helper.setVisible(2131299371, false);
            helper.setVisible(2131299373, false);
        } else {
            helper.setText(R.id.tv_item_grab_cross_number, item.getLineName());
            helper.setTextColorRes(R.id.tv_item_grab_cross_end_station, 2131099801);
            helper.setTextColorRes(R.id.tv_item_grab_cross_end_station, R.color.color_222222);
            helper.setVisible(R.id.tv_item_grab_cross_top_station_count, false);
            helper.setVisible(2131298334, false);
            helper.setVisible(2131298344, false);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_one, false);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_two, false);
            helper.setVisible(2131299374, false);
            helper.setVisible(R.id.tv_item_grab_cross_bottom_station_count, true);
            helper.setVisible(R.id.tv_item_grab_cross_top_station, true);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_three, true);
            helper.setVisible(R.id.iv_item_grab_cross_station_line_four, true);
            helper.setVisible(2131299371, true);
            helper.setVisible(2131299373, true);
        }

        // In recommend-only mode, a recommended row drops its title and shows the see-more link,
        // and any other row hides the link. Outside this mode this block changes neither view.
        if (onlyShowRecommend) {
            if (item.recommend) {
                helper.setGone(R.id.tv_item_grab_cross_title, true);
                helper.setGone(R.id.tv_item_check_more_cross_station, false);
            } else {
                helper.setGone(R.id.tv_item_check_more_cross_station, true);
            }
        }

    }

}
