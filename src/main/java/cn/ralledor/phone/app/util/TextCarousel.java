/*
 * Cycles a TextSwitcher through a list of strings on a timer. start shows the first string, builds
 * slide-and-fade animations from the switcher's height and schedules switchRunnable, which shows
 * the next string and reschedules itself. stop removes the pending run, and a positive maxCycles
 * makes the runnable end itself.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * 这是一个迷你文本轮播器。用于在 TextSwitch 中切换文本。
 */
public class TextCarousel {
    private List<String> texts;
    private TextSwitcher switcher;
    private AnimationSet inAnimation;
    private AnimationSet outAnimation;
    private int index;
    /**
     * Zero or less means no limit.
     */
    private int maxCycles = -1;
    private int cycleCount = 0;
    private int intervalMillis = 1000 ;//默认1秒切换

    /**
     * Bound to the looper of the constructing thread, so each switch runs on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public TextCarousel(TextSwitcher switcher, List<String> texts){
        this.switcher = switcher;
        this.texts = texts;
    }

    private void initAnimations(){
        int h = switcher.getHeight();
        if (h <=0 ){ //在自定义view里面减轻getHeight为0。
            // Unspecified measure specs give the natural height when the switcher has not been
            // laid out yet.
            switcher.measure(0,0);
            h = switcher.getMeasuredHeight();
        }

        inAnimation = new AnimationSet(true);
        outAnimation = new AnimationSet(true);

        AlphaAnimation inAlpha = new AlphaAnimation(0,1);// 设置透明度渐变动画
        // New text slides up from h pixels below while fading in; old text moves up by h while
        // fading out, each over 1500 ms.
        TranslateAnimation inTranslate = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, h, Animation.ABSOLUTE, 0);
        inAnimation.addAnimation(inAlpha);
        inAnimation.addAnimation(inTranslate);
        inAnimation.setDuration(1500);

        AlphaAnimation out1 = new AlphaAnimation(1,0);
        TranslateAnimation out2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -h);
        outAnimation.addAnimation(out1);
        outAnimation.addAnimation(out2);
        outAnimation.setDuration(1500);
    }

    private void showNext(){
        // Wraps around the list, e.g. with three texts the index goes 1, 2, 0, 1.
        index = (++index)%texts.size();
        String text = texts.get(index);
        switcher.setText(text);
    }

    public void start(){
        index = 0;

        if (texts==null) return;
        if (switcher==null) return;

        switcher.setText(texts.get(0));

        initAnimations();

        // 设置切换动画
        switcher.setInAnimation(inAnimation);
        switcher.setOutAnimation(outAnimation);

        startSwitching();
    }

    public void setIntervalMillis(int v){
        intervalMillis = v;
    }

    public void setMaxCycles(int maxCycles) {
        this.maxCycles = maxCycles;
    }

    public void startSwitching() {
        // Clearing any pending run first keeps a repeated call from starting a second chain.
        stop();
        cycleCount = 0;

        // 设置定时切换
        handler.postDelayed(switchRunnable, intervalMillis);
    }

    public void stop(){
        handler.removeCallbacks(switchRunnable);
    }

    private Runnable switchRunnable =  new Runnable() {
        @Override
        public void run() {
            // The first switch comes after intervalMillis, later ones every twice that, e.g. 1 s
            // then every 2 s. With maxCycles 3, runs one to three switch and the fourth stops
            // without switching.
            if (maxCycles>0){
                cycleCount ++;
                if (cycleCount> maxCycles){ //限制切换次数
                    stop();
                    return;
                }

                showNext();
                handler.postDelayed(switchRunnable, intervalMillis*2); //至少应停留等于动画的时间长度
            }else {
                showNext();
                handler.postDelayed(switchRunnable, intervalMillis*2); //至少应停留等于动画的时间长度
            }

        }
    };
}
