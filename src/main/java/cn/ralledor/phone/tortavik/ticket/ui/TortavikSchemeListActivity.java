/*
 * Shows the charter routes between two cities and lets the user pick a departure date, then opens
 * an order screen for a tapped route. onCreateFinish reads the intent extras and builds the views.
 * initViews binds an adapter to the shared routelist and requests the routes once. The route reply
 * either fills the list or shows the no-data view, with an apply-to-open button if the server's
 * buttonstart allows it. Either path records ishasdataquery and loads recommendations, and the
 * recommendations are split into a top panel and a bottom panel. Changing the date only reloads
 * the recommendations and the date label, not the routes.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.BusinessRecommend;
import cn.ralledor.phone.app.bean.RecommendResults;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtil;
import cn.ralledor.phone.app.view.CommonSchedulerRecommand;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.ui.TortavikApplyOrderActivity;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikSchemeListAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikOperationRoute;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReturnRoute;
import cn.ralledor.phone.server.RecommendServer;
import cn.ralledor.phone.coach.config.CoachHolder;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import com.ta.TaInject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 客户包车车次列表
 */
public class TortavikSchemeListActivity extends BaseTranslucentActivity {
	/**
	 * departdate is text in DateUtil's date format; it is parsed and reformatted on every date
	 * shift.
	 */
	private String departcityname;// 出发城市
	private String reachcityname;// 到达城市
	private String departdate;// 出发日期
	/**
	 * The minimum starts at Double.MAX_VALUE and the maximum at 0, so the first price seen
	 * replaces both. Route prices and recommendation prices both widen these bounds, and nothing
	 * resets them, so they cover everything loaded while the activity lives.
	 */
	private double lineMinPrice = Double.MAX_VALUE;
	private double lineMaxPrice = 0;
	@TaInject
	private TextView tv_daybefore, tv_dayafter, tv_daychoice,tv_askopen,tv_askopen_tip;
	private TextView tv_tortavik_noopentip;

	private ListViewInScrollView lv_schemelist;
	private LinearLayout ll_nodataView;
	private CommonSchedulerRecommand ll_recommend_one,ll_recommend_two;
	/**
	 * Both recommendation panels share this listener; its body is empty, so tapping a recommended
	 * item does nothing on this screen.
	 */
	private CommonSchedulerRecommand.ItemClickListener recommandClickListener = new CommonSchedulerRecommand.ItemClickListener() {
		@Override
		public void onItemClick(BusinessRecommend bean) {

		}
	};
	/**
	 * Recommendations with position "1" go to the top list and those with "2" go to the bottom
	 * list; both lists are cleared whenever a non-empty recommendation result arrives.
	 */
	private List<BusinessRecommend> topBusinessTerms = new ArrayList<>();
	private List<BusinessRecommend> bottomBusinessTerms = new ArrayList<>();
	private TortavikSchemeListAdapter schemeListAdapter;

	/**
	 * The adapter holds this same instance, so a route reply must clear and refill it in place;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<TortavikOperationRoute> routelist;// 班次列表
	private TortaVikServer carServer;
	private ProgressDialog pd;
	private TortavikReturnRoute returnRoute;
	private RecommendServer recommendServer;
	/**
	 * This flag is sent with every recommendation request and reflects the last route reply: "1"
	 * when routes came back, "0" when the reply was empty or failed.
	 */
	private String ishasdataquery = "0";//0无满足数据 1有满足数据

	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		// The extras must be read first because they also create routelist, and initViews uses the
		// city names, the date and that list.
		readIntentExtras();
		setContentView(R.layout.activity_tortavik_schemelist);
		initViews();
	}

	private void readIntentExtras() {
		Intent reinten = getIntent();
		if (reinten == null) {
			finish();
			return;
		}
		departcityname = StringUtils.nullToEmpty(reinten.getStringExtra("departcityname"));
		reachcityname = StringUtils.nullToEmpty(reinten.getStringExtra("reachcityname"));
		departdate = StringUtils.nullToEmpty(reinten.getStringExtra("departdate"));
		routelist=new ArrayList<>();
	}

	private void initViews() {
		setTitle(departcityname + "──" + reachcityname, R.drawable.back,R.drawable.titleicon_consultation);

		// 开通城市
		lv_schemelist.setVisibility(View.VISIBLE);
		// 未开通城市
		ll_nodataView.setVisibility(View.GONE);

		// The adapter and the item listener are set before loadSchemeList, so the reply's
		// notifyDataSetChanged reaches a bound list.
		schemeListAdapter = new TortavikSchemeListAdapter(TortavikSchemeListActivity.this, routelist);
		lv_schemelist.setAdapter(schemeListAdapter);
		lv_schemelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The position is checked against routelist, so a tap that does not map to a
				// loaded route opens nothing.
				if (position >= 0
						&& position < routelist.size()) {
					TortavikOperationRoute tortavikOperationRoute=routelist.get(position);
					// The order screen gets the route's city names, display names, station names
					// and coordinates, together with this screen's currently selected date rather
					// than a date taken from the route.
					Intent countIntent = new Intent(mContext,
							TortavikApplyOrderActivity.class);
					countIntent.putExtra("departcityname", tortavikOperationRoute.startname);
					countIntent.putExtra("showstartname", tortavikOperationRoute.showstartname);
					countIntent.putExtra("reachcityname", tortavikOperationRoute.reachname);
					countIntent.putExtra("showendname", tortavikOperationRoute.showendname);
					countIntent.putExtra("departstationname", tortavikOperationRoute.startstationname);
					countIntent.putExtra("startstationcoordinate", tortavikOperationRoute.startstationcoordinate);
					countIntent.putExtra("reachstationname", tortavikOperationRoute.endstationname);
					countIntent.putExtra("reachstationcoordinate", tortavikOperationRoute.endstationcoordinate);
					countIntent.putExtra("departdate", departdate);
					startActivity(countIntent);
				}

			}
		});

		// Routes are requested for the city pair only; the date is not sent, so later date changes
		// do not reload this list.
		loadSchemeList();
		tv_tortavik_noopentip.setText(getResources().getString(R.string.tortavik_noopentip,departcityname,reachcityname));
		updateDateLabel();
		ll_recommend_one.setItemClickListener(recommandClickListener);
		ll_recommend_two.setItemClickListener(recommandClickListener);
	}

	@Override
	protected void titleRightonClick(TextView bt_title_right) {
		Intent it = new Intent(TortavikSchemeListActivity.this,
				OnLineConsultationActivity.class);
		// "cjyc" is also the business code passed to the recommendation request.
		it.putExtra("businesscode", "cjyc");//业务类型
		it.putExtra("scope", "1");//范围
		startOneActivity(it);
	}
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.tv_daybefore:// 前一天
				// Stepping back is refused when the current date is already earlier than now. For
				// example, if departdate is today and parses to a time earlier than the present
				// moment, the toast shows and the date stays the same, so the earliest reachable
				// date is today.
				try {
					Date dataBegin = DateUtil.getDateFormat()
							.parse(departdate);
					Date datenow = new Date();
					boolean islow = dataBegin.before(datenow);
					String sysdate = DateUtil.getDateFormat()
							.format(datenow);
					if (islow) {
						MyApplication.showToast("查询日期不可小于最小可售日期:"
								+ sysdate);
						return;
					}
					shiftDepartDate(-1);
					// After the shift, recommendations are reloaded using the flag from the last
					// route reply.
					loadRecommend(ishasdataquery);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_dayafter:// 后一天
				// Moving forward has no upper limit.
				shiftDepartDate(1);
				loadRecommend(ishasdataquery);
				break;
			case R.id.tv_daychoice:// 日历选择
				// Request code 5 is matched in onActivityResult, and the current date is passed to
				// the calendar as choicedate.
				startActivityForResult(
						new Intent(this, CanlendarActivity2.class).putExtra(
								"choicedate", departdate), 5);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.tv_askopen:
				// The button is disabled and relabelled as soon as it is tapped. The server reply
				// is not awaited, and applyOpenRoute is called here without a callback.
				tv_askopen.setEnabled(false);
				tv_askopen.setBackgroundResource(R.drawable.btn_circle_gray);
				tv_askopen.setText("已申请");
				loadSchemeListByLocation();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case 5:
				// Only the first entry of the returned "date" array becomes the new departdate.
				String[] sdate = data.getStringArrayExtra("date");
				if (sdate != null) {
					this.departdate = sdate[0];
					updateDateLabel();
					loadRecommend(ishasdataquery);
				}
				break;
		}
	}

	//修改日期
	private void shiftDepartDate(int days) {
		try {
			// The date is parsed, shifted by the given number of days and formatted back. If
			// parsing fails, departdate and the label stay unchanged and only a stack trace is
			// printed.
			Date date = DateUtil.addDays(DateUtil.getDateFormat().parse(departdate),days);
			departdate = DateUtil.getDateFormat().format(date);
			updateDateLabel();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void loadSchemeList(){
		// The server and the progress dialog are created lazily and then reused, and the dialog is
		// tied to carServer.
		if (carServer== null) {
			carServer= new TortaVikServer();
		}
		if (pd== null) {
			pd= new ProgressDialog(TortavikSchemeListActivity.this, carServer);
		}
		carServer.getRoutes(departcityname,reachcityname,new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object data) {
				handleReturnRoute((TortavikReturnRoute)data);
			}

			@Override
			protected void dialogDissmiss(String methodName) {
				pd.dismiss();
			}

			@Override
			protected void dialogShow(String methodName) {
				pd.show();
			}

			protected void handleReturnRoute(final TortavikReturnRoute object) {
				returnRoute=object;
				// A non-empty reply replaces the list contents, sets the flag to "1", loads
				// recommendations and widens the price range. A null or empty reply sets the flag
				// to "0" and swaps the list for the no-data view.
				if (object!=null&&object.routelist!=null&&object.routelist.size()>0) {
					routelist.clear();
					routelist.addAll(returnRoute.routelist);
					schemeListAdapter.notifyDataSetChanged();
					ishasdataquery = "1";
					loadRecommend(ishasdataquery);
					calculatePriceRange();
				}else{
					ishasdataquery = "0";
					loadRecommend(ishasdataquery);
					lv_schemelist.setVisibility(View.GONE);
					ll_nodataView.setVisibility(View.VISIBLE);
					if(returnRoute==null){
						return;
					}
					// buttonstart is checked only when a reply object exists. "1" shows the apply
					// button and its tip, "2" shows the button already styled as applied, and any
					// other value leaves the button as the layout set it.
					if("1".equals(returnRoute.buttonstart)){
						//显示申请开通按钮
						tv_askopen.setVisibility(View.VISIBLE);
						tv_askopen_tip.setVisibility(View.VISIBLE);
					}else if("2".equals(returnRoute.buttonstart)){
						// 显示已申请
						tv_askopen.setVisibility(View.VISIBLE);
						tv_askopen.setBackgroundResource(R.drawable.btn_circle_gray);
						tv_askopen.setText("已申请");
					}
				}
			}

			@Override
			protected void handleFailMessage(String warning) {
				// On failure the callback shows the warning, switches to the no-data view and
				// dismisses the dialog itself, then still loads recommendations with the flag "0".
				MyApplication.showToast(warning);
				lv_schemelist.setVisibility(View.GONE);
				ll_nodataView.setVisibility(View.VISIBLE);
				pd.dismiss();
				ishasdataquery = "0";
				loadRecommend(ishasdataquery);
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}
		});
	}

	/**
	 * Each route's lineprice is parsed as a double and folded into the existing bounds. For
	 * example, prices "80" and "120" with no earlier values give a minimum of 80 and a maximum of
	 * 120.
	 */
	private void calculatePriceRange() {
		if (routelist!=null&&routelist.size()>0) {
			for (TortavikOperationRoute opRoute:routelist) {
				double price=Double.valueOf(opRoute.lineprice);
				if (price>lineMaxPrice) {
					lineMaxPrice=price;
				}
				if (price<lineMinPrice) {
					lineMinPrice=price;
				}
			}

		}
	}

	//刷新日期
	private void updateDateLabel() {
		// The label shows the formatted date and the weekday separated by two spaces. The before
		// button is re-enabled each time, and updateBeforeButtonState then disables it if needed.
		Calendar calendar = DateUtil.toCalendar(departdate);
		String date = DateUtil.formatDate(calendar);
		String week = DateUtil.formatWeek(calendar);
		tv_daychoice.setText(date + "  " + week);
		try {
			Date dataBegin = calendar.getTime();
			tv_daybefore.setEnabled(true);
			tv_daybefore.setTextColor(getResources().getColor(
					R.color.white_text));
			updateBeforeButtonState(dataBegin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateBeforeButtonState(Date selectDate) {
		Date currentDate = new Date();
		// The selected date is compared with the present moment, so any date whose time is earlier
		// than now greys out the before button. The click handler repeats this check separately.
		boolean islow = selectDate.before(currentDate);
		if (islow) {
			tv_daybefore.setEnabled(false);
			tv_daybefore.setTextColor(Color.parseColor("#88ffffff"));
		}
	}
	private void loadSchemeListByLocation() {
		if (carServer== null) {
			carServer= new TortaVikServer();
		}
		String localaddr=null;
		// Coordinates are joined only when CoachHolder.location is set; otherwise localaddr stays
		// null before being passed through nullToEmpty.
		if(CoachHolder.location!=null){
			localaddr= amap.MapUtils.joinCoords(CoachHolder.location.getLatitude(), CoachHolder.location.getLongitude());
		}
		carServer.applyOpenRoute(departcityname,reachcityname,StringUtils.nullToEmpty(localaddr));
	}
	//推荐
	private void loadRecommend(String ishasdataquery) {
		// The server is created once, and every call sends a new recommendation request for the
		// current cities, date and flag.
		if(recommendServer==null){
			recommendServer=new RecommendServer();
		}
		recommendServer.getRecommend("cjyc", departcityname, reachcityname, departdate,ishasdataquery, new RequestCallback() {
			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(Object data) {
				handleRecommendResults((RecommendResults) data);
			}

			protected void handleRecommendResults(RecommendResults data) {
				// Both panels are hidden first, so an empty or null result leaves them hidden.
				ll_recommend_one.setVisibility(View.GONE);
				ll_recommend_two.setVisibility(View.GONE);
				if(data!=null&&data.products!=null&&data.products.size()>0){//推荐位编号1 顶部 2列表
					topBusinessTerms.clear();
					bottomBusinessTerms.clear();
					List<RecommendResults.Products> products=data.products;
					for(RecommendResults.Products pro:products){
						List<BusinessRecommend> businessTerms=pro.businessterms;
						String rebusinesscode=pro.rebusinesscode;//推荐编码
						String position=pro.position;//推荐位
						String recommenddate=pro.recommenddate;
						if(businessTerms!=null&&businessTerms.size()>0){
							for(BusinessRecommend business:businessTerms){
								// Each term is stamped with its product's code, position and date.
								// A term whose position is neither "1" nor "2" goes to neither
								// panel but still widens the price range.
								business.rebusinesscode=rebusinesscode;
								business.reposition=position;
								business.recommenddate=recommenddate;
								if("1".equals(pro.position)){
									topBusinessTerms.add(business);
								}else if("2".equals(pro.position)){
									bottomBusinessTerms.add(business);
								}
								double price=business.getCurPrice();
								if(price>lineMaxPrice){
									lineMaxPrice=price;
								}
								if(price<lineMinPrice){
									lineMinPrice=price;
								}
							}
						}
					}
					if(topBusinessTerms.size()>0){
						ll_recommend_one.setVisibility(View.VISIBLE);
						// Only the top panel gets showtitle(null) before its data is set.
						ll_recommend_one.showtitle(null);
						ll_recommend_one.initData(topBusinessTerms);
					}else{
						ll_recommend_one.setVisibility(View.GONE);
					}
					if(bottomBusinessTerms.size()>0){
						ll_recommend_two.setVisibility(View.VISIBLE);
						ll_recommend_two.initData(bottomBusinessTerms);
					}else{
						ll_recommend_two.setVisibility(View.GONE);
					}
				}

			}

			@Override
			protected void handleFailMessage(String warning) {
				// A failed request hides both panels but does not clear the term lists.
				ll_recommend_one.setVisibility(View.GONE);
				ll_recommend_two.setVisibility(View.GONE);
			}

			@Override
			protected void dialogDissmiss(String methodName) {

			}

			@Override
			protected void dialogShow(String methodName) {

			}

		});
	}

}
