/*
 * Shows a chooser of document types identified by string codes "1" and "5" through "9" and returns
 * the picked code to the caller. initData reads the current code, the supported codes and a train
 * flag from the launching intent and fills in defaults. It then marks the current card, hides
 * unsupported cards and, for the train flag, swaps the labels. A tap on a card stores its code in
 * currentType, re-marks the selection and finishes with RESULT_OK and the code under TYPE_TAG. The
 * cancel button or the top background finishes with RESULT_CANCELED.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OftenUse;

import com.ta.TaInject;

/**
 * 选择证件类型
 *
 */
public class ChoiceCardTypeActivity extends BaseTranslucentActivity {

	/**
	 * Intent extra keys shared with callers: TYPE_TAG is read on entry and written into the
	 * result, SUPPORTTYPES_TAG carries a string of allowed codes, and TRAIN_TYPE carries a
	 * boolean.
	 */
	public static final String TYPE_TAG = "currentType";
	public static final String SUPPORTTYPES_TAG = "supportTypes";
	public static final String TRAIN_TYPE = "trainType";

	@TaInject
	private View v_topbg;
	@TaInject
	private TextView btn_card_sfz;
	@TaInject
	private TextView btn_card_gat;
	@TaInject
	private TextView btn_card_hz;
	@TaInject
	private TextView btn_card_hxz;
	@TaInject
	private TextView btn_card_tw;
	@TaInject
	private TextView btn_card_foreign;
	@TaInject
	private View btn_cancel;

	/**
	 * Code of the selected card; after initData it is never empty, since a missing or empty extra
	 * becomes "1".
	 */
	private String currentType;
	private String supportTypes;
	private View v_typeall;
	private boolean isTrainCardType;
	private View v_line_hz,v_line_gat,v_line_hxz,v_line_tw,v_line_foreign;

	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitle(null);
		setFitsSystem(false);
		setBackgroundColorRes(R.color.transparent);
		setContentView(R.layout.activity_choicetype_window);
		// 初始化数据
		initData();
	}

	private void initData() {
		// An unknown code such as "3" is kept as is and falls through to the sfz card in
		// updateCardSelection.
		currentType = getIntent().getStringExtra(TYPE_TAG);
		supportTypes = getIntent().getStringExtra(SUPPORTTYPES_TAG);
		isTrainCardType = getIntent().getBooleanExtra(TRAIN_TYPE, false);
		if (StringUtils.isEmpty(currentType)) {
			currentType="1";
		}
		if (StringUtils.isEmpty(supportTypes)) {
			// With no supported-types extra, the full set from OftenUse is used, so the card
			// visibility depends on that string.
			supportTypes = OftenUse.getAllSupporType();
		}
		
		updateCardSelection();
		updateCardVisibility();
		updateCardTexts();
	}

	private void updateCardVisibility() {
		// 支持的证件类型
		if (supportTypes.contains("5")) {
			btn_card_hz.setVisibility(View.VISIBLE);
			v_line_hz.setVisibility(View.VISIBLE);
		} else {
			btn_card_hz.setVisibility(View.GONE);
			v_line_hz.setVisibility(View.GONE);
		}

		if (supportTypes.contains("6")) {
			btn_card_gat.setVisibility(View.VISIBLE);
			v_line_gat.setVisibility(View.VISIBLE);
		} else {
			btn_card_gat.setVisibility(View.GONE);
			v_line_gat.setVisibility(View.GONE);
		}

		if (supportTypes.contains("7")) {
			btn_card_hxz.setVisibility(View.VISIBLE);
			v_line_hxz.setVisibility(View.VISIBLE);
		} else {
			btn_card_hxz.setVisibility(View.GONE);
			v_line_hxz.setVisibility(View.GONE);
		}

		if (supportTypes.contains("8")) {
			btn_card_tw.setVisibility(View.VISIBLE);
			v_line_tw.setVisibility(View.VISIBLE);
		} else {
			btn_card_tw.setVisibility(View.GONE);
			v_line_tw.setVisibility(View.GONE);
		}

		if (supportTypes.contains("9")) {
			btn_card_foreign.setVisibility(View.VISIBLE);
			v_line_foreign.setVisibility(View.VISIBLE);
		} else {
			btn_card_foreign.setVisibility(View.GONE);
			v_line_foreign.setVisibility(View.GONE);
		}
	}

	/**
	 * Exactly one card ends up selected: all are cleared first, then the one matching currentType
	 * is set, and any code outside 5 to 9 selects sfz.
	 */
	private void updateCardSelection() {

		// 默认选中的证件类型
		btn_card_sfz.setSelected(false);
		btn_card_gat.setSelected(false);
		btn_card_hz.setSelected(false);
		btn_card_hxz.setSelected(false);
		btn_card_tw.setSelected(false);
		btn_card_foreign.setSelected(false);

		if ("5".equals(currentType)) {
			btn_card_hz.setSelected(true);
		} else if ("6".equals(currentType)) {
			btn_card_gat.setSelected(true);
		} else if ("7".equals(currentType)) {
			btn_card_hxz.setSelected(true);
		} else if ("8".equals(currentType)) {
			btn_card_tw.setSelected(true);
		} else if ("9".equals(currentType)) {
			btn_card_foreign.setSelected(true);
		} else {
			btn_card_sfz.setSelected(true);
		}

	}

	private void updateCardTexts() {
		// 如果当前是列车证件，显示其特定文本
		if (isTrainCardType) {
			btn_card_sfz.setText(R.string.u_card_sfz);
			btn_card_gat.setText(R.string.u_card_gat);
			btn_card_hz.setText(R.string.u_card_hz);
			btn_card_hxz.setText(R.string.u_card_hxz);
			btn_card_tw.setText(R.string.u_card_tw);
			btn_card_foreign.setText(R.string.u_card_foreign);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations removes the transition when the window closes.
		overridePendingTransition(0, 0);
	}

	@Override
	public void setListenerAction(View paramView) {
		// The card codes here must match those tested in updateCardSelection and
		// updateCardVisibility, or the returned code and the marked card disagree.
		switch (paramView.getId()) {
		case R.id.btn_card_sfz:
			currentType = "1";
			selectAndReturn();
			break;
		case R.id.btn_card_gat:
			currentType = "6";
			selectAndReturn();
			break;
		case R.id.btn_card_hz:
			currentType = "5";
			selectAndReturn();
			break;
		case R.id.btn_card_hxz:
			currentType = "7";
			selectAndReturn();
			break;
		case R.id.btn_card_tw:
			currentType = "8";
			selectAndReturn();
			break;
		case R.id.btn_card_foreign:
			currentType = "9";
			selectAndReturn();
			break;
		case R.id.btn_cancel:
		// Tapping outside the card area counts as cancel, the same as the cancel button.
		case R.id.v_topbg:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	private void selectAndReturn() {
		// Re-marks the selection so the tapped card shows as selected before the window closes,
		// then returns the code.
		updateCardSelection();
		setResult(RESULT_OK, new Intent().putExtra(TYPE_TAG, currentType));
		finish();
	}

}
