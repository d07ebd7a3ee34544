package cn.ralledor.phone.coach.order.handler;

import android.os.Handler;

/**
 * 选择支付方式页的消息处理，由页面覆盖 handleMessage。页面使用的消息码：7 支付成功，8 支付失败，
 * 2 显示进度文字，3 提示，9 支付状态，10 取消结果，20 支付超时，256 倒计时。
 */
public class PaySelectedHandler extends Handler {
}
