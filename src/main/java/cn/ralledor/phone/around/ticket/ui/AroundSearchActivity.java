/*
 * Runs the destination search screen for the around-trip module. On start it requests recommended
 * destinations and shows them as tappable chips. On each resume it reloads the saved search
 * history from a local table into a second chip group. Typing fires a suggestion request per
 * change, and the results fill the list inside the scroll view. Every way out of the screen (a
 * chip, the footer, the search buttons, the keyboard search key) opens the result page with the
 * city taken from the Intent and a search term. Most of these paths also record that term through
 * saveHistory, which needs the DAO that loadHistory creates.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.annotation.SuppressLint;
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

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.ticket.adapter.SearchAssociationZbyAdapter;
import cn.ralledor.phone.around.ticket.bean.ZbyGoodsResult;
import cn.ralledor.phone.around.ticket.bean.ZbyGoodsVo;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.ThemeResult;

import com.google.gson.Gson;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边游搜索跳转 
 * 主要进行</p>
 * 1.搜索输入框输入<br>
 * 2.历史记录<br>
 * 3.推荐搜索目的地<br>
 * 4.进行搜索<br>
 * 5.跳转到搜索结果页面
 * 
 */
public class AroundSearchActivity extends BaseTranslucentActivity {
	@TAInject
	private LinearLayout ll_left_back;
	@TAInject
	private ImageView   img_clear,iv_cleartext;
	@TAInject
	private LinearLayout ll_searchcity,ll_ticketmore;
	private TextView tv_searchword,tv_searchwordmp;
	//搜索框
	private EditText et_input_city;
	private LayoutInflater inflater;
	/** 进度框 */
	private ProgressDialog progressDialog;
	/**  复用对象 */
	private TripAction tripAction;
	/** 从搜索框得来的关键字 */
	private String city , keyword;
	//包含历史记录和推荐搜索的页面
	private LinearLayout ll_historyandrecommend;
	//"无搜索历史"显示
	private TextView tv_nohistory;
	private LinearLayout ll_loadmoremp,ll_hotword,ll_history;
	private View moredatamp;
	//搜索结果展示列表
	@TAInject
	private ListViewInScrollView lv_tickets;
	//暂无结果
	private LinearLayout ll_nodata;
	// 外层的scrollview
	private ScrollView sv_fragment_tourism;
	private TripServer tripServer;
	/**
	 * Passed as the method argument to both TripAction queries.
	 */
	private final int requestMethod = 0;
	//推荐搜索的目的地url
	private final String recommendDestinationUrl= ApiConfig.baseUrl+"travel/interface/zby/v4.1/recommenddestination_v4.1";
	//主题url+主题集合
	private final List<String>themes = new ArrayList<String>();
	private XCFlowLayout trip_hotword,trip_history;
	private final List<String>historyname = new  ArrayList<String>();
	//数据库对象
	private DbDao<ZbyGoodsVo> busLineSqliteHanler;//我的常用历史
	//历史纪录
	private List<ZbyGoodsVo> histories = new ArrayList<ZbyGoodsVo>();
	/**
	 * Holds the hot-word chips. It is never cleared, so each call of showHotWords adds to it, and
	 * bindHotWordClicks rebinds every chip it holds.
	 */
	private final List<TextView> mList = new ArrayList();
	/**
	 * Holds the history chips. Like mList it only grows, because every onResume appends a fresh
	 * set of chips.
	 */
	private final List<TextView> mHistoryList = new ArrayList();
	private final List<String> beanss = new ArrayList();
	private SearchAssociationZbyAdapter zbyAdapter;
	private TextView tv_searchwordzbynum;
	private List<ZbyGoodsVo> zbyList=new ArrayList<ZbyGoodsVo>();
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_around_search);
		setTitle(null);
		setTitleBarVisible(false);
		MyApplication.trackEvent("周边游_首页_目的地搜索", null);
		tripAction = new TripAction();
		inflater = LayoutInflater.from(this);
		tripServer=new TripServer();
		progressDialog = new ProgressDialog(this, tripAction);
		// The order matters: the footer must be added to lv_tickets before initListeners sets the
		// adapter, and the keyword listeners are attached last.
		initCityInput();
		initHotWords();
		initListeners();
	}
	/**初始化搜索框和搜索历史*/
	private void initCityInput(){
		//搜索框
		city = getIntent().getStringExtra("city");
		//搜索历史
		moredatamp=View.inflate(getBaseContext(),R.layout.moredata_tourismlist_item,null);
		// The footer's inner layout handles the "see more" click, separately from the list's item
		// clicks.
		ll_loadmoremp=(LinearLayout)moredatamp.findViewById(R.id.ll_loadmore);
		lv_tickets.addFooterView(moredatamp);
		//点击查看更多
		ll_loadmoremp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// keyword is the last non-empty text typed into the box, and it may still be null
				// if nothing was typed.
				saveHistory(keyword);
				Intent intent= new Intent(AroundSearchActivity.this, AroundSearchResultActivity.class);
				intent.putExtra("city", city);
				intent.putExtra("search", keyword);
				startActivity(intent);
			}
		});	
	}
	
	@Override
	protected void onResume() {
		// 显示搜索历史
		super.onResume();
		// History is reloaded on every resume, so terms saved before the result page opened appear
		// when the user comes back.
		loadHistory();
	}
	
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.img_clear://清除搜索历史
				try {
					// A database failure is only printed; the in-memory list and the chips below
					// are cleared regardless.
					busLineSqliteHanler.delete("");
					busLineSqliteHanler.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				histories.clear();
				trip_history.removeAllViews();
				img_clear.setVisibility(View.GONE);
				tv_nohistory.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_cleartext://清除搜索框文字
				et_input_city.setText(null);
				break;
			case R.id.ll_left_back://返回键
				finish();
				break;
			case R.id.ll_searchcity://进入查询
			{
				// This case and ll_ticketmore do the same thing as the footer click: save the
				// keyword, then open the result page.
				saveHistory(keyword);
				Intent intent= new Intent(AroundSearchActivity.this,AroundSearchResultActivity.class);
				intent.putExtra("city", city);
				intent.putExtra("search", keyword);
				startActivity(intent);
				break;
			}
			case R.id.ll_ticketmore://进入查询
			{
				saveHistory(keyword);
				Intent intent= new Intent(AroundSearchActivity.this,AroundSearchResultActivity.class);
				intent.putExtra("city", city);
				intent.putExtra("search", keyword);
				startActivity(intent);
				break;
			}
		}
	}
	
	/**加载推荐目的地*/
	private void initHotWords() {
		loadRecommendThemes();
		trip_hotword.removeAllViews();
	}

	/**显示热词*/
	private void showHotWords(List<String> themes) {
		// Copies the list into beanss before building one chip per theme.
		beanss.clear();
		beanss.addAll(themes);
		for (int i = 0; i < beanss.size(); i++) {
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// MarginLayoutParams margins are in pixels, not dp.
			lp.leftMargin = 5;
			lp.rightMargin = 10;
			lp.topMargin = 10;
			lp.bottomMargin = 5;
			TextView tv = (TextView)inflater.inflate(R.layout.text_hotword, trip_hotword, false);
			tv.setText(beanss.get(i));
			tv.setTextColor(getResources().getColor(R.color.common_text));
			// The tag holds the chip's text, and the click handler reads it back as the search
			// term.
			tv.setTag(beanss.get(i));
			tv.setGravity(Gravity.CENTER);
			mList.add(tv);
			trip_hotword.addView(tv, lp);
		}
		ll_hotword.setVisibility(View.VISIBLE);
		// Listeners are bound only after the new chips have been added to mList.
		bindHotWordClicks();
	}

	/**绑定热词*/
	private void bindHotWordClicks() {
		
		for (final TextView tv : mList) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//搜索热词事件统计
					String tag=(String) tv.getTag();
					// Saving first moves this term to the top of the history when the user
					// returns.
					saveHistory(tag);
					try {
						JSONObject obj= new JSONObject();
						obj.put("目的地名称", tag);
						MyApplication.trackEvent("周边游_首页_目的地搜索_推荐目的地", obj);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Intent intent= new Intent(AroundSearchActivity.this,AroundSearchResultActivity.class);
					intent.putExtra("city", city);
					intent.putExtra("search", tag);
					startActivity(intent);
				}
			});
		}
	}

	/**加载搜索历史并显示*/
	private void loadHistory() {
		try {
			// Creating the DAO here is what makes saveHistory and the clear button usable; before
			// the first onResume they would reach a null DAO, and their catch blocks would swallow
			// the error.
			if (busLineSqliteHanler == null) {
				busLineSqliteHanler = new DbDao<ZbyGoodsVo>(ZbyGoodsVo.class);
			}
			// The arguments ask for rows ordered by _id descending, with "3" as the last argument,
			// so the newest saved terms come first.
			histories = busLineSqliteHanler.query(
					true, null, null, null, "_id DESC", "3");
			busLineSqliteHanler.close();
			if(histories.size() >0){
				img_clear.setVisibility(View.VISIBLE);
			}else{
				img_clear.setVisibility(View.GONE);
			}
			// Removes the old chips before showHistory rebuilds them, so the group shows only the
			// current query result.
			trip_history.removeAllViews();
			historyname.clear();
			for (int i=0;i<histories.size();i++) {
				historyname.add(histories.get(i).getGoodsName());
			}
			showHistory();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**显示搜索历史*/
	private void showHistory() {
		for (int i = 0; i < historyname.size(); i++) {
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 5;
			lp.rightMargin = 10;
			lp.topMargin = 10;
			lp.bottomMargin = 5;
			TextView tv = (TextView)inflater.inflate(R.layout.text_hotword, trip_history, false);
			tv.setMaxLines(2);
			tv.setText(historyname.get(i));
			tv.setTextColor(getResources().getColor(R.color.common_text));
			tv.setTag(historyname.get(i));
			tv.setGravity(Gravity.CENTER);
			mHistoryList.add(tv);
			trip_history.addView(tv, lp);
		}
		// With no rows the "no history" label is shown in place of the empty chip group.
		if(historyname.size()==0) {
			tv_nohistory.setVisibility(View.VISIBLE);
		} else {
			tv_nohistory.setVisibility(View.GONE);
		}
		bindHistoryClicks();
	}

	/** 历史点击 */
	private void bindHistoryClicks() {
		for (final TextView tv : mHistoryList) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike a hot-word chip, a history chip does not call saveHistory, so the
					// stored order stays the same.
					String tag =(String) tv.getTag();
					Intent intent= new Intent(AroundSearchActivity.this,AroundSearchResultActivity.class);
					try {
						JSONObject obj= new JSONObject();
						obj.put("目的地名称", tag);
						MyApplication.trackEvent("周边游_首页_目的地搜索_历史搜索", obj);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					intent.putExtra("city", city);
					intent.putExtra("search", tag);
					startActivity(intent);
				}
			});
		}
	}

	/**保存搜索历史到本地*/
	private void saveHistory(String schedule) {
		try {
			//移除该关键字的历史记录（单引号转义）
			busLineSqliteHanler.delete("goodsName='"+(schedule == null ? null : schedule.replace("'", "''"))+"'");
			ZbyGoodsVo history = new ZbyGoodsVo();
			history.setGoodsName(schedule);
			busLineSqliteHanler.insert(history);
			busLineSqliteHanler.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * 监听
	 */
	private void initListeners() {
		// The adapter wraps zbyList itself, so parseSearchResult changes the list in place and
		// then calls notifyDataSetChanged.
		zbyAdapter= new SearchAssociationZbyAdapter(this, zbyList);
	    lv_tickets.setAdapter(zbyAdapter);
		lv_tickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// The clicked position indexes zbyList directly, and the product id is passed as
				// "goodsid".
				Intent intent=new Intent(AroundSearchActivity.this,AroundProductDetailActivity.class);
				try {
					JSONObject obj= new JSONObject();
					obj.put("周边游产品名称", zbyList.get(position).getGoodsName());
					MyApplication.trackEvent("周边游_首页_目的地搜索_搜索框搜索_相关周边游产品", obj);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				intent.putExtra("goodsid", zbyList.get(position).getGoodsId());
				startActivity(intent);
			}
		});
		// 搜索监听事件
		//如果搜索框有搜索事件并且搜索出结果，进入结果列表
		et_input_city.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Any non-empty text hides the history and recommendation panel and starts a
				// suggestion request. One request is sent per text change, and nothing cancels or
				// orders the earlier ones.
				if (cs.toString()!=null&&!"".equals(cs.toString())) {
					tv_searchword.setText(cs.toString());
					tv_searchwordmp.setText(cs.toString());
					ll_historyandrecommend.setVisibility(View.GONE);
					iv_cleartext.setVisibility(View.VISIBLE);
					keyword=cs.toString();
					searchAssociation(keyword);
				} else {
					iv_cleartext.setVisibility(View.GONE);
					// Empty text restores the history and recommendation panel and hides both the
					// result list and the no-data view.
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
		// 为软键盘搜索按钮添加监听事件
		et_input_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The keyboard search key proceeds only when the last suggestion request
					// returned rows. Returning false otherwise leaves the key to the default
					// editor handling.
					if (zbyList.size()>0) {
						Intent intent= new Intent(AroundSearchActivity.this,AroundSearchResultActivity.class);
						saveHistory(keyword);
						//跳入搜索结果页面
						intent.putExtra("city", city);
						intent.putExtra("search", keyword);
						startActivity(intent);
						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		});
	}
	
	/**搜索关联词*/
	@SuppressLint("HandlerLeak")
	protected void searchAssociation(String condition) {
		String url =ApiConfig.baseUrl+"travel/interface/zby/v4.1/searchassociation_v4.1";
		tripAction.querySearchAssociation(requestMethod, url,condition,city , new RequestCallback(){
			@Override
			protected void handleSuccessMessage(Object response) {
				parseSearchResult((String) response);
			}

			protected void parseSearchResult(String response) {
				// The list is emptied before parsing, so a response with no rows leaves the list
				// empty rather than stale.
				if (zbyList.size()>0) {
					zbyList.clear();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Only the "zbygoods" member is parsed, through Gson. If the member is
					// missing, optString gives an empty string, and that path ends in the
					// null-result branch.
					String str = jsonObject.optString("zbygoods");
					Gson gson = new Gson();
					final ZbyGoodsResult result = gson.fromJson(str, ZbyGoodsResult.class);
					// A null result, null rows and zero rows all lead to the same no-data state.
					if (result == null) {
						ll_nodata.setVisibility(View.VISIBLE);
						sv_fragment_tourism.setVisibility(View.GONE);
					} else if(result.getRows()==null){
						ll_nodata.setVisibility(View.VISIBLE);
						sv_fragment_tourism.setVisibility(View.GONE);
					} else if(result.getRows().size()<=0){
						ll_nodata.setVisibility(View.VISIBLE);
						sv_fragment_tourism.setVisibility(View.GONE);
					}else{
						ll_nodata.setVisibility(View.GONE);
						sv_fragment_tourism.setVisibility(View.VISIBLE);
						zbyList.addAll(result.getRows());
					}
					// Only the "about N" count is posted to the UI thread, and it is set only when
					// the result parsed.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result!=null) {
								tv_searchwordzbynum.setText("约"+result.getTotal()+"个");
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a JSONException, so the adapter still reflects the list that was
				// just cleared.
				zbyAdapter.notifyDataSetChanged();
			}

			// The suggestion callback leaves failure and the dialog hooks empty, so typing never
			// shows the progress dialog and a failure leaves the previous list visible.
			@Override
			protected void handleFailMessage(String response) {
				
			}

			@Override
			protected void dialogDissmiss(String toastMessage) {
				
			}

			@Override
			protected void dialogShow(String toastMessage) {
				
			}

			@Override
			protected void mHandleMessage(Message message) {
				
			}
			
		});
	}
	
	
	/**加载推荐主题（关键字）*/
	@SuppressLint("HandlerLeak")
	private void loadRecommendThemes() {
		// This callback, unlike the suggestion one, receives a ThemeResult already parsed by
		// TripAction, and it drives the progress dialog.
		tripAction.queryThemes(requestMethod, recommendDestinationUrl,"ZBY","1","REC", new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object response) {
				parseThemes((ThemeResult) response);
			}

			protected void parseThemes(ThemeResult result) {
				if (themes.size() > 0) {
					themes.clear();
				}
				// The hot-word group becomes visible only when at least one theme arrives; a null
				// or empty result adds no chips.
				if (result != null) {
					if (result.data != null && result.data.size() > 0) {
						themes.addAll(result.data);
						showHotWords(themes);
					}
				}
			}

			@Override
			protected void handleFailMessage(String response) {}

			@Override
			protected void dialogDissmiss(String toastMessage) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String toastMessage) {
				progressDialog.show();
			}

			@Override
			protected void mHandleMessage(Message message) {}
		});
	}
	
}
