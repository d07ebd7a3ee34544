/*
 * Hosts an order panel that shows either a trip-message area or an evaluation area, driven by
 * string status codes from a view presenter. setNetcarOrderdetailPresent registers this view with
 * that presenter, which then calls setStauteShow. setStauteShow looks the code up in mapstatus,
 * and setOrderView shows one container, hides the others and passes the status to a child view
 * created on first use. The presenter setters also push presenters into children that already
 * exist, so the setters and child creation may happen in either order. Callbacks from the children
 * either re-enter setOrderView or ask the view presenter to refresh.
 */
package cn.ralledor.phone.taxi.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.taxi.bean.TaxiOrderstatus;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderEvaluatePresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderMesPresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderPayPresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderViewPresent;

import java.util.HashMap;
import java.util.Map;

public class TaxiOrderView extends LinearLayout implements ITaxiOrderViewPresent.IVITaxiOrderView {
    private Context context;

    ITaxiOrderMesPresent iNetCarOrderMesPresent;
    ITaxiOrderPayPresent iNetCarOrderPayPresent;
    ITaxiOrderViewPresent iNetCarOrderViewPresent;
    ITaxiOrderEvaluatePresent iNetCarOrderEvaluatePresent;

    /**
     * Receives location button presses from the message child; it is set only by
     * setNetcarOrderdetailPresent, so that call must come before such a press.
     */
    private ITaxiOrderView iNetCarOrderView;

    TaxiOrderMes netcarordermes;
    TaxiOrderEvaluate netcarorderevaluate;

    /**
     * Translates the presenter's string codes to TaxiOrderstatus values; filled once in the
     * constructor.
     */
    Map<String, TaxiOrderstatus> mapstatus = new HashMap<>();

    RelativeLayout rl_netcarordermes;
    RelativeLayout rl_netcarorderpay;
    RelativeLayout rl_netcarorderevaluate;

    /**
     * Pay and evaluate requests from the message child re-enter setOrderView with a fixed status;
     * for example, showEvaluate switches the panel to the evaluation container.
     */
    TaxiOrderMes.IViewNetcarOrderMes iViewNetcarOrderMes = new TaxiOrderMes.IViewNetcarOrderMes() {
        @Override
        public void showPay() {
            setOrderView(TaxiOrderstatus.order_waitpay);
        }

        @Override
        public void showEvaluate() {
            setOrderView(TaxiOrderstatus.evalute_start);
        }

        @Override
        public void locationbtn() {

            iNetCarOrderView.locationbtn();
        }


    };

    /**
     * Closing the evaluation without a commit only redraws from current data, while closing after
     * a commit asks the presenter to reload; both need iNetCarOrderViewPresent to be set.
     */
    TaxiOrderEvaluate.IViewNetcarEvaluate iViewNetcarEvaluate = new TaxiOrderEvaluate.IViewNetcarEvaluate() {
        @Override
        public void cancel_nocommit() {
            iNetCarOrderViewPresent.refreshDataView();
        }

        @Override
        public void cancel_commit() {
            iNetCarOrderViewPresent.refreshData();
        }

    };


    public TaxiOrderView(Context context) {
        this(context, null);
    }

    public TaxiOrderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first because initView looks up the three containers inside the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.taxi_ordertaxi, this);
        this.context = context;
        initView();
        initMapStaute();
    }

    /**
     * Creates the message child once and adds it to its container once; later calls return the
     * same instance. If no presenter exists yet, setINetCarOrderMesPresent attaches it later.
     */
    private TaxiOrderMes getNetcarordermes() {
        if (netcarordermes == null) {
            netcarordermes = new TaxiOrderMes(getContext());
            if (iNetCarOrderMesPresent != null)
                netcarordermes.setPresent(iNetCarOrderMesPresent, iViewNetcarOrderMes);
            rl_netcarordermes.addView(netcarordermes);

        }
        return netcarordermes;
    }

    private TaxiOrderEvaluate getOrderEvaluate() {

        // The presenter and the evaluate callback are attached together, and only when a presenter
        // is already set.
        if (netcarorderevaluate == null) {
            netcarorderevaluate = new TaxiOrderEvaluate(getContext());
            if (iNetCarOrderEvaluatePresent != null) {
                netcarorderevaluate.setPresent(iNetCarOrderEvaluatePresent);
                netcarorderevaluate.setiViewNetcarEvaluate(iViewNetcarEvaluate);
            }

            rl_netcarorderevaluate.addView(netcarorderevaluate);
        }
        return netcarorderevaluate;
    }

    /**
     * Keys are strings, so "5" gives order_waitpay, while an unlisted code such as "13" has no
     * entry and get returns null.
     */
    private void initMapStaute() {
        mapstatus.put("0", TaxiOrderstatus.order_wait);
        mapstatus.put("1", TaxiOrderstatus.order_receiving);
        mapstatus.put("2", TaxiOrderstatus.order_driverwait);
        mapstatus.put("3", TaxiOrderstatus.order_start);
        mapstatus.put("4", TaxiOrderstatus.order_end);
        mapstatus.put("5", TaxiOrderstatus.order_waitpay);//待支付
        mapstatus.put("6", TaxiOrderstatus.order_finished);//交易完成
        mapstatus.put("7", TaxiOrderstatus.order_timecancel);//行程超时
        mapstatus.put("8", TaxiOrderstatus.order_passengercancel);//乘客取消行程
        mapstatus.put("9", TaxiOrderstatus.order_drivercancel);//司机取消行程
        mapstatus.put("10", TaxiOrderstatus.order_waitstart);//等待出发
        mapstatus.put("11", TaxiOrderstatus.order_refund);
        mapstatus.put("12", TaxiOrderstatus.order_closed);//行程关闭
        mapstatus.put("100", TaxiOrderstatus.evaluate_finish_init);
    }

    private void initView() {
        rl_netcarorderpay = findViewById(R.id.rl_netcarorderpay);
        rl_netcarordermes = findViewById(R.id.rl_netcarordermes);
        rl_netcarorderevaluate = findViewById(R.id.rl_netcarorderevaluate);
    }

    /**
     * Every trip and order state shows the message container, and only the two evaluation states
     * show the evaluation container; the pay container is hidden in both branches. For example,
     * order_waitpay shows the message child and passes it order_waitpay.
     */
    private void setOrderView(TaxiOrderstatus orderstatus) {
        switch (orderstatus) {
            case evaluate_finish_init:
            case order_closed:
            case order_wait:
            case order_waitstart:
            case order_timecancel:
            case order_passengercancel:
            case order_drivercancel:
            case order_receiving:
            case order_driverwait:
            case order_start:
            case order_finished:
            case order_waitpay:
            case order_end:
            case order_refund:
                setViewShowStauts(rl_netcarorderevaluate, View.GONE);
                setViewShowStauts(rl_netcarordermes, View.VISIBLE);
                setViewShowStauts(rl_netcarorderpay, View.GONE);
                getNetcarordermes().setViewShow(orderstatus);
                break;
            case evalute_start:
            case evalutate_finish:
                setViewShowStauts(rl_netcarorderevaluate, View.VISIBLE);
                setViewShowStauts(rl_netcarordermes, View.GONE);
                setViewShowStauts(rl_netcarorderpay, View.GONE);
                getOrderEvaluate().setViewShow(orderstatus);
                break;

        }
    }

    /**
     * 设置pay mes evaluate 的显示或者不显示状态
     */
    private void setViewShowStauts(View view, int status) {
        if (view != null) {
            view.setVisibility(status);
        }
    }

    @Override
    public void setINetCarOrderMesPresent(ITaxiOrderMesPresent iNetCarOrderMesPresent) {
        this.iNetCarOrderMesPresent = iNetCarOrderMesPresent;
        // Updates a message child that already exists; otherwise getNetcarordermes attaches the
        // presenter when it creates the child.
        if (netcarordermes != null) {
            netcarordermes.setPresent(iNetCarOrderMesPresent, iViewNetcarOrderMes);
        }
    }

    @Override
    public void setINetCarOrderPayPresent(ITaxiOrderPayPresent iNetCarOrderPayPresent) {
        this.iNetCarOrderPayPresent = iNetCarOrderPayPresent;

    }

    @Override
    public void setINetCarOrderEvaluatePresent(ITaxiOrderEvaluatePresent iNetCarOrderEvaluatePresent) {
        this.iNetCarOrderEvaluatePresent = iNetCarOrderEvaluatePresent;
        if (netcarorderevaluate != null) {
            netcarorderevaluate.setPresent(iNetCarOrderEvaluatePresent);
            netcarorderevaluate.setiViewNetcarEvaluate(iViewNetcarEvaluate);
        }

    }

    /**
     * Lets the presenter call setStauteShow on this view; the presenter passed in must not be
     * null.
     */
    public void setNetcarOrderdetailPresent(ITaxiOrderViewPresent iNetCarOrderViewPresent, ITaxiOrderView iNetCarOrderView) {
        this.iNetCarOrderViewPresent = iNetCarOrderViewPresent;
        iNetCarOrderViewPresent.setIView(this);
        this.iNetCarOrderView = iNetCarOrderView;
    }


    @Override
    public void setStauteShow(String status) {
        // A code missing from mapstatus yields null, and a switch on a null enum throws
        // NullPointerException, so only mapped codes may be passed.
        setOrderView(mapstatus.get(status));
    }

    public interface ITaxiOrderView {
        void locationbtn();
    }
}
