package cn.ralledor.phone.coach.order.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 添加乘车人列表的一行，字段名与布局 addrider_includeview 中的控件 id 相同
 */
public class AddRiderActivity$ViewHold {

    public Button btn_premium_add;
    public Button btn_premium_reduce;
    public CheckBox cb_safe;
    public CheckBox cb_select;
    public LinearLayout ll_premium;
    public RelativeLayout rl_edit;
    public TextView tv_card_id;
    public TextView tv_name;
    public TextView tv_phone;
    public TextView tv_premium;
    public TextView tv_premium_num;
}
