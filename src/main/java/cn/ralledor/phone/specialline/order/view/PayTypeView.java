/*
 * A compound LinearLayout that inflates old_paytype_item and fills its heading, subtitle and icon
 * from PayTypeView styled attributes, which it reads by index. One string attribute holds a method
 * name. On each touch-down, a method with that name is looked up by reflection on the hosting
 * Context's class and invoked with this view, which gives click handling declared in XML much like
 * android:onClick. The view's own touch listener consumes every touch event.
 */
package cn.ralledor.phone.specialline.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PayTypeView extends LinearLayout implements View.OnTouchListener {
	private TextView  tv_head_paytype,tv_bottom_paytype;

	private String onlicks;

	private ImageView iv_left_paytype;
	private final Context context;
	public PayTypeView(Context context) {
		this(context, null);
	}

	public PayTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs);
		
	}
	
	private void init(Context context,AttributeSet attrs) {
		// Values are read by position in R.styleable.PayTypeView: 0 is the icon resource, 1 the
		// handler method name, 2 the bottom text and 3 the head text, so reordering the
		// styleable's attributes changes which value lands where.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PayTypeView);
		String headname = ta.getString(3);
		String bottomname = ta.getString(2);
		// Defaults to 0 when the attribute is absent, and setImageResource(0) then leaves the icon
		// empty.
		int drawable = ta.getResourceId(0,0);
		onlicks = ta.getString(1);
		// Inflated without a root and then added with addView, so the inflated layout becomes this
		// view's child.
		View view = inflate(context, R.layout.old_paytype_item, null);
		tv_head_paytype = (TextView) view.findViewById(R.id.tv_head_paytype);
		tv_bottom_paytype = (TextView) view.findViewById(R.id.tv_bottom_paytype);
		iv_left_paytype = (ImageView) view.findViewById(R.id.iv_left_paytype);
		setPayTypeViewContent(headname,bottomname,drawable);
		addView(view);
		setOnTouchListener(this);
	}
	/**设置内容*/
	private void setPayTypeViewContent(String head,String bottom,int resources){
		tv_head_paytype.setText(head);
		tv_bottom_paytype.setText(bottom);
		iv_left_paytype.setImageResource(resources);
	}

	/**点击事件*/
	private void setOnClicksListener(String methodname,Context context,View view){
		// A null or empty name means no handler is declared, so a touch does nothing.
		if(methodname==null||"".equals(methodname)){
			return;
		}
		// Only methods declared directly on the Context's concrete class are searched; methods it
		// inherits are not found.
		Class<?> aclass = context.getClass();
		java.lang.reflect.Method[] methods = aclass.getDeclaredMethods();
		if (methods==null) {
			return;
		}
		for (java.lang.reflect.Method method : methods) {
			if (methodname.equals(method.getName())&&method.getParameterTypes().length==1) {
				 java.lang.Class[] parameterTypes = method.getParameterTypes();
				 for (Class<?> cls : parameterTypes) {
					// isAssignableFrom(View.class) accepts a parameter typed as View or as any
					// supertype of View, such as Object. Every overload that matches by name and
					// parameter is invoked.
					if(cls.isAssignableFrom(View.class)){
						try {
							// Reflection failures are only printed, so a touch with a missing or
							// failing handler is silently ignored.
							method.invoke(context,view);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	private void onClick(View view){
		if(onlicks!=null){
			setOnClicksListener(onlicks,context,view);
		}
	}
	/*按下事件进行触发*/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The handler fires on press, not on release, so it runs as soon as the finger touches
		// down, even if the gesture is then dragged away.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			onClick(this);
		}
		// Returning true consumes every event of the gesture, so this view receives the rest of it
		// and the down event is not passed on as an unhandled touch.
		return true;
	}
}
