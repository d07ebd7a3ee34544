/*
 * Shows the refund-detail screen. It reads a RefundZby from the "RefundZby" extra, or uses an
 * empty one if there isn't one, and displays its order code and goods name.
 */
package cn.ralledor.phone.around.order.ui;

import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.around.order.bean.RefundZby;

public class AroundRefundMoneyActivity extends BaseActivity {

	private TextView tv_ordercode;
	private TextView tv_name;
	RefundZby refundInfo;

	@Override
	public void init() {
		setupViews();
		// setupViews must run first so the text views exist before initData writes to them.
		initData();
	}

	private void setupViews() {
		prepareTitleBar();
		setTitleBar("退款详情", R.drawable.back_nor, 0);
		setContentView(R.layout.around_activity_refudmoney);
	}

	@Override
	public void setListenerAction(View v) {

	}

	private void initData() {

		refundInfo = (RefundZby) this.getIntent().getSerializableExtra(
				"RefundZby");
		if (refundInfo == null)
			refundInfo = new RefundZby();

		tv_ordercode.setText(StringUtils.nullToEmpty(refundInfo.orderCode));
		tv_name.setText(StringUtils.nullToEmpty(refundInfo.goodsName));
	}

}
