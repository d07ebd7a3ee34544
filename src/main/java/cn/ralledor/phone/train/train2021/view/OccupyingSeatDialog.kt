/*
 * Shows a non-cancelable seat-occupying progress dialog. Its show() binds the views through
 * Dialog's onCreate and then starts three things: a timed swap of three status rows from spinning
 * images to Lottie animations, a progress animator that drives the percentage, status text and
 * ProgressBar, and an endlessly repeating dot animator. The progress animator governs the dialog's
 * lifetime: when it ends, the dialog is dismissed, either after the configured duration or sooner
 * through setEndProgress, which marks every row done and finishes the bar in about 1.5 seconds.
 * The text setters write into views that onCreate binds, so they only take effect once show() has
 * run.
 */
package cn.ralledor.phone.train.train2021.view

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import cn.ralledor.phone.R
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.TimeUnit

/**
 * <pre>
 * Desc:占座
 * </pre>
 */
class OccupyingSeatDialog : Dialog {
    var dialog_progressbar: ProgressBar? = null
    var tv_current_content: TextView? = null
    var tv_dot: TextView? = null
    var tv_progress: TextView? = null
    var valueAnimator: ValueAnimator? = null
    var valueDotAnimator: ValueAnimator? = null
    /**
     * Length in milliseconds of the main progress animation. It is read only when show() starts
     * that animation, so setShowDuration must be called before show().
     */
    var duration = 30000L
    var lav_bottom: LottieAnimationView? = null
    var lav_middle: LottieAnimationView? = null
    var lav_top: LottieAnimationView? = null
    var iv_bottom: ImageView? = null
    var iv_middle: ImageView? = null
    var iv_top: ImageView? = null
    /**
     * Suffixes indexed by the dot animator's value modulo 4, so the value 4 reached at the end of
     * each cycle shows the same empty suffix as 0.
     */
    private val dotText = arrayOf("", ".", "..", "...")


    constructor(context: Context) : this(context, R.style.DialogCenterStyle)

    /**
     * Inflates the layout and stretches the window to full width with wrapped height; view lookups
     * are left to onCreate.
     */
    constructor(context: Context, themeResId: Int) : super(context, R.style.DialogCenterStyle) {
        setContentView(R.layout.dialog_occupying_seat)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Starts all three row images spinning, then reveals one row per tick: intervalRange emits 0,
     * 1 and 2 at 2, 4 and 6 seconds, which updateRight maps to the top, middle and bottom rows.
     */
    private fun delayedLoadComplete() {
        objectrotationAnim(iv_top)
        objectrotationAnim(iv_middle)
        objectrotationAnim(iv_bottom)
        Observable.intervalRange(
            0L, 3L, 2, 2, TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                updateRight(it.toInt())
            }
    }

    /**
     * Builds the dot animator once and reuses it on later shows; its value runs from 0 to 4 every
     * 2.5 seconds and repeats until onStop cancels it.
     */
    private fun loadDot() {
        if (valueDotAnimator == null) {
            valueDotAnimator =
                ValueAnimator.ofInt(0, 4).setDuration(2500)
            valueDotAnimator?.run {
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    val value = it.animatedValue as Int
                    tv_dot?.text = dotText[value % dotText.size]
                }
            }
        }
        valueDotAnimator?.start()
    }

    @SuppressLint("SetTextI18n")
    private fun loadProgress(duration: Long) {
        // Creates a fresh animator on each call, with keyframes 0, 60 and 100 spread evenly over
        // the fraction, so the value reaches 60 at the midpoint of the interpolated fraction. The
        // decelerating interpolator makes that midpoint arrive early in real time.
        valueAnimator = ValueAnimator.ofInt(0, 60, 100).setDuration(duration)

        valueAnimator?.run {
            interpolator = LinearOutSlowInInterpolator()

            ///模拟分步情况
            var lastTimestamp = System.currentTimeMillis()
            addUpdateListener {
                tv_progress?.text = context.getString(
                    R.string.train_common_progress_value, it.animatedValue
                )
                // The status text changes only on frames whose integer value is exactly 0, 20, 40
                // or 60. A frame that jumps past one of these keeps the previous text, and the
                // text no longer changes above 60.
                when (it.animatedValue) {
                    0 -> {
                        tv_current_content?.text = "正在获取订单详情"
                    }
                    20 -> {
                        tv_current_content?.text = "正在为您抢座"
                    }
                    40 -> {
                        tv_current_content?.text = "检查余票"
                    }
                    60 -> {
                        tv_current_content?.text = "占座中"
                    }
                    else -> {
                    }
                }
                ///由于每次set都会重新绘制，就会导致卡顿
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and later, the animated setProgress runs at most once per 80 ms,
                    // tracked by lastTimestamp, which is captured when loadProgress runs; the
                    // frames in between only update the texts. Older APIs set the progress on
                    // every frame without animation.
                    if (System.currentTimeMillis() - lastTimestamp > 80) {
                        lastTimestamp = System.currentTimeMillis()
                        dialog_progressbar?.setProgress(it.animatedValue as Int, true)
                    }
                } else {
                    dialog_progressbar?.progress = it.animatedValue as Int
                }
            }
            start()
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator) {

                }

                // Reaching 100 ends the animator and dismisses the dialog, which is how the dialog
                // closes by itself after duration milliseconds; the end() call in setEndProgress
                // also lands here.
                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }


    /**
     * Plays rotate_anim on the image with a linear interpolator so the spin speed stays constant;
     * a null view is ignored.
     */
    private fun objectrotationAnim(view: ImageView?) {
        view?.let {
            val loadAnimation = AnimationUtils.loadAnimation(it.context, R.anim.rotate_anim)
            val lin = LinearInterpolator() //设置动画匀速运动
            loadAnimation.interpolator = lin
            view.startAnimation(loadAnimation)
        }
    }

    /**
     * Maps 0, 1 and 2 to the top, middle and bottom rows. A row switches only if both its Lottie
     * view and its image are bound, and any other value does nothing.
     */
    private fun updateRight(value: Int) {
        when (value) {
            0 -> {
                lav_top?.run {
                    iv_top?.run {
                        updateSingle(lav_top!!, iv_top!!)
                    }
                }
            }
            1 -> {
                lav_middle?.run {
                    iv_middle?.run {
                        updateSingle(lav_middle!!, iv_middle!!)
                    }
                }
            }
            2 -> {
                lav_bottom?.run {
                    iv_bottom?.run {
                        updateSingle(lav_bottom!!, iv_bottom!!)
                    }
                }
            }
        }
    }

    /**
     * Swaps a row from its spinning image to the in_the_ticket Lottie file. The GONE check makes
     * this run once per row, so the timed ticks and setEndProgress can both reach the same row
     * without restarting its animation.
     */
    private fun updateSingle(lottieAnimationView: LottieAnimationView, imageView: ImageView) {
        if (lottieAnimationView.visibility == View.GONE) {
            imageView.clearAnimation()
            imageView.visibility = View.GONE
            lottieAnimationView.visibility = View.VISIBLE
            lottieAnimationView.setAnimation("lottie/in_the_ticket.json")
            lottieAnimationView.playAnimation()
        }
    }

    var tv_depart_time: TextView? = null
    var tv_passengers: TextView? = null
    var tv_train_number: TextView? = null

    /**
     * Called by the first show() and binds every view field; before that, the setters and
     * animations find null views and do nothing. Being non-cancelable means only the animator
     * paths close the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)

        tv_train_number = findViewById(R.id.tv_train_number) //车次
        tv_depart_time = findViewById(R.id.tv_depart_time) //时间
        tv_passengers = findViewById(R.id.tv_passengers) //乘客
        iv_top = findViewById(R.id.iv_top)
        iv_middle = findViewById(R.id.iv_middle)
        iv_bottom = findViewById(R.id.iv_bottom)
        lav_top = findViewById(R.id.lav_top)
        lav_middle = findViewById(R.id.lav_middle)
        lav_bottom = findViewById(R.id.lav_bottom)
        tv_current_content = findViewById(R.id.tv_current_content)
        tv_progress = findViewById(R.id.tv_progress)
        dialog_progressbar = findViewById(R.id.dialog_progressbar)
        tv_dot = findViewById(R.id.tv_dot)
    }

    fun setDepartTime(departTimeMsg: String) {
        tv_depart_time?.text = departTimeMsg
    }

    @SuppressLint("SetTextI18n")
    fun setEndProgress() {
        // Does nothing unless the dialog is on screen.
        if (!isShowing) {
            return
        }
        // Switches all three rows to their Lottie state at once; updateSingle skips any row
        // already switched.
        Observable.just(0, 1, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                updateRight(it)
            }
        // Freezes the main animator where it stands and animates from its current value to 100
        // over one second. For example, from 45 it covers 55 points linearly, setting progress
        // directly on every frame.
        if (valueAnimator != null) {
            if (valueAnimator?.isRunning == true) {
                valueAnimator?.pause()
            }
            val curr = valueAnimator?.animatedValue
            ValueAnimator.ofInt(curr as Int, 100).setDuration(1000).run {
                interpolator = LinearInterpolator()
                addUpdateListener {
                    tv_progress?.text = context.getString(
                        R.string.train_common_progress_value, it.animatedValue
                    )
                    tv_current_content?.text = "占座中"
                    dialog_progressbar?.progress = it.animatedValue as Int
                }
                start()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        TODO("Not yet implemented")
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // After 500 ms, ends the main animator, which jumps it to its final value
                        // and runs its end listener, and dismisses the dialog.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                                valueAnimator?.end()
                                dismiss()
                            }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        TODO("Not yet implemented")
                    }

                    override fun onAnimationStart(animation: Animator) {
                        TODO("Not yet implemented")
                    }
                })
            }
        }
    }


    fun setPassengers(s: String?) {
        tv_passengers?.text = s
    }

    /**
     * Only affects the next show(), because loadProgress reads duration there.
     */
    fun setShowDuration(duration: Long) {
        this.duration = duration
    }

    fun setTrainNumber(trainNumberMsg: String) {
        tv_train_number?.text = trainNumberMsg
    }

    /**
     * super.show() runs first so that onCreate has bound the views before the animations touch
     * them.
     */
    override fun show() {
        super.show()
        delayedLoadComplete()
        loadProgress(duration)
        loadDot()
    }

    override fun onStop() {
        super.onStop()
        // Only the dot animator is cancelled; loadDot keeps it for reuse on the next show.
        valueDotAnimator?.cancel()
    }
}
