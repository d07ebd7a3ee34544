/*
 * Takes a phone number and sends an SMS code for it through SmsCodeSender, using type "4" and the
 * tempToken passed in. On success it opens VerificationCodeActivity with the phone, jointype,
 * tempToken and that type. Send failures show their message through MyApplication.reportEvent,
 * while structured errors go to showBindError. A text watcher shows imageView while the field has
 * text, and the clear button empties the field.
 */
package cn.ralledor.phone.user.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.databinding.ActivityVerificationBindBinding
import cn.ralledor.phone.user.bean.ErrorInfoBean

import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow

import app.misc.ValidationUtil

import sms.SmsCodeSender

class VerificationBindActivity : BaseDbOnlyActivity<ActivityVerificationBindBinding>() {
    /**
     * At most one popup is held: showBindError calls f() on the old one and drops it before
     * building a new one.
     */
    var popWindow: PopWindow? = null
    private var phone = ""
    private var jointype = ""
    private var tempToken = ""

    /**
     * Null beans are ignored. An empty errorcode, or one not starting with "000" such as "1001",
     * only reports the message; a code such as "0003" gets a popup.
     */
    private fun showBindError(bean: ErrorInfoBean?) {
        if (bean == null) {
            return
        }
        val errorcode = bean.errorcode
        val message = bean.message
        if (StringUtils.isEmpty(errorcode) || !errorcode!!.startsWith("000")) {
            MyApplication.reportEvent(message)
            return
        }
        popWindow?.apply {
            f()
            popWindow = null
        }

        popWindow = PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert).n("温馨提示")
            .j(message).h(true).a(object :
            PopItemAction(
                "确定",
                PopItemAction.PopItemStyle.Cancel
            ) {
                // On confirm, "0001" and "0002" only call f() and keep the reference. "0003" and
                // "0004" also drop the reference and finish this screen. Any other "000" code,
                // such as "0005", leaves the popup untouched.
                override fun d() {
                    if ("0001" == errorcode || "0002" == errorcode) {
                        popWindow!!.f()
                    } else if ("0003" == errorcode || "0004" == errorcode) {
                        popWindow!!.f()
                        popWindow = null
                        finish()
                    }
                }
            }).p()
    }

    override fun initData2(bundle: Bundle?) {
        setTitleBar("身份验证", R.drawable.back, 0)
        setContentView(R.layout.activity_verification_bind)
        initData()
    }

    private fun initData() {
        // A missing extra becomes the text "null" through toString, not an empty string, and is
        // passed on in that form.
        jointype = intent.getStringExtra("jointype").toString()
        tempToken = intent.getStringExtra("tempToken").toString()

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, so clearing the field by any means, including the clear
                // button, hides imageView again.
                if (s.isNotEmpty()) {
                    binding.imageView.visibility = View.VISIBLE
                } else {
                    binding.imageView.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {


            }

            override fun afterTextChanged(s: Editable) {
            }

        })

    }

    override fun setListenerAction(v: View) {
        when (v.id) {
            2131296429 -> {
                // The number is checked only for emptiness and spaces before the code is sent.
                phone = binding.editText.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    MyApplication.reportEvent("请输入手机号码")
                    return
                }
                if (ValidationUtil.containsSpace(phone)) {
                    MyApplication.reportEvent("手机号码不可以包含空格,请重新填写")
                    return
                }
                // The same "4" sent here is passed as type to VerificationCodeActivity, so both
                // screens use one code type.
                SmsCodeSender().sendCode(phone,"4",tempToken,object :SmsCodeSender.SendCodeCallback{
                    override fun onSuccess() {
                        val intent =
                            Intent(this@VerificationBindActivity, VerificationCodeActivity::class.java)
                        intent.putExtra("phone", phone)
                        intent.putExtra("jointype", jointype)
                        intent.putExtra("tempToken", tempToken)
                        intent.putExtra("type","4")
                        startActivity(intent)
                    }

                    override fun onFailure(msg: String) {
                        MyApplication.reportEvent(msg)
                    }

                    override fun onError(errorInfoBean: ErrorInfoBean) {
                        showBindError(errorInfoBean)
                    }
                })

            }

            2131296817 -> {
                // setText(null) fires the watcher with empty text, which hides imageView.
                binding.editText.setText(null)
            }

        }
    }
}
