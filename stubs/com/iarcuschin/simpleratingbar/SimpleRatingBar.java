// Stand-in for the SimpleRatingBar library, which no registry here serves:
// a row of 5 round "stars"; tapping sets the rating 1..5.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes go only to View, so there are always five stars, whereas the real library reads
     * its srb_ attributes, star count included.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener l) { listener = l; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int cell = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(cell * STARS, widthSpec), resolveSize(cell, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        float r = Math.min(cell, getHeight()) * 0.4f;
        for (int k = 0; k < STARS; k++) {
            boolean on = k < rating;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.rgb(255, 193, 7) : Color.GRAY);
            canvas.drawCircle(cell * k + cell / 2, getHeight() / 2f, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) STARS;
            // Only whole ratings result here, unlike the real library's step size.
            rating = Math.min(STARS, Math.max(1, (int) (e.getX() / cell) + 1));
            invalidate();
            if (listener != null) listener.onRatingChanged(this, rating, true);
            performClick();
        }
        return true;
    }
}
