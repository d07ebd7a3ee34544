/*
 * Modal lottery prompt that shows the "content" extra. Its button opens WebForLunboActivity with
 * the "lotteryurl" extra and then closes; the close icon just finishes. onKeyDown consumes every
 * key press, so Back does not dismiss it.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.help.ui.WebForLunboActivity;

import com.ta.a.b;

/**
 * 抽奖
 */
public class LotteryActivity extends BaseActivity {

    @b
    private ImageView lotttery_close;
    @b
    private Button lottery_btn;
    private TextView tv_chance_lottery;
    LinearLayout lottery_background;
    private Handler handler = new LotteryHandler(this);
    private String lotteryurl;

    @Override
    public void onCreateFinish() {
        setContentView(R.layout.activity_lotterydraw);
        // An empty message with what = 0 is delivered to LotteryHandler after 660 ms.
        handler.sendEmptyMessageDelayed(0,660);
        Intent intent=getIntent();
        String content=intent.getStringExtra("content");
         lotteryurl=intent.getStringExtra("lotteryurl");
        // When content is null, the layout's own text stays.
        if(content!=null){
            tv_chance_lottery.setText(content);
        }
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.lottery_btn://去抽奖
            {
                Intent intent = new Intent(this, WebForLunboActivity.class);
                intent.putExtra("url",lotteryurl);
                startActivity(intent);
                // finish runs after starting the web page, so returning from it skips this prompt.
                finish();
            }
            break;
            case R.id.lotttery_close://关闭
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key-down, Back included.
        return true;
    }
}
