/*
 * Shows one order-detail screen made of three stacked containers (trip info, payment, evaluation),
 * with exactly one visible at a time. A status tag from the view presenter is mapped to an
 * Orderstatus, and that status picks the container to show and is passed to its panel. Each panel
 * is created lazily on first display and given whichever presenter has been supplied by then;
 * presenters supplied later are pushed into panels that already exist. Panel callbacks either
 * switch containers here or forward to the view presenter or to the host's INetCarOrderView.
 */
package cn.ralledor.phone.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.bean.Orderstatus;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderEvaluatePresent;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderPayPresent;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderViewPresent;
import cn.ralledor.phone.taxi.present.impl.INetcarOrderMesPresent;

import java.util.HashMap;
import java.util.Map;

public class NetCarOrderView extends LinearLayout implements INetCarOrderViewPresent.IVINetCarOrderView {

    /**
     * Kept for lazily creating the pay panel.
     */
    private Context context;
    /**
     * Host listener from setNetcarOrderdetailPresent; it must be set before the trip panel fires
     * locationbtn.
     */
    private INetCarOrderView iNetCarOrderView;
    /**
     * Presenters can arrive before or after their panels exist, so each is stored here and applied
     * both by its setter and by the lazy getter.
     */
    INetcarOrderMesPresent iNetCarOrderMesPresent;
    INetCarOrderEvaluatePresent iNetCarOrderEvaluatePresent;
    INetCarOrderPayPresent iNetCarOrderPayPresent;
    INetCarOrderViewPresent iNetCarOrderViewPresent;

    /**
     * Looked up once in initView; each container receives at most one child panel, added by its
     * getter.
     */
    RelativeLayout rl_netcarorderpay, rl_netcarordermes, rl_netcarorderevaluate;
    NetCarOrderPay netcarorderpay;
    NetcarOrderMes netcarordermes;
    NetCarOrderEvaluate netcarorderevaluate;
    /**
     * Status tag to Orderstatus, filled once in the constructor.
     */
    Map<String, Orderstatus> mapstatus = new HashMap<>();

    public NetCarOrderView(Context context) {
        this(context, null);
    }

    public NetCarOrderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetCarOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children, which initView then
        // finds by id, so this must run before initView.
        LayoutInflater.from(context).inflate(R.layout.layout_netcar_orderdetail, this);
        this.context = context;
        initView();
        initMapStaute();

    }

    /**
     * The first call creates the panel and adds it to its container, and later calls return the
     * same instance. The callback is always attached, but the presenter only if one is already
     * stored; otherwise setINetCarOrderPayPresent attaches it later.
     */
    private NetCarOrderPay getNetcarOrderPay() {
        if (netcarorderpay == null) {
            netcarorderpay = new NetCarOrderPay(context);
            if (null != iNetCarOrderPayPresent)
                netcarorderpay.setPresent(iNetCarOrderPayPresent);
            netcarorderpay.setIVInterface(iViewNetcarOrderPay);
            rl_netcarorderpay.addView(netcarorderpay);
        }
        return netcarorderpay;
    }

    /**
     * Presenter and callback go in together and only when the presenter exists, so
     * setINetCarOrderMesPresent supplies both later otherwise.
     */
    private NetcarOrderMes getNetcarordermes() {
        if (netcarordermes == null) {
            netcarordermes = new NetcarOrderMes(getContext());
            if (iNetCarOrderMesPresent != null)
                netcarordermes.setPresent(iNetCarOrderMesPresent, iViewNetcarOrderMes);
            rl_netcarordermes.addView(netcarordermes);
        }
        return netcarordermes;
    }

    /**
     * As with the trip panel, the callback is wired only alongside a presenter.
     */
    private NetCarOrderEvaluate getOrderEvaluate() {
        if (netcarorderevaluate == null) {
            netcarorderevaluate = new NetCarOrderEvaluate(getContext());
            if (iNetCarOrderEvaluatePresent != null) {
                netcarorderevaluate.setPresent(iNetCarOrderEvaluatePresent);
                netcarorderevaluate.setiViewNetcarEvaluate(iViewNetcarEvaluate);
            }
            rl_netcarorderevaluate.addView(netcarorderevaluate);
        }
        return netcarorderevaluate;
    }

    /**
     * Several tags share a status: "0", "1" and "10" all show the waiting state. No tag maps to
     * pay or evalute_start, so those are reached only through panel callbacks.
     */
    private void initMapStaute() {
        mapstatus.put("0", Orderstatus.driver_wait);//订座中订单等待司机接单
        mapstatus.put("1", Orderstatus.driver_wait);//待接驾（5分钟之内）订单等待司机接单
        mapstatus.put("2", Orderstatus.driver_driverget);//已接驾订单司机接单
        mapstatus.put("3", Orderstatus.driver_reach);//到达上车地司机到达上车点
        mapstatus.put("4", Orderstatus.driver_go);//行车中订单上车
        mapstatus.put("5", Orderstatus.driver_finish);//订单完成司机到达目的地
        mapstatus.put("6", Orderstatus.driver_expense);//已结款订单司机计费，付款中
        mapstatus.put("7", Orderstatus.driver_pay_finish);//订单完成订单已支付
        mapstatus.put("8", Orderstatus.order_close);//订单关闭
        mapstatus.put("9", Orderstatus.driver_cancel);//订单取消订单取消
        mapstatus.put("10", Orderstatus.driver_wait);//预约中预约单，未到派单时间
        mapstatus.put("100", Orderstatus.evaluate_finish_init);//评价完成
    }

    private void initView() {
        rl_netcarorderpay = findViewById(R.id.rl_netcarorderpay);
        rl_netcarordermes = findViewById(R.id.rl_netcarordermes);
        rl_netcarorderevaluate = findViewById(R.id.rl_netcarorderevaluate);
    }

    /**
     * Hides the other two containers, shows one and hands it the status. For example, tag "6"
     * gives driver_expense, so only the trip container is shown and its panel gets driver_expense.
     */
    private void setOrderView(Orderstatus orderstatus) {
        switch (orderstatus) {
            case driver_wait://0订单等待司机接单
            case driver_driverget:
            case driver_reach:
            case driver_go:
            case driver_finish:
            case driver_expense:
            case driver_pay_finish:
            case order_close:
            case driver_cancel:
            case evaluate_finish_init:
                setViewShowStauts(rl_netcarorderevaluate, View.GONE);
                setViewShowStauts(rl_netcarordermes, View.VISIBLE);
                setViewShowStauts(rl_netcarorderpay, View.GONE);
                getNetcarordermes().setViewShow(orderstatus);
                break;
            case pay://付款中
                setViewShowStauts(rl_netcarorderevaluate, View.GONE);
                setViewShowStauts(rl_netcarordermes, View.GONE);
                setViewShowStauts(rl_netcarorderpay, View.VISIBLE);
                getNetcarOrderPay().setViewShow();
                break;
            case evalute_start://评价
            case evalutate_finish:
                setViewShowStauts(rl_netcarorderevaluate, View.VISIBLE);
                setViewShowStauts(rl_netcarordermes, View.GONE);
                setViewShowStauts(rl_netcarorderpay, View.GONE);
                getOrderEvaluate().setViewShow(orderstatus);
                break;
            default:
                break;
        }
    }

    /**
     * Skips any container the layout did not provide.
     */
    private void setViewShowStauts(View view, int hogone) {
        if (null != view)
            view.setVisibility(hogone);
    }

    @Override
    public void setINetCarOrderEvaluatePresent(INetCarOrderEvaluatePresent iNetCarOrderEvaluatePresent) {
        this.iNetCarOrderEvaluatePresent = iNetCarOrderEvaluatePresent;
        if (netcarorderevaluate != null) {
            netcarorderevaluate.setPresent(iNetCarOrderEvaluatePresent);
            netcarorderevaluate.setiViewNetcarEvaluate(iViewNetcarEvaluate);
        }
    }

    @Override
    public void setINetCarOrderMesPresent(INetcarOrderMesPresent iNetCarOrderMesPresent) {
        this.iNetCarOrderMesPresent = iNetCarOrderMesPresent;
        if (netcarordermes != null) {
            netcarordermes.setPresent(iNetCarOrderMesPresent, iViewNetcarOrderMes);
        }
    }

    @Override
    public void setINetCarOrderPayPresent(INetCarOrderPayPresent iNetCarOrderPayPresent) {
        this.iNetCarOrderPayPresent = iNetCarOrderPayPresent;
        if (netcarorderpay != null) {
            netcarorderpay.setPresent(iNetCarOrderPayPresent);
        }
    }

    /**
     * Registers this view with the view presenter, which therefore must not be null, and stores
     * the host listener used by the trip panel.
     */
    public void setNetcarOrderdetailPresent(INetCarOrderViewPresent iNetCarOrderViewPresent, INetCarOrderView iNetCarOrderView) {
        this.iNetCarOrderViewPresent = iNetCarOrderViewPresent;
        iNetCarOrderViewPresent.setIView(this);
        this.iNetCarOrderView = iNetCarOrderView;
    }

    /**
     * Implemented by the host to move the map to the pick-up point.
     */
    public interface INetCarOrderView {
        void locationbtn();//定位到上车地点
    }

    @Override
    public void setStauteShow(String tag) {
        setOrderView(mapstatus.get(tag));
    }

    /**
     * 支付界面回调
     */
    NetCarOrderPay.IViewNetcarOrderPay iViewNetcarOrderPay = new NetCarOrderPay.IViewNetcarOrderPay() {
        @Override
        public void cancelPay() {//取消支付 回到行程界面
            // Returns to the trip container in the driver_expense state, the same one tag "6"
            // gives.
            setOrderView(Orderstatus.driver_expense);
        }

        @Override
        public void showPay() {

        }
    };
    /**
     * 行程中界面
     */
    NetcarOrderMes.IViewNetcarOrderMes iViewNetcarOrderMes = new NetcarOrderMes.IViewNetcarOrderMes() {
        @Override
        public void locationbtn() {//定位设置上车地点
            iNetCarOrderView.locationbtn();
        }

        @Override
        public void showEvaluate() {//去评价 车费与时间等详情
            setOrderView(Orderstatus.evalute_start);
        }

        @Override
        public void showPay() {//需要支付 显示去支付界面
            // Shows the pay container first, creating the pay panel if needed, and then lets the
            // view presenter start payment.
            setOrderView(Orderstatus.pay);
            iNetCarOrderViewPresent.showPay();
        }

    };
    /**
     * 评价界面
     */
    NetCarOrderEvaluate.IViewNetcarEvaluate iViewNetcarEvaluate = new NetCarOrderEvaluate.IViewNetcarEvaluate() {
        @Override
        public void cancel_commit() {
            // A commit-cancel asks the presenter for refreshData, while cancel_nocommit below
            // calls refreshDataView.
            iNetCarOrderViewPresent.refreshData();
        }

        @Override
        public void cancel_nocommit() {
            iNetCarOrderViewPresent.refreshDataView();
        }
    };

}
