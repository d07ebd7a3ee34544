/*
 * Builds an order-submission progress view through DialogFactory and animates it with a one-second
 * Handler tick (message 200) until it reaches 100%, then opens TrainWebOrderDetailActivity with
 * the order detail page. createDialog must run first, because it finds the views and captures lp,
 * which the tick and setMaxPercent both change. Each tick widens the progress image to
 * currentTime/maxTime of the container and, at fixed ticks, marks one of four step icons as
 * finished. setMax(true) makes the next tick fill the bar and stop ticking. The close text and
 * dismiss() both cancel pending ticks before the view is taken down.
 */
package cn.ralledor.phone.train.ticket.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.train.ticket.ui.TrainWebOrderDetailActivity;

public class OrderDialog implements View.OnClickListener {

    private Activity mContext;

    private DialogFactory dialogFactory;

    private Animation hyperspaceJumpAnimation;

    private View dialog;

    private LinearLayout ll_progress;

    private ImageView image_progress;

    private TextView tv_startAndReach, tv_startTime, tv_carNumber, tv_passengers, tv_percent, tv_closed, tv_tips;

    private ImageView loding_img_15, loding_img_30, loding_img_45, loding_img_60;

    /**
     * Number of one-second ticks to reach 100%; it divides the tick count, so it must be positive.
     */
    private int maxTime = 90;//最大时间
    private int currentTime = 0;//当前时间

    /**
     * Filled in after layout as half the container height, using integer division, and stored as a
     * double.
     */
    private double maxRadius = 0;//图片的最大半径 = 原始高度 / 2

    /**
     * Read on every tick: once true, the next tick shows 100% and sends no further message.
     */
    private boolean isMax = false;//设置 加载是否为100%

    private int ll_width, ll_height;// 进度条的原始宽度和高度

    private String orderno;

    /**
     * Uses the default maxTime of 90 ticks, about 90 seconds to reach 100%.
     */
    public OrderDialog(Activity mContext, String orderno) {
        this.mContext = mContext;
        dialogFactory = new DialogFactory(mContext);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        this.orderno = orderno;
    }

    public OrderDialog(Activity mContext,String orderno, int maxTime) {
        this.mContext = mContext;
        dialogFactory = new DialogFactory(mContext);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        this.orderno = orderno;
        this.maxTime = maxTime;
    }

    /**
     * Fills the route as "startAndReach-reach" and shows the other texts as given. The bar starts
     * growing only after the two posted layout runs and a further one-second delay.
     */
    public View createDialog(String startAndReach, String reach, String startTime, String carNumber, String passengers) {
        dialog = dialogFactory.createView(R.layout.train_ordersubmit_dialog, true);

        ll_progress = (LinearLayout) dialog.findViewById(R.id.ll_progress);
        image_progress = (ImageView) dialog.findViewById(R.id.image_progress);

        loding_img_15 = (ImageView) dialog.findViewById(R.id.loding_img_15);
        loding_img_30 = (ImageView) dialog.findViewById(R.id.loding_img_30);
        loding_img_45 = (ImageView) dialog.findViewById(R.id.loding_img_45);
        loding_img_60 = (ImageView) dialog.findViewById(R.id.loding_img_60);

        tv_startAndReach = (TextView) dialog.findViewById(R.id.tv_startAndReach);
        tv_startTime = (TextView) dialog.findViewById(R.id.tv_startTime);
        tv_carNumber = (TextView) dialog.findViewById(R.id.tv_carNumber);
        tv_passengers = (TextView) dialog.findViewById(R.id.tv_passengers);
        tv_percent = (TextView) dialog.findViewById(R.id.tv_percent);
        tv_closed = (TextView) dialog.findViewById(R.id.tv_closed);
        tv_tips = (TextView) dialog.findViewById(R.id.tv_tips);

        tv_startAndReach.setText(startAndReach + "-" + reach);
        tv_startTime.setText(startTime);
        tv_carNumber.setText(carNumber);
        tv_passengers.setText(passengers);


        // The same Animation instance runs on all four step icons, so they spin together until
        // each one is cleared.
        loding_img_15.startAnimation(hyperspaceJumpAnimation);
        loding_img_30.startAnimation(hyperspaceJumpAnimation);
        loding_img_45.startAnimation(hyperspaceJumpAnimation);
        loding_img_60.startAnimation(hyperspaceJumpAnimation);

        // Captured here so the tick handler and setMaxPercent change and reapply this same params
        // object.
        lp = image_progress.getLayoutParams();

        // Posting waits for layout, so the container width and height are no longer zero when they
        // are read.
        ll_progress.post(new Runnable() {
            @Override
            public void run() {
                ll_width = ll_progress.getWidth();
                ll_height = ll_progress.getHeight();
                maxRadius = ll_height / 2;
                setMaxPercent();
            }
        });

        tv_closed.setOnClickListener(this);

        dialog.setVisibility(View.VISIBLE);
        return dialog;
    }

    /**
     * Bound to the looper of the thread that constructs the OrderDialog; it handles only what ==
     * 200.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // The max branch does not reschedule, so setting isMax ends the tick chain
                    // with a full bar.
                    if (isMax) {
                        loding_img_15.clearAnimation();
                        loding_img_15.setImageResource(R.drawable.loading_finish);
                        loding_img_30.clearAnimation();
                        loding_img_30.setImageResource(R.drawable.loading_finish);
                        loding_img_45.clearAnimation();
                        loding_img_45.setImageResource(R.drawable.loading_finish);
                        loding_img_60.clearAnimation();
                        loding_img_60.setImageResource(R.drawable.loading_finish);
                        handler.removeMessages(200);
                        lp.height = ll_height;
                        lp.width = ll_width;

                        image_progress.setLayoutParams(lp);
                        tv_percent.setText("100%");
                    } else {
                        currentTime++;
                        // Integer math. With maxTime 90 and currentTime 22, percent is 2200/90 =
                        // 24, and a 600px container gives a width of 144px.
                        int percent = currentTime * 100 / maxTime;
                        lp.width = ll_width * percent / 100;

                        // While the bar is narrow, its height matches its width, so it grows as a
                        // square. With ll_height 100, maxRadius is 50. At density 2, dp2px(40) is
                        // 80.5, so widths up to 130.5 stay square and a 144px width takes the full
                        // 100px height.
                        if (lp.width - dp2px(40) <= maxRadius) {
                            lp.height = lp.width;
                        } else {
                            lp.height = ll_height;
                        }
                        LogUtils.log("woxx", "width=" + lp.width + ";height=" + lp.height + ";百分比=" + percent + "%");
                        image_progress.setLayoutParams(lp);
                        tv_percent.setText(percent + "%");
                        // These step ticks do not depend on maxTime. The four icons finish at
                        // seconds 2, 4, 6 and 8, and after tick 10 the last tip is set again on
                        // every tick.
                        if (currentTime == 2) {
                            loding_img_15.clearAnimation();
                            loding_img_15.setImageResource(R.drawable.loading_finish);
                            tv_tips.setText("正在确认订单");
                        }
                        if (currentTime == 4) {
                            loding_img_30.clearAnimation();
                            loding_img_30.setImageResource(R.drawable.loading_finish);
                            tv_tips.setText("正在确认乘车人信息");
                        }
                        if (currentTime == 6) {
                            loding_img_45.clearAnimation();
                            loding_img_45.setImageResource(R.drawable.loading_finish);
                            tv_tips.setText("正在为您校验余票");
                        }
                        if (currentTime == 8) {
                            loding_img_60.clearAnimation();
                            loding_img_60.setImageResource(R.drawable.loading_finish);
                            tv_tips.setText("正在排队锁座");
                        }

                        if(currentTime > 10){
                            tv_tips.setText("正在获取锁座结果");
                        }

                        // Each tick schedules the next, so when percent reaches 100 the chain
                        // ends. With maxTime 90, that happens on tick 90.
                        if (percent < 100) {
                            sendEmptyMessageDelayed(200, 1000);
                        } else {
                            if (handler != null) {
                                handler.removeCallbacks(null);
                            }
                            // If the activity is finishing or destroyed, neither the dismiss nor
                            // the detail screen happens.
                            if (dialogFactory == null || dialog == null || mContext == null) return;
                            if (mContext != null) {
                                if (mContext.isFinishing() || mContext.isDestroyed()) {
                                    return;
                                }
                            }
                            if (dialogFactory != null) {
                                dialogFactory.dismissDialog(dialog);
                            }

                            if (mContext != null) {
                                Intent intent = new Intent(mContext, TrainWebOrderDetailActivity.class);
                                intent.putExtra("from", "payList");
                                if (StringUtils.isNotEmpty(orderno)) {
                                    // An order number starting with "67" opens the grabbing-order
                                    // detail page, and any other opens the standard order page. An
                                    // empty order number starts the activity with no url extra.
                                    if (orderno.startsWith("67")) {
                                        intent.putExtra("url", ApiConfig.BASE_URL + "/public/www/train/grabbingticket/grabbing-orderdetail4.html?orderno=" + orderno);
                                    } else {
                                        intent.putExtra("url", ApiConfig.BASE_URL + "/public/www/train/order/orderdetail4.html?orderno=" + orderno);
                                    }
                                }
                                mContext.startActivity(intent);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Width and height written here are applied to image_progress by setLayoutParams on each tick.
     */
    private ViewGroup.LayoutParams lp;

    // dp转pix
    private float dp2px(float dpValue) {
        // Multiplies by screen density and adds 0.5 for rounding. At density 3, 40dp gives 120.5.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_closed:
                if (handler != null) {
                    // Pending ticks are cleared first, so no later tick can dismiss the view or
                    // open the detail screen a second time.
                    handler.removeCallbacksAndMessages(null);
                }
                if (dialogFactory != null) {
                    dialogFactory.dismissDialog(dialog);
                }
                // Opens the same detail page as a finished tick, choosing the url by the same "67"
                // prefix rule.
                if (mContext != null) {
                    Intent intent = new Intent(mContext, TrainWebOrderDetailActivity.class);
                    intent.putExtra("from", "payList");
                    if (StringUtils.isNotEmpty(orderno)) {
                        if (orderno.startsWith("67")) {
                            intent.putExtra("url", ApiConfig.BASE_URL + "/public/www/train/grabbingticket/grabbing-orderdetail4.html?orderno=" + orderno);
                        } else {
                            intent.putExtra("url", ApiConfig.BASE_URL + "/public/www/train/order/orderdetail4.html?orderno=" + orderno);
                        }
                    }
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Re-reads the container size after layout and sets lp to the full size. It applies that size
     * only when isMax is already set; otherwise it starts the first tick one second later, and
     * that tick overwrites the width and height.
     */
    public void setMaxPercent() {
        ll_progress.post(new Runnable() {
            @Override
            public void run() {
                ll_width = ll_progress.getWidth();
                ll_height = ll_progress.getHeight();
                lp.height = ll_height;
                lp.width = ll_width;

                if (isMax) {
                    image_progress.setLayoutParams(lp);
                    tv_percent.setText("100%");
                } else {
                    handler.sendEmptyMessageDelayed(200, 1000);
                }
            }
        });

    }

    /**
     * Takes effect at the next tick or setMaxPercent run, not at once.
     */
    public void setMax(boolean isMax) {
        this.isMax = isMax;
    }

    public void show() {
        // Only an INVISIBLE view is made visible again; a GONE view or a null dialog is left as it
        // is.
        if (dialog != null && dialog.getVisibility() == View.INVISIBLE) {
            dialog.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        // Ticks are stopped even when the view is not dismissed because the activity is finishing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialogFactory == null || dialog == null) return;
        if (mContext != null) {
            if (mContext.isDestroyed() || mContext.isFinishing()) {
                return;
            }
        }else {
            return;
        }
        if (dialogFactory != null && dialog != null && mContext != null) {
            if (mContext.isFinishing() || mContext.isDestroyed()) {
                return;
            }
            dialogFactory.dismissDialog(dialog);
        }
    }

}
