/*
 * Builds a compound row from view_paytype_layout, fills its heading, second line and left icon
 * from the view's styled attributes, and turns a release inside the row into a call on a method of
 * the Context that built the view. The constructor inflates and fills the child layout once. Touch
 * handling then runs from onTouch through onClick to setOnClicksListener, which finds the named
 * method by reflection and invokes it with this view.
 */
package cn.ralledor.phone.tortavik.order.view;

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

	/**
	 * Kept for the reflective lookup: the handler is searched among the methods declared by this
	 * object's class.
	 */
	private final Context context;

	private TextView tv_head_paytype;
	private TextView tv_bottom_paytype;
	private ImageView iv_left_paytype;

	/**
	 * Handler method name from styled attribute index 1; null when the attribute is absent, and
	 * then a release does nothing.
	 */
	private String onlicks;

	public PayTypeView(Context context) {
		this(context, null);
	}

	public PayTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Indices are positions in R.styleable.PayTypeView: 3 is the heading, 2 the second line, 0
		// the icon resource (0 when unset) and 1 the handler name.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PayTypeView);
		String headtext = a.getString(3);
		String bottomtext = a.getString(2);
		int left = a.getResourceId(0, 0);
		onlicks = a.getString(1);
		View mView = View.inflate(context, R.layout.view_paytype_layout, null);
		tv_head_paytype = mView.findViewById(R.id.tv_head_paytype);
		tv_bottom_paytype = mView.findViewById(R.id.tv_bottom_paytype);
		iv_left_paytype = mView.findViewById(R.id.iv_left_paytype);

		setPayTypeViewContent(headtext, bottomtext, left);
		this.addView(mView);
		this.setOnTouchListener(this);
	}

	/**
	 * 赋值操作
	 * 
	 * @param head_content
	 * @param bottom_content
	 * @param left_iv
	 */
	private void setPayTypeViewContent(String head_content,
			String bottom_content, int left_iv) {
		tv_head_paytype.setText(head_content);
		tv_bottom_paytype.setText(bottom_content);
		iv_left_paytype.setImageResource(left_iv);
	}

	private void onClick(View v) {
		if (onlicks != null) {
			// 调用Activity定义的onClick方法
			setOnClicksListener(onlicks, context, v);
		}
	}

	private void setOnClicksListener(String listenerName, Context cxt, View v) {
		if (listenerName == null || "".equals(listenerName))
			return;
		Method[] ms = cxt.getClass().getDeclaredMethods(); // 得到这个Activity声明的所有方法（不包括从父类继承的方法）
		if (ms == null)
			return;
		// Every declared method that passes both checks is invoked, so two overloads with the same
		// name and a View-compatible parameter both run on one release.
		for (Method m : ms) {
			if (!m.getName().equals(listenerName))
				continue; // 查找到click指定名字的方法
			if (m.getParameterTypes().length != 1)
				continue; // click指定的方法只能有一个参数
			Class[] ps = m.getParameterTypes();
			// 参数的类型必需能接收View，否则忽略
			for (Class p : ps) {
				// The parameter type must be View or a supertype of it. Object passes, but a
				// subclass such as TextView fails because a View cannot be assigned to it.
				if (!p.isAssignableFrom(View.class))
					continue;
				// An exception thrown inside the handler arrives wrapped in
				// InvocationTargetException and is only printed, so it never leaves onTouch.
				try {
					m.invoke(cxt, v);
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The handler fires on ACTION_UP inside the row, at the release and not at the press. Returning true
		// consumes every touch event, so regular click listeners on this view never run.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= 0 && event.getX() < getWidth()
				&& event.getY() >= 0 && event.getY() < getHeight()) {
			// Passes this rather than v; the two are the same object because the listener is set
			// on this view.
			onClick(this);
		}
		return true;
	}
}
