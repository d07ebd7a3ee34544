/*
 * A title-bar-only screen: onCreateFinish sets no layout, the left title action closes it and the
 * right one opens OrdermessagemorepeopleafterActivity.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class OrdermessagemorepeopleActivity extends BaseActivity  {

  
    @com.ta.a.b
	private TextView title_left;
    @com.ta.a.b
	private TextView title_right;
   
    @Override
    public void onCreateFinish() {
    }
 
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
			
		case R.id.title_right:
			startOneActivity(OrdermessagemorepeopleafterActivity.class);
			break;

			
		default:
			break;
		}
		
	}
	
}
