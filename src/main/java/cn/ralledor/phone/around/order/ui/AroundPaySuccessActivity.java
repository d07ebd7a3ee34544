/*
 * Shows the payment-success web page. init reads the PayResultVo from the "resultVo" extra, and
 * loadPage appends the order code, goods id, goods city and current token as query parameters
 * before loading the page into the inherited web view. The title-bar order-detail action opens
 * order detail for the same order code, and the finish action closes the page.
 */
package cn.ralledor.phone.around.order.ui;

import android.content.Intent;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TokenHelper;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.around.order.bean.PayResultVo;
import cn.ralledor.phone.config.ApiConfig;

public class AroundPaySuccessActivity extends BaseWebBrowseActivity {
    private PayResultVo resultVo;
    private String urlString = ApiConfig.baseUrl
            + "/public/www/travelaround/order/paysuccess.html";

    @Override
    public void init() {
        super.init();
        setTitleBarWithText("支付成功", "", "订单详情", R.drawable.back_nor, 0);
        resultVo = (PayResultVo) getIntent().getExtras().getSerializable(
                "resultVo");
        loadPage(urlString);
    }

    @Override
    protected void loadPage(String url_player) {
        // With this guard loadPage works even if resultVo was never set, in which case it sends an
        // empty PayResultVo.
        if (resultVo == null)
            resultVo = new PayResultVo();

        // Values are joined by plain string concatenation with no encoding, so a null field
        // appears as the text "null". For example, orderCode "A1" gives
        // ...?fromto=android&orderno=A1&goodsId=...
        url_player += "?fromto=android&orderno=" + resultVo.orderCode
                + "&goodsId=" + resultVo.goodsId + "&goodsDistCity="
                + resultVo.goodsDistCity + "&token=" + TokenHelper.getToken();

        if (webView != null)
            webView.loadUrl(url_player);
    }

    @Override
    protected void onOrderDetailClick(TextView view) {
        Intent intent = new Intent();
        intent.setClass(this, AroundOrderDetailActivity.class);
        // nullToEmpty keeps the extra from being null when the order code is missing.
        intent.putExtra("orderCode",
                StringUtils.nullToEmpty(resultVo.orderCode));
        startActivity(intent);
    }

    @Override
    protected void onFinishClick(TextView view) {
        closePage();
    }

}
