/*
 * Builds a titled list of travel recommendations. Each BusinessRecommend passed to initData
 * becomes a row inflated from a layout, filled according to its business code and appended to a
 * group container. onFinishInflate must run first, because it finds the title and group views that
 * the other methods use. Call showtitle before initData, since the first row's top divider depends
 * on whether the title is visible. A tap reads the record back from the row's tag and passes it to
 * the listener set with setItemClickListener.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.BusinessRecommend;
import cn.ralledor.phone.app.util.StringUtils;
import app.db.SpeciallineRequest;

import java.util.List;

import app.text.AlphaTouchListener;

public class CommonSchedulerRecommand extends LinearLayout {

	private Context mContext = null;
	private List<BusinessRecommend> businessrecommends;
	private LinearLayout recommendView_ll_title;
	private TextView recommendView_tv_title;
	private LinearLayout recommendView_ll_group;
	private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();
	private SpeciallineRequest infoServer;
	/**
	 * When null, taps on rows are ignored.
	 */
	private ItemClickListener itemClickListener;
	public CommonSchedulerRecommand(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public CommonSchedulerRecommand(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}


	/**
	 * Replaces all rows with one per entry, in list order; a null or empty list clears the group
	 * and hides it.
	 */
	public void initData(List<BusinessRecommend> businessrecommends) {
		this.businessrecommends = businessrecommends;
		if(this.businessrecommends == null||this.businessrecommends.size()<1){
			recommendView_ll_group.removeAllViews();
			recommendView_ll_group.setVisibility(View.GONE);
			
		}else{
			recommendView_ll_group.setVisibility(View.VISIBLE);
			// Old rows are removed first so repeated calls do not append to earlier ones.
			recommendView_ll_group.removeAllViews();
			// A null entry adds no row but still uses up its index, so with [null, a] the row for
			// a gets index 1 and keeps its divider.
			for(int i=0;i<this.businessrecommends.size();i++ ){
			   //开始循环加载推荐
				addOneRecommend(this.businessrecommends.get(i),i);
			}
		}
	}
	
	/**
	 * Shared by every row; it acts only on views with the ll_touchroot id and ignores views
	 * without a tag; a failed cast is caught and printed.
	 */
	private OnClickListener itemListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.ll_touchroot){
				try {
					BusinessRecommend recommand=(BusinessRecommend)v.getTag();
					if(recommand==null){
						return ;
					}else{
						onClickOneItemListener(recommand);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * A null record adds nothing.
	 */
	private void addOneRecommend(BusinessRecommend recommand,int rowIndex) {
		if (recommand==null) {
			return;
		}
		//开始加载
		//0，初始化视图
		View recommendView_item = View.inflate(mContext, R.layout.commonpage_recommand, null);
		//头部分割线
		View recomendView_div_item_header=recommendView_item.findViewById(R.id.recomendView_div_item_header);
		// With the title shown, row 0 has no divider and row 1 has one; with the title hidden,
		// every row has one.
		recomendView_div_item_header.setVisibility(View.VISIBLE);
		if(rowIndex==0){
				if(recommendView_ll_title!=null&&recommendView_ll_title.getVisibility()==View.VISIBLE){
					recomendView_div_item_header.setVisibility(View.GONE);
				}
		  }

        //设置最短起订时长
        TextView commonpage_recommand_iv_minHourVal = (TextView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_minHourVal);
        //车辆类型
        TextView commonpage_recommand_iv_vehicletype = (TextView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_vehicletype);

		// The tag carries the record to itemListener.
		recommendView_item.setTag(recommand);
		recommendView_item.setOnClickListener(itemListener);

		// 业务标签
		TextView commonpage_recommand_iv_businessType = (TextView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_businessType);
		//设置出发站
		TextView commonpage_recommand_iv_startName = (TextView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_startName);
		//设置终点站
		TextView commonpage_recommand_iv_endName = (TextView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_endName);
		//设置最低票价
		TextView commonpage_recommand_iv_minPrice= (TextView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_minPrice);
		//站点锁定
		TextView commonpage_recommand_iv_stationLockVal = (TextView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_stationLockVal);
		//业务图片
		ImageView commonpage_recommand_iv_businesspic = (ImageView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_businesspic);
		//接送标
		ImageView commonpage_recommand_iv_jiesong = (ImageView) recommendView_item.findViewById(R.id.commonpage_recommand_iv_jiesong);

		// The pick-up marker shows only when reposition is exactly "1".
		if("1".equals(recommand.reposition)){
			commonpage_recommand_iv_jiesong.setVisibility(View.VISIBLE);
		}else{
			commonpage_recommand_iv_jiesong.setVisibility(View.GONE);
		}

		//默认为不可见
		commonpage_recommand_iv_stationLockVal.setVisibility(View.GONE);
		commonpage_recommand_iv_vehicletype.setVisibility(View.GONE);
		commonpage_recommand_iv_minHourVal.setVisibility(View.GONE);

		// A code matching none of the four branches leaves the picture, type, price and station
		// texts as the layout gives them.
		if ("cjyc".equals(recommand.rebusinesscode)) {
			commonpage_recommand_iv_businesspic.setImageResource(R.drawable.home_bt_ctjc);
			commonpage_recommand_iv_businessType.setText("城际拼车");
			//设置站点锁定
			if(!"3".equals(recommand.stationlock) &&!StringUtils.isEmpty(recommand.stationlockval)){
				commonpage_recommand_iv_stationLockVal.setVisibility(View.VISIBLE) ;
				commonpage_recommand_iv_stationLockVal.setText(StringUtils.nullToEmpty(recommand.stationlockval));
			}else{
				commonpage_recommand_iv_stationLockVal.setVisibility(View.GONE) ;
			}
			//设置车辆类型
			if(StringUtils.isNotEmpty(recommand.vehicletypedescription)){
				commonpage_recommand_iv_vehicletype.setVisibility(View.VISIBLE);
				commonpage_recommand_iv_vehicletype.setText(recommand.vehicletypedescription);
			}
            if(StringUtils.isNotEmpty(recommand.minhourval)){
                commonpage_recommand_iv_minHourVal.setVisibility(View.VISIBLE);
                commonpage_recommand_iv_minHourVal.setText(recommand.minhourval);
            }
			commonpage_recommand_iv_minPrice.setText(StringUtils.nullToEmpty(recommand.lineprice));
			commonpage_recommand_iv_startName.setText(StringUtils.nullToEmpty(recommand.showstartname));
			commonpage_recommand_iv_endName.setText(StringUtils.nullToEmpty(recommand.showendname));
		} else if("zx".equals(recommand.rebusinesscode)){
			commonpage_recommand_iv_businesspic.setImageResource(R.drawable.home_bt_zx);
			commonpage_recommand_iv_businessType.setText("城际");

			//设置车辆类型
			if(StringUtils.isNotEmpty(recommand.vttypenameval)){
				commonpage_recommand_iv_vehicletype.setVisibility(View.VISIBLE);
				commonpage_recommand_iv_vehicletype.setText(recommand.vttypenameval);
			}

			commonpage_recommand_iv_minPrice.setText(StringUtils.nullToEmpty(recommand.lineprice));
			commonpage_recommand_iv_startName.setText(StringUtils.nullToEmpty(recommand.showstartname));
			commonpage_recommand_iv_endName.setText(StringUtils.nullToEmpty(recommand.showendname));
		}else if("train".equals(recommand.rebusinesscode)){
			commonpage_recommand_iv_businesspic.setImageResource(R.drawable.home_bt_trainticket);
			commonpage_recommand_iv_businessType.setText("火车票");
			// Train and bus rows take their price from minprice rather than lineprice, and their
			// end points from their own fields.
			commonpage_recommand_iv_minPrice.setText(StringUtils.nullToEmpty(recommand.minprice));
			commonpage_recommand_iv_startName.setText(StringUtils.nullToEmpty(recommand.departcityname));
			commonpage_recommand_iv_endName.setText(StringUtils.nullToEmpty(recommand.reachcityname));
		}else if("bus".equals(recommand.rebusinesscode)){
			commonpage_recommand_iv_businesspic.setImageResource(R.drawable.home_bt_buyticket);
			commonpage_recommand_iv_businessType.setText("汽车票");
			commonpage_recommand_iv_minPrice.setText(StringUtils.nullToEmpty(recommand.minprice));
			commonpage_recommand_iv_startName.setText(StringUtils.nullToEmpty(recommand.departname));
			commonpage_recommand_iv_endName.setText(StringUtils.nullToEmpty(recommand.destination));
		}

		recommendView_item.setTag(recommand);
		recommendView_item.setOnTouchListener(alphaTouchListener);
		//添加动态布局
		recommendView_ll_group.addView(recommendView_item);

	}

	
	/*
	 *推荐点击事件监听
	 */
	private void onClickOneItemListener(BusinessRecommend recommand){
		// An exception thrown by the listener is caught and printed, so it does not escape the
		// click handler.
		if(recommand==null){
			return;
		}
		
		if(itemClickListener==null){
			return;
		}else{
		    try {
		    	itemClickListener.onItemClick(recommand);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	
	/**
	 * 点击后的回调
	 *
	 */
	public interface ItemClickListener{
		public void onItemClick(BusinessRecommend recommand);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Skipped in the layout editor, so there the title and group fields stay null.
		if(!this.isInEditMode()){
			// With attachToRoot true the returned view is this layout, so the lookups search the
			// children just added.
			View recomendPage_view=LayoutInflater.from(mContext).inflate(R.layout.commonpage_recommand_title, this, true);	
			// 业务标题
			recommendView_tv_title = (TextView) recomendPage_view.findViewById(R.id.recommend_tv_title);
			// 业务标题界面
			recommendView_ll_title=(LinearLayout)recomendPage_view.findViewById(R.id.recommend_rl_title);
			// 业务列表区域
			recommendView_ll_group=(LinearLayout)recomendPage_view.findViewById(R.id.recommend_ll_group);
		}
	}

	/**
	 * 移出所有视图
	 */
	public void removeViews(){
		// Has no effect before onFinishInflate has set the group.
		if(recommendView_ll_group!=null){
			recommendView_ll_group.removeAllViews();
		}
	}
	
	
	/**
	 * 设置点击接口回调
	 * 
	 */
	public void setItemClickListener(ItemClickListener itemClickListener){
		this.itemClickListener=itemClickListener;
	}

	/**
	 * 显示标题名
	 * @param title
	 */
	public void showtitle(String title){
		// An empty title hides the whole title bar, so rows built afterwards at index 0 keep their
		// top divider.
		if(StringUtils.isEmpty(title)){
			recommendView_ll_title.setVisibility(View.GONE);
		}else{
			recommendView_ll_title.setVisibility(View.VISIBLE);
			recommendView_tv_title.setText(title);
		}
	}
	
}
