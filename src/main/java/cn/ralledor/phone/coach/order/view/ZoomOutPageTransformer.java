/*
 * Zooms and fades ViewPager pages by their offset from the centre; pages more than one page away
 * become invisible.
 */
package cn.ralledor.phone.coach.order.view;

import android.annotation.SuppressLint;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * 功能描述: 自定义viewPager的上一页和下一页效果
 */
@SuppressLint("NewApi")
public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
	private static float MIN_SCALE = 0.85f;
	private static float MIN_ALPHA = 0.5f;
	@Override
	public void transformPage(View view, float position)
	{
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();
		if (position < -1) {
			view.setAlpha(0);
		} else if (position <= 1) {
			// Scale shrinks with distance but stops at 0.85, and alpha maps 0.85..1 onto 0.5..1;
			// at position -0.1 the scale is 0.9 and the alpha is 0.5 + (0.05/0.15)*0.5 ≈ 0.67.
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 5;
			float horzMargin = pageWidth * (1 - scaleFactor) /3;
			if (position < 0)
			{
				// Shifts the shrunken page toward the centre, mirrored for the right side; a page
				// 300 wide and 500 high at scale 0.85 moves 15 - 7.5 = 7.5 px.
				view.setTranslationX(horzMargin - vertMargin / 2);
			}
			else 
			{
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
			view.setAlpha(MIN_ALPHA+ (scaleFactor - MIN_SCALE)
                 / (1 - MIN_SCALE)* (1 - MIN_ALPHA));
		} else {
			view.setAlpha(0);
		}
		
	}
}
