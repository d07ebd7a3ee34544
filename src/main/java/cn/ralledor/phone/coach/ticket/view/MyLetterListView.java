/*
 * Draws a vertical index of 23 entries, one per equal-height row, and turns touches into an index.
 * Pressing or dragging selects the entry under the finger, tells the registered listener and
 * redraws with that entry highlighted. Lifting the finger clears the selection. The fields choose
 * and showBkg carry touch state from dispatchTouchEvent to onDraw, which reads them on the next
 * invalidate. Text size and baseline also depend on the screen height held in CoachConfig.
 */
package cn.ralledor.phone.coach.ticket.view;

import cn.ralledor.phone.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralledor.phone.coach.config.CoachConfig;

public class MyLetterListView extends View {
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	String[] letters = {"历","A","B","C","D","E","F","G","H","J","K","L","M","N","P","Q","R","S","T","W","X","Y","Z"};
	/**
	 * Index of the highlighted entry, where -1 means none; every release resets it to -1.
	 */
	int choose = -1;
	Paint paint = new Paint();
	boolean showBkg = false;
	private int myHight;
	public MyLetterListView(Context context) {
		super(context);
	}
	
	public MyLetterListView(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	
	public MyLetterListView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		int height = getHeight();//控件的高度
		int width = getWidth();//控件的宽度
		// Integer division, so any leftover pixels sit below the last row; a height of 460 gives
		// rows 20 pixels tall.
		int singleHeight = height / letters.length;//每个字母所占的高度
		myHight=CoachConfig.screenHeight;//获取当前的像素值
		if (showBkg) {
			// This background is only set while a touch is in progress; the release handler puts
			// the other background back.
			setBackgroundResource(R.drawable.drawable_old_0025);//设置背景
		}
		for (int i = 0; i < letters.length; i++) {
			if(i==0){
				if (showBkg) {
					paint.setColor(Color.parseColor("#ffffff"));
				}else{
					paint.setColor(Color.parseColor("#f39001"));
				}
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				if(myHight>1000){
					paint.setTextSize(30f);
				}else{
					paint.setTextSize(18f);
				}
				paint.setAntiAlias(true);
				float xPos = width / 2 - paint.measureText(letters[i]) / 2;//水平的位置
				// The baseline sits at the bottom of row i, so with 20-pixel rows entry 5 is drawn
				// at y = 120.
				float yPos = singleHeight * i + singleHeight;
				/**像素值为960时文字上移*/
				if(myHight==960){
					// Raises the baseline by 0.3 of a row, so entry 5 with 20-pixel rows moves
					// from 120 to 114.
					yPos=(float)(singleHeight*(i-0.3)+singleHeight);
				}
				canvas.drawText(letters[i], xPos, yPos, paint);
				// Clears typeface, colour and size so the bold styling of the first entry does not
				// carry over to the next one.
				paint.reset();//重置画笔
			}else{
				if (showBkg) {
					paint.setColor(Color.parseColor("#ffffff"));
				}else{
					paint.setColor(Color.parseColor("#3E91E7"));
				}
				if(myHight>1000){
					paint.setTextSize(30f);
				}else{
					paint.setTextSize(17f);
				}
				paint.setAntiAlias(true);
				if (i == choose) {
					paint.setColor(Color.parseColor("#0954a8"));
					paint.setFakeBoldText(true);
				}
				float xPos = width / 2 - paint.measureText(letters[i]) / 2;
				float yPos = singleHeight * i + singleHeight;
				/**像素值为960时文字上移*/
				if(myHight==960){
					yPos=(float)(singleHeight*(i-0.3)+singleHeight);
				}
				canvas.drawText(letters[i], xPos, yPos, paint);
				// The reset also drops fake bold and the highlight colour, so only the chosen
				// entry is drawn that way.
				paint.reset();//重置画笔
			}
			
		}
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {		
		final int action = event.getAction();
		final float y = event.getY();//点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Maps the touch to a row by proportion: y = 100 on a 460-pixel view gives 100 / 460 * 23
		// = 5, the entry "E".
		final int c = (int) (y / getHeight() * letters.length);//点击y坐标所占总高度的比例*letters数组的长度就等于点击的字母下标.
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			showBkg = true;
			// The listener only fires when the row changes, so dragging within one row reports it
			// once.
			if (oldChoose != c && listener != null) {
				// Index 0 is never reported or highlighted. A touch that gives an index outside 1
				// to 22 fails this range check and is ignored.
				if (c > 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					choose = c;
					invalidate();
				}
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c > 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundResource(R.drawable.drawable_old_008e);//恢复首字母列表的背景
			showBkg = false;
			choose = -1;
			invalidate();
			break;
		}
		// Consuming every event keeps the following move and up events coming to this view.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		return super.onTouchEvent(event);
	}
	
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}
	
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
