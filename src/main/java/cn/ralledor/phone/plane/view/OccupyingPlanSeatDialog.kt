/*
 * A non-cancelable waiting dialog with three loading rows. Each row starts as a spinning image and
 * is switched, one at a time, to a Lottie animation; the dialog then closes itself. show() starts
 * delayedLoadComplete, which emits the indices 0, 1 and 2 on a timer spaced by duration / 4
 * seconds. updateRight maps each index to a row, and index 2 also schedules dismiss.
 * setEndProgress pushes all three indices at once to finish early. The view fields are bound only
 * in onCreate, so setters called before the dialog is created change nothing.
 */
package cn.ralledor.phone.plane.view

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import app.mainthread.MainScheduler
import cn.ralledor.phone.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class OccupyingPlanSeatDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.AlertDialog) :
    Dialog(context, R.style.AlertDialog) {
    /**
     * Total waiting time in seconds. It is read once, when show() runs, and split into quarter
     * steps. With 8 the step is 2 s: the rows switch at 2, 4 and 6 s, and the dialog closes at 7
     * s.
     */
    var duration: Int = 8
    var tv_train_number: TextView? = null
    var tv_depart_time: TextView? = null
    var tv_passengers: TextView? = null

    fun setDepartTime(departTimeMsg: String) {
        tv_depart_time?.text = departTimeMsg
    }

    /**
     * 停留时长内加载完毕
     */
    fun setEndProgress() {
        //已经不存在 则不需要继续加载
        if (!isShowing) return
        // Emits the three row indices immediately on the main thread. A row the timer has already
        // switched is skipped by updateSingle, so finishing early does not replay a row's
        // animation.
        Observable.just(0, 1, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.getMainScheduler())
            .subscribe { t ->
                updateRight(t)
            }
    }

    /**
     * 展示等待界面的时长
     */
    fun setShowDuration(showDuration: Int) {
        // Only takes effect if set before show(), because the timer reads duration when it starts.
        this.duration = showDuration
    }


    /**
     * 设置车次
     */
    fun setTrainNumber(trainNumberMsg: String) {
        tv_train_number?.text = trainNumberMsg
    }


    /**
     * The content view is set here, but child views are looked up in onCreate. The view fields
     * stay null until the dialog is first created.
     */
    init {
        setContentView(R.layout.dialog_occupying_plan_seat)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    fun setPassengers(passengers: String?) {
        tv_passengers?.setText(passengers)
    }

    /**
     * setCancelable(false) stops the back key and outside touches from closing the dialog. Only
     * updateRight's delayed dismiss closes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)//不可取消
        tv_train_number = findViewById<TextView>(R.id.tv_train_number)
        tv_depart_time = findViewById<TextView>(R.id.tv_depart_time)
        tv_passengers = findViewById<TextView>(R.id.tv_passengers)

        iv_top = findViewById<ImageView>(R.id.iv_top)
        iv_middle = findViewById<ImageView>(R.id.iv_middle)
        iv_bottom = findViewById<ImageView>(R.id.iv_bottom)

        lav_top = findViewById<LottieAnimationView>(R.id.lav_top)
        lav_middle = findViewById<LottieAnimationView>(R.id.lav_middle)
        lav_bottom = findViewById<LottieAnimationView>(R.id.lav_bottom)
    }

    var iv_top: ImageView? = null
    var iv_middle: ImageView? = null
    var iv_bottom: ImageView? = null
    var valueAnimator: ValueAnimator? = null
    var valueDotAnimator: ValueAnimator? = null
    var lav_top: LottieAnimationView? = null
    var lav_middle: LottieAnimationView? = null
    var lav_bottom: LottieAnimationView? = null
    /**
     * Integer division truncates the step, so 10 gives a step of 2 s, not 2.5 s. intervalRange(0,
     * 3, step, step) emits 0, 1 and 2 as Long values, each step seconds apart after an initial
     * delay of one step.
     */
    private fun delayedLoadComplete() {
        //按等待时长分步显示加载完成
        var step = duration / 4
        objectrotationAnim(iv_top)
        objectrotationAnim(iv_middle)
        objectrotationAnim(iv_bottom)
        Observable.intervalRange(0L, 3L, step.toLong(), step.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())//执行该回调值 在什么线程执行
            .observeOn(MainScheduler.getMainScheduler())//最终回调结果在什么线程
            .subscribe { t ->
                updateRight(t.toInt())
            }
    }

    /**
     * Uses a linear interpolator so the loading spin turns at a constant speed instead of easing
     * in and out.
     */
    private fun objectrotationAnim(targetView: ImageView?) {
        targetView?.let {
            val rotation = AnimationUtils.loadAnimation(targetView.context, R.anim.plane_mine_loading)
            rotation.interpolator = LinearInterpolator()
            targetView.startAnimation(rotation)
        }
    }

    /**
     * Row switches need both the Lottie view and the image for that index to be non-null. Index
     * values outside 0..2 do nothing.
     */
    private fun updateRight(otIndex: Int) {
        when (otIndex) {
            0 -> {
                lav_top?.let { lottie -> iv_top?.let { updateSingle(lottie, it) } }
            }
            1 -> {
                lav_middle?.let { lottie -> iv_middle?.let { updateSingle(lottie, it) } }
            }
            2 -> {
                lav_bottom?.let { lottie -> iv_bottom?.let { updateSingle(lottie, it) } }
                //最后一秒 执行关闭页面
                iv_middle?.postDelayed({
                    dismiss()
                }, 1000)
            }
        }
    }

    /**
     * Acts only while the Lottie view is GONE. After the first call for a row, later calls for the
     * same row do nothing. The image's rotation is cleared before hiding it, and the Lottie view
     * then plays the JSON file loaded from assets.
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

    /**
     * super.show() runs first so that onCreate has bound the views before the rotations and the
     * timer start.
     */
    override fun show() {
        super.show()
        delayedLoadComplete()
    }
}
