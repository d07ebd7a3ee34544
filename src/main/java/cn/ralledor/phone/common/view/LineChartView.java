/*
 * Draws two temperature polylines, one for daytime and one for night values, from a WeatherData
 * list handed in through setData. onLayout records the view size, shrinking the usable height by
 * twice (radius + circleStrokeWidth). onDraw uses that size to rebuild both point lists on every
 * frame, scaling each temperature between the overall minimum and maximum. drawLine then joins
 * consecutive points and drawCircle marks each point, so the markers sit on top of the lines. The
 * two paths and the two point lists are shared fields that are reset or replaced on each draw.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.common.bean.WeatherData;

import java.util.ArrayList;
import java.util.List;

/**
 * 白天/夜间温度折线图
 * 画圈的时候因为半径的缘故，最大最小的值会画不全，所以上下各留出 半径+圈宽 的空隙
 */

public class LineChartView   extends View{

    /**
     * Full view width; onDraw gives each point a quarter of it.
     */
    private int mWidth;
    /**
     * View height minus room for one marker above and one below; temperatures are scaled across
     * this span.
     */
    private int mHeight;

    private Paint mLinePaint;
    private Paint mCirclePaint;
    private Paint mCenterPaint;

    private Path mDayPath;
    private Path mNightDayPath;

    private int dayColor;
    private int nightdayColor;

    /**
     * Field initialisers run after the View constructor has returned, so getContext() is already
     * available here, and these pixel sizes are set before the constructor body calls initData.
     */
    private int radius = CommonUtils.dpToPx(getContext(),Float.valueOf("2.5"));

    private int circleStrokeWidth = CommonUtils.dpToPx(getContext(),Float.valueOf("1.5"));

    private int lineWidth = CommonUtils.dpToPx(getContext(),Float.valueOf("1.5"));

    /**最大温度*/
    private int maxTemp;

    /**最小气温*/
    private int minTemp;

    /**
     * setData stores the caller's list itself, so changes the caller makes to it appear on the
     * next redraw.
     */
    private List<WeatherData> weatherDataList;

    /**
     * Rebuilt in every onDraw and then read by drawLine and drawCircle, which therefore must only
     * run after it is filled.
     */
    private List<Point> dayPointList;

    private List<Point> nightDayPointList;

    public LineChartView(Context context) {
        this(context,null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dayColor = getContext().getResources().getColor(R.color.chart_day_txt);
        nightdayColor = getContext().getResources().getColor(R.color.chart_night_txt);

        initData();
    }

    /**
     * Paint widths come from the dp-based fields, which are already initialised by now; line and
     * circle colours are overwritten per series at draw time.
     */
    private void initData() {

        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.RED);
        mLinePaint.setStrokeWidth(lineWidth);

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(Color.RED);
        mCirclePaint.setStrokeWidth(circleStrokeWidth);

        mCenterPaint = new Paint();
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setColor(Color.WHITE);
        mCenterPaint.setStrokeWidth(1);

        mDayPath = new Path();
        mNightDayPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without data, which also keeps the get(0) calls below in range.
        if (weatherDataList == null || weatherDataList.size()<=0){
            return;
        }

        mDayPath.reset();
        mNightDayPath.reset();

        // Seeds the range from the first item; the loop then widens it over both series, so one
        // min and max cover day and night together.
        maxTemp = weatherDataList.get(0).daytemp;
        minTemp = weatherDataList.get(0).nighttemp;

        // A quarter of the width per slot fits four points. Example: width 400 gives margin 100
        // and x = 50, 150, 250, 350; a fifth item would sit at 450, past the right edge.
        int margin = mWidth / 4;

        //找出最大值和最小值
        for (int i = 0; i < weatherDataList.size(); i++) {
            WeatherData weatherData = weatherDataList.get(i);
            if (weatherData.daytemp > maxTemp){
                maxTemp = weatherData.daytemp;
            }
            if (weatherData.nighttemp > maxTemp){
                maxTemp = weatherData.nighttemp;
            }
            if (weatherData.daytemp < minTemp){
                minTemp = weatherData.daytemp;
            }
            if (weatherData.nighttemp < minTemp){
                minTemp = weatherData.nighttemp;
            }
        }

        //最高温与最低温的差值
        int yReg = (maxTemp - minTemp);

        dayPointList = new ArrayList<>();
        nightDayPointList = new ArrayList<>();
        for (int i = 0; i < weatherDataList.size(); i++) {
            WeatherData data = weatherDataList.get(i);
            Point point = new Point();
            //x坐标 按这样算应该是相等的间距
            point.x = margin * i + margin/2;
            //y坐标计算方式 高度 * （1 - 当前值/差值）  再向下偏移 半径+圈宽
            point.y = ((int) ((1-(Float.valueOf(data.daytemp - minTemp ))/ Float.valueOf(yReg )) * (mHeight)) + (radius + circleStrokeWidth));
            Point point1 = new Point();
            point1.x = point.x;
            //y坐标计算方式 高度 * （1 - 当前值/差值）  再向下偏移 半径+圈宽
            point1.y = ((int) ((1-(Float.valueOf(data.nighttemp - minTemp ))/ Float.valueOf(yReg )) * (mHeight)) + (radius + circleStrokeWidth));

            // Index i in both lists belongs to the same WeatherData item, and both points share
            // one x.
            dayPointList.add(point);
            nightDayPointList.add(point1);
        }

        //画线
        drawLine(canvas);
        //画点
        drawCircle(canvas);

    }


    /**
     * 画点  第一个点为实心圈，其余为空心圈
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // mCirclePaint's style and colour change per series and per point, so each branch sets the
        // style it needs.
        mCirclePaint.setColor(dayColor);
        for (int i = 0; i < dayPointList.size(); i++) {

            Point point = dayPointList.get(i);
            //第一个点画一个填充圈
            if (i == 0){
                mCirclePaint.setStyle(Paint.Style.FILL);
                // The filled first marker is one pixel larger than the rings.
                canvas.drawCircle(point.x,point.y,radius+1,mCirclePaint);
            }else {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                // A ring is drawn, then a white disc one pixel smaller inside it, which leaves a
                // hollow marker over the line.
                canvas.drawCircle(point.x,point.y,radius,mCirclePaint);
                canvas.drawCircle(point.x,point.y,radius-1,mCenterPaint);
            }
            String text = String.valueOf(point.y);

        }

        mCirclePaint.setColor(nightdayColor);
        for (int i = 0; i < nightDayPointList.size(); i++) {

            Point point = nightDayPointList.get(i);
            //第一个点画一个填充圈
            if (i == 0){
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.x,point.y,radius+1,mCirclePaint);
            }else {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(point.x,point.y,radius,mCirclePaint);
                canvas.drawCircle(point.x,point.y,radius-1,mCenterPaint);
            }
            String text = String.valueOf(point.y);
        }
    }

    /**
     * 画线  折线图
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // With a single point there is no segment, and only its marker appears.
        if (dayPointList.size() > 1) {
            for (int i = 0; i < dayPointList.size()-1; i++) {
                //是按一端到另外一端画的
                Point p1 = dayPointList.get(i);
                Point p2 = dayPointList.get(i + 1);

                mLinePaint.setColor(dayColor);


                if (i == 0) {
                    //第一段直接画到画布上
                    canvas.drawLine(p1.x,p1.y,p2.x,p2.y,mLinePaint);
                } else {
                    // Later segments each start a new contour in the reusable path, which is drawn
                    // in one call after the loop. The path was reset at the top of onDraw, so
                    // segments do not pile up across frames.
                    mDayPath.moveTo(p1.x, p1.y);
                    mDayPath.lineTo(p2.x, p2.y);
                }
            }

        }

        // Drawn with the paint colour last set inside the loop above.
        canvas.drawPath(mDayPath, mLinePaint);

        if (nightDayPointList.size() > 1) {
            for (int i = 0; i < nightDayPointList.size()-1; i++) {
                //是按一端到另外一端画的
                Point p1 = nightDayPointList.get(i);
                Point p2 = nightDayPointList.get(i + 1);

                mLinePaint.setColor(nightdayColor);

                if (i == 0) {
                    //第一段直接画到画布上
                    canvas.drawLine(p1.x,p1.y,p2.x,p2.y,mLinePaint);
                } else {
                    mNightDayPath.moveTo(p1.x, p1.y);
                    mNightDayPath.lineTo(p2.x, p2.y);

                }
            }

        }

        canvas.drawPath(mNightDayPath, mLinePaint);

    }

    /**
     * 布局变化时测量宽度和高度
     * 画线的时候是满宽度上下留两个半径的空隙画的线，因此有效高度要减去 (半径+圈宽)*2
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is re-read only when the bounds have changed.
        if (changed){
            mWidth = getWidth();
            mHeight = getHeight();
            // Example: a 200 px view with radius 5 and stroke 3 keeps 184 px, so scaled points
            // stay 8 px clear of the top and bottom edges.
            mHeight -= (radius + circleStrokeWidth) * 2;

        }
    }


    /**
     * Only stores the list and requests a redraw; all scaling happens in onDraw.
     */
    public void setData(List<WeatherData> weatherDataList){
        this.weatherDataList = weatherDataList;
        invalidate();
    }

}
