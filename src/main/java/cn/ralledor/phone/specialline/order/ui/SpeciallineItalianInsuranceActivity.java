/*
 * Lists the insurance options carried by the SpeciallineOrderReady extra "orderready" and returns
 * the user's choice to the caller as the string extra "currentposition" with RESULT_OK, where "-1"
 * means no insurance. Tapping a row marks that entry as the only selected one and finishes at
 * once. Tapping the decline row opens a tip dialog whose first button returns "-1". An earlier
 * choice passed in as "currentposition" is restored when the screen opens, and "mustbuyinsur"
 * equal to "1" hides the decline row. The title bar's right button opens the insurance explanation
 * page.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.order.adapter.SpeciallineItalianInsuranceAdapter;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import com.ta.TaInject;

import java.util.List;

/**
 * 汽车保险界面
 */
public class SpeciallineItalianInsuranceActivity extends BaseTranslucentActivity {
	/**
	 * 保险列表
	 */
	private ListView insurance_list;
	/**
	 * Built only when the order has at least one option, so it stays null otherwise.
	 */
	private SpeciallineItalianInsuranceAdapter italianInsuranceAdapter;
	/**
	 * 当前保险的位置
	 */
	private int current = -1;
	
	/**
	 * Kept in a field so the dialog's second button listener can call dismiss on it.
	 */
	private MessageDialog tipDialog;
	@TaInject
	private LinearLayout ll_select_no;
	@TaInject
	private Button btn_search_busfragment;
	@TaInject
	private TextView tv_no_baoxian;
	/**
	 * 选择不买保险的按钮
	 */
	private ImageView iv_gou;
	/**
	 * 保险说明链接
	 */
	private String insuranceUrl;
	
	/**
	 * 跳转的时候携带的推荐的保险id
	 */
	private String recommendpolicyid;
	
	/**
	 * Shared by the row click, the restore step and the decline dialog, which all change the
	 * selected flags of its InsuranceInfoVOs entries in place.
	 */
	private SpeciallineOrderReady orderReady;

	/**
	 * When this is "1", the decline row is hidden.
	 */
	String mustbuyinsur;
	
	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.a_specialline_italian_insurance);

		setTitleBarContent("乘意险", "","保险说明",R.drawable.title_back,0);
		Intent intent = getIntent();
		orderReady = (SpeciallineOrderReady) intent.getSerializableExtra("orderready");
		// Without an order there is nothing to list, so setup stops and the list gets no adapter.
		if(orderReady==null){
			return;
		}
		insuranceUrl = orderReady.insureexplainurl;
		recommendpolicyid = orderReady.recommendpolicyid;
		List<SpeciallineOrderReady.InsuranceInfoVOs> insuranceList = orderReady.insuranceInfoVOs;

		// With a null or empty list the restore steps below are skipped too, and current stays -1.
		if (insuranceList != null && insuranceList.size() > 0) {
			italianInsuranceAdapter = new SpeciallineItalianInsuranceAdapter(this, orderReady.insuranceInfoVOs);
			italianInsuranceAdapter.setRecommonId(recommendpolicyid);
			insurance_list.setAdapter(italianInsuranceAdapter);
			insurance_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
					// Marks the tapped entry and clears every other one by reference; tapping the
					// third row sends back "2" and ends the screen.
					current = position;
					orderReady.insuranceInfoVOs.get(position).setSelected(true);
					for (SpeciallineOrderReady.InsuranceInfoVOs insuranceInfo : orderReady.insuranceInfoVOs) {
						if(orderReady.insuranceInfoVOs.get(position)!=insuranceInfo){
							insuranceInfo.setSelected(false);
						}
					}
					iv_gou.setImageResource(R.drawable.select_gou);
					italianInsuranceAdapter.notifyDataSetChanged();
					Intent intent = new Intent();
					intent.putExtra("currentposition", "" + current);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			intent = getIntent();
			String cu = intent.getStringExtra("currentposition");
			mustbuyinsur = intent.getStringExtra("mustbuyinsur");
			if ("1".equals(mustbuyinsur)) {
				ll_select_no.setVisibility(View.GONE);
			}
			// cu must be "-1" or a valid row index as text, as this screen returns it; other text
			// makes parseInt throw NumberFormatException, and an index outside the list makes get
			// throw.
			if (cu != null && !"".equals(cu)) {
				current = Integer.parseInt(cu);
				// -1 is the earlier "no insurance" answer, so the decline icon is shown unchecked
				// and all flags are cleared.
				if (current == -1) {
					iv_gou.setImageResource(R.drawable.select_gou_no);
					for (SpeciallineOrderReady.InsuranceInfoVOs insuranceInfo : orderReady.insuranceInfoVOs) {
						insuranceInfo.setSelected(false);
						italianInsuranceAdapter.notifyDataSetChanged();
					}
				} else {
					// Same marking as a row tap, but the screen stays open.
					orderReady.insuranceInfoVOs.get(current).setSelected(true);
					for (SpeciallineOrderReady.InsuranceInfoVOs insuranceInfo : orderReady.insuranceInfoVOs) {
						if(orderReady.insuranceInfoVOs.get(current)!=insuranceInfo){
							insuranceInfo.setSelected(false);
						}
					}
					iv_gou.setImageResource(R.drawable.select_gou);
					italianInsuranceAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void showTipDialog() {
		// The first button declines insurance and returns "-1", and the second only dismisses the
		// dialog so the user can still pick a row.
		tipDialog = new MessageDialog(this,"温馨提示","建议您购买一份保障，安心无忧，畅享美好旅程",new String[]{"残忍拒绝","选择一份保障"},
				new View.OnClickListener[]{new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_gou.setImageResource(R.drawable.select_gou_no);
				current = -1;
				for (SpeciallineOrderReady.InsuranceInfoVOs entity : orderReady.insuranceInfoVOs) {
					entity.setSelected(false);
					italianInsuranceAdapter.notifyDataSetChanged();
				}
				Intent intent = new Intent();
				intent.putExtra("currentposition", "" + current);
				setResult(RESULT_OK, intent);
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		}}, 4);
		tipDialog.show();
	}
	
	@Override
	public void setListenerAction(View view) {
		// Only the decline row is handled; other view ids are ignored.
		switch (view.getId()) {
			case R.id.ll_select_no:
				showTipDialog();
				break;
		}
	}
	
	@Override
	protected void onRightButtonClick(TextView v) {
		// With no explanation link the right button does nothing.
		if (StringUtils.isEmpty(insuranceUrl)) {
			return;
		}
		Intent intent=new Intent();
		intent.setClass(SpeciallineItalianInsuranceActivity.this, WebBrowseActivity.class);
		intent.putExtra("title",StringUtils.safeString("《保险说明》"));
		intent.putExtra("url",StringUtils.safeString(insuranceUrl));
		intent.putExtra("needtoken",false);
		startActivity(intent);
	}
}
