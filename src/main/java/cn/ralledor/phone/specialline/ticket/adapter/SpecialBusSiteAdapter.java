/*
 * Runs a RecyclerView list of route stations in which the user picks a boarding stop and an
 * alighting stop, in either order. Each StartEndStation in the shared static list carries a
 * stationstatus (0 chosen boarding, 1 chosen alighting, 2 selectable, 3 greyed) and an isHideItem
 * flag. Click handling rewrites these fields across the whole list and then calls
 * notifyDataSetChanged, so onBindViewHolder redraws every row from them. The current selections
 * are not kept in fields; getWhetherSelectedUPDown rescans the list whenever they are needed. Data
 * enters through setData or setUpDownStationShowData, and choices leave through the
 * SpecialBusClick callbacks, some of them posted 300 ms later on the current looper.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.StandBean;
import cn.ralledor.phone.specialline.ticket.bean.StartEndStation;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 按站点购票，站点列表
 */
public class SpecialBusSiteAdapter extends RecyclerView.Adapter<SpecialBusSiteAdapter.MyViewHolder> {
    /**
     * Used to inflate rows and to resolve every drawable and color, so it must be able to reach
     * this module's resources.
     */
    private final Context context;
    /**
     * The four state codes are compared with equals, in initStationStatus against stationType and
     * in resetStation against its type argument.
     */
    public static String SELECT_STATION_NO = "0"; //没有选中的
    public static String SELECT_STATION_UP = "1";
    public static String SELECT_STATION_DOWN = "2"; //选了下车
    public static String SELECT_STATION_UP_DOWN = "3";
    /**
     * Static, so every instance of this adapter reads and rewrites the same list; setData and
     * setUpDownStationShowData clear it and refill it in place.
     */
    private static List<StartEndStation> mList = new ArrayList<>();
    /**
     * Read only by initStationStatus during setData to choose which restore pass rebuilds the
     * statuses; only the three-argument constructor changes it from SELECT_STATION_NO.
     */
    public String stationType = SELECT_STATION_NO; // 上下车点选择状态
    /**
     * Counts of boardable and alighting stations, recounted from zero on each data load; a value
     * of 1 blocks cancelling that side in refrsh and changes what setResetStation does.
     */
    private int upStationNumber;
    private int downStationNumber;
    /**
     * Set by setUpDownStationShowData and cleared at the end of every handled click, so only the
     * first click after that call can take the upDownOrderSelectStation path.
     */
    private Boolean upDownOrderSite = false;//展示已选上车点、下车点
    /**
     * Chooses, in showUpDownStation and upDownOrderSelectStation, whether the preset selection is
     * treated as the alighting stop (true) or the boarding stop (false).
     */
    private Boolean isShowUpDown = false;// 一键配置情况下，是否展示上车点
    /**
     * "0" anchors the "show all" strip at the boarding row and "1" at the row just above the
     * alighting row; upHiddenSiteDispose only reads it while both stops are selected.
     */
    public String upDownFirstStation = "0"; //更多站点处于上车点前/后


    /**
     * Receives selection changes and scroll requests; code paths that can run without it check for
     * null first.
     */
    private SpecialBusSiteAdapter.SpecialBusClick specialBusClick;

    public interface SpecialBusClick {
        //上车点
        void clickUpPoint(boolean isShowBottom, int index);

        //下车点
        void clickDownPoint(boolean isShowBottom, int position);

        //取消上车点
        void cancelUpSite();

        //取消下车点
        void cancelDownSite();

        /**
         * Receives a list index to scroll to; from initStationStatus this can be -1 when the stop
         * that indexes it is not selected.
         */
        void clickScrollToPosition(int index);
    }


    /**
     * 构造方法
     */
    public SpecialBusSiteAdapter(Context context, String stationType, SpecialBusClick specialBusClick) {
        // Unlike the two-argument constructor, this one fixes the initial selection mode that
        // setData later passes to initStationStatus.
        this.context = context;
        this.stationType = stationType;
        this.specialBusClick = specialBusClick;
    }

    /**
     * 构造方法
     */
    public SpecialBusSiteAdapter(Context context, SpecialBusClick specialBusClick) {
        // stationType stays SELECT_STATION_NO, so setData greys every station that has no
        // endStationList and leaves the rest as they are.
        this.context = context;
        this.specialBusClick = specialBusClick;
    }

    @Override
    public SpecialBusSiteAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout, which holds both the station view and the hidden-stations
        // strip that upHiddenSiteDispose switches on and off.
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_bus_site_up, parent, false);
        return new SpecialBusSiteAdapter.MyViewHolder(view);
    }


    /**
     * Binds one row: works out whether the row and its strip are shown, fills the texts, then
     * restyles it from the shared status fields.
     */
    @Override
    public void onBindViewHolder(SpecialBusSiteAdapter.MyViewHolder holder, final int position) {
        //上下车点选中的
        UpDownStationBean upBean = getWhetherSelectedUPDown(0);
        UpDownStationBean downBean = getWhetherSelectedUPDown(1);
        // The row's station object; the field writes made elsewhere in this class land on these
        // same objects.
        final StartEndStation schedulerouteviasBean = mList.get(position);
        //实现线上下车点显示
        upHiddenSiteDispose(holder, upBean, downBean, position);

        // An empty label hides the tag entirely with GONE, so it takes no space.
        if (!StringUtils.isEmpty(schedulerouteviasBean.stationlabel)) {
            String stationlabel = schedulerouteviasBean.stationlabel;
            holder.tv_stationlabel.setVisibility(View.VISIBLE);
            holder.tv_stationlabel.setText(stationlabel);
        } else {
            holder.tv_stationlabel.setVisibility(View.GONE);
        }

        // Stations whose newstationstatus is 3 never reach refrsh; tapping them only reports a
        // prompt event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int status = schedulerouteviasBean.newstationstatus;
                if (status != 3) {
                    refrsh(holder, position, upBean, downBean);
                } else {
                    MyApplication.reportEvent("请选择上车站点");
                }
            }
        });

        holder.tv_time.setText(schedulerouteviasBean.departtimeval);
        //先判断有没有 拓展名称
        if (StringUtils.isEmpty(schedulerouteviasBean.stationnameextend)) {
            // INVISIBLE rather than GONE keeps the name column the same width on rows without an
            // extension.
            holder.tv_name_extend.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_name_extend.setVisibility(View.VISIBLE);
            holder.tv_name_extend.setText("(" + schedulerouteviasBean.stationnameextend + ")");
        }
        holder.tv_name.setText(StringUtils.toDisplayText(schedulerouteviasBean.stationname));
        holder.tv_detail.setText(schedulerouteviasBean.stationaddress);

        // Both connectors are made visible first because a recycled holder may still carry the
        // hidden state of an end row.
        holder.top_line.setVisibility(View.VISIBLE);
        holder.bottom_line.setVisibility(View.VISIBLE);

        // The first row has no connector above it and the last row none below, so the route line
        // starts and ends at the end dots.
        if (position == 0) {
            holder.top_line.setVisibility(View.INVISIBLE);
        } else {
            holder.top_line.setVisibility(View.VISIBLE);
        }
        if (position == mList.size() - 1) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        // Order matters here: recordBetweenUpAndDown refreshes drawTopLine and drawBottomLine,
        // judgeStatu styles the dot and may paint connectors grey, and drawLine runs last so the
        // blue or grey from those flags wins.
        recordBetweenUpAndDown();
        judgeStatu(holder, position);
        drawLine(holder, position);

    }

    /**
     * 刷新点击事件
     *
     * @param holder
     * @param position
     * @param upBean
     * @param downBean
     */
    private void refrsh(MyViewHolder holder, int position, UpDownStationBean upBean, UpDownStationBean downBean) {
        // Handles a tap on a station row; nothing happens without a listener. The branch taken
        // depends on the row's current status: selectable rows become a stop, chosen stops are
        // cancelled, and greyed rows only produce a prompt.
        if (specialBusClick != null) {
            if (mList.get(position).stationstatus == 2) {//普通点
                // Bounds check on the tapped position before the selection branches below.
                if (position > -1 && position < mList.size()) {
                    // The first tap after setUpDownStationShowData, with both stops already
                    // chosen, moves one of them instead of following the usual pick order.
                    if (upDownOrderSite && UpDownStationBean.isSelectedOf(upBean) && UpDownStationBean.isSelectedOf(downBean)) {
                        upDownOrderSelectStation(mList.get(position), upBean, downBean);
                    } else {
                        // With no boarding stop chosen, this tap picks one; upDownFirstStation
                        // becomes "1" when an alighting stop was chosen earlier, so the strip
                        // anchors to the alighting side.
                        if (!UpDownStationBean.isSelectedOf(upBean)) {//如果上车点没有选定
                            if (UpDownStationBean.isSelectedOf(downBean)) {
                                upDownFirstStation = "1";
                            } else {
                                upDownFirstStation = "0";
                            }
                            // selectStationUp returns false, after reporting a prompt, when the
                            // station lists no reachable alighting stops; then no callback is
                            // posted.
                            if (selectStationUp(mList.get(position), downBean)) {
                                judgeStatu(holder, position);
                                // The row is restyled at once by judgeStatu and the list rebinds
                                // at the end of this method, but the listener is told 300 ms later
                                // through a Handler on the current looper.
                                Handler handler = new Handler(Looper.myLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //上车回调
                                        specialBusClick.clickUpPoint(true, position);
                                    }
                                }, 300);
                            }
                        } else if (!UpDownStationBean.isSelectedOf(downBean)) {  //如果下车点没有选定
                            // Reached only when a boarding stop is already chosen and the
                            // alighting stop is not; recordBetweenUpAndDown then marks the
                            // connectors between the two stops.
                            selectStationDown(mList.get(position), upBean);
                            judgeStatu(holder, position);
                            recordBetweenUpAndDown();

                            Handler handler = new Handler(Looper.myLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //下车回调
                                    specialBusClick.clickDownPoint(true, position);
                                }
                            }, 300);
                        }
                    }

                }

            } else if (mList.get(position).stationstatus == 0) {//上车点
                // With a single boardable station its selection cannot be cleared; the method
                // returns before the list is redrawn.
                if (upStationNumber == 1) {
                    MyApplication.reportEvent("仅有一个可上车的站点，不支持更改");
                    return;
                }
                // Passing the alighting selection rebuilds every other row relative to the chosen
                // alighting stop, which also turns this boarding row back into an ordinary one.
                restoreOriginalStateUp(downBean);
                judgeStatu(holder, position);
                //取消上车点
                specialBusClick.clickUpPoint(false, position);
                specialBusClick.cancelUpSite();
                // The alighting stop is still chosen, so later strip placement anchors to it.
                upDownFirstStation = "1";
            } else if (mList.get(position).stationstatus == 1) {//下车点
                // With a single alighting station its selection cannot be cleared.
                if (downStationNumber == 1) {
                    MyApplication.reportEvent("仅有一个可下车的站点，不支持更改");
                    return;
                }
                // Passing the boarding selection rebuilds the alighting candidates from that
                // stop's endStationList.
                restoreOriginalStateDown(upBean);
                judgeStatu(holder, position);
                //取消下车点
                specialBusClick.clickDownPoint(false, position);
                specialBusClick.cancelDownSite();
                // The blue connectors are cleared at once; the rebind below recomputes them anyway
                // through recordBetweenUpAndDown.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).drawTopLine = false;
                    mList.get(i).drawBottomLine = false;
                }
                upDownFirstStation = "0";
            } else {
                // Any other status (a greyed row) only reports a prompt that depends on which
                // stops are chosen: a boarding-side refusal when only alighting is chosen, an
                // alighting-side refusal when only boarding is chosen, a reset hint when both are,
                // and a pick-boarding-first hint when neither is.
                if (!UpDownStationBean.isSelectedOf(upBean) && UpDownStationBean.isSelectedOf(downBean)) {
                    MyApplication.reportEvent("此站点不可作为上车点");
                } else if (UpDownStationBean.isSelectedOf(upBean) && !UpDownStationBean.isSelectedOf(downBean)) {
                    MyApplication.reportEvent("此站点不可作为下车点");
                } else {
                    if (UpDownStationBean.isSelectedOf(upBean) && UpDownStationBean.isSelectedOf(downBean)) {
                        MyApplication.reportEvent("请点击下方“重置”按钮，重新选择站点");
                    } else if (!UpDownStationBean.isSelectedOf(upBean) && !UpDownStationBean.isSelectedOf(downBean)) {
                        MyApplication.reportEvent("请先选择上车站点");
                    }
                }
            }

            // Every handled click leaves the one-time reordering mode and redraws all rows from
            // the updated statuses.
            upDownOrderSite = false;
            notifyDataSetChanged();
        }

    }


    /**
     * Decides for one row whether the station view and the "show all" strip are visible. When some
     * station is hidden (isShowAll), the strip sits on the chosen boarding row and hidden rows
     * after it are GONE, or it sits on the row just above the chosen alighting row and hidden rows
     * before that are GONE. Example: boarding at index 1 with rows 2 to 4 hidden gives row 1
     * station plus strip, rows 2 to 4 gone, row 5 shown.
     */
    private void upHiddenSiteDispose(MyViewHolder holder, UpDownStationBean upBean, UpDownStationBean downBean, int currentPosition) {

        StartEndStation station = mList.get(currentPosition);
        // With both stops chosen, upDownFirstStation picks which of the two anchoring rules below
        // applies.
        if (UpDownStationBean.isSelectedOf(upBean) && UpDownStationBean.isSelectedOf(downBean)) {
            if (StringUtils.isEqual(upDownFirstStation, "0")) {
                if (upBean.isShowAll()) {
                    if (currentPosition == UpDownStationBean.indexOf(upBean)) {
                        holder.stationItem.setVisibility(View.VISIBLE);
                        holder.stationHideItem.setVisibility(View.VISIBLE);
                        judgeSeeMoreStatus(holder, UpDownStationBean.isSelectedOf(upBean), UpDownStationBean.isSelectedOf(downBean));
                    } else if (currentPosition - UpDownStationBean.indexOf(upBean) > 0) {
                        if (station.isHideItem) {
                            holder.stationItem.setVisibility(View.GONE);
                            holder.stationHideItem.setVisibility(View.GONE);
                        } else {
                            holder.stationItem.setVisibility(View.VISIBLE);
                            holder.stationHideItem.setVisibility(View.GONE);
                        }
                    } else {
                        holder.stationItem.setVisibility(View.VISIBLE);
                        holder.stationHideItem.setVisibility(View.GONE);
                    }
                } else {
                    holder.stationItem.setVisibility(View.VISIBLE);
                    holder.stationHideItem.setVisibility(View.GONE);
                }
            } else {
                if (downBean.isShowAll()) {
                    // The strip goes on the row just above the alighting stop; that row may itself
                    // be hidden, in which case only its strip shows.
                    if (UpDownStationBean.indexOf(downBean) - 1 == currentPosition) {
                        if (station.isHideItem) {
                            holder.stationItem.setVisibility(View.GONE);
                        } else {
                            holder.stationItem.setVisibility(View.VISIBLE);
                        }
                        holder.stationHideItem.setVisibility(View.VISIBLE);
                        judgeSeeMoreStatus(holder, UpDownStationBean.isSelectedOf(upBean), UpDownStationBean.isSelectedOf(downBean));
                    } else if (UpDownStationBean.indexOf(downBean) - currentPosition > 0) {
                        if (station.isHideItem) {
                            holder.stationItem.setVisibility(View.GONE);
                            holder.stationHideItem.setVisibility(View.GONE);
                        } else {
                            holder.stationItem.setVisibility(View.VISIBLE);
                            holder.stationHideItem.setVisibility(View.GONE);
                        }
                    } else {
                        holder.stationItem.setVisibility(View.VISIBLE);
                        holder.stationHideItem.setVisibility(View.GONE);
                    }
                } else {
                    holder.stationItem.setVisibility(View.VISIBLE);
                    holder.stationHideItem.setVisibility(View.GONE);
                }
            }
            // Returning here keeps the single-selection cases below from overriding the visibility
            // just set.
            return;
        }
        // Only a boarding stop is chosen: hidden rows after it collapse behind its strip.
        if (UpDownStationBean.isSelectedOf(upBean)) {
            if (upBean.isShowAll()) {
                if (currentPosition == UpDownStationBean.indexOf(upBean)) {
                    holder.stationItem.setVisibility(View.VISIBLE);
                    holder.stationHideItem.setVisibility(View.VISIBLE);
                    judgeSeeMoreStatus(holder, UpDownStationBean.isSelectedOf(upBean), UpDownStationBean.isSelectedOf(downBean));
                } else if (currentPosition - UpDownStationBean.indexOf(upBean) > 0) {
                    if (station.isHideItem) {
                        holder.stationItem.setVisibility(View.GONE);
                        holder.stationHideItem.setVisibility(View.GONE);
                    } else {
                        holder.stationItem.setVisibility(View.VISIBLE);
                        holder.stationHideItem.setVisibility(View.GONE);
                    }
                } else {
                    holder.stationItem.setVisibility(View.VISIBLE);
                    holder.stationHideItem.setVisibility(View.GONE);
                }
            } else {
                holder.stationItem.setVisibility(View.VISIBLE);
                holder.stationHideItem.setVisibility(View.GONE);
            }
            return;
        }
        // Only an alighting stop is chosen: hidden rows before it collapse behind the strip on the
        // row above it.
        if (UpDownStationBean.isSelectedOf(downBean)) {
            if (downBean.isShowAll()) {
                if (UpDownStationBean.indexOf(downBean) - 1 == currentPosition) {
                    if (station.isHideItem) {
                        holder.stationItem.setVisibility(View.GONE);
                    } else {
                        holder.stationItem.setVisibility(View.VISIBLE);
                    }
                    holder.stationHideItem.setVisibility(View.VISIBLE);
                    judgeSeeMoreStatus(holder, UpDownStationBean.isSelectedOf(upBean), UpDownStationBean.isSelectedOf(downBean));
                } else if (UpDownStationBean.indexOf(downBean) - currentPosition > 0) {
                    if (station.isHideItem) {
                        holder.stationItem.setVisibility(View.GONE);
                        holder.stationHideItem.setVisibility(View.GONE);
                    } else {
                        holder.stationItem.setVisibility(View.VISIBLE);
                        holder.stationHideItem.setVisibility(View.GONE);
                    }
                } else {
                    holder.stationItem.setVisibility(View.VISIBLE);
                    holder.stationHideItem.setVisibility(View.GONE);
                }
            } else {
                holder.stationItem.setVisibility(View.VISIBLE);
                holder.stationHideItem.setVisibility(View.GONE);
            }

        } else {
            // Nothing is chosen, so every row is shown without a strip.
            holder.stationItem.setVisibility(View.VISIBLE);
            holder.stationHideItem.setVisibility(View.GONE);
        }
    }

    /**
     * Unhides every station; on the rebind getWhetherSelectedUPDown then reports isShowAll as
     * false, so no strip is drawn.
     */
    private void showViaPoint() {
        for (StartEndStation station : mList) {
            station.isHideItem = false;
        }
        notifyDataSetChanged();
    }


    /**
     * 获取已选的上车点或下车点
     *
     * @param updownstationType // 0 是获取上车点   1 是获取下车点
     */
    private UpDownStationBean getWhetherSelectedUPDown(final int updownstationType) {
        // A fresh bean starts unselected with index -1; when several rows share the requested
        // status, the last one wins. isShowAll is set when any row is hidden, whatever the
        // requested type.
        UpDownStationBean bean = new UpDownStationBean();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).stationstatus == updownstationType) {
                bean.setSelected(true);
                bean.setIndex(i);
                bean.setStartEndStation(mList.get(i));
            }
            if (mList.get(i).isHideItem) {
                bean.setShowAll(true);
            }
        }
        return bean;
    }

    /**
     * 选择上车点 灭组以上的所有点
     *
     * @param currentStation      当前
     * @param selectDownStationBean
     */
    private boolean selectStationUp(StartEndStation currentStation, UpDownStationBean selectDownStationBean) {
        // Makes the station the boarding stop only if it lists reachable alighting stops. With an
        // alighting stop already chosen, only rows named in that stop's startStationList are
        // greyed and unhidden. Otherwise rows up to this station's order are greyed, later ones
        // greyed and hidden, and rows in its endStationList become selectable. Example: orders 1
        // to 5, tapping order 2 whose list names orders 4 and 5 gives 1 and 2 grey, 3 hidden, 4
        // and 5 selectable, then 2 becomes the boarding stop.
        if (currentStation.endStationList != null && currentStation.endStationList.size() > 0) {
            for (StartEndStation startEndStation : mList) {
                if (UpDownStationBean.isSelectedOf(selectDownStationBean)) {
                    for (StandBean upStation : UpDownStationBean.startEndStationOf(selectDownStationBean).startStationList) {
                        if (StringUtils.isEqual(startEndStation.stationcode, upStation.stationcode)) {
                            startEndStation.isHideItem = false;
                            startEndStation.stationstatus = 3;
                        }
                    }
                    // Skips the order-based pass, so rows not named in the alighting stop's
                    // startStationList keep their status.
                    continue;
                }
                // stationorder is parsed as an int, so a non-numeric value throws
                // NumberFormatException out of the click handler.
                if (Integer.parseInt(currentStation.stationorder) >= Integer.parseInt(startEndStation.stationorder)) {
                    startEndStation.isHideItem = false;
                    startEndStation.stationstatus = 3;
                } else {
                    if (currentStation.endStationList != null && currentStation.endStationList.size() > 0) {
                        startEndStation.isHideItem = true;
                        startEndStation.stationstatus = 3;
                    } else {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 3;
                    }
                }
                // Runs after the order-based status, so a listed alighting stop ends as selectable
                // and visible even if it was greyed or hidden just above.
                for (StandBean downStation : currentStation.endStationList) {
                    if (StringUtils.isEqual(startEndStation.stationcode, downStation.stationcode)) {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 2;
                    }
                }
            }
            // Set last so the tapped station ends as the boarding stop even if an earlier step
            // wrote to it.
            currentStation.isHideItem = false;
            currentStation.stationstatus = 0;
            return true;
        } else {
            MyApplication.reportEvent("该站点不支持作为上车点");
            return false;
        }
    }


    /**
     * 选择下车点 ,灭组以下
     *
     * @param currentStation 当前
     */
    private void selectStationDown(StartEndStation currentStation, UpDownStationBean selectUpStationBean) {
        // The first loop writes only the tapped station's fields; each pass overwrites them, so
        // the outcome is set by the last row in the list. When a boarding stop is chosen, the
        // second loop greys that stop's other alighting candidates and marks the tapped station as
        // the alighting stop.
        for (StartEndStation startEndStation : mList) {
            if ((Integer.parseInt(startEndStation.stationorder) > Integer.parseInt(UpDownStationBean.startEndStationOf(selectUpStationBean).stationorder) &&
                    Integer.parseInt(startEndStation.stationorder) < Integer.parseInt(currentStation.stationorder))) {
                if (startEndStation.endStationList != null && startEndStation.endStationList.size() > 0) {
                    currentStation.isHideItem = true;
                    currentStation.stationstatus = 3;
                }
            } else {
                currentStation.isHideItem = false;
                currentStation.stationstatus = 3;
            }
        }
        // In refrsh this method is only reached with a boarding stop chosen, so this block always
        // runs from that call.
        if (UpDownStationBean.isSelectedOf(selectUpStationBean)) {

            for (StartEndStation startEndStation : mList) {
                for (StandBean downStation : UpDownStationBean.startEndStationOf(selectUpStationBean).endStationList) {
                    if (StringUtils.isEqual(startEndStation.stationcode, downStation.stationcode)) {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 3;
                    }
                }
                // This check runs after the candidate loop, so the tapped station ends with status
                // 1 even though it is also one of the greyed candidates.
                if (StringUtils.isEqual(startEndStation.stationcode, currentStation.stationcode)) {
                    currentStation.isHideItem = false;
                    currentStation.stationstatus = 1;
                }
            }
        }

    }

    /**
     * Loads a list whose boarding or alighting stop is already fixed and enters the one-time
     * reordering mode. Only the references are copied, so status changes made later are seen
     * through the caller's station objects too. Already chosen alighting rows are announced, the
     * boardable and alighting stations are counted, and then showUpDownStation restyles the rows
     * before the redraw.
     */
    public void setUpDownStationShowData(List<StartEndStation> list, boolean updown) {
        upDownOrderSite = true;
        isShowUpDown = updown;
        upStationNumber = 0;
        downStationNumber = 0;
        mList.clear();
        mList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            StartEndStation station = list.get(i);
            if (station.stationstatus == 1) {
                if (specialBusClick != null) {
                    specialBusClick.clickDownPoint(true, i);
                }
            }
            if (station.endStationList != null && station.endStationList.size() > 0) {
                // The counters are recounted from zero here and in setData. A station counts as
                // boardable with a non-empty endStationList and as an alighting stop with a
                // non-empty startStationList.
                upStationNumber++;
            }
            if (station.startStationList != null && station.startStationList.size() > 0) {
                downStationNumber++;
            }
        }
        showUpDownStation(updown);
        notifyDataSetChanged();
    }

    /**
     * Restyles a preset list: with updown the chosen alighting stop drives it, otherwise the
     * chosen boarding stop. Both selections are read once before the loop, so the status changes
     * made inside do not move them. The list then scrolls to the last boarding row, or to index 0
     * when there is none.
     */
    private void showUpDownStation(boolean updown) {
        upDownFirstStation = updown ? "1" : "0";
        UpDownStationBean upBean = getWhetherSelectedUPDown(0);
        UpDownStationBean downBean = getWhetherSelectedUPDown(1);
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            StartEndStation station = mList.get(i);
            if (station.stationstatus == 0) {
                index = i;
            }
            if (updown) {
                //站点特殊处理
                if (UpDownStationBean.isSelectedOf(downBean) && UpDownStationBean.startEndStationOf(downBean).startStationList != null) {
                    if (station.stationstatus == 0 || station.stationstatus == 1) {
                        station.isHideItem = false;
                    } else {
                        // Rows after the alighting stop stay visible but greyed, and rows before
                        // it are hidden. Example: alighting order 5 leaves order 7 grey and shown,
                        // while order 3 is hidden unless the loop below lists it as a boarding
                        // candidate.
                        if (Integer.parseInt(UpDownStationBean.startEndStationOf(downBean).stationorder) < Integer.parseInt(station.stationorder)) {
                            station.isHideItem = false;
                            station.stationstatus = 3;
                        } else {
                            station.isHideItem = true;
                            station.stationstatus = 3;
                        }

                        if (UpDownStationBean.startEndStationOf(downBean).startStationList != null) {
                            for (StandBean downStation : UpDownStationBean.startEndStationOf(downBean).startStationList) {
                                if (StringUtils.isEqual(station.stationcode, downStation.stationcode)) {
                                    station.isHideItem = false;
                                    station.stationstatus = 2;
                                }
                            }
                        }
                    }
                } else {
                    //全部显示
                    station.isHideItem = false;
                    // With no alighting stop chosen, every row becomes selectable; that includes
                    // rows that were 0 or 1.
                    station.stationstatus = 2;
                }
            } else {
                if (UpDownStationBean.isSelectedOf(upBean) && UpDownStationBean.startEndStationOf(upBean).endStationList != null) {
                    // The chosen alighting row is kept as it is and skips the candidate loop.
                    if (station.stationstatus == 1) {
                        station.isHideItem = false;
                        continue;
                    } else if (station.stationstatus != 0) {
                        // Mirror of the alighting case: rows after the boarding stop are hidden
                        // and rows before it stay shown, both greyed, and the boarding row itself
                        // (status 0) is left unchanged.
                        if (Integer.parseInt(UpDownStationBean.startEndStationOf(upBean).stationorder) < Integer.parseInt(station.stationorder)) {
                            station.isHideItem = true;
                            station.stationstatus = 3;
                        } else {
                            station.isHideItem = false;
                            station.stationstatus = 3;
                        }
                    }
                    // Rows named in the boarding stop's endStationList become selectable alighting
                    // candidates.
                    for (StandBean upStation : UpDownStationBean.startEndStationOf(upBean).endStationList) {
                        if (StringUtils.isEqual(station.stationcode, upStation.stationcode)) {
                            station.isHideItem = false;
                            station.stationstatus = 2;
                        }
                    }
                } else {
                    //全部显示
                    station.isHideItem = false;
                    station.stationstatus = 2;
                }
            }
        }

        // index holds the last row with status 0 found in the loop above.
        if (specialBusClick != null) {
            specialBusClick.clickScrollToPosition(index);
        }
    }

    /**
     * Used for the first tap in reordering mode with both stops chosen. With isShowUpDown the
     * alighting side is fixed, so the other boarding candidates are greyed and the tapped row
     * becomes the boarding stop. Otherwise the other alighting candidates are greyed and the
     * tapped row becomes the alighting stop.
     */
    private void upDownOrderSelectStation(StartEndStation currentStation, UpDownStationBean selectUpStationBean, UpDownStationBean selectDownStationBean) {

        if (isShowUpDown) {
            for (StartEndStation startEndStation : mList) {
                for (StandBean upStation : UpDownStationBean.startEndStationOf(selectDownStationBean).startStationList) {
                    if (StringUtils.isEqual(startEndStation.stationcode, upStation.stationcode)) {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 3;
                    }
                }
            }
            currentStation.stationstatus = 0;
        } else {
            for (StartEndStation startEndStation : mList) {
                for (StandBean downStation : UpDownStationBean.startEndStationOf(selectUpStationBean).endStationList) {
                    if (StringUtils.isEqual(startEndStation.stationcode, downStation.stationcode)) {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 3;
                    }
                }
                if (Integer.parseInt(startEndStation.stationorder) < UpDownStationBean.indexOf(selectUpStationBean)) {
                    startEndStation.isHideItem = false;
                    startEndStation.stationstatus = 3;
                }
            }
            currentStation.stationstatus = 1;
        }

    }


    /**
     * 还原原始状态【原始状态】  所有可上点 为灰色
     */
    private void restoreOriginalCityToCity() {
        // Greys every station with no reachable alighting stops and leaves all other statuses
        // untouched.
        for (StartEndStation startEndStation : mList) {
            if (startEndStation.endStationList == null || startEndStation.endStationList.size() == 0) {
                startEndStation.isHideItem = false;
                startEndStation.stationstatus = 3;//上车点需要全部置灰
            }

        }
    }

    /**
     * 根据所选的再还原上载点 每个点都有上车点的属性  所以跟正常的还原不一样
     *
     * @param selectUpStationBean
     */
    private void restoreOriginalStateUp(UpDownStationBean selectUpStationBean) {
        // In refrsh and initStationStatus this receives the chosen alighting stop; the chosen
        // alighting row (status 1) is kept. Rows before that stop that can be reached from some
        // boarding stop are hidden, others are greyed, and the stop's startStationList entries
        // become selectable unless their newstationstatus is 3. With nothing chosen, every row is
        // shown and selectable except those with newstationstatus 3.
        for (StartEndStation startEndStation : mList) {
            if (UpDownStationBean.isSelectedOf(selectUpStationBean)) {
                if (startEndStation.stationstatus != 1) {
                    if (Integer.parseInt(UpDownStationBean.startEndStationOf(selectUpStationBean).stationorder) > Integer.parseInt(startEndStation.stationorder)) {
                        if (startEndStation.startStationList != null && startEndStation.startStationList.size() > 0) {
                            startEndStation.isHideItem = true;
                            startEndStation.stationstatus = 3;
                        } else {
                            startEndStation.isHideItem = false;
                            startEndStation.stationstatus = 3;
                        }

                    } else {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 3;
                    }
                    if (UpDownStationBean.startEndStationOf(selectUpStationBean).startStationList != null) {
                        for (StandBean downStation : UpDownStationBean.startEndStationOf(selectUpStationBean).startStationList) {
                            if (StringUtils.isEqual(startEndStation.stationcode, downStation.stationcode)) {
                                startEndStation.isHideItem = false;
                                // A boarding candidate whose newstationstatus is 3 stays greyed
                                // while still being unhidden.
                                if (startEndStation.newstationstatus != 3) {
                                    startEndStation.stationstatus = 2;
                                }
                            }
                        }
                    }
                } else {
                    startEndStation.isHideItem = false;
                    startEndStation.stationstatus = 1;
                }

            } else {
                startEndStation.isHideItem = false;
                if (startEndStation.newstationstatus == 3) {
                    startEndStation.stationstatus = 3;//上车点需要全部置灰
                } else {
                    startEndStation.stationstatus = 2;
                }
            }
        }
    }

    /**
     * 根据所选的再还原下载点
     *
     * @param selectDownStationBean
     */
    private void restoreOriginalStateDown(UpDownStationBean selectDownStationBean) {
        // Receives the chosen boarding stop and rebuilds the alighting candidates from its
        // endStationList: rows after it are hidden and greyed, others greyed, and listed rows
        // become selectable. With nothing chosen, rows are unhidden and made selectable, but rows
        // with newstationstatus 3 keep whatever status they had.
        if (selectDownStationBean == null) return;
        for (StartEndStation startEndStation : mList) {
            if (UpDownStationBean.isSelectedOf(selectDownStationBean)
                    && UpDownStationBean.startEndStationOf(selectDownStationBean).endStationList != null) {
                if (startEndStation.stationstatus != 0) {
                    if (Integer.parseInt(UpDownStationBean.startEndStationOf(selectDownStationBean).stationorder) < Integer.parseInt(startEndStation.stationorder)) {
                        startEndStation.isHideItem = true;
                        startEndStation.stationstatus = 3;
                    } else {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 3;
                    }

                }
                for (StandBean upStation : UpDownStationBean.startEndStationOf(selectDownStationBean).endStationList) {
                    if (StringUtils.isEqual(startEndStation.stationcode, upStation.stationcode)) {
                        startEndStation.isHideItem = false;
                        startEndStation.stationstatus = 2;
                    }
                }
            } else {
                startEndStation.isHideItem = false;
                if (startEndStation.newstationstatus != 3) {
                    startEndStation.stationstatus = 2;
                }
            }
        }
    }

    /**
     * 根据所选的再还原上下载点
     */
    private void restoreOriginalStateUpDown(UpDownStationBean selectUpStationBean, UpDownStationBean selectDownStationBean) {
        // When at least one stop is chosen, greys every row that is neither the boarding nor the
        // alighting stop, and changes no visibility.
        if (!UpDownStationBean.isSelectedOf(selectDownStationBean) && !UpDownStationBean.isSelectedOf(selectUpStationBean)) {
            return;
        }
        for (StartEndStation startEndStation : mList) {
            if (startEndStation.stationstatus != 0 && startEndStation.stationstatus != 1) {
                startEndStation.stationstatus = 3;
            }
        }
    }

    /**
     * Returns 0 after a full reset and -1 otherwise. The full reset happens only when there is
     * more than one station on each side; with a single boardable station only the alighting side
     * can be reset, and that is checked before the alighting count. With both counts 0 it returns
     * -1 without a prompt. isShowHint is unboxed, so null throws.
     */
    public int setResetStation(Boolean isShowHint) {
        UpDownStationBean upBean = getWhetherSelectedUPDown(0);
        UpDownStationBean downBean = getWhetherSelectedUPDown(1);
        // Both sides have alternatives, so all choices are cleared.
        if (upStationNumber > 1 && downStationNumber > 1) {
            resetStation(SELECT_STATION_NO);
            if (isShowHint) {
                MyApplication.reportEvent("请先选择上车站点");
            }
            return 0;
        }
        // A single boarding station stays chosen; only the alighting choice is reset, and only if
        // one exists.
        if (upStationNumber == 1) {
            if (UpDownStationBean.isSelectedOf(downBean)) {
                resetStation(SELECT_STATION_DOWN);
                MyApplication.reportEvent("请选择下车站点");
            } else {
                MyApplication.reportEvent("只有一个上车站点，不可重置，请选择下车站点");
            }
        } else if (downStationNumber == 1) {
            if (UpDownStationBean.isSelectedOf(upBean)) {
                resetStation(SELECT_STATION_UP);
                MyApplication.reportEvent("请选择上车站点");
            } else {
                MyApplication.reportEvent("只有一个下车站点，不可重置，请选择上车站点");
            }
        }
        return -1;
    }

    /**
     * 还原原始状态
     */
    private void resetStation(String type) {
        // Clears hidden flags on every row and resets statuses by type: UP keeps the alighting
        // row, DOWN keeps the boarding row, and any other type rebuilds from the station lists.
        // The listener callback in the UP and DOWN branches is inside the loop, so it fires once
        // per station.
        for (StartEndStation startEndStation : mList) {
            startEndStation.isHideItem = false;
            if (SELECT_STATION_UP.equals(type)) {
                if (startEndStation.stationstatus != 1) {//下车点不处理
                    startEndStation.stationstatus = 2;
                }
                if (specialBusClick != null) {
                    specialBusClick.clickDownPoint(false, -1);
                }
            } else if (SELECT_STATION_DOWN.equals(type)) {
                if (startEndStation.stationstatus != 0) {//上车点不处理
                    startEndStation.stationstatus = 2;
                }
                if (specialBusClick != null) {
                    specialBusClick.clickUpPoint(false, -1);
                }
            } else {
                // The full reset greys stations that cannot be boarded from, and stations that can
                // be boarded from become selectable unless their newstationstatus is 3.
                if (startEndStation.endStationList == null || startEndStation.endStationList.size() == 0) {
                    startEndStation.stationstatus = 3;
                } else {
                    if (startEndStation.newstationstatus == 3) {
                        startEndStation.stationstatus = 3;
                    } else {
                        startEndStation.stationstatus = 2;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 还原初始状态
     */
    private void initStationStatus() {
        // Called by setData right after the list is replaced and before the counts are rebuilt.
        // The restore pass is chosen by stationType and is crossed with the stop it uses, for
        // example SELECT_STATION_UP rebuilds the alighting candidates from the chosen boarding
        // stop. The scroll target stays 0 for SELECT_STATION_NO and can be -1 when the bean it
        // reads is unselected.
        int index = 0;
        UpDownStationBean upBean = getWhetherSelectedUPDown(0);
        UpDownStationBean downBean = getWhetherSelectedUPDown(1);
        if (stationType.equals(SELECT_STATION_UP)) {
            index = UpDownStationBean.indexOf(upBean);
            restoreOriginalStateDown(upBean);
        } else if (stationType.equals(SELECT_STATION_DOWN)) {
            index = UpDownStationBean.indexOf(downBean);
            restoreOriginalStateUp(downBean);
        } else if (stationType.equals(SELECT_STATION_UP_DOWN)) {
            index = UpDownStationBean.indexOf(upBean);
            restoreOriginalStateUpDown(upBean, downBean);
        } else if (stationType.equals(SELECT_STATION_NO)) {
            restoreOriginalCityToCity();
        }

        if (specialBusClick != null) {
            specialBusClick.clickScrollToPosition(index);
        }
    }

    /**
     * Colors both connector lines of the strip, with a color resource id when both stops are
     * chosen and gray otherwise; tapping the strip unhides all stations.
     */
    private void judgeSeeMoreStatus(MyViewHolder holder, boolean isUpstationSelected, boolean isDownstationSelected) {
        if (isUpstationSelected && isDownstationSelected) {
            holder.topLine.setBackground(ContextCompat.getDrawable(context, 2131099721));
            holder.bottomLine.setBackground(ContextCompat.getDrawable(context, 2131099721));
        } else {
            holder.topLine.setBackground(ContextCompat.getDrawable(context, R.color.gray));
            holder.bottomLine.setBackground(ContextCompat.getDrawable(context, R.color.gray));
        }
        holder.tvShowAllStation.setOnClickListener(v -> {
            showViaPoint();
        });
    }

    /**
     * Applies the blue-or-gray decision from recordBetweenUpAndDown; it runs after judgeStatu in
     * onBindViewHolder, so it overrides the grays set by pickupflagStatus.
     */
    private void drawLine(MyViewHolder holder, int position) {
        if (mList.get(position).drawTopLine) {
            holder.top_line.setBackground(ContextCompat.getDrawable(context, R.color.blue));
        } else {
            holder.top_line.setBackground(ContextCompat.getDrawable(context, R.color.gray));
        }
        if (mList.get(position).drawBottomLine) {
            holder.bottom_line.setBackground(ContextCompat.getDrawable(context, R.color.blue));

        } else {
            holder.bottom_line.setBackground(ContextCompat.getDrawable(context, R.color.gray));
        }
    }


    /**
     * Replaces the shared list, lets initStationStatus rebuild statuses for the stationType mode,
     * then counts boardable and alighting stations and announces each row that is already the
     * alighting stop. It does not touch upDownOrderSite.
     */
    public void setData(List<StartEndStation> list) {
        upStationNumber = 0;
        downStationNumber = 0;
        mList.clear();
        mList.addAll(list);
        initStationStatus();
        for (int i = 0; i < list.size(); i++) {
            StartEndStation station = list.get(i);
            if (station.stationstatus == 1) {
                if (specialBusClick != null) {
                    specialBusClick.clickDownPoint(true, i);
                }
            }
            if (station.endStationList != null && station.endStationList.size() > 0) {
                upStationNumber++;
            }
            if (station.startStationList != null && station.startStationList.size() > 0) {
                downStationNumber++;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views. top_line and bottom_line belong to the station's route connector,
     * while topLine and bottomLine are the lines inside the hidden-stations strip.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_time, tv_name_extend, tv_stationlabel, tv_detail, tvShowAllStation;
        ImageView iv_dot, iv_status;
        View top_line, bottom_line;
        View stationItem, stationHideItem, topLine, bottomLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            stationItem = itemView.findViewById(R.id.station_item);
            stationHideItem = itemView.findViewById(R.id.station_hide_item);

            tv_name = itemView.findViewById(R.id.station_name);
            tv_time = itemView.findViewById(R.id.time);
            tv_name_extend = itemView.findViewById(R.id.station_name_extend);
            tv_stationlabel = itemView.findViewById(R.id.stationLabel);
            top_line = itemView.findViewById(R.id.top_line);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            tv_detail = itemView.findViewById(R.id.detail);
            iv_dot = itemView.findViewById(R.id.dot);
            iv_status = itemView.findViewById(R.id.status);
            tvShowAllStation = itemView.findViewById(R.id.tv_show_all_station);
            topLine = itemView.findViewById(R.id.top_line_hide);
            bottomLine = itemView.findViewById(R.id.bottom_line_hide);

        }
    }

    /**
     * Maps the row's status to the dot images, dot size in dp (14 for a chosen stop, 9 otherwise),
     * text colors and weight; colors are passed as numeric resource ids. A status outside 0 to 3
     * changes nothing, so a recycled row keeps its previous styling.
     */
    private void judgeStatu(MyViewHolder holder, int position) {
        int statu = mList.get(position).stationstatus;
        int pickupflag = mList.get(position).pickupflag;
        switch (statu) {
            case 0://选中的上车点
                // Chosen boarding and alighting stops share one style; pickupflagStatus tells them
                // apart by their status icon.
                pickupflagStatus(holder, pickupflag, position,
                        ContextCompat.getDrawable(context, R.drawable.pathway_join_selected),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_selected),
                        14,
                        ContextCompat.getDrawable(context, R.drawable.oval_blue_shape),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099712),
                        ContextCompat.getColor(context, 2131099712),
                        statu,
                        Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1://选中的下车点
                pickupflagStatus(holder, pickupflag, position,
                        ContextCompat.getDrawable(context, R.drawable.pathway_join_selected),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_selected),
                        14,
                        ContextCompat.getDrawable(context, R.drawable.oval_blue_shape),
                        ContextCompat.getColor(context, 2131099721),
                        ContextCompat.getColor(context, 2131099712),
                        ContextCompat.getColor(context, 2131099712),
                        statu,
                        Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2://普通点
                // Selectable rows use the plain route images with bold names.
                pickupflagStatus(holder, pickupflag, position,
                        ContextCompat.getDrawable(context, R.drawable.pathway_join),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send),
                        9,
                        ContextCompat.getDrawable(context, R.drawable.specialbus_grayandblue_circle),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099802),
                        ContextCompat.getColor(context, 2131099802),
                        statu,
                        Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3://置灰点
                // Greyed rows use gray images and colors with normal weight.
                pickupflagStatus(holder, pickupflag, position,
                        ContextCompat.getDrawable(context, R.drawable.pathway_join_gray),
                        ContextCompat.getDrawable(context, R.drawable.pathway_send_gray),
                        9,
                        ContextCompat.getDrawable(context, R.drawable.pathway_common_gray),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099888),
                        statu,
                        Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    /**
     * Picks the dot by pickupflag: 1 uses the first image at 16 dp and greys the lower connector,
     * 2 or 3 use the second image at 16 dp and grey the upper one, and any other value uses the
     * status dot at tv_width dp and greys both. The status switch at the end calls the listener
     * for chosen stops on every bind, so those callbacks repeat on each redraw and not only on
     * taps.
     */
    private void pickupflagStatus(MyViewHolder holder, int pickupflag, int position, Drawable drawable, Drawable drawable1, int tv_width, Drawable drawable2, int color, int color1, int color2, int statu, Typeface defaultFromStyle) {
        if (pickupflag == 1) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            CommonUtils.dpToPxInt(context, 16),
                            CommonUtils.dpToPxInt(context, 16));
            holder.iv_dot.setLayoutParams(layoutParams);
            holder.iv_dot.setImageDrawable(drawable);
            // These connector grays are provisional; drawLine runs after this and sets the final
            // colors.
            holder.bottom_line.setBackground(ContextCompat.getDrawable(context, R.color.gray));

        } else if (pickupflag == 2 || pickupflag == 3) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            CommonUtils.dpToPxInt(context, 16),
                            CommonUtils.dpToPxInt(context, 16));
            holder.iv_dot.setLayoutParams(layoutParams);
            holder.iv_dot.setImageDrawable(drawable1);
            holder.top_line.setBackground(ContextCompat.getDrawable(context, R.color.gray));

        } else {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            CommonUtils.dpToPxInt(context, tv_width),
                            CommonUtils.dpToPxInt(context, tv_width));
            holder.iv_dot.setLayoutParams(layoutParams);
            holder.iv_dot.setImageDrawable(drawable2);
            holder.top_line.setBackground(ContextCompat.getDrawable(context, R.color.gray));
            holder.bottom_line.setBackground(ContextCompat.getDrawable(context, R.color.gray));
        }

        // The time, the name with its extension, and the address each get their own color
        // argument.
        holder.tv_time.setTextColor(color);
        holder.tv_name.setTextColor(color1);
        holder.tv_name_extend.setTextColor(color1);

        // 设置字体样式
        holder.tv_name.setTypeface(defaultFromStyle);
        holder.tv_name_extend.setTypeface(defaultFromStyle);
        holder.tv_detail.setTextColor(color2);
        holder.iv_status.setVisibility(View.VISIBLE);
        switch (statu) {
            case 0:
                if (specialBusClick != null) {
                    specialBusClick.clickUpPoint(true, position);
                }
                holder.iv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.specialline_up));
                break;
            case 1:
                if (specialBusClick != null) {
                    specialBusClick.clickDownPoint(true, position);
                }
                holder.iv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.specialline_down));
                break;
            case 2:
                holder.iv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.specialline_default));
                break;
            case 3:
                holder.iv_status.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_pathway_common_gray));
                break;
            // An unknown status hides the status icon but keeps its space.
            default:
                holder.iv_status.setVisibility(View.INVISIBLE);
                break;
        }


    }

    /**
     * 标记下车点到上车点之间的所有站点为“已上车”状态
     * 标记位drawBottomLine指示本站点的底部线（和下一站点的Top线)是否需要画蓝线
     * 标记位drawTopLine指示本站点的顶部线（和上一站点的底部线）是否需要画蓝线
     */

    private void recordBetweenUpAndDown() {
        // Takes the last boarding row and the last alighting row and marks the connectors between
        // them blue. Example: boarding at 1 and alighting at 4 give row 1 a blue lower line, rows
        // 2 and 3 both lines, and row 4 a blue upper line. If the alighting row comes before the
        // boarding row, only those two rows get a half line; with either stop missing every flag
        // is cleared.
        int up = -1;
        int down = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).stationstatus == 0) {
                up = i;
            }
            if (1 == mList.get(i).stationstatus) {
                down = i;
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            if (up > -1 && down > -1) {
                if (i == up) {
                    mList.get(i).drawTopLine = false;
                    mList.get(i).drawBottomLine = true;
                } else if (i == down) {
                    mList.get(i).drawTopLine = true;
                    mList.get(i).drawBottomLine = false;
                } else if (i >= up && i <= down) {
                    mList.get(i).drawBottomLine = true;
                    mList.get(i).drawTopLine = true;
                } else {
                    mList.get(i).drawBottomLine = false;
                    mList.get(i).drawTopLine = false;
                }
            } else {
                mList.get(i).drawBottomLine = false;
                mList.get(i).drawTopLine = false;
            }
        }
    }

    /**
     * Snapshot of one selection, built by getWhetherSelectedUPDown. An unselected bean keeps index
     * -1 and a fresh StartEndStation, so startEndStationOf does not return null for it. The static
     * helpers read the fields directly and throw on a null bean.
     */
    private static class UpDownStationBean {
        private boolean isShowAll = false;
        private boolean isSelected = false;
        private int index = -1;
        private StartEndStation startEndStation = new StartEndStation();

        public boolean isShowAll() {
            return isShowAll;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setShowAll(boolean showAll) {
            isShowAll = showAll;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public StartEndStation getStartEndStation() {
            return startEndStation;
        }

        public void setStartEndStation(StartEndStation startEndStation) {
            this.startEndStation = startEndStation;
        }

        static int indexOf(UpDownStationBean bean) {
            return bean.index;
        }

        static boolean isSelectedOf(UpDownStationBean bean) {
            return bean.isSelected;
        }

        static StartEndStation startEndStationOf(UpDownStationBean bean) {
            return bean.startEndStation;
        }
    }


}
