/*
 * Lists departure stations for an address search, showing each station's name, address and a tag.
 * When a keyword is set, every literal occurrence of it in the name and the address is coloured.
 * The tag reflects stationflag, and an inscope value of "0" then overrides colours, tag and
 * highlighting so the station reads as outside its valid range. Each bind starts by resetting
 * colours and the tag background because rows are recycled.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDepartStation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索起点地址Adapter
 * @ClassName: TortavikSeachStartAddressAdapter
 */
public class TortavikSeachStartAddressAdapter extends BaseAdapter {

	private List<TortavikDepartStation> data;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Search text used for highlighting; set through setKeyWord, and an empty or null value turns
	 * highlighting off.
	 */
	String keyWord;
	
	public TortavikSeachStartAddressAdapter(final Context context,
			List<TortavikDepartStation> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.tortavik_seach_start_address_item, null);
			viewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			// Captures the layout's own address colours once, so rows recycled from a greyed-out
			// station can be restored to them.
			viewHolder.addressColors = viewHolder.tv_address.getTextColors();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_recommontag = (TextView) convertView
					.findViewById(R.id.tv_recommontag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// These resets undo the grey styling an out-of-scope station may have left on a recycled
		// row; the second call on the tag wins, so the tag text ends up white.
		viewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.tortavik_text_gray));
		viewHolder.tv_address.setTextColor(viewHolder.addressColors);
		viewHolder.tv_recommontag.setTextColor(ColorUtil.getColorSafe(context, R.color.tortavik_title_blue));
		viewHolder.tv_recommontag.setTextColor(ColorUtil.getColorSafe(context, R.color.tortavik_white));
		viewHolder.tv_recommontag.setBackgroundResource(R.drawable.tortavik_search_fixed);
		TortavikDepartStation _data = data.get(position);
		String showname = _data.showstationname;

		String address = _data.address;
		if (StringUtils.isNotEmpty(keyWord)) {
			String match = "" + keyWord;
			// Pattern.quote makes the keyword match literally, so characters such as "." or "(" in
			// the search text are not treated as regex syntax.
			Pattern pattern = Pattern.compile(Pattern.quote(match));
			Matcher matcher = pattern.matcher(showname);
			SpannableString style = new SpannableString(showname);		
			// Every occurrence gets its own span; for keyword "站" in "北站东站", characters 1 to 2 and
			// 3 to 4 are coloured.
			while (matcher.find()) {
				if (showname.contains(matcher.group())) {
					int start = matcher.start();
					int end = matcher.end();							
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#009eff")), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
				}
			}
			//搜索地址高亮
			Matcher matcher2 = pattern.matcher(address);
			SpannableString stylettt = new SpannableString(address);
			while (matcher2.find()) {
				if (address.contains(matcher2.group())) {
					int start = matcher2.start();
					int end = matcher2.end();							
					stylettt.setSpan(new ForegroundColorSpan(Color.parseColor("#009eff")), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
				}
			}
			viewHolder.tv_name.setText(style);
			viewHolder.tv_address.setText(stylettt);
			
		} else {
			viewHolder.tv_name.setText(showname);
			viewHolder.tv_address.setText(address);
		}

		// *stationflag是否固定点(0是,1否)*
		if("0".equals(_data.stationflag)){
			viewHolder.tv_recommontag.setVisibility(View.VISIBLE);
			viewHolder.tv_recommontag.setText("固定点");
		} else if ("1".equals(_data.stationflag)) {
			viewHolder.tv_recommontag.setVisibility(View.VISIBLE);
			viewHolder.tv_recommontag.setText("推荐点");
		} else {
			viewHolder.tv_recommontag.setVisibility(View.GONE);
		}
		// * 是否在站点配置的有效范围内
		// * 0：不在有效范围内，为无效的标示
		if("0".equals(_data.inscope)){
			viewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(context, R.color.tortavik_text_gray_lite));
			viewHolder.tv_address.setTextColor(ColorUtil.getColorSafe(context, R.color.tortavik_text_gray_lite));
			viewHolder.tv_recommontag.setTextColor(ColorUtil.getColorSafe(context, R.color.tortavik_text_gray_lite));
			viewHolder.tv_recommontag.setText(context.getResources().getString(R.string.coo_tortavik_notsuport_address));
			viewHolder.tv_recommontag.setBackgroundResource(R.drawable.tortavik_search_notfixed);
			viewHolder.tv_recommontag.setVisibility(View.VISIBLE);			
			viewHolder.tv_name.setText(showname);
			viewHolder.tv_address.setText(address);
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_name; // 地址名称
		TextView tv_address; // 地址详情
		ColorStateList addressColors; // 地址详情默认颜色
		TextView tv_recommontag; // 地址推荐标签
	}

	/**
	 * Only stores the keyword; rows pick it up the next time they are bound.
	 */
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

}
