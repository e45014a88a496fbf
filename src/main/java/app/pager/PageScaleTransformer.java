package app.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Simple ViewPager2 page transformer which scales pages away from the center down
 * to a given minScale while also adjusting their pivot point.
 */
public final class PageScaleTransformer implements ViewPager2.PageTransformer {
    public final float minScale;

    public PageScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public final void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pivots are reset to the centre on every call, so values left from an earlier position
        // never carry over; the branches below then move only the X pivot.
        view.setPivotY(pageHeight / 2f);
        view.setPivotX(pageWidth / 2f);

        if (position < -1) { // [-Infinity,-1)
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            // This page is way off-screen to the left.
            view.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // With minScale 0.8 and position -0.5, the scale is 0.5 * 0.2 + 0.8 = 0.9. It
                // reaches 1 at position 0.
                float scaleFactor = (1 + position) * (1f - minScale) + minScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // The pivot slides from the centre at position 0 to the right edge at -1, so left
                // pages shrink towards their trailing side.
                view.setPivotX(pageWidth * (0.5f + 0.5f * (-position)));
            } else {
                float scaleFactor = (1 - position) * (1f - minScale) + minScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // At position 0 the pivot is at the centre, and at 1 it is at the left edge.
                view.setPivotX(pageWidth * (0.5f * (1 - position)));
            }
        } else {
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }
}
