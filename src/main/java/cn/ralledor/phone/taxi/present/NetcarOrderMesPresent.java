/*
 * Backs the order message panel. A parent presenter feeds it orders through setOrderDetail and
 * receives refreshOrderDetail calls after a cancel or fee confirmation. setIView creates the API
 * client, hands the safe-center presenter to the view, and prefetches the driver contact and the
 * service phone. contactdriver and contactService use those cached values and refetch them when
 * they are still null. Cancel preparation, cancellation and the big-order dialog read callCarBean,
 * so they need setOrderDetail to have run first.
 */
package cn.ralledor.phone.taxi.present;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.DriverMessageBean;
import cn.ralledor.phone.taxi.present.impl.INetcarOrderMesPresent;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;

import api.OrderApi;
import app.config.ApiEndpoints;

import java.util.Map;

public class NetcarOrderMesPresent implements INetcarOrderMesPresent {

    /**
     * Parent callback, used to reload the whole order after server-side changes.
     */
    IPNetcarOrderMes ipNetcarOrderMes;
    IVNetcarOrderMes ivNetcarOrderMes;
    private Context mContext;
    String orderno;
    /**
     * Null until setOrderDetail runs, and dereferenced by the cancel and dialog methods.
     */
    CallCarBean callCarBean;
    String cancelinfotext;
    OrderApi netcarServer;
    ISafeCenterPresent iSafeCenterPresent;
    /**
     * Null until the getDriverMessage request succeeds.
     */
    DriverMessageBean driverphone;

    /**
     * Null until the getServicePhone request succeeds.
     */
    String servicephone;
    /**
     * Kept as a field so the dialog's own button listener can dismiss it.
     */
    private TipDialog bigOrderErrorDialog;

    public NetcarOrderMesPresent(Activity activity, IPNetcarOrderMes ipNetcarOrderMes, String orderno) {
        this.mContext = activity;
        this.ipNetcarOrderMes = ipNetcarOrderMes;
        this.orderno = orderno;
        // Created here so it already exists when onCreate passes it to the view.
        this.iSafeCenterPresent = new SafeCenterPresent(activity);
    }

    @Override
    public void setIView(IVNetcarOrderMes iVNetcarOrderMes) {
        this.ivNetcarOrderMes = iVNetcarOrderMes;
        onCreate();
    }

    @Override
    public void onCreate() {
        // Created in onCreate. feeConfirm and cancelOrderPrepare create one if it is missing, but
        // the other request methods assume onCreate already ran.
        netcarServer = new OrderApi();
        ivNetcarOrderMes.setSafeCenterDialogPresent(iSafeCenterPresent);
        getDriverPhone();
        getServicePhone();
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void setOrderDetail(CallCarBean callCarBean) {
        this.callCarBean = callCarBean;
        ivNetcarOrderMes.setDetailData(callCarBean.orderInfo);
        String status = callCarBean.orderInfo.status;
        // Keeps the safe-center presenter in step with the current order status.
        iSafeCenterPresent.setOrderRelatived(orderno, status);
    }

    @Override
    public void cancelorder() {
        cancelOrder();
    }

    @Override
    public void contactdriver() {
        // When the driver info is missing, the first tap only starts the fetch, so the user must
        // tap again.
        if (driverphone == null) {
            getDriverPhone();
            return;
        }
        // The constant comes first, so a null isContact falls through to the web page. A value of
        // "1" dials directly.
        if ("1".equals(driverphone.isContact)) {
            if (StringUtils.isEmpty(driverphone.phone)) {
                MyApplication.reportEvent("未获取到司机电话");
                return;
            }
            try {
                MyApplication.dialPhone(driverphone.phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Intent intent = new Intent(mContext, WebBrowseActivity.class);
        intent.putExtra("title", "联系司机");
        // Contact time and service phone are added to the query string without URL encoding.
        intent.putExtra("url", ApiEndpoints.siteUrl+"public/www/taxi/connectdriver_no.html?hourtime=" + driverphone.contactTime + "&phone=" + driverphone.servicePhone);

        mContext.startActivity(intent);
    }


    @Override
    public void cancelOrderPrepare() {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        // A null status is sent as an empty string. The view shows the returned text and then the
        // cancel view.
        netcarServer.getTextTemplate(orderno,
                StringUtils.nullToEmpty(callCarBean.orderInfo.status), new ResultHandler<String>() {

                    @Override
                    protected void dialogShow(String tag) {

                    }

                    @Override
                    protected void dialogDissmiss(String tag) {

                    }

                    @Override
                    protected void handleSuccessMessage(String text) {
                        cancelinfotext = text;
                        ivNetcarOrderMes.setCancelinfoText(cancelinfotext);
                        ivNetcarOrderMes.showCanceledView();
                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        String text = msg;
                        // An empty failure message is replaced with a default retry prompt.
                        if (StringUtils.isEmpty(msg)) {
                            text = "取消失败，请重试";
                        }
                        ivNetcarOrderMes.showCancelFailedDialog(text);
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }
                });
    }

    @Override
    public void contactService() {
        // Only null is checked, so an empty phone string still reaches the dialer. A missing
        // number triggers a fetch and a notice.
        if (servicephone == null) {
            getServicePhone();
            MyApplication.reportEvent("未获取到客服电话");
            return;
        }
        try {
            // Hyphens are removed before dialing, so "12-34" becomes "1234".
            MyApplication.dialPhone(servicephone.replace("-", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getServicePhone() {
        netcarServer.getServicePhone(new ResultHandler<String>() {

            @Override
            protected void dialogShow(String tag) {

            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            @Override
            protected void handleSuccessMessage(String command) {
                servicephone = command;
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    public void refreshOrderDetail() {
        ipNetcarOrderMes.refreshOrderDetail();
    }

    @Override
    public void setFeeConfirm() {
        feeConfirm();
    }

    @SuppressLint("HandlerLeak")
    private void feeConfirm() {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        // Success reloads the order through the parent, and a failure does nothing.
        netcarServer.confirmOrder(orderno, new ResultHandler<String>() {

            @Override
            protected void dialogShow(String tag) {

            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            @Override
            protected void handleSuccessMessage(String command) {
                ipNetcarOrderMes.refreshOrderDetail();
            }

            @Override
            protected void handleFailMessage(String msg) {
            }
        });

    }

    private void cancelOrder() {
        netcarServer.queryOrderStatus(orderno, StringUtils.nullToEmpty(callCarBean.orderInfo.status), new ResultHandler<Map<String, String>>() {

            @Override
            protected void dialogShow(String tag) {

            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            // Reports the server's "text" entry, reloads the order, and then reports the success
            // notice.
            @Override
            protected void handleSuccessMessage(Map<String, String> command) {
                MyApplication.reportEvent(command.get("text"));
                ipNetcarOrderMes.refreshOrderDetail();
                MyApplication.reportEvent("取消成功");
            }

            @Override
            protected void handleFailMessage(String msg) {
                // Even a failed cancel reloads the order, so the view matches the server's state.
                ipNetcarOrderMes.refreshOrderDetail();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }


    private void getDriverPhone() {
        netcarServer.getDriverMessage(orderno, new ResultHandler<DriverMessageBean>() {

            @Override
            protected void dialogShow(String tag) {
            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            @Override
            protected void handleSuccessMessage(DriverMessageBean driverMessageBean) {
                driverphone = driverMessageBean;
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    private void getActualPay() {
        netcarServer.getActualPay(orderno, new ResultHandler<ActualPay>() {

            @Override
            protected void dialogShow(String tag) {
            }

            @Override
            protected void dialogDissmiss(String tag) {
            }

            @Override
            protected void handleSuccessMessage(ActualPay data) {
                ivNetcarOrderMes.setDriverMes(data);
            }

            @Override
            protected void handleFailMessage(String msg) {
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    public void showbigOrderErrorDialog() {
        bigOrderErrorDialog();
    }

    private void bigOrderErrorDialog() {
        // A new dialog is built on every call from the order's big-price text, with null shown as
        // empty, and its single button dismisses it.
        bigOrderErrorDialog = new TipDialog(mContext, "大额订单预支付", StringUtils.nullToEmpty(callCarBean.orderInfo.bigPriceOrderText), new String[]{"知道了"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bigOrderErrorDialog.dismiss();
                    }
                }});
        bigOrderErrorDialog.show();
    }

    @Override
    public void showCancelRule() {
        Intent intent = new Intent(mContext, WebBrowseActivity.class);
        intent.putExtra("title", "取消规则");
        // Opens the cancel-rule page in the in-app browser.
        intent.putExtra("url", ApiEndpoints.siteUrl+"public/www/taxi/help/cancel_rule.html?");
        mContext.startActivity(intent);
    }
}
