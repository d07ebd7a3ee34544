/*
 * Draws a row of page dots with a wider bar over the current page, driven by a ViewPager2.
 * setPager registers a page callback that maps each scroll event to currentIndex and currentOffset
 * and then invalidates. onMeasure derives the dot diameter and the bar's extra width, and onDraw
 * walks the dots by translating the canvas. The setters return the view for chaining, and
 * detaching from the window unregisters the callback.
 */
package cn.ralledor.phone.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import cn.ralledor.phone.app.util.LogUtils

class YIndicator : View{
	lateinit var paintIndicator: Paint// 指示器画笔
	lateinit var paintBar: Paint// 长度画笔

	//region start-------------------------------------------------------As---------------------------------------------------------------------
	private var radius  = 0F// 指示器半径
	private var spacing = 0F// 指示器间距
	private var scrollBarWidth = 0F// 粗指示器宽度
	private var childAmount :Int = 0// 总页数
	//endregion --------------------------------------------------------Les-------------------------------------------------------------------------

	private var circleW = 0F// 圆点直径
	private var radiusDistanceBar = 0F// 长条比圆点多出的宽度
	/**
	 * One-based, so it matches the 1..childAmount range walked in onDraw.
	 */
	private var currentIndex: Int = 1// 当前页
	private var currentOffset: Float = 0F// 当前偏移量

	//region start------------------------------------------------Animation------------------------------------------------------------------------

	private var valueAnimator : ValueAnimator? = null
	/**
	 * Multiplier for positionOffset: spacing for a normal step, or minus the total spacing when
	 * the bar wraps between last and first page.
	 */
	private var crossDistance: Float = 0F// 小跨距m
	//endregion --------------------------------------------------Lennamina------------------------------------------------------------------------

	//region start-----------------------------------------------------构造方法--------------------------------------------------------------
	private var timeInterceptor = 0L
	constructor(context: Context) :this(context,null,0)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
	/**
	 * onMeasure recomputes circleW and radiusDistanceBar from radius and scrollBarWidth. With
	 * radius 3 and bar width 5, that gives a diameter of 6, and 5 minus 6 is clamped to 0.
	 */
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initProperty()
		radiusDistanceBar = 2f
		childAmount = 2
		spacing = 3f
		scrollBarWidth = 5f
		radius = 3f
		circleW = 3f
		currentIndex = 1
	}
	//endregion --------------------------------------------------构造方法--------------------------------------------------------------

	//region start--------------------------------------------------初始化画笔和数据--------------------------------------------------------
	private fun initProperty() {
		paintIndicator = Paint()
		paintBar = Paint()
		paintIndicator.color = Color.WHITE
		paintIndicator.isAntiAlias = true

		paintBar.color = Color.WHITE
		paintBar.isAntiAlias = true
		// With a stroke of twice the radius set by setRadius, the round cap makes the bar ends
		// match the dots.
		paintBar.strokeCap = Paint.Cap.ROUND
	}
	//endregion ------------------------------------------------初始化画笔和数据--------------------------------------------------------

	//region start--------------------------------------------------释放资源去--------------------------------------------------------------
	private fun release() {
		if (pagerViewPager2 != null && onPagerChangeListener != null) {
			pagerViewPager2?.unregisterOnPageChangeCallback(onPagerChangeListener!!)
		}
		pagerViewPager2 = null
		onPagerChangeListener = null
		valueAnimator?.removeAllUpdateListeners()
		valueAnimator?.cancel()
		valueAnimator = null
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		release()
		super.onDetachedFromWindow()
	}
	//endregion ------------------------------------------------释放资源取--------------------------------------------------------------

	//region start------------------------------------------------开始绘图--------------------------------------------------------------
	override fun onDraw(canvas: Canvas) {
		// The loop translates the canvas cumulatively, so the matrix is saved here and restored
		// afterwards.
		canvas.save()
		(1..childAmount).forEach {
			canvas.drawCircle(radius, radius, radius, paintIndicator)
			if (it == currentIndex) {
				// 画移动条
				canvas.drawLine(radius + currentOffset, radius, scrollBarWidth - radius + currentOffset, radius, paintBar)
			}

			if (it == currentIndex) {
				// Pushes every later dot past the part of the bar that is wider than a dot.
				canvas.translate(radiusDistanceBar, 0f)// 画长条右半径的距离
			}
			// Step per dot is its diameter plus the gap. With radius 3 and spacing 3, that is 9
			// px.
			canvas.translate(radius * 2 + spacing, 0f)// 移动当前指示器

			if (it == childAmount) {
				return@forEach
			}

		}
		canvas.restore()
	}
	//endregion ------------------------------------------------开始绘图--------------------------------------------------------------

	//region start-----------------------------------------------View的大小测量-----------------------------------------------------------
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Measure specs are ignored. With radius 3, spacing 3, bar 20 and 4 pages: 6×4 + 3×3 + 14
		// = 47 wide and 6 high.
		circleW = radius * 2
		radiusDistanceBar = (scrollBarWidth - circleW).coerceAtLeast(0F)// 长条和圆点直径的差值
		setMeasuredDimension((circleW * childAmount+spacing*(childAmount-1)+radiusDistanceBar).toInt(), circleW.toInt())
	}
	//endregion --------------------------------------------------View的大小测量------------------------------------------------------------


	fun setBarWidth(width: Float): YIndicator {
		// Only takes effect at the next measure, because nothing here requests layout.
		scrollBarWidth = width
		return this
	}

	fun setPageSize(n: Int) {
		// Must be above zero before pages scroll, since onPageScrolled takes p % childAmount.
		childAmount = n
	}
	private var pagerViewPager2: ViewPager2? = null
	private var onPagerChangeListener: ViewPager2.OnPageChangeCallback? = null
	/**
	 * Removes the previous callback from the given pager, then registers a new one.
	 */
	fun setPager(viewPager: ViewPager2) {
		this.pagerViewPager2 = viewPager
		if (onPagerChangeListener != null && pagerViewPager2 != null) {
			viewPager.unregisterOnPageChangeCallback(onPagerChangeListener!!)
		}
		onPagerChangeListener = object : ViewPager2.OnPageChangeCallback() {
			override fun onPageScrolled(p: Int, positionOffset: Float, positionOffsetPixels: Int) {
				if (System.currentTimeMillis() - timeInterceptor > 100) {// 防抖
					timeInterceptor = System.currentTimeMillis()
					// Wraps the page position into 1..childAmount. With 3 pages, position 4 gives
					// index 2.
					currentIndex = (p % childAmount + 1)
					//判断长条子是否移动到最后/第一
					val moveEnd = currentIndex == childAmount && positionOffset > 0
					val moveStart = currentIndex == 1 && positionOffset < 0
					if (moveStart || moveEnd) {
						//往左拉
						crossDistance = -(spacing * (childAmount-1))
					} else {
						crossDistance = spacing
					}
					// In the normal case, spacing 3 at offset 0.5 shifts the bar 1.5 px.
					currentOffset = crossDistance * positionOffset
					invalidate()

				}

				// A settled page bypasses the throttle, so the bar always snaps back to rest.
				if (positionOffset == 0f) {
					currentIndex = (p % childAmount + 1)
					currentOffset = 0f
					LogUtils.logDebug("", "当前页：$currentIndex,positionOffset:$positionOffset")
					invalidate()
				}
			}
		}

		viewPager.registerOnPageChangeCallback(onPagerChangeListener!!)
		// A size change from a new page count only gets applied through a new layout pass.
		if (childAmount != 0) {
			requestLayout()
		}
	}

	fun setRadius(Radius: Float): YIndicator {
		radius = Radius
		// Keeps the bar thickness equal to the dot diameter.
		paintBar.strokeWidth = Radius * 2
		return this
	}

	fun setSpacing(Spacing: Float): YIndicator {
		spacing = Spacing
		return this
	}

}
