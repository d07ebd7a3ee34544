/*
 * Shows the flight payment result page through the inherited web browse screen. When it is opened
 * with the "from" extra equal to "payList", both the system back key and the left title button
 * start the main activity. Otherwise the inherited handling runs.
 */
package cn.ralledor.phone.plane.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.WebBrowseActivity;

public class PlanePayResultActivity extends WebBrowseActivity{
	String from = null ;
	
	@Override
    public void initData2(Bundle savedInstanceState) {
    	super.initData2(savedInstanceState);
		
		from = getIntent().getStringExtra("from") ;
		
	}
	
	@Override
	public void onBackPressed() {
		if( "payList".equals(from) ){
			
			startMainActivity();

		} else {

			super.onBackPressed();
			
		}
	}
	
	@Override
	protected void onLeftButtonClick(TextView tv) {
		if( "payList".equals(from) ){
			
			startMainActivity();

		} else {

			super.onLeftButtonClick(tv);
			
		}
	}
}
