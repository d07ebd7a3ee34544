/*
 * Drives a ticket search screen: typed text triggers a keyword lookup whose hits fill a list,
 * while an empty box shows recommended hot words and recently saved searches read from a local
 * table. Creation inflates the layout, builds the TripAction used for both network calls, adds a
 * load-more footer, requests the hot words and then wires the adapter and input listeners.
 * onResume rebuilds the history each time the screen comes back. Hot words, history chips, the
 * footer, the search key and two header rows open TripSearchResultActivity, and list rows open
 * TripDetailActivity. saveSearchHistory writes the keywords that loadHistory later reads back.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.trip.adapter.SearchAssociationMpAdapter;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.bean.GoodsVo;
import cn.ralledor.phone.trip.bean.MpGoodsByKeyWordResult;
import cn.ralledor.phone.trip.bean.MpGoodsVo;
import cn.ralledor.phone.trip.bean.ThemeResult;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

public class TripSearchActivity extends BaseTranslucentActivity {
	private LayoutInflater inflater;
	@TaInject
	private LinearLayout ll_left_back, ll_searchcity, ll_ticketmore;
	private LinearLayout ll_historyandrecommend, ll_hotword, ll_history, ll_loadmoremp,ll_nodata;
	/**
	 * keyword always holds the last non-empty text typed, and every path that opens the result
	 * screen passes it on.
	 */
	private String city, keyword;
	private ProgressDialog progressDialog;
	@TaInject
	private ListViewInScrollView lv_tickets;

	private ScrollView sv_fragment_tourism;
	@TaInject
	private ImageView iv_cleartext,img_clear;
	private EditText et_input_city;
	/**
	 * 处理网络请求
	 */
	private TripAction tripAction;
	private TextView tv_searchword, tv_searchwordmp, tv_searchwordmpnum,tv_nohistory;
	/**
	 * 门票mp的数据
	 */
	private List<GoodsVo> mpList = new ArrayList<GoodsVo>();
	private SearchAssociationMpAdapter mpAdapter;
	private XCFlowLayout trip_hotword,trip_history;
	private final String recommendDestinationUrl = AppConfig.BASE_URL
			+ "travel/interface/homepage/v4.0/recommenddestination";
	/**
	 * Passed unchanged to both TripAction requests.
	 */
	private final int requestMethod = 0;
	private final List<String> themes = new ArrayList<String>();
	private final List<String> historyname = new ArrayList<String>();
	private List<MpGoodsVo> histories= new ArrayList<MpGoodsVo>();
	/**
	 * Collects every hot word view made by showHotWords so bindHotWordClicks can attach a listener
	 * to each.
	 */
	private final List<TextView> mList = new ArrayList<TextView>();
	/**
	 * Collects the history views that bindHistoryClicks gives listeners.
	 */
	private final List<TextView> mHistoryList = new ArrayList<TextView>();
	private final List<String> beanss = new ArrayList<String>();
	private View moredatamp;

	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		// The layout must be set before initViews, which reads views from it.
		setContentView(R.layout.tripsearch);
		tripAction = new TripAction();
		inflater = LayoutInflater.from(this);
		// The dialog gets the same TripAction that makes the requests, and loadRecommendThemes
		// shows and hides it.
		progressDialog = new ProgressDialog(this, tripAction);
		initViews();
		loadHotWords();
		setupListeners();
	}

	/**
	 * 方法描述：初始化控件
	 */
	private void initViews() {
		// Read here but not used again in the code shown.
		city = getIntent().getStringExtra("city");

		moredatamp = View.inflate(getBaseContext(),
				R.layout.moredata_tourismlist_item, null);
		ll_loadmoremp = (LinearLayout) moredatamp
				.findViewById(R.id.ll_loadmore);
		// The footer goes on before setupListeners sets the adapter.
		lv_tickets.addFooterView(moredatamp);
		// Does the same as the ll_ticketmore row: opens the results for the current keyword with
		// productstate "MP", without saving it to history.
		ll_loadmoremp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TripSearchActivity.this,
						TripSearchResultActivity.class);
				intent.putExtra("productstate", "MP");
				intent.putExtra("search", keyword);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, so keywords saved just before opening the result screen appear
		// when the user comes back.
		loadHistory();
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.ll_left_back:
			finish();
			break;
		case R.id.iv_cleartext:
			// Clearing the box fires onTextChanged with empty text, which hides the results and
			// shows history again.
			et_input_city.setText(null);
			break;
		case R.id.img_clear:
			// Empties the stored history table and then updates the screen to the same state that
			// loadHistory shows when nothing is found.
			new DbDao<MpGoodsVo>(MpGoodsVo.class).deleteAll();
			histories.clear();
			trip_history.removeAllViews();
			img_clear.setVisibility(View.GONE);
			tv_nohistory.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_ticketmore:
			Intent intent = new Intent(TripSearchActivity.this,
					TripSearchResultActivity.class);
			intent.putExtra("productstate", "MP");
			intent.putExtra("search", keyword);
			startActivity(intent);
			break;
		// Unlike ll_ticketmore, this saves the keyword first and sends no productstate extra.
		case R.id.ll_searchcity:
			Intent intent1 = new Intent(this, TripSearchResultActivity.class);
			saveSearchHistory(keyword);
			intent1.putExtra("search", keyword);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}


	/**
	 * 方法描述：初始化热词<br>
	 */
	private void loadHotWords() {
		// The themes arrive later through the callback, which fills trip_hotword by way of
		// showHotWords.
		loadRecommendThemes();
		trip_hotword.removeAllViews();
	}

	/**
	 * 方法描述：显示热词<br>
	 */
	private void showHotWords(List<String> str) {
		// The given list is copied into beanss, so the caller's list can be cleared afterwards
		// without changing the labels.
		beanss.clear();
		beanss.addAll(str);
		for (int i = 0; i < beanss.size(); i++) {
			final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			// The same margins are used for history chips in showHistory, so both flow layouts
			// look alike.
			params.leftMargin = 5;
			params.rightMargin = 10;
			params.topMargin = 10;
			params.bottomMargin = 5;
			final TextView tv_hotword = (TextView) inflater.inflate(
					R.layout.text_hotword, trip_hotword, false);
			tv_hotword.setText(beanss.get(i));
			tv_hotword.setTextColor(getResources().getColor(R.color.common_text));
			// The tag holds the word that the click listener reads back as the search key.
			tv_hotword.setTag(beanss.get(i));
			tv_hotword.setGravity(Gravity.CENTER);
			mList.add(tv_hotword);
			trip_hotword.addView(tv_hotword, params);
		}
		ll_hotword.setVisibility(View.VISIBLE);
		// 点击热词事件
		bindHotWordClicks();
	}

	/**
	 * 点击综合热词事件
	 */
	private void bindHotWordClicks() {
		for (final TextView hotWordView : mList) {
			hotWordView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The word comes from the view's tag rather than its text.
					final String key = (String) hotWordView.getTag();
					// Saved before starting the activity so the history row has it when onResume
					// reloads.
					saveSearchHistory(key);
					Intent intent = new Intent(TripSearchActivity.this,
							TripSearchResultActivity.class);
					intent.putExtra("search", key);
					startActivity(intent);
				}
			});
		}
	}

    /*
	 *显示历史记录for门票 
     */
	private void loadHistory() {
		// With an "id DESC" order and a limit of "3", at most three entries are returned, the most
		// recently saved first.
		histories = new DbDao<MpGoodsVo>(MpGoodsVo.class)
					.query(false, null, null, null, "id DESC", "3");
		if(histories.size()>0){
			img_clear.setVisibility(View.VISIBLE);
		}else{
			img_clear.setVisibility(View.GONE);
		}
		// The old chips are removed before new ones are added so that repeated onResume calls do
		// not stack duplicates.
		trip_history.removeAllViews();
		historyname.clear();
		for (int i = 0; i < histories.size(); i++) {
			historyname.add(histories.get(i).getGoodsName());
		}
		showHistory();
	}
		
	private void showHistory() {
		for (int i = 0; i < historyname.size(); i++) {
			final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 10;
			params.topMargin = 10;
			params.bottomMargin = 5;
			final TextView tv_history = (TextView) inflater.inflate(
					R.layout.text_hotword, trip_history, false);
			tv_history.setMaxLines(2);
			tv_history.setText(historyname.get(i));
			tv_history.setTextColor(getResources().getColor(R.color.common_text));
			tv_history.setTag(historyname.get(i));
			tv_history.setGravity(Gravity.CENTER);
			mHistoryList.add(tv_history);
			trip_history.addView(tv_history, params);
		}
		// The "no history" label and the clear icon are toggled from the same count.
		if(historyname.size()==0){
			tv_nohistory.setVisibility(View.VISIBLE);
		}else{
			tv_nohistory.setVisibility(View.GONE);
		}
		// 点击历史记录事件
		bindHistoryClicks();
	}

	/**
	 * A history tap opens the results without saving again, unlike a hot word tap.
	 */
	private void bindHistoryClicks() {
		for (final TextView historyView : mHistoryList) {
			historyView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final String key = (String) historyView.getTag();
					Intent intent = new Intent(TripSearchActivity.this,
							TripSearchResultActivity.class);
					intent.putExtra("search", key);
					startActivity(intent);
				}
			});
		}
	}
	

	/*
	 * 保存搜索历史记录for门票mp
	 */
	private void saveSearchHistory(String key) {
		DbDao<MpGoodsVo> dao = new DbDao<MpGoodsVo>(MpGoodsVo.class);
		// The record carries only the keyword; insertId is reset to 0 before it is written.
		MpGoodsVo temp=new MpGoodsVo();
		temp.setGoodsName(key);
		temp.insertId=0;
		// The matching record is deleted before the insert, so the keyword is stored again as the
		// newest entry instead of staying in its old place.
		dao.delete(temp);
		dao.insert(temp);
	}

	/**
	 * 方法描述：设置监听<br>
	 */
	private void setupListeners() {
		mpAdapter = new SearchAssociationMpAdapter(this, mpList);
		lv_tickets.setAdapter(mpAdapter);
		lv_tickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TripSearchActivity.this,
						TripDetailActivity.class);
				// Both IDs are turned into strings with +"" before they go in the intent.
				intent.putExtra("lvProductId", mpList.get(position).getLvProductId()+"");
				intent.putExtra("scenicId", mpList.get(position).getScenicId()+"");
				startActivity(intent);
			}
		});
		et_input_city.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A non-empty text shows the result panel's words, hides history and
				// recommendations, and sends a lookup on every change.
				if (null != s.toString() && !("").equals(s.toString())) {
					tv_searchword.setText(s.toString());
					tv_searchwordmp.setText(s.toString());
					ll_historyandrecommend.setVisibility(View.GONE);
					iv_cleartext.setVisibility(View.VISIBLE);
					keyword = s.toString();
					searchMpTickets(keyword);
				} else {
					iv_cleartext.setVisibility(View.GONE);
					// Empty text returns to the start view: the results and the no-data view are
					// hidden and history and recommendations are shown.
					sv_fragment_tourism.setVisibility(View.GONE);
					ll_historyandrecommend.setVisibility(View.VISIBLE);
					ll_nodata.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_input_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {
						boolean ok = false;
						// 修改回车键功能
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// The search key only opens the result screen when the last lookup
							// found tickets; otherwise ok stays false and the key event is not
							// consumed.
							if(mpList.size()>0){
							Intent intent = new Intent(TripSearchActivity.this,
									TripSearchResultActivity.class);
							saveSearchHistory(keyword);
							intent.putExtra("search", keyword);
							startActivity(intent);
							ok = true;
							}
						}
						return ok;
					}
				});
	}

	/**
	 * 方法描述：关联搜索门票mp
	 */
	protected void searchMpTickets(String keyword) {
		tripAction.searchTicketsByKeyword(requestMethod, AppConfig.BASE_URL
				+ "travel/interface/menpiao/v4.1/getTicketFromMongoByKeyWord",
				keyword, new RequestCallback() {
					@Override
					protected void handleSuccessMessage(Object obj) {
						showTicketResult((MpGoodsByKeyWordResult) obj);
					}

					protected void showTicketResult(final MpGoodsByKeyWordResult result) {
						// Old hits are dropped first, so a null or empty reply leaves the list
						// empty instead of showing results for a previous keyword.
						if (mpList.size() > 0) {
							mpList.clear();
						}
						// A null reply, a null goods set or an empty set all give the same
						// outcome: the no-data view shows and the scroll view hides.
						if (result == null) {
							ll_nodata.setVisibility(View.VISIBLE);
							sv_fragment_tourism.setVisibility(View.GONE);
						}else{
							if (result.getAppGoodsSet() == null) {
								ll_nodata.setVisibility(View.VISIBLE);
								sv_fragment_tourism.setVisibility(View.GONE);
							}else if (result.getAppGoodsSet().size()<=0) {
								ll_nodata.setVisibility(View.VISIBLE);
								sv_fragment_tourism.setVisibility(View.GONE);
							}else{
								ll_nodata.setVisibility(View.GONE);
								sv_fragment_tourism.setVisibility(View.VISIBLE);
								mpList.addAll(result.getAppGoodsSet());
							}
						}
						// The count label is set only when a reply arrived; with a null reply the
						// old count stays.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result != null)
									tv_searchwordmpnum.setText("约"  + result.getTotal() + "个");
							}
						});
						// Called in every case, including after clearing, so the list view never
						// keeps stale rows.
						mpAdapter.notifyDataSetChanged();
					}

					@Override
					protected void handleFailMessage(String s) {

					}

					@Override
					protected void mHandleMessage(Message message) {

					}

					@Override
					protected void dialogDissmiss(String action) {

					}

					@Override
					protected void dialogShow(String action) {
					}
				});
	}

	/**
	 * 方法描述：加载主题接口
	 */
	private void loadRecommendThemes() {
		tripAction.getRecommendDestination(requestMethod,
				recommendDestinationUrl, "MP", "1", "REC",
				new RequestCallback() {
					@Override
					protected void handleSuccessMessage(Object obj) {
						showThemeResult((ThemeResult) obj);
					}

					protected void showThemeResult(ThemeResult result) {
						// The themes list is cleared before each reply is added, and showHotWords
						// copies it into beanss.
						if (themes.size() > 0) {
							themes.clear();
						}
						// showHotWords runs only when data holds at least one entry; otherwise the
						// hot word section keeps its earlier visibility.
						if (result != null && result.data != null
								&& result.data.size() > 0) {
							themes.addAll(result.data);
							showHotWords(themes);
						}
					}

					@Override
					protected void handleFailMessage(String s) {

					}

					@Override
					protected void mHandleMessage(Message message) {

					}

					@Override
					protected void dialogDissmiss(String action) {
						// Of the two requests, only this one shows and dismisses the progress
						// dialog; the keyword lookup runs without it.
						progressDialog.dismiss();
					}

					@Override
					protected void dialogShow(String action) {
						progressDialog.show();
					}
				});
	}
	

}
