/*
 * Binds a list of route offers to rows showing start and end stations, organisation, satisfaction,
 * price, distance and an optional description. Rows are recycled through a ViewHolder. Price and
 * distance are formatted to two decimals, and a zero or missing distance shows a placeholder. Data
 * comes in through setoperationRouteVOs.
 */
package cn.ralledor.phone.tortavik.cityusecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;

import com.jdpaysdk.author.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UserCarTortaVikAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Starts empty so getCount works before any data arrives; setoperationRouteVOs replaces it
	 * rather than copying into it.
	 */
	private List<OperationRouteVO> operationRouteVOs = new ArrayList<OperationRouteVO>();
	
	public UserCarTortaVikAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return operationRouteVOs.size();
	}

	@Override
	public Object getItem(int position) {
		return operationRouteVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_usecartikettype, null);
			holder.tv_endname = (TextView)view.findViewById(R.id.tv_endname);
			holder.tv_orgname = (TextView)view.findViewById(R.id.tv_orgname);
			holder.tv_orgsatisfaction = (TextView)view.findViewById(R.id.tv_orgsatisfaction);
			holder.tv_price = (TextView)view.findViewById(R.id.tv_price);
			holder.tv_rangekm = (TextView)view.findViewById(R.id.tv_rangekm);
			holder.tv_startname = (TextView)view.findViewById(R.id.tv_startname);
			holder.tv_routedecription = (TextView)view.findViewById(R.id.tv_routedecription);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		OperationRouteVO operationRouteVO = operationRouteVOs.get(position);
		// Null entries skip all binding.
		if(null!=operationRouteVO){
			// Formats to two fixed decimals; for example, a price of 12.5 prints as 12.50.
			DecimalFormat df = new DecimalFormat("0.00");
			new StringBuilder().append("价格：").append(operationRouteVO.price);
			if(operationRouteVO.price!=null){
				// price must hold numeric text, or the BigDecimal constructor throws
				// NumberFormatException.
				BigDecimal result = new BigDecimal(StringUtils.safeString(operationRouteVO.price));
				String rangekm = df.format(result).toString();
				holder.tv_price.setText(StringUtils.safeString(rangekm));
			}else{
				holder.tv_price.setText(StringUtils.safeString(""));
			}
			// An empty distance is not parsed; otherwise rangekm must hold numeric text or
			// this throws.
			BigDecimal result2 = StringUtils.isEmpty(operationRouteVO.rangekm) ? null : new BigDecimal(StringUtils.safeString(operationRouteVO.rangekm));
			holder.tv_endname.setText(StringUtils.safeString(operationRouteVO.endstationname));
			holder.tv_orgname.setText(StringUtils.safeString(operationRouteVO.orgname));
			holder.tv_orgsatisfaction.setText(StringUtils.safeString(operationRouteVO.orgsatisfaction));
			// Distance goes through getkm, so a zero or missing distance shows the dash
			// placeholder.
			holder.tv_rangekm.setText(getkm(result2 == null ? "" : df.format(result2).toString()));
			holder.tv_startname.setText(StringUtils.safeString(operationRouteVO.startname));
			// The description row is hidden when empty and is made visible again when a recycled
			// row gets a description.
			if(StringUtils.isNotEmpty(operationRouteVO.routedecription)){
				holder.tv_routedecription.setVisibility(View.VISIBLE);
				holder.tv_routedecription.setText(StringUtils.safeString(operationRouteVO.routedecription));
			}else{
				holder.tv_routedecription.setVisibility(View.GONE);
			}
			
		}
		
		
		return view;
	}
	
	private String getkm(String m){
		// Both an empty result and 0.00 show --; for example, a rangekm of 0 formats to 0.00 and
		// so reads --.
		if(StringUtils.isEmpty(m)){
			return "--";
		}else if("0.00".equals(m)){
			return "--";
		}else{
			return m;
		}
	}

	public void setoperationRouteVOs(List<OperationRouteVO> lis) {
		// A null list is ignored and the previous data is kept; the caller must refresh the list
		// afterwards.
		if (lis != null) {
			this.operationRouteVOs =lis;
		}
	}

	class ViewHolder {
		TextView tv_price;
		TextView tv_orgsatisfaction;
		TextView tv_endname;
		TextView tv_startname;
		TextView tv_orgname;
		TextView tv_rangekm;
		TextView tv_routedecription;

	}

}
