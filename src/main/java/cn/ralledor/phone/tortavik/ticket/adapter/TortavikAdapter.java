/*
 * Lists CityMessage entries for a city picker, showing each as either a stop row or a province
 * row, and colours the typed query inside the name. The Filter copies links into mOriginalValues
 * on first use. Each query builds a fresh copy and records keyWord, and publishResults swaps that
 * copy into links, which getView reads. keyWord is written on the filter's worker thread and read
 * in getView.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.bean.CityMessage;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 城市列表适配器
 */
public class TortavikAdapter<T> extends BaseAdapter implements Filterable {

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Snapshot of the unfiltered list, taken from links on the first filtering pass and not
	 * reassigned afterwards.
	 */
	private LinkedList<CityMessage> mOriginalValues;
	/**
	 * Guards copies of mOriginalValues, since performFiltering runs off the UI thread.
	 */
	private final Object mLock = new Object();
	private LinkedList<CityMessage> links;
	/**
	 * Lower-cased query last found in some name; an empty value turns highlighting off.
	 */
	private String keyWord = "";

	public TortavikAdapter(Context context, LinkedList<CityMessage> links) {
		this.context = context;
		this.links = links;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (links == null || links.size() == 0) {
			return 0;
		}

		return links.size();
	}

	@Override
	public Object getItem(int position) {
		return links.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_provice;
		TextView tv_province_des;
		TextView tv_stop;
		TextView tv_stop_des;
		LinearLayout ll_province;
		LinearLayout ll_stop;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.bus_listitem_public_citylist, parent, false);
			holder = new ViewHolder();

			holder.tv_provice = (TextView) convertView
					.findViewById(R.id.tv_provice);
			holder.tv_province_des = (TextView) convertView
					.findViewById(R.id.tv_province_des);

			holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
			holder.tv_stop_des = (TextView) convertView
					.findViewById(R.id.tv_stop_des);

			holder.ll_province = (LinearLayout) convertView
					.findViewById(R.id.ll_province);
			holder.ll_stop = (LinearLayout) convertView
					.findViewById(R.id.ll_stop);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A hyphen after the first character selects the stop layout. For example, "a-b" has
		// indexOf 1 > 0 and gets the stop row, while a hyphen at index 0 or no hyphen gives the
		// province row.
		if (links.get(position).getTitle().indexOf("-") > 0) {

			holder.ll_province.setVisibility(View.GONE);
			holder.ll_stop.setVisibility(View.VISIBLE);

			holder.tv_stop.setText(links.get(position).getStartname());
			holder.tv_stop_des.setText(links.get(position).getTag());

		} else {

			holder.ll_province.setVisibility(View.VISIBLE);
			holder.ll_stop.setVisibility(View.GONE);

			holder.tv_provice.setText(links.get(position).getStartname());
			holder.tv_province_des.setText(links.get(position).getTag());

		}

		// With a keyword set, both labels show this lower-cased name; without one they show the
		// name as given.
		String city_name = links.get(position).getStartname().toLowerCase();

		// 改变相同字体的颜色
		if (!keyWord.equals("")) {
			// Pattern.quote makes the query match literally, so a typed "." or "(" is not read as
			// regex syntax.
			Pattern p = Pattern.compile(Pattern.quote(keyWord + ""));
			Matcher m = p.matcher(city_name);

			SpannableString s = new SpannableString(city_name);

			// Each literal occurrence gets its own orange span. For example, the keyword "st" in
			// "west station" colours ranges 2–4 and 5–7.
			while (m.find()) {
				if (city_name.contains(m.group())) {
					ForegroundColorSpan span = new ForegroundColorSpan(
							0xFFEC8B44);
					s.setSpan(span, m.start(), m.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			// Both labels get the spanned text, because only one of the two rows is visible.
			holder.tv_provice.setText(s);
			holder.tv_stop.setText(s);

		} else {
			SpannableString s = new SpannableString(city_name);
			ForegroundColorSpan span = new ForegroundColorSpan(0xFF000000);
			if (city_name.length() > 1) {
				s.setSpan(span, 0, city_name.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tv_provice.setText(links.get(position).getStartname());
			holder.tv_stop.setText(links.get(position).getStartname());
		}

		return convertView;
	}

	Filter filter = new Filter() {

		@SuppressWarnings("unchecked")
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {

			FilterResults results = new FilterResults();

			// The first query of any kind freezes the current links as the source list.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new LinkedList<CityMessage>(links);
				}
			}

			// An empty or null query restores a copy of the full list and clears the highlight.
			if (prefix == null || prefix.length() == 0) {
				LinkedList<CityMessage> list;
				synchronized (mLock) {
					list = new LinkedList<CityMessage>(mOriginalValues);
				}
				results.values = list;
				results.count = list.size();
				keyWord = "";
			} else {
				String prefixString = prefix.toString().toLowerCase();
				LinkedList<CityMessage> values;
				synchronized (mLock) {
					values = new LinkedList<CityMessage>(mOriginalValues);
				}

				final int count = values.size();
				LinkedList<CityMessage> newValues = new LinkedList<CityMessage>();

				// Every entry goes into the result. The query only sets keyWord when some name
				// contains it, so a query that matches nothing leaves the previous keyWord in
				// place.
				for (int i = 0; i < count; i++) {

					CityMessage value = values.get(i);
					String startName = value.getStartname().toLowerCase();
					newValues.add(value);
					if (startName.contains(prefixString)) {
						keyWord = prefixString;
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// Runs on the UI thread. Because every entry is kept, count is 0 only when the source
			// list itself is empty, and only then is the view invalidated.
			links = (LinkedList<CityMessage>) results.values;

			if (results.count > 0) {

				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	};

	@Override
	public Filter getFilter() {
		return filter;
	}

}
