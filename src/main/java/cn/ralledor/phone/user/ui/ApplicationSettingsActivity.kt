/*
 * Shows the app's settings as a list and sends each tapped row, by its code, to a web page,
 * another screen, the system notification settings or a confirmation popup. initData2 wires up the
 * list, and each tap goes through the click listener into handleSettingClick. Exporting personal
 * information runs in this order: a confirm popup, then the config request, then a success popup
 * whose button copies the returned link. The push choice is stored under umengNotice and read back
 * by refreshNotificationSetting to relabel its row. Withdrawing privacy consent resets
 * firstStartAPP and restarts the process.
 */
package cn.ralledor.phone.user.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Toast
import app.config.ApiEndpoints
import app.misc.ActivityStackManager
import app.prefs.BusApi
import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.net.ResultHandler
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.coach.help.utils.SpacesItemDecoration
import cn.ralledor.phone.databinding.ActivityApplicationSettingsBinding
import cn.ralledor.phone.user.adapter.ApplicationSettingsAdapter
import cn.ralledor.phone.user.bean.AppSettingBean
import com.hmy.popwindow.PopItemAction
import com.hmy.popwindow.PopWindow
import org.json.JSONObject
import session.SessionStore

class ApplicationSettingsActivity :BaseDbOnlyActivity<ActivityApplicationSettingsBinding>() {
    /**
     * Maps a row code to its action. The codes come from AppSettingBean.code through the list
     * click listener, so a new row only does something once its code has a branch here.
     */
    private fun handleSettingClick(id: String?) {
        // Null or empty codes fall through with no action, and so does any code that matches no
        // branch.
        if (StringUtils.isNotEmpty(id)) {
            when (id) {
                "feedback" ->
                    // 意见反馈
                    startActivity(
                        Intent(mContext, WebBrowseActivity::class.java)
                            .putExtra("url", ApiEndpoints.baseUrl + "/public/www/usersuggest.html")
                    )

                "AboutTravel" ->
                    // 关于
                    startActivityByClass(AboutActivity::class.java)

                "PrivacyPolicy" ->
                    // 用户隐私政策
                    startActivity(
                        Intent(mContext, WebBrowseActivity::class.java)
                            .putExtra("url", ApiEndpoints.baseUrl + "/public/www/privacy4/privacy-iframe.html")
                            .putExtra("showtitle", "1")
                            .putExtra("hidetit", "1")
                    )

                "WithdrawPrivacyPolicy" ->
                    // 撤回隐私政策授权
                    showWithdrawPrivacyPopup()

                "ThirdPartySharing" ->
                    // 第三方信息共享
                    startActivity(
                        Intent(mContext, WebBrowseActivity::class.java)
                            .putExtra("url", ApiEndpoints.baseUrl + "/privacy/person")
                            .putExtra("showtitle", "1")
                            .putExtra("hidetit", "1")
                    )

                "PersonalInfoCollection" ->
                    // 个人信息收集清单
                    openPersonalInfoCollection()

                "PersonalInformationExport" ->
                    // 个人信息导出
                    if (SessionStore.getInstance().hasClientToken()) {
                        // Export only goes ahead with a client token. Without one, the login
                        // screen opens instead.
                        showExportConfirmPopup()
                    } else {
                        startActivity(Intent(mContext, UserLoginAcitivty::class.java))
                    }

                "PushMessage" ->
                    // 推送消息管理
                    openPushSettings()

                "PushPersonMesssage" ->
                    // 推送个性化消息
                    showPushTipPopup()

                "PermissionManager" ->
                    // 权限管理
                    startActivityByClass(PermissionManagerActivity::class.java)

            }
        }
    }


    /**
     * 个人信息导出
     */
    private fun exportPersonalInfo() {
        // Called only from the confirm button of showExportConfirmPopup. The response is parsed as
        // JSON holding a code, a data object and a message.
        BusApi.getInstance().requestConfig(object : ResultHandler<String?>() {
            override fun handleSuccessMessage(result: String?) {
                try {
                    val jo = JSONObject(result)
                    val code = jo.optString("code")
                    val joData = jo.optJSONObject("data")
                    val message = jo.optString("message")
                    // Only code "0000" counts as success. Any other code passes the server message
                    // to MyApplication.reportEvent and shows no popup.
                    if (code == "0000") {
                        // A missing tripMsg or fileUrl field becomes an empty string, so the popup
                        // still opens, with empty text or an empty link to copy.
                        val tripMsg = joData.optString("tripMsg", "")
                        val fileUrl = joData.optString("fileUrl", "")
                        runOnUiThread { showExportSuccessPopup(tripMsg, fileUrl) }
                    } else {
                        MyApplication.reportEvent(message)
                    }
                } catch (e: Exception) {
                    // A malformed response throws inside the try and is only printed, so the user
                    // gets no popup.
                    e.printStackTrace()
                }
            }

            override fun handleFailMessage(message: String?) {
                // On failure the base handling still runs, and the message is also reported.
                super.handleFailMessage(message)
                MyApplication.reportEvent(message)
            }
        })
    }
    private fun initRecyclerView() {
        mBinding.apply {
            recyclerView.adapter = mAdapter
            recyclerView.addItemDecoration(SpacesItemDecoration(mContext))

        }
        // The row is read back from the adapter's own data by position, and only its code is used.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter!!.data[position] as AppSettingBean
            handleSettingClick(item.code)
        }
    }

    /**
     * Restarts the app by launching its own entry activity, closing every tracked activity and
     * then killing the current process.
     */
    private fun restartApp() {
        val intent = this.packageManager.getLaunchIntentForPackage(this.packageName)
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        ActivityStackManager.getInstance().finishAll()
        // The launch request is sent before the process is killed, so the app opens again in a new
        // process.
        Process.killProcess(Process.myPid())
    }

    /**
     * 刷新"推送消息管理"状态
     */
    private fun refreshNotificationSetting() {
        // umengNotice is written by showPushTipPopup: 1 reads as open, 2 as closed, and any other
        // value as not set. For example, tapping 狠心关闭 stores 2, so the row then shows 推送通道已关闭.
        val config = SessionStore.getInstance().getInt("umengNotice")
        val pushStatus = when (config) {
            1 -> "推送通道已开启"
            2 -> "推送通道已关闭"
            else -> "未设置"
        }
        // Writes the push status into the entry at index 1 of settings, then redraws every
        // row of the adapter.
        val settings = settings
        (settings[1] as AppSettingBean).value = pushStatus
        mAdapter.notifyDataSetChanged()
    }

    private fun openPersonalInfoCollection() {
        val url = ApiEndpoints.baseUrl + "/public/www/privacy4/personal-info-collection.html"
        // With a token, the page opens directly in WebBrowseActivity. Without one, the URL is
        // handed to UserLoginAcitivty.start2 instead.
        if (SessionStore.getInstance().hasClientToken()) {
            startActivity(
                Intent(mContext, WebBrowseActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("showtitle", "1")
                    .putExtra("hidetit", "1")
            )
        } else {
            UserLoginAcitivty.start2(mContext, url)
        }
    }

    private fun openPushSettings() {
        // Tries this app's notification settings page first. If starting it throws, the catch
        // opens the app's details page in system settings instead.
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.intent.extra.CHANNEL_ID", applicationInfo.uid)
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
    }

    private fun showExportConfirmPopup() {
        // Confirming calls exportPersonalInfo, and cancelling runs an empty action. The message
        // says the data comes as an encrypted archive whose unzip code is sent by SMS to the login
        // phone.
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("确认导出个人信息?")
            .j("确认后，为您以加密压缩包形式导出信息，解压码以短信的形式发送到您的登录手机号，请注意查收")
            .h(true)
            .a(PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left) {})
            .a(PopItemAction("确认", PopItemAction.PopItemStyle.Bottom_Right) { exportPersonalInfo() })
            .p()
    }

    private fun showExportSuccessPopup(tripMsg: String, fileUrl: String) {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("导出成功")
            .j(tripMsg)
            .h(true)
            .a(PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left) {})
            .a(PopItemAction("复制链接", PopItemAction.PopItemStyle.Bottom_Right) {
                // The copy button puts fileUrl on the clipboard as plain text labelled 下载地址 and
                // confirms with a short toast. The cancel action is empty.
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("下载地址", fileUrl))
                Toast.makeText(mContext, "链接已复制到剪贴板", Toast.LENGTH_SHORT).show()
            })
            .p()
    }

    private fun showPushTipPopup() {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("温馨提示")
            .j("打开推送通知有助于您随时获取最近积分活动,签到领积分提醒,订单状态变更,行程变化提醒等,推荐您保持开启噢！")
            .h(true)
            .a(PopItemAction("狠心关闭", PopItemAction.PopItemStyle.Bottom_Left) {
                // Each choice only stores the preference and relabels the row on the UI thread.
                // Neither choice opens the system settings.
                SessionStore.getInstance().put("umengNotice", 2)
                runOnUiThread { refreshNotificationSetting() }
            })
            .a(PopItemAction("保持开启", PopItemAction.PopItemStyle.Bottom_Right) {
                SessionStore.getInstance().put("umengNotice", 1)
                runOnUiThread { refreshNotificationSetting() }
            })
            .p()
    }

    private fun showWithdrawPrivacyPopup() {
        PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .n("撤回隐私政策授权")
            .j("如您撤回隐私政策授权，将无法体验APP的全部功能")
            .h(true)
            .a(PopItemAction("确认撤回", PopItemAction.PopItemStyle.Bottom_Left) {
                // firstStartAPP is set back to true before the restart, so the next launch sees
                // the first-start flag again.
                MyApplication.getConfig().setBoolean("firstStartAPP", true)
                restartApp()
            })
            .a(PopItemAction("我再想想", PopItemAction.PopItemStyle.Bottom_Right) {})
            .p()
    }

    /**
     * Built lazily from settings on first access, which happens when initRecyclerView attaches it.
     */
    private val mAdapter by lazy { ApplicationSettingsAdapter(settings) }
    override fun setListenerAction(v: View) {

    }

    /**
     * The layout and title are set first, then the list is attached, and only then is the push row
     * relabelled from the stored preference.
     */
    override fun initData2(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_application_settings)
        setTitleBarDrawables("设置",R.drawable.ic_left_back,0)
        initRecyclerView()
        refreshNotificationSetting()
    }
}
