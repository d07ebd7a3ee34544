/*
 * Runs a one-tap phone login screen. loadProtocol reads a stored JSON record from SessionStore to
 * fill the phone field and build clickable agreement text. The login button starts
 * ShanyanAuthManager auth when the agreement box is ticked; otherwise it shows an agreement popup
 * whose confirm button ticks the box and starts auth itself. Each finish call here sets RESULT_OK,
 * and the caller tells them apart by extras: shanyanResult on auth success, isFinish on back, and
 * none when switching to code or password login. A muted background video is rebuilt in onStart
 * and onRestart, loops on completion, and pauses, resumes and stops with the lifecycle.
 */
package cn.ralledor.phone.user.ui

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import cn.ralledor.phone.MyApplication
import cn.ralledor.phone.R
import cn.ralledor.phone.app.ui.BaseTranslucentActivity
import cn.ralledor.phone.app.ui.WebBrowseActivity
import cn.ralledor.phone.app.util.ColorUtil
import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.app.view.CustomVideoView

import app.config.ApiEndpoints
import app.feature.WebNavigator
import app.text.ClickableLinkSpan

import com.hmy.popwindow.PopWindow
import com.ta.TaInject

import session.SessionStore

import org.json.JSONObject

import shanyan.ShanyanAuthManager

import authcallback.AuthResultListener

class ShanyanLoginActivity : BaseTranslucentActivity() {

    /**
     * Stays null until setupVideo assigns it, so the lifecycle callbacks reach it only through
     * safe calls.
     */
    private var customVideoView: CustomVideoView? = null
    private var isWX = false
    private var isQQ = false

    @TaInject
    private var mAgreementView: TextView? = null

    @TaInject
    private var shanyan_login: TextView? = null

    @TaInject
    private var codeorpassword_login: TextView? = null

    @TaInject
    private var btn_back: ImageView? = null

    @TaInject
    private var btn_help: TextView? = null

    private var user_phone: TextView? = null
    private var checkbox: CheckBox? = null

    @TaInject
    private var rl_check: View? = null

    /**
     * onPopupClicked sets this to false just before it ticks the checkbox in code and sets it back
     * to true 500 ms later. It is true the rest of the time.
     */
    private var uploadLoginPageChecked = true

    /**
     * loadProtocol fills these from the stored record; with no record they keep their empty
     * defaults. The popup text and the protocol links are built from them either way.
     */
    private var protocolName = ""
    private var protocolUrl = ""

    /**
     * Routes taps by view id; ids not listed here are ignored.
     */
    override fun setListenerAction(v: View) {
        when (v.id) {
            R.id.btn_back -> onBackPressed()
            R.id.btn_help -> {
                val intent = Intent(this, WebBrowseActivity::class.java)
                // Opens the help center at a fixed path under the API base URL, without the
                // needtoken extra that the agreement pages pass.
                intent.putExtra("url", ApiEndpoints.baseUrl + "/public/www/help/helpcenter.html")
                startActivity(intent)
            }
            R.id.codeorpassword_login -> {
                // Empty result data tells the caller to switch to code or password login. This is
                // distinct from the isFinish extra sent on back and the shanyanResult extra sent
                // on auth success.
                setResult(RESULT_OK, Intent())
                finish()
            }
            // Tapping the row only ever ticks the box; it never unticks it.
            R.id.rl_check -> if (!checkbox?.isChecked!!) {
                checkbox?.isChecked = true
            }
            R.id.shanyan_login -> onLoginClicked()
        }
    }

    /**
     * The content view is set before bindCheckListener and loadProtocol because both work on views
     * of this layout.
     */
    override fun initData2(bundle: Bundle?) {
        setTitle(null)
        setFitsSystem(true)
        setBackgroundColorRes(R.color.black)
        setContentView(R.layout.activity_shanyan_login)
        bindCheckListener()
        loadProtocol()
    }

    /**
     * Fills the phone field, both protocol fields and the isWX and isQQ flags from stored auth
     * data. An empty record returns before any of them is set, so no agreement text is applied.
     */
    private fun loadProtocol() {
        val shanYanData = SessionStore.getInstance().getShanYanData()
        if (StringUtils.isEmpty(shanYanData)) {
            return
        }
        // getString throws JSONException when number, protocolName or protocolUrl is absent, so a
        // partial record fails here instead of yielding blanks.
        val json = JSONObject(shanYanData)
        val phone = json.getString("number")
        protocolName = json.getString("protocolName")
        protocolUrl = json.getString("protocolUrl")
        isWX = intent.getBooleanExtra("isWX", false)
        isQQ = intent.getBooleanExtra("isQQ", false)
        user_phone?.setText(phone)
        // The three link labels added below are substrings of this text. The first span is
        // registered with the bare protocol name, without the book-title brackets that wrap it
        // here.
        val agreementText = "同意《$protocolName》和${getString(R.string.user_login_acitivty_msg_2)}${getString(R.string.user_login_acitivty_msg)}并授权途悦获取手机号"
        // Links on this screen are white and open WebBrowseActivity through the open*Page helpers.
        // The popup instead uses orange links that go through WebNavigator.
        ClickableLinkSpan.SpanBuilder()
            .addSpan(
                protocolName,
                ClickableLinkSpan(
                    ColorUtil.parseColorSafe("#ffffff"),
                    false,
                    View.OnClickListener { openProtocolPage(this) }
                )
            )
            .addSpan(
                getString(R.string.user_login_acitivty_msg_2),
                ClickableLinkSpan(
                    ColorUtil.parseColorSafe("#ffffff"),
                    false,
                    View.OnClickListener { openUserAgreementPage(this) }
                )
            )
            .addSpan(
                getString(R.string.user_login_acitivty_msg),
                ClickableLinkSpan(
                    ColorUtil.parseColorSafe("#ffffff"),
                    false,
                    View.OnClickListener { openPrivacyPolicyPage(this) }
                )
            )
            .apply(mAgreementView, agreementText)
    }

    /**
     * All three page openers pass needtoken false. Only the protocol page takes its URL from
     * stored data; the other two join the base URL with a fixed path.
     */
    private fun openProtocolPage(activity: ShanyanLoginActivity) {
        val intent = Intent(activity.mContext, WebBrowseActivity::class.java)
        intent.putExtra("url", activity.protocolUrl)
        intent.putExtra("needtoken", false)
        activity.startActivity(intent)
    }

    private fun openUserAgreementPage(activity: ShanyanLoginActivity) {
        val intent = Intent(activity.mContext, WebBrowseActivity::class.java)
        intent.putExtra("url", ApiEndpoints.baseUrl + ApiEndpoints.userProtocolPath)
        intent.putExtra("needtoken", false)
        activity.startActivity(intent)
    }

    private fun openPrivacyPolicyPage(activity: ShanyanLoginActivity) {
        val intent = Intent(activity.mContext, WebBrowseActivity::class.java)
        intent.putExtra("url", ApiEndpoints.baseUrl + ApiEndpoints.privacyPolicyPath)
        intent.putExtra("needtoken", false)
        activity.startActivity(intent)
    }

    private fun bindCheckListener() {
        checkbox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                uploadLoginPageChecked
            }
        }
    }

    /**
     * Does not call super. It always returns RESULT_OK with isFinish true, so the caller can tell
     * a back press apart from the other exits.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra("isFinish", true))
        finish()
    }

    /**
     * Login proceeds only with the box ticked. Otherwise the popup asks for consent first, and its
     * confirm button then starts auth.
     */
    private fun onLoginClicked() {
        if (checkbox?.isChecked!!) {
            startShanyanAuth()
        } else {
            showProtocolDialog()
        }
    }

    /**
     * Only code 1000 with a non-empty response counts as success. Code 1000 with an empty
     * response, or any other code, just reports an event and leaves the screen open for another
     * try.
     */
    private fun startShanyanAuth() {
        ShanyanAuthManager.getInstance().startAuth(object : AuthResultListener {
            override fun onResult(code: Int, response: String?) {
                if (code == 1000 && StringUtils.isNotEmpty(response)) {
                    val data = Intent()
                    data.putExtra("shanyanResult", response)
                    setResult(RESULT_OK, data)
                    finish()
                } else {
                    MyApplication.reportEvent("闪验登录失败")
                }
            }
        })
    }

    private fun showProtocolDialog() {
        val layoutId: Int = R.layout.layout_user_login_acitivty
        val pop = View.inflate(mContext, layoutId, null)
        // The leading full-width spaces indent the first line. Here the protocol span label keeps
        // its brackets, unlike on the main screen.
        val agreementText = "　　进入下一步，请阅读并同意途悦的《$protocolName》、${getString(R.string.user_login_acitivty_msg_2)}和${getString(R.string.user_login_acitivty_msg)}并授权途悦获取手机号"
        val dialogText = ClickableLinkSpan.SpanBuilder()
            .addSpan(
                "《$protocolName》",
                ClickableLinkSpan(
                    ColorUtil.parseColorSafe("#fa9520"),
                    false,
                    View.OnClickListener { openProtocolLink(this) }
                )
            )
            .addSpan(
                getString(R.string.user_login_acitivty_msg_2),
                ClickableLinkSpan(
                    ColorUtil.parseColorSafe("#fa9520"),
                    false,
                    View.OnClickListener { openUserAgreementLink(this) }
                )
            )
            .addSpan(
                getString(R.string.user_login_acitivty_msg),
                ClickableLinkSpan(
                    ColorUtil.parseColorSafe("#fa9520"),
                    false,
                    View.OnClickListener { openPrivacyLink(this) }
                )
            )
            .build(agreementText)
        // If the layout has no tv_agreement view, the text is skipped but the popup is still
        // built.
        pop.findViewById<TextView>(R.id.tv_agreement)?.apply {
            text = dialogText
            ClickableLinkSpan.enableLinks(this)
        }
        val popWindow = PopWindow.a_2(mContext)
            .m(PopWindow.PopWindowStyle.PopAlert)
            .h(true)
            .i(false)
            .d(pop)
            .p()
        // One listener serves both popup buttons; onPopupClicked tells them apart by the same ids
        // used to look them up.
        val clickListener = View.OnClickListener { onPopupClicked(this, popWindow, it) }
        pop.findViewById<Button>(2131296475)?.setOnClickListener(clickListener)
        pop.findViewById<Button>(2131296483)?.setOnClickListener(clickListener)
    }

    private fun openProtocolLink(activity: ShanyanLoginActivity) {
        WebNavigator(activity.mContext).setUrl(activity.protocolUrl).open()
    }

    private fun openUserAgreementLink(activity: ShanyanLoginActivity) {
        WebNavigator(activity.mContext).setUrl(ApiEndpoints.baseUrl + ApiEndpoints.userProtocolPath).open()
    }

    private fun openPrivacyLink(activity: ShanyanLoginActivity) {
        WebNavigator(activity.mContext).setUrl(ApiEndpoints.baseUrl + ApiEndpoints.privacyPolicyPath).open()
    }

    private fun onPopupClicked(
        activity: ShanyanLoginActivity,
        popWindow: PopWindow,
        view: View
    ) {
        // The first id ticks the box, starts auth and then calls f(). The second id only calls
        // f(), leaving the box unticked.
        when (view.id) {
            2131296475 -> {
                // The flag is cleared before the tick because setChecked fires the
                // OnCheckedChangeListener at once, so that callback sees false. postDelayed
                // restores it to true 500 ms later on the main thread.
                activity.uploadLoginPageChecked = false
                activity.checkbox?.isChecked = true
                view.postDelayed({ activity.uploadLoginPageChecked = true }, 500L)
                activity.startShanyanAuth()
                popWindow.f()
            }
            2131296483 -> popWindow.f()
        }
    }

    /**
     * Public and called from onStart and onRestart. It looks up the view again, sets a placeholder
     * background and plays the bundled raw video from the start.
     */
    fun setupVideo() {
        customVideoView = findViewById<View>(R.id.videoView) as CustomVideoView
        val videoView = customVideoView ?: return
        // The placeholder stays until onVideoInfo reports the first rendered frame and makes the
        // background transparent.
        videoView.setBackgroundResource(R.drawable.yindao_bg)
        videoView.setOnPreparedListener { player ->
            onVideoPrepared(this, player)
        }
        // An android.resource URI pointing at the raw resource in this app's own package.
        videoView.setVideoURI(Uri.parse("android.resource://${packageName}/${R.raw.login_video}"))
        videoView.start()
        // Completion restarts playback through onVideoCompletion, so the video loops.
        videoView.setOnCompletionListener { mp ->
            onVideoCompletion(this, mp)
        }
    }

    override fun onRestart() {
        super.onRestart()
        setupVideo()
    }

    override fun onStart() {
        super.onStart()
        setupVideo()
    }

    override fun onStop() {
        super.onStop()
        // stopPlayback ends the current player; playback returns only because onStart calls
        // setupVideo again.
        customVideoView?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        customVideoView?.resume()
    }

    override fun onPause() {
        super.onPause()
        customVideoView?.pause()
    }

    private fun onVideoPrepared(activity: ShanyanLoginActivity, mp: MediaPlayer) {
        // Both channels are set to zero so the background video plays muted.
        mp.setVolume(0.0f, 0.0f)
        mp.setOnInfoListener { player, what, _ ->
            onVideoInfo(activity, player, what)
        }
    }

    private fun onVideoInfo(
        activity: ShanyanLoginActivity,
        mp: MediaPlayer,
        what: Int
    ): Boolean {
        // 3: first video frame rendered, drop the placeholder background
        if (what == 3) {
            activity.customVideoView?.setBackgroundColor(Color.TRANSPARENT)
        }
        // start is called on every info event, not only the first-frame one; returning true marks
        // the event as handled.
        mp.start()
        return true
    }

    private fun onVideoCompletion(activity: ShanyanLoginActivity, mp: MediaPlayer) {
        // Restarts through the view rather than through the finished MediaPlayer passed in.
        activity.customVideoView?.start()
    }
}
