/*
 * Drives the route list screen of the city car service. It holds the view, list adapter, two
 * server clients and a progress dialog, and reads and writes the static fields of CoachConfig for
 * the departure city, reach city, chosen stations and location. On create it sets the business
 * code and builds the schedule-query server. When no departure city is known yet, it starts a
 * Baidu location whose city is resolved to a DepartCity. Each resume refreshes the header cities
 * and refetches routes; picking a route copies its stations into CoachConfig and, by its
 * stationlock, opens a station picker or queries schedules directly.
 */
package cn.ralledor.phone.tortavik.cityusecar.present;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.tortavik.appointment.ui.SelectLineActivity;
import cn.ralledor.phone.tortavik.cityusecar.adapter.UserCarTortaVikAdapter;
import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterLines;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterResult;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.cityusecar.ui.TortaVikSelectCityActivity;
import cn.ralledor.phone.tortavik.cityusecar.ui.UseCarReachNameActivity;
import cn.ralledor.phone.tortavik.cityusecar.ui.UseCarSchemeActivity;
import cn.ralledor.phone.tortavik.cityusecar.ui.UseCarStartNameActivity;
import cn.ralledor.phone.tortavik.cityusecar.ui.UserCarCityApplyActivity;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.TortaVikView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.server.CityServer;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserCarTortaVikPresent extends BasePresent {

    /**
     * Created by the first setAdapter call and reused afterwards; later route lists only replace
     * its data and notify it.
     */
    UserCarTortaVikAdapter carAdapter;
    private TortaVikServer carTortaVikServer;
    private UseCarNewServer useCarNewServer;
    private TortaVikView carTortaVikInter;
    /**
     * Route list from the last successful getLine; null until then, and emptied in place when a
     * fetch fails. setAdapter hands it to the adapter.
     */
    List<OperationRouteVO> operationRouteVOs;
    LocationClient locationClient;
    /**
     * Shown and dismissed only by the schedule query's callbacks in getSchemeListData.
     */
    ProgressDialog pd;

    public UserCarTortaVikPresent(Activity context) {
        super(context);
    }

    @Override
    public void presentCreate() {
        // Set before any request from this presenter; setLocationCity sets the same code again
        // before its city query.
        CoachConfig.businessCode = "cjyc";
        useCarNewServer = new UseCarNewServer();
        // useCarNewServer and pd exist only after this runs, so getSchemeListData depends on
        // presentCreate having been called first.
        pd = new ProgressDialog(context, useCarNewServer);

        // 设置适配器
        setAdapter();
        //百度定位
        if (CoachConfig.departCity == null) {
            // Location starts only when no departure city is set yet; the listener later fills
            // CoachConfig.departCity from the resolved city.
            initLoc();
        }

    }

    @Override
    public void presentResume() {
        // Runs on every resume, so values changed in CoachConfig while another screen was on top
        // are shown and used for a fresh route fetch.
        initCity();
        getLine();
    }

    /**
     * 设置view
     */
    public void setCarCtiyCarInter(TortaVikView tortaVikInter) {
        // Must be set before presentCreate for the list to appear: setAdapter hands the adapter to
        // the view only when it first creates it, and later calls only notify.
        this.carTortaVikInter = tortaVikInter;
    }

    /**
     * Lazily creates one TortaVikServer per presenter; the second null check inside the lock keeps
     * two threads from each building one.
     */
    private TortaVikServer instanceServer() {
        if (carTortaVikServer == null) {
            synchronized (this) {
                if (carTortaVikServer == null) {
                    carTortaVikServer = new TortaVikServer();
                }
            }
        }
        return carTortaVikServer;
    }

    /**
     * 定位or选择热门城市
     */
    public void getHotCity() {
        Intent intent = new Intent(context, TortaVikSelectCityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 激活订单
     */
    public void activeApplyOrder(int position) {
        Intent intent = new Intent(context, UserCarCityApplyActivity.class);
        if (operationRouteVOs != null) {
            intent.putExtra("ordermes", operationRouteVOs.get(position));
        }
        // The chosen route's start and end city names, station names and coordinates are copied
        // into the shared startStation and reachStation, which getSchemeListData reads.
        OperationRouteVO operationRouteVO = operationRouteVOs.get(position);
        //存储选中的出发到达车站信息
        CoachConfig.startStation.setCityname(operationRouteVO.startname);
        CoachConfig.startStation.setAreaname(operationRouteVO.startstationname);
        CoachConfig.startStation.setAreacoordinate(operationRouteVO.startstationcoordinate);

        //到达
        CoachConfig.reachStation.setCityname(operationRouteVO.reachname);
        CoachConfig.reachStation.setAreaname(operationRouteVO.endstationname);
        CoachConfig.reachStation.setAreacoordinate(operationRouteVO.endstationcoordinate);

        //记录stationlock，用于控制跳转
        CoachConfig.stationLock = Integer.parseInt(operationRouteVO.stationlock);

        intent = new Intent();
        // stationlock picks the iscity flags and the next step: "0" sets both ends to 1 and opens
        // the start picker; "1" sets start 2, reach 1 and opens the reach picker; "2" sets start
        // 1, reach 2 and opens the start picker; "3" sets both to 2 and queries schedules for
        // CoachConfig.departDate at once.
        if (operationRouteVO.stationlock.equals("0")) {
            //跳到出发地选择界面
            intent.setClass(context, UseCarStartNameActivity.class);
            CoachConfig.startStation.setIscity(1);
            CoachConfig.reachStation.setIscity(1);
            intent.putExtra("startcity", CoachConfig.startStation);
        } else if (operationRouteVO.stationlock.equals("1")) {
            //跳转目的地选择页面
            intent.setClass(context, UseCarReachNameActivity.class);
            intent.putExtra("reachcity", CoachConfig.reachStation);
            CoachConfig.startStation.setIscity(2);
            CoachConfig.reachStation.setIscity(1);
        } else if (operationRouteVO.stationlock.equals("2")) {
            //跳到出发地选择界面
            intent.setClass(context, UseCarStartNameActivity.class);
            intent.putExtra("startcity", CoachConfig.startStation);
            CoachConfig.startStation.setIscity(1);
            CoachConfig.reachStation.setIscity(2);
        } else if (operationRouteVO.stationlock.equals("3")) {
            //直接获取班次列表
            CoachConfig.startStation.setIscity(2);
            CoachConfig.reachStation.setIscity(2);
            getSchemeListData(CoachConfig.departDate);
            // Returns early because in this case the schedule screen is opened from the query's
            // success callback, not by the intent built here.
            return;
        }

        context.startActivity(intent);
    }

    /**
     * 设置适配器数据
     */
    final void setAdapter() {
        // The first call creates the adapter and passes it to the view if one is set; every later
        // call reuses it with the current list.
        if (carAdapter == null) {
            carAdapter = new UserCarTortaVikAdapter(context);
            carAdapter.setoperationRouteVOs(operationRouteVOs);
            if (carTortaVikInter != null) {
                carTortaVikInter.showCarList(carAdapter);
            }
        } else {
            carAdapter.setoperationRouteVOs(operationRouteVOs);
            carAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示头部定位城市和到达城市
     */
    public void initCity() {
        String startCityName = null;
        if (CoachConfig.departCity != null) {
            startCityName = CoachConfig.departCity.getCityname();
            if (carTortaVikInter != null) {
                carTortaVikInter.setStartCity(startCityName);
            }
        }
        // The same variable is reused for the reach city. With no reach city the end label is
        // cleared to an empty string, while with no departure city the start label is left as it
        // was.
        startCityName = "";
        if (CoachConfig.reachCity != null) {
            startCityName = CoachConfig.reachCity.getReachname();
        }
        if (carTortaVikInter != null) {
            carTortaVikInter.setEndCity(startCityName);
        }
    }

    /**
     * 获取班次列表
     */
    public void getSchemeListData(final String departDate) {
        // Sends both ends' city name, station name, coordinate and iscity flag, the flag turned
        // into a string by concatenation, plus departDate; the dialog follows the callback's show
        // and dismiss events.
        useCarNewServer.getSchemeList(CoachConfig.startStation.getCityname(),
                CoachConfig.reachStation.getCityname(),
                CoachConfig.startStation.getAreaname(),
                CoachConfig.startStation.getAreacoordinate(),
                CoachConfig.startStation.getIscity() + "",
                CoachConfig.reachStation.getAreaname(),
                CoachConfig.reachStation.getAreacoordinate(),
                CoachConfig.reachStation.getIscity() + "",
                departDate,
                new ResultCallback<RouterLines>() {
                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void handleSuccessMessage(final RouterLines routerResult) {
                        Intent intent = new Intent(context, UseCarSchemeActivity.class);
                        // The query result and the date it was made for both travel to the
                        // schedule screen in the intent.
                        intent.putExtra("routerLines", routerResult);
                        intent.putExtra("departDate", departDate);
                        context.startActivity(intent);
                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        MyApplication.showMessage(msg);
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        pd.dismiss();
                    }

                    @Override
                    protected void dialogShow(String msg) {
                        pd.show();
                    }
                }
        );
    }

    /**
     * 选择到达城市
     */
    public void getEndCity() {
        if (CoachConfig.departCity == null) {
            MyApplication.showMessage("请先选择出发城市");
        } else {
            // A departure city whose name is blank after trimming counts as unset and gets the
            // same prompt as a null city.
            if (StringUtils.isEmpty(CoachConfig.departCity.getCityname().trim())) {
                MyApplication.showMessage("请先选择出发城市");
            } else {
                Intent intent = new Intent(context, SelectLineActivity.class);
                context.startActivity(intent);
            }
        }

    }

    /**
     * 根据默认出发城市code和到达城市code获取线路
     */
    public void getLine() {
        // Without a reach city no request is made and the empty state is shown directly.
        if (CoachConfig.reachCity == null) {
            carTortaVikInter.setEmptyState(true);
        } else {
            List<NameValuePair> list1 = new ArrayList<NameValuePair>();
            // Both codes come from the reach city record: its citynode is sent as startcode and
            // its reachcode as reachcode.
            list1.add(new BasicNameValuePair("startcode",
                    CoachConfig.reachCity.getCitynode()));
            list1.add(new BasicNameValuePair("reachcode",
                    CoachConfig.reachCity.getReachcode()));
            instanceServer().getLines(list1, new ResultCallback<RouterResult>() {
                @Override
                protected void mHandleMessage(final Message msg) {
                }

                @Override
                protected void handleSuccessMessage(final RouterResult obj) {
                    // The server's list replaces the old one outright; then the adapter is
                    // refreshed and the no-ticket hint recomputed from it.
                    operationRouteVOs = obj.operationroutelist;
                    setAdapter();
                    setIsNoTicketShow();
                }

                @Override
                protected void handleFailMessage(String msg) {
                    MyApplication.showMessage(msg);
                    // On failure the old routes are cleared in place and the adapter notified, so
                    // stale routes disappear and the no-ticket hint is shown.
                    if (operationRouteVOs != null)
                        operationRouteVOs.clear();
                    if (carAdapter != null)
                        carAdapter.notifyDataSetChanged();
                    setIsNoTicketShow();
                }

                @Override
                protected void dialogDissmiss(String msg) {
                }

                @Override
                protected void dialogShow(String msg) {
                }
            });
        }
    }

    /**
     * 无线路时显示无票提示
     */
    final void setIsNoTicketShow() {
        boolean isShow = false;
        // Null and empty lists both count as having no routes; for example, a failed fetch before
        // any success leaves the list null, which gives isShow true.
        if (operationRouteVOs == null || operationRouteVOs.size() <= 0) {
            isShow = true;
        }

        if (carTortaVikInter != null) {
            carTortaVikInter.setEmptyState(isShow);
        }

    }

    /**
     * Configures a high-accuracy Baidu location request with address details in bd09ll coordinates
     * and starts it; results arrive asynchronously in the registered listener.
     */
    private void initLoc() {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    // Fixes that come from neither GPS nor network, or that lack a province or
                    // city, are ignored and leave the client started.
                    if (!(location.getLocType() == BDLocation.TypeGpsLocation || location
                            .getLocType() == BDLocation.TypeNetWorkLocation)
                            || location.getProvince() == null
                            || location.getCity() == null) {
                        return;
                    }
                    //保存百度定位结果
                    CoachConfig.bdLocation = location;
                    // The raw fix is stored in CoachConfig.bdLocation first; then its city name is
                    // sent off to be resolved into a DepartCity.
                    setLocationCity(location.getCity());
                    // Stopping after the first usable fix ends location updates for this
                    // presenter.
                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stop();
                    }
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        option.setScanSpan(0);// 间隔为0，只定位一次
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true); // 打开gps
        option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述信息
        option.setIgnoreKillProcess(false);// 在杀死应用程序时就停止定位
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 地址转成citycode
     * 通过网络获取citycode
     *
     * @param city
     */
    final void setLocationCity(String city) {
        CityServer server = new CityServer();
        CoachConfig.businessCode = "cjyc";
        // The city name is the only filled query argument; the other two are passed as empty
        // strings.
        server.queryCity(city, "", "", new ResultCallback<List<DepartCity>>() {
            @Override
            protected void mHandleMessage(final Message msg) {
            }

            @Override
            protected void handleSuccessMessage(final List<DepartCity> obj) {
                // Only the first match becomes the departure city and the header is redrawn with
                // it; an empty result or a failure leaves departCity as it was.
                if (obj.size() > 0) {
                    CoachConfig.departCity = obj.get(0);
                    initCity();
                }
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }
        });
    }
}
