/*
 * Scrolls a ListView without end. The timer thread calls run, which posts a message to a Handler,
 * and the Handler moves the list by smoothBy pixels on the thread that built this task. The
 * constructor installs an adapter that claims Integer.MAX_VALUE rows and wraps positions onto the
 * given list. The task must therefore be constructed on a thread with a Looper, normally the UI
 * thread.
 */
package cn.ralledor.phone.coach.festicity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.festicity.bean.Laureates;

import java.util.List;
import java.util.TimerTask;

public class TimerTaskForListViewRolling<T> extends TimerTask{

	/** 滚动速度（每次走多少） **/
	private final int smoothBy = 2;
	/** listview show **/
	private final ListView listView;

	private final Context context;

	public TimerTaskForListViewRolling(List<T> list, ListView listview, Context context) {
		this.listView = listview;
		this.context = context;
		this.listView.setAdapter(new MyBaseAdapter(list));
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();
		handler.sendMessage(message);
	}

	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper and
	 * handleMessage runs there, where changing the ListView is allowed.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listView.smoothScrollBy(smoothBy, 0);
		}
	};

	private class MyBaseAdapter extends BaseAdapter {

		private List<T> baseList;

		public MyBaseAdapter(List<T> baseList) {
			this.baseList = baseList;
		}

		@Override
		public int getCount() {
			
			// The huge count means the list never reaches an end while scrolling; getView maps
			// each position back onto the real list.
			return Integer.MAX_VALUE;
			
		}

		@Override
		public Object getItem(int position) {
			
			return baseList.get(position);
			
		}

		@Override
		public long getItemId(int position) {
			
			return position;
			
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.sponser_item, null);
			}
			TextView name=(TextView) convertView.findViewById(R.id.sponsor_name);
			TextView info=(TextView) convertView.findViewById(R.id.sponsor_info);
			if(baseList!=null&&baseList.size()>0){
				if(baseList.get(0) instanceof Laureates){
					List<Laureates> lists =(List<Laureates>) baseList;
					// A position past the list end throws, and the catch wraps it: with 3 winners,
					// position 7 shows entry 7 % 3 = 1.
					try{
					name.setText(lists.get(position).username+"用户");
					info.setText("摇中了"+lists.get(position).strategyname);
					}catch(Exception e){
						int y =position%lists.size();
						name.setText(lists.get(y).username+"用户");
						info.setText("摇中了"+lists.get(y).strategyname);
					}
					
				}
			}else{
				
				// A null or empty list shows the same fixed placeholder winner on every row.
				name.setText("155****1234用户  ");
				info.setText("摇中了一等奖");
			}
			
			
			return convertView;
		}

	}

}
