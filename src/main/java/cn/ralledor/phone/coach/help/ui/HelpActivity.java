/*
 * Shows a help screen whose buttons each open WebHelpActivity with an integer "helptag" extra that
 * selects the help page. onCreateFinish sets the layout and title. setListenerAction maps five
 * view ids to the tags 1 to 5, and getStartIntent builds and starts the Intent.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.R;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralledor.phone.app.ui.BaseActivity;

import com.ta.a.b;

/**
 * 帮助信息
 */
public class HelpActivity extends BaseActivity {

    @b
    private LinearLayout ll_help_home;
    @b
    private WebView wb_help_single;
    @b
    private Button btn_help_buyticket, btn_help_getticket, btn_help_refundticket,
            btn_help_questions, btn_help_aboutus, btn_help_suggest;

    @Override
    public void onCreateFinish() {
        setContentView(R.layout.helpactivity);
        setTitle(getString(R.string.string_old_0140), R.drawable.drawable_old_0081, 0);

    }

    /**
     * Each recognised id maps to its own tag, and any other id is ignored. For example, a click on
     * id_old_03f5 opens the help page with tag 2, and id_old_03f3 opens tag 4.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.id_old_03f2:
                getString(R.string.string_old_0142);
                getStartIntent(1);
                break;
            case R.id.id_old_03f3:
                getString(R.string.string_old_0144);
                getStartIntent(4);
                break;
            case R.id.id_old_03f4:
                getString(R.string.string_old_0141);
                getStartIntent(5);
                break;
            case R.id.id_old_03f5:
                getString(R.string.string_old_013f);
                getStartIntent(2);
                break;
            case R.id.id_old_03f6:
                getString(R.string.string_old_0143);
                getStartIntent(3);
                break;
            default:
                break;
        }
    }

    /**
     * Puts helptag into the Intent unchanged; no range check is made here.
     */
    public void getStartIntent(int helptag) {
        Intent intent = new Intent(this, WebHelpActivity.class);
        intent.putExtra("helptag", helptag);
        startActivity(intent);
    }
}
