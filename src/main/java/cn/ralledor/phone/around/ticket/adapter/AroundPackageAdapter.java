/*
 * Lists tour packages as collapsible rows, with at most one row expanded at a time. Unless
 * setShowAll(true) is called, only the first two packages appear. Each row shows the name, a
 * price, and a per-set or per-person unit. Tapping a row header toggles that row, and tapping its
 * book button hands the package to ClickInterface.onClickBook. The expanded state is stored on
 * each ListBean as isShow, so it survives view recycling. Each bind reports that state through
 * onShowButton.
 */
package cn.ralledor.phone.around.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.ticket.bean.PackageResult;

import java.util.List;

public class AroundPackageAdapter extends BaseAdapter implements View.OnClickListener{

	private Context mContext;
	private List<PackageResult.ListBean> mList;
	/**
	 * While false, getCount caps the rows at initLineNum. For example, five packages show two rows
	 * until setShowAll(true) is called.
	 */
	private boolean isShowAll = false;
	private final static int initLineNum = 2;

	private ClickInterface onclick;

	public AroundPackageAdapter(Context context, List<PackageResult.ListBean> list, ClickInterface clickInterface) {
		this.mContext = context;
		this.mList = list;
		this.onclick = clickInterface;
	}

	@Override
	public int getCount() {
		if (null == mList) {
			return 0;
		} else if (isShowAll) {
			return mList.size();
		} else {
			if(mList.size() > initLineNum){
				return initLineNum;
			}else{
				return mList.size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return mList != null ? position : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		View view = convertView;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_around_package, null);

			viewHolder.ll_item_top = view.findViewById(R.id.ll_item_top);
			viewHolder.ll_item_bottom = view.findViewById(R.id.ll_item_bottom);
			viewHolder.iv_updown = (ImageView) view.findViewById(R.id.iv_updown);
			viewHolder.tv_packageName = (TextView) view.findViewById(R.id.tv_packageName);
			viewHolder.tv_packagePrice = (TextView) view.findViewById(R.id.tv_packagePrice);
			viewHolder.tv_ispackage = (TextView) view.findViewById(R.id.tv_ispackage);
			viewHolder.btn_book = (Button) view.findViewById(R.id.btn_book);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (mList == null || position >= mList.size()) {
			return view;
		}
		PackageResult.ListBean packageItemListBean = mList.get(position);
		viewHolder.tv_packageName.setText(StringUtils.nullToEmpty(packageItemListBean.getPackageName()));

		List<PackageResult.ListBean.SkuListBean> skuList = packageItemListBean.getSkuList();
		// The price comes from the first SKU's adultPrice when the package has any SKUs, otherwise
		// from the package's own adultPrice. A null price becomes empty text.
		if(skuList != null && skuList.size() > 0){

			String adultPrice = skuList.get(0).getAdultPrice();
			adultPrice = StringUtils.nullToEmpty(adultPrice);
			viewHolder.tv_packagePrice.setText(adultPrice);
		}else{

			viewHolder.tv_packagePrice.setText(StringUtils.nullToEmpty(packageItemListBean.getAdultPrice()));
		}

		String isPackage = packageItemListBean.getIsPackage();
		// Only the exact strings "true" or "True" select the per-set unit. Anything else,
		// including null, shows the per-person unit.
		if("true".equals(isPackage) || "True".equals(isPackage)){
			viewHolder.tv_ispackage.setText("份");
		}else{
			viewHolder.tv_ispackage.setText("人");
		}
		if(packageItemListBean.isShow) {
			viewHolder.ll_item_bottom.setVisibility(View.VISIBLE);
			viewHolder.iv_updown.setImageResource(R.drawable.up_jietou);
			// This runs on every bind, not only on taps, so the host is told the same row's state
			// again each time the list redraws.
			onclick.onShowButton(position, true);
		}else {
			viewHolder.ll_item_bottom.setVisibility(View.GONE);
			viewHolder.iv_updown.setImageResource(R.drawable.down_jietou);
			onclick.onShowButton(position, false);
		}

		// The header tag carries the position and the button tag carries the bean. onClick uses
		// these tags to tell which row was touched.
		viewHolder.ll_item_top.setTag(position);
		viewHolder.ll_item_top.setOnClickListener(this);

		// 购买
		viewHolder.btn_book.setTag(packageItemListBean);
		viewHolder.btn_book.setOnClickListener(this);
		return view;
	}

	public class ViewHolder {
		public TextView tv_packageName;
		public TextView tv_packagePrice;
		public TextView tv_ispackage;
		public ImageView iv_updown;
		public View ll_item_top;
		public View ll_item_bottom;
		public Button btn_book;
	}

	public void setShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if(null==v){
			return;
		}
		if(v.getId()==R.id.btn_book){
			if(v.getTag()!= null&&v.getTag() instanceof PackageResult.ListBean ){
				PackageResult.ListBean packageItemListBean = (PackageResult.ListBean) v.getTag();
				onclick.onClickBook(packageItemListBean);
			}
		}else if(v.getId()==R.id.ll_item_top) {
			if(v.getTag()!= null ){
				int position = (int) v.getTag();
				if(mList == null || position >= mList.size()){
					return;
				}
				// Flips the tapped row and collapses every other row, so tapping an open row
				// leaves all rows closed.
				for(int i = 0; i< mList.size();i++){
					if(i == position){
						mList.get(i).isShow = !mList.get(i).isShow;
					}else{
						mList.get(i).isShow = false;
					}
				}
				notifyDataSetChanged();

			}
		}
	}

	/**
	 * Host callbacks: one to book a package, and one to report each bound row's expanded state.
	 */
	public interface ClickInterface {
		public void onClickBook(PackageResult.ListBean packageItemListBean);
		public void onShowButton(int position, boolean state);
	}
}
