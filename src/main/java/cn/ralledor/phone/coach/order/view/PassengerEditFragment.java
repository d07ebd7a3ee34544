/*
 * Lets the user create or edit one passenger entry (an OftenUse) with a name, ID card number and
 * mobile number. onCreateActivityFinish reads the host activity's message: an entry there fills
 * the form in edit mode, and its absence starts a blank entry in add mode. onClick checks the
 * fields in a fixed order, then calls addPassenger or updatePassenger. When logged in, these go
 * through PassengerServer; otherwise a success Message is posted straight to the same handler.
 * Either way the host receives the entry through setMsg, with code 1 for an add and 2 for an edit.
 * onCreateActivityFinish must run before any click, because it creates server, dialog, oftenUse
 * and user.
 */
package cn.ralledor.phone.coach.order.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.validate.StringValidator;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.order.ui.AroundAddRiderActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.a.b;
import com.ta.b.c;

/**
 * 功能描述：编辑乘车人
 */
public class PassengerEditFragment extends BaseFragment implements View.OnFocusChangeListener
{
	@b
	private Button btn_ok;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_card_num;
	private TextView fg_edit_title;
	private LinearLayout ll1;

	/**
	 * The entry being saved; the form values are copied into it just before saving, and
	 * updataHandler hands this same object back to the host.
	 */
	OftenUse oftenUse;
	private PassengerServer server;
	/**
	 * Set only when the host passed no message; fixed once here, it decides between add and update
	 * in onClick.
	 */
	private boolean adding;

	@Override
	protected void onCreateActivityFinish()
	{
		server = new PassengerServer();
		// Shared by both handlers through their dialogShow and dialogDissmiss callbacks.
		dialog = new ProgressDialog(activity, server);
		// The host must be a BaseTranslucentActivity, and a non-null message is cast to OftenUse.
		Object msg = ((BaseTranslucentActivity) activity).getMessage();
		if (msg != null)
		{
			oftenUse = (OftenUse) msg;
			String name;
			// StringUtils.isEmpty values are shown as empty text, so a missing mobile leaves the
			// phone field blank.
			if(StringUtils.isEmpty(oftenUse.getName()))
				name="";
			else
				name=oftenUse.getName();
			et_name.setText(name);
			String phone;
			if(StringUtils.isEmpty(oftenUse.getMobile()))
				phone="";
			else
				phone=oftenUse.getMobile();
			et_phone.setText(phone);
			String cardId=oftenUse.getCardid();
			if(StringUtils.isEmpty(cardId))
				cardId="";
			et_card_num.setText(cardId);
			fg_edit_title.setText("修改乘车人");
		}
		else
		{
			oftenUse = new OftenUse();
			adding = true;
			fg_edit_title.setText("添加乘车人");
		}

		//改写标题 当从周边游中添加乘车人时
		if(activity!=null&&activity instanceof AroundAddRiderActivity){
			fg_edit_title.setText("修改出游人");
		}
		config = MyApplication.getConfig();
		// Read here but used only on the logged-in paths, to fill vipid.
		user = config.getBean(VipUser.class);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * On success it returns the fragment's own oftenUse with code 2 and ignores the response
	 * string.
	 */
	private final MessageHandler<String> updataHandler = new MessageHandler<String>()
	{
		@Override
		protected void handleSuccessMessage(String response)
		{
			((BaseTranslucentActivity) activity).setMsg(oftenUse, 2);
		}

		@Override
		protected void handleFailMessage(String response)
		{
			MyApplication.showToast(response);
		}

		@Override
		protected void mHandleMessage(Message msg)
		{
		}

		@Override
		protected void dialogDissmiss(String str)
		{
			// A failing dismiss is printed and swallowed, so it cannot escape the handler.
			try
			{
				dialog.dismiss(str);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		protected void dialogShow(String str)
		{
			dialog.show(str);
		}

	};
	private VipUser user;
	private AppConfig config;
	/**
	 * On success it returns the entry it received with code 1, whether that came from the server
	 * or from the locally posted Message.
	 */
	private final MessageHandler<OftenUse> addHandler = new MessageHandler<OftenUse>()
	{
		@Override
		protected void mHandleMessage(Message msg)
		{
		}

		@Override
		protected void handleSuccessMessage(OftenUse response)
		{
			((BaseTranslucentActivity) activity).setMsg(response, 1);
			MyApplication.showToast("保存成功");
		}

		@Override
		protected void handleFailMessage(String response)
		{
			MyApplication.showToast(response);
		}

		@Override
		protected void dialogDissmiss(String str)
		{
			try
			{
				dialog.dismiss(str);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		protected void dialogShow(String str)
		{
			dialog.show(str);
		}
	};
	ProgressDialog dialog;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case cn.ralledor.phone.R.id.btn_ok:
			String name = et_name.getText().toString();
			String cardNum = et_card_num.getText().toString();
			String phone = et_phone.getText().toString();
			// Name, then ID number, then phone; the first failing check shows a toast and ends the
			// click without saving.
			if (TextUtils.isEmpty(name))
			{
				MyApplication.showToast("请输入姓名");
				et_name.requestFocus();
			}
			else if(StringValidator.containsSpace(name))
			{
				MyApplication.showToast("姓名不可以包含空格,请重新填写");
				et_name.setFocusable(true);
			}
			else if(StringValidator.containsDigit(name))
			{
				MyApplication.showToast("姓名不可以包含数字,请重新填写");
				et_name.setFocusable(true);
			}
			else if (StringValidator.isEnglish(name)
					&& (name.length() < 4 || name.length() > 30))
			{
				MyApplication.showToast("英文姓名4~30个英文");
				et_name.requestFocus();
			}
			else if (StringValidator.isChinese(name)
					&& (name.length() < 2 || name.length() > 15))
			{
				MyApplication.showToast("中文姓名2~15个汉字");
				et_name.requestFocus();
			}
			else if(TextUtils.isEmpty(cardNum))
			{
				MyApplication.showToast("请输入身份证号码");
				et_card_num.requestFocus();
			}
			else if (StringValidator.containsSpace(cardNum))
			{
				MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
				et_card_num.setFocusable(true);
			}
			else if(!IdCardValidator.isValid(cardNum))
			{
				MyApplication.showToast("请输入正确的身份证号!");
				et_card_num.requestFocus();
			}
			else if (TextUtils.isEmpty(phone))
			{
				MyApplication.showToast("请输入手机号");
				et_phone.requestFocus();
			}
			else if (StringValidator.containsSpace(phone))
			{
				MyApplication.showToast("手机号不可以包含空格,请重新填写");
				et_phone.setFocusable(true);
			}
			else if (!StringValidator.isMobile(phone))
			{
				MyApplication.showToast("手机格式不正确");
				et_phone.requestFocus();
			}
			else
			{
				// The branch depends on whether onCreateActivityFinish received an existing entry.
				if (adding)
				{
					addPassenger(name, cardNum, phone);
					hidenKeyBoader();
				}
				else
				{
					updatePassenger(name, cardNum, phone);
					hidenKeyBoader();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 功能描述：隐藏键盘
	 */
	public void hidenKeyBoader()
	{
		//隐藏键盘
		getActivity();
		// Hides the soft keyboard through the window token of the view that currently has focus.
		InputMethodManager inputMethodManager = (InputMethodManager)
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
				0);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			// Collapses the block to 0x0 while a field has focus, and restores it to full width
			// and wrapped height when focus leaves.
			ll1.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		}
		else
		{
			ll1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 功能描述：添加乘车人
	 * 函数名称：addPassenger
	 */
	public void addPassenger(String name, String cardNum, String phone)
	{
		oftenUse.setCardid(cardNum);
		oftenUse.setName(name);
		oftenUse.setMobile(phone);
		// Every new entry gets card type "1", whichever path follows.
		oftenUse.setCardtype("1");
		// Logged in: the user's id becomes vipid and the server stores the entry; otherwise the
		// entry stays local with vipid "0" and an id taken from the current time in milliseconds.
		if (CoachConfig.loggedIn)
		{
			oftenUse.setVipid(user.getUserid());
			server.addOftenUse(oftenUse, addHandler);
		}
		else
		{
			String scardNum = c.b(cardNum) ? cardNum
					: "\'" + cardNum + "\'";
			oftenUse.setVipid("0");
			oftenUse.setId(System.currentTimeMillis()+"");
			// Takes the same handler path as a server success, carrying the entry as msg.obj.
			Message msg=Message.obtain();
			msg.what=ResultHandler.success;
			msg.obj=oftenUse;
			addHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 功能描述：编辑乘车人
	 * 函数名称：updatePassenger
	 */
	public void updatePassenger(String name, String cardNum, String phone)
	{
		oftenUse.setCardid(cardNum);
		oftenUse.setName(name);
		oftenUse.setMobile(phone);
		// Logged out, no obj is attached, because updataHandler returns oftenUse itself.
		if(CoachConfig.loggedIn)
		{
			oftenUse.setVipid(user.getUserid());
			server.updateOftenUse(oftenUse, updataHandler);
		}
		else
		{
			Message msg=Message.obtain();
			msg.what=ResultHandler.success;
			updataHandler.sendMessage(msg);
		}
	}


}
