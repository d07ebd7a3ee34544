/*
 * Shows a menu screen whose text entries each open another travel or order screen with fixed
 * sample extras. onCreateFinish sets the title and inflates the menu layout. The base class then
 * hands clicked views to setListenerAction, which switches on the view id and starts the matching
 * activity. Some entries start a bare activity through startOneActivity, while others fill an
 * Intent with an order code, goods id, price or a prepared bean first.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.around.order.bean.PayResultVo;
import cn.ralledor.phone.around.order.bean.RefundZby;
import cn.ralledor.phone.around.order.ui.AroundEvaluatedActivity;
import cn.ralledor.phone.around.order.ui.AroundOrderDetailActivity;
import cn.ralledor.phone.around.order.ui.AroundOrderPaySelectedActivity;
import cn.ralledor.phone.around.order.ui.AroundOrderRemarkActivity;
import cn.ralledor.phone.around.order.ui.AroundOrderToFillActivity;
import cn.ralledor.phone.around.order.ui.AroundOrederConfirmActivity;
import cn.ralledor.phone.around.order.ui.AroundPayResultActivity;
import cn.ralledor.phone.around.order.ui.AroundRefundMoneyActivity;
import cn.ralledor.phone.around.order.ui.AroundRefundReasonActivity;
import cn.ralledor.phone.order.bean.GoodsCommentVo;
import cn.ralledor.phone.trip.ui.TripEvaluatedActivity;

public class AroundMainActivity extends BaseActivity {
    /**
     * Field names match the view ids switched on in setListenerAction; they are not assigned or
     * read in the code here.
     */
    @com.ta.a.b
    private TextView tv_search,tv_productdetail,tv_orderconfirm,tv_payselect,tv_payresult,tv_aroundhome,tv_around_orderdetail;
    @com.ta.a.b
    private TextView tv_refund,tv_refundmoney,tv_ordertofill,tv_aroundevaluate,tv_tripevaluated,tv_aroundevaluated;

    @Override
    public void onCreateFinish() {
		// Title text and drawable are set before the content layout is inflated.
		setDefaultTitle();
		setTitle(getString(R.string.around_trip), R.drawable.title, 0);
		setContentView(R.layout.around_tourmain);
	}
    
    @Override
	public void setListenerAction(View v) {
		// A fresh Intent per click keeps extras from one entry out of the next; cases that use
		// startOneActivity leave it unused.
		Intent  intent = new Intent();
		// A click on a view whose id is not listed does nothing.
		switch (v.getId()) {
		case R.id.tv_ordertofill:
			startOneActivity(AroundOrderToFillActivity.class);
			break;
		case R.id.tv_around_orderdetail:
			intent.setClass(this, AroundOrderDetailActivity.class);
			// Extra key names differ per target screen: "orderCode" here and for refund reason,
			// "orderno" for pay selection and remark, so a changed key must match what that screen
			// reads.
			intent.putExtra("orderCode", "9908000019");
			startActivity(intent);
			break;
		case R.id.tv_refund:
			intent.setClass(this, AroundRefundReasonActivity.class);
			intent.putExtra("orderCode", "9908000019");
			startActivity(intent);
			break;
		case R.id.tv_refundmoney:
			// RefundZby travels as a single extra, so putExtra compiles only if it is Serializable
			// or Parcelable.
			RefundZby zby = new RefundZby();
			zby.orderCode="9908000019";
			zby.packageName="黄山两日游";
			intent.setClass(this, AroundRefundMoneyActivity.class);
			intent.putExtra("RefundZby", zby);
			startActivity(intent);
			break;
		case R.id.tv_productdetail:
			intent.setClass(this, AroundProductDetailActivity.class);
			intent.putExtra("goodsId", "8000000");
			startActivity(intent);
			break;
		case R.id.tv_search:
			startOneActivity(AroundSearchActivity.class);
			break;
		case R.id.tv_orderconfirm:
			startOneActivity(AroundOrederConfirmActivity.class);
			break;
		case R.id.tv_payselect:
			intent.setClass(this, AroundOrderPaySelectedActivity.class);
			intent.putExtra("orderno","9908000019");
			intent.putExtra("totalprice", "680.0");
			startActivity(intent);
			break;
		case R.id.tv_payresult:
			String resultstr = "{\"message\":\"支付成功\",\"goodsId\":\"8000000\",\"orderCode\":\"9908000019\",\"status\":\"1\",\"goodsDistCity\":\"黄山市\"}";
		    // The JSON is turned into a PayResultVo so the result screen gets the same bean type
		    // it would get from a real payment; its status field is the string "1", and the
		    // separate int extra "status" is also 1.
		    PayResultVo resultVo = JsonUtils.fromJson(resultstr, PayResultVo.class);
			intent.setClass(this, AroundPayResultActivity.class);
			intent.putExtra("resultVo", resultVo);
			intent.putExtra("status", 1);
			startActivity(intent);
			break;
		case R.id.tv_aroundhome:
			startOneActivity(AroundHomeActivity.class);
			break;
		case R.id.tv_aroundevaluate:
			intent.setClass(this, AroundOrderRemarkActivity.class);
			intent.putExtra("orderno", "9908000019");
			intent.putExtra("goodsId","8000000");
			startActivity(intent);
			break;
		case R.id.tv_aroundevaluated:
			// Only distCity is filled in; every other field of the bean keeps its default value.
			GoodsCommentVo goodsCommentVo = new GoodsCommentVo();
			goodsCommentVo.distCity="黄山市";
			intent.setClass(this, AroundEvaluatedActivity.class);
			intent.putExtra("GoodsCommentVo", goodsCommentVo);
			startActivity(intent);
			break;
		case R.id.tv_tripevaluated:
			startOneActivity(TripEvaluatedActivity.class);
			break;
		}
	}
}
