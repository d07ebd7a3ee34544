/*
 * Lets the user pick a place from server suggestions that follow the typed text, and returns the
 * chosen Suggestion as the activity result. readIntentExtras reads title, region and location and
 * then calls initViews. initViews binds the list to the shared suggestions list and runs an
 * empty-keyword search at once. Each text change sends a new getSuggestions request. Each answer
 * goes to SuggestionSearchCallback, which replaces the contents of the shared list and refreshes
 * the adapter. Tapping an item returns RESULT_OK with the Suggestion under "suggest", and the
 * cancel button returns RESULT_CANCELED.
 */
package cn.ralledor.phone.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.server.QTripGlobalServer;
import cn.ralledor.phone.bean.Suggestion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLocationChoiceActivity extends BaseActivity {
	/**
	 * These defaults are overwritten whenever an Intent exists, possibly with null. Null is
	 * handled where each value is used.
	 */
	private String title = "地点选择";
	private String region = "北京";
	private String location = "";// 当前坐标点
	private QTripGlobalServer qtripglobalserver;
	List<Suggestion> suggestions;
	LocationSuggestAdapter mAdapter;
	ListView listview;
	private EditText et_word;
	@com.ta.a.b
	private TextView tv_cancle;
	@com.ta.a.b
	private TextView tv_city_name;
	RelativeLayout rv_havenoresult;

	@Override
	public void onCreateFinish() {
		// The title set here is replaced in initViews by the title field, which becomes empty if
		// the Intent lacks a title extra.
		setTitle("地点选择",R.drawable.icon_btn_back,0);
		readIntentExtras();
	}

	void readIntentExtras() {
		Intent intent = getIntent();
		// A missing extra makes the field null. The null and blank fallbacks in initViews and
		// searchSuggestions cover that case.
		if (intent != null) {
			title = intent.getStringExtra("title");
			region = intent.getStringExtra("region");
			location = intent.getStringExtra("location");
		}
		// initViews must run after the extras are read, because it uses title and region.
		initViews();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	void initViews() {
		setTitle(StringUtils.nullToEmpty(title));
		tv_city_name.setText(StringUtils.isBlank(region) ? "北京" : region);
		suggestions = new ArrayList<Suggestion>();
		mAdapter = new LocationSuggestAdapter(this, suggestions);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list the adapter renders, so the tapped row and the
				// returned Suggestion match.
				Suggestion suggest = suggestions.get(position);
				Intent intent = new Intent();
				// Putting a Suggestion into an Intent requires it to be Serializable or
				// Parcelable.
				intent.putExtra("suggest", suggest);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		});
		et_word.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyword = s.toString();
				// Each edit sends its own request, and the shown list reflects whichever answer
				// the callback handles.
				searchSuggestions(keyword);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Fills the list before the user types anything.
		searchSuggestions("");
	}

	protected void searchSuggestions(String keyword) {
		// The server object is created on the first search and reused by every later keystroke.
		if (qtripglobalserver == null) {
			qtripglobalserver = new QTripGlobalServer();
		}
		// A null keyword becomes empty, a blank region falls back to "北京", and a null location
		// becomes empty.
		qtripglobalserver.getSuggestions(StringUtils.nullToEmpty(keyword),
				StringUtils.isBlank(region) ? "北京" : region,
				StringUtils.nullToEmpty(location), new SuggestionSearchCallback(this));
	}

	/**
	 * Shows each suggestion's name; it shares the activity's suggestions list.
	 */
	static class LocationSuggestAdapter extends BaseAdapter {
		private final Activity activity;
		/**
		 * This is the activity's own suggestions list, not a copy, so clearing or filling it in
		 * the callback changes what the adapter shows.
		 */
		private final List<Suggestion> items;

		LocationSuggestAdapter(Activity activity, List<Suggestion> items) {
			this.activity = activity;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and a new row is inflated only when none is offered.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.usercarselectcity_item, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.city_word);
			// A suggestion without a name shows an empty row rather than failing.
			name.setText(StringUtils.nullToEmpty(items.get(position).name));
			return convertView;
		}
	}

	/**
	 * Replaces the shown suggestions with the answer; an empty answer shows the no-result view.
	 */
	static class SuggestionSearchCallback extends ResultHandler<List<Suggestion>> {
		/**
		 * A weak reference lets a pending request outlive the activity without keeping it alive.
		 * The reply is dropped once the activity is gone.
		 */
		private final WeakReference<ActivityLocationChoiceActivity> ref;

		SuggestionSearchCallback(ActivityLocationChoiceActivity activity) {
			this.ref = new WeakReference<ActivityLocationChoiceActivity>(activity);
		}

		@Override
		protected void handleSuccessMessage(List<Suggestion> result) {
			ActivityLocationChoiceActivity activity = ref.get();
			if (activity == null) return;
			// Clearing first makes each answer replace the old one instead of appending to it. A
			// null result leaves the list empty, which then shows the no-result view.
			activity.suggestions.clear();
			if (result != null) {
				activity.suggestions.addAll(result);
			}
			activity.mAdapter.notifyDataSetChanged();
			if (activity.rv_havenoresult != null) {
				activity.rv_havenoresult.setVisibility(activity.suggestions.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	}
}
