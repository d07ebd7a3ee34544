/*
 * Binds a list of train stops into rows and lets the user ask, one stop at a time, how late the
 * train is there. convert styles each row by where it sits relative to departPosition and
 * arrivalPosition, which are fixed from the list given to the constructor, and hides the outer
 * connector lines at the list's two ends. A tap on a row's tv_check_time_late view runs
 * searchOneStation, which reports loading through LoadCallBack and queries TrainApi. On success it
 * writes the answer into the item's isLateVal and rebinds that row, so convert swaps the query
 * button for the value. On error it shows a PopWindow alert.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.train.api.TrainApi;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.jdpaysdk.author.R;

import java.util.List;

public class TrainTimeIsLateAdapter extends BaseQuickAdapter<TrainTimeBean, BaseViewHolder> {
    /**
     * The Activity is used for dp conversion, for loading drawables and as the host of the error
     * PopWindow, and the adapter keeps it for its whole lifetime.
     */
    private Activity mContext;
    private int departPosition = 0; //出发站
    /**
     * Index of the last stop, taken once from the constructor's list: 5 stops give 4, and a null
     * list leaves it at 0. Later changes to the data do not update it.
     */
    private int arrivalPosition = 0; //终点站
    /**
     * Optional listener; while it is null, netLoad does nothing and requests run with no loading
     * indicator.
     */
    public LoadCallBack mLoadCallBack;

    public TrainTimeIsLateAdapter(Activity context, @Nullable List<TrainTimeBean> data) {
        super(R.layout.item_train_time, data);
        mContext = context;
        if (data != null) {
            arrivalPosition = data.size() - 1;
        }
        // Child clicks are dispatched only for ids registered here, so without this call the
        // listener below never fires.
        addChildClickViewIds(R.id.tv_check_time_late);
        setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_check_time_late) {

                searchOneStation(position);

            }
        });
    }

    /**
     * Passes the loading state on to mLoadCallBack. searchOneStation calls it with true before the
     * request and with false on both the success and the error path.
     */
    private void netLoad(boolean isLoad) {
        if (mLoadCallBack != null) {
            mLoadCallBack.netload(isLoad);
        }

    }

    //查询晚点信息
    private void searchOneStation(int index) {
        // The null check ends the query before loading is raised, so no netLoad(false) is owed.
        TrainTimeBean trainTimeBean = getItem(index);
        if (trainTimeBean == null) {
            return;
        }
        netLoad(true);

        TrainApi business = new TrainApi();
        // The query is keyed by the stop's trainNo, stationName and arrivalTime, and both
        // callbacks capture trainTimeBean and index from this call.
        business.queryTrainTime(trainTimeBean.trainNo,trainTimeBean.stationName, trainTimeBean.arrivalTime, new TrainBusinessCallback<String>() {

            @Override
            public void dataSuccess(String data) {
                // The answer is stored on the item itself, so it survives rebinding.
                // notifyItemChanged makes convert run again for this row, where a non-empty
                // isLateVal hides the query button.
                trainTimeBean.isLateVal = data;
                notifyItemChanged(index);
                netLoad(false);

            }

            @Override
            public void dataError(TrainNetData trainNetData) {
                // Loading is cleared before the alert is built from trainNetData.getMessage() and
                // a Cancel-style PopItemAction. isLateVal is left unchanged, so the query button
                // stays visible for another try.
                netLoad(false);
                new PopWindow.a_2(mContext)
                        .m(PopWindow.PopWindowStyle.PopAlert)
                        .n("温馨提示")
                        .j(trainNetData.getMessage())
                        .h(true)
                        .a(new PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel))
                        .p();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainTimeBean item) {
        // The layout position is compared with departPosition, arrivalPosition and the current
        // data size to choose the row's styling.
        int position = holder.getLayoutPosition();
        holder.setText(R.id.tv_station_name, item.stationName); //站名
        holder.setText(R.id.tv_train_arrivalTime, item.arrivalTime);  //到达时间
        holder.setText(R.id.tv_train_departTime, item.departTime); //出发时间
        holder.setText(R.id.tv_train_stopTime, item.stopTime);  //停留时间


        // End rows get a 14dp start marker and blue text. The departure row lights only its bottom
        // line and the arrival row only its top line. With a null starting list both indexes are
        // 0, so row 0 takes the departure styling.
        if (position == departPosition || position == arrivalPosition) { // 过站 / 始发站 终点站
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(mContext, 14), CommonUtils.dpToPxInt(mContext, 14));
            holder.setImageResource(R.id.divide, R.drawable.train_leadline_start_bg);
            ImageView divide = (ImageView) holder.getView(R.id.divide);
            divide.setLayoutParams(linearParams);
            holder.setTextColorRes(R.id.tv_station_name, R.color.blue);
            holder.setTextColorRes(R.id.tv_train_arrivalTime, R.color.blue);
            holder.setTextColorRes(R.id.tv_train_departTime, R.color.blue);
            holder.setTextColorRes(R.id.tv_train_stopTime, R.color.blue);
            holder.setTextColorRes(R.id.tv_check_time_late, R.color.blue);
            if (position == departPosition) { //出发站隐藏上边 ,亮起下边
                holder.setBackgroundResource(R.id.line_top, R.color.c_E8E9EA);
                holder.setBackgroundResource(R.id.line_bottom, R.color.blue);
            } else {
                holder.setBackgroundResource(R.id.line_top, R.color.blue);
                holder.setBackgroundResource(R.id.line_bottom, R.color.c_E8E9EA);
            }

        }
        // Every branch sets the colors, the marker drawable and the marker size, because a
        // recycled holder keeps whatever an earlier row set. Example: built with 5 stops, rows 1
        // to 3 are middle rows; if the list later holds 7, rows 5 and 6 fall to the grey branch
        // because arrivalPosition is still 4.
        if (position > departPosition && position < arrivalPosition) { //中间站
            holder.setBackgroundResource(R.id.line_top, R.color.blue);
            holder.setBackgroundResource(R.id.line_bottom, R.color.blue);
            holder.setTextColorRes(R.id.tv_station_name, R.color.black);
            holder.setTextColorRes(R.id.tv_train_arrivalTime, R.color.black);
            holder.setTextColorRes(R.id.tv_train_departTime, R.color.black);
            holder.setTextColorRes(R.id.tv_train_stopTime, R.color.black);
            holder.setTextColorRes(R.id.tv_check_time_late, R.color.black);
            LinearLayout.LayoutParams linearParamsMiddle = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(mContext, 9), CommonUtils.dpToPxInt(mContext, 9));
            ImageView divideMiddle = (ImageView) holder.getView(R.id.divide);
            holder.setImageDrawable(R.id.divide, ContextCompat.getDrawable(mContext, R.drawable.train_leadline_middle_bg));
            divideMiddle.setLayoutParams(linearParamsMiddle);

        } else if (position != departPosition && position != arrivalPosition) { //未过站灰色

            holder.setBackgroundResource(R.id.line_top, R.color.c_E8E9EA);
            holder.setBackgroundResource(R.id.line_bottom, R.color.c_E8E9EA);
            holder.setTextColorRes(R.id.tv_station_name, R.color.c_9096A1);
            holder.setTextColorRes(R.id.tv_train_arrivalTime, R.color.c_9096A1);
            holder.setTextColorRes(R.id.tv_train_departTime, R.color.c_9096A1);
            holder.setTextColorRes(R.id.tv_train_stopTime, R.color.c_9096A1);
            holder.setTextColorRes(R.id.tv_check_time_late, R.color.c_9096A1);
            holder.setTextColorRes(R.id.tv_check_time_late, R.color.black);
            LinearLayout.LayoutParams linearParamsStation = new LinearLayout.LayoutParams(CommonUtils.dpToPxInt(mContext, 9), CommonUtils.dpToPxInt(mContext, 9));
            holder.setImageDrawable(R.id.divide, ContextCompat.getDrawable(mContext, R.drawable.train_leadline_station_bg));
            ImageView divide = (ImageView) holder.getView(R.id.divide);
            divide.setLayoutParams(linearParamsStation);
        }
        // These checks use the current getData().size(), unlike arrivalPosition. INVISIBLE keeps the
        // line's layout space, while GONE would not.
        if (position == 0) {
            //隐藏第一个上边
            holder.getView(R.id.line_top).setVisibility(View.INVISIBLE);
        } else {
            // Set explicitly because a recycled holder may last have shown row 0 with its top line
            // hidden.
            holder.getView(R.id.line_top).setVisibility(View.VISIBLE);
        }
        if (position == getData().size() - 1) {
            holder.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
        // An empty isLateVal means no answer yet, so the query button shows and the value view is
        // gone. Once a query succeeds with a non-empty value, the two swap.
        boolean isLateValEmpty = StringUtils.isEmpty(item.isLateVal);
        holder.setGone(R.id.tv_check_time_late, !isLateValEmpty);//隐藏查询
        holder.setGone(R.id.tv_check_time_late_val, isLateValEmpty);
        holder.setText(R.id.tv_check_time_late_val, item.isLateVal);//显示晚点分钟数

    }

    /**
     * Receives true when a late-time request starts and false when it ends, whatever the outcome.
     */
    public interface LoadCallBack {
        void netload(boolean isLoad);
    }
}
