/*
 * Paints one translucent circle centred in the view. While started, it scales the whole view from
 * nothing to full size about its centre once a second, repeating until stopped. The two public
 * methods only start and clear that one shared animation.
 */
package com.evtemex.transferact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A translucent circle that grows from the centre over and over while the ripple runs.
 */
public class RippleBackground extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleAnimation ripple = new ScaleAnimation(0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x883F51B5);
        ripple.setDuration(1000);
        ripple.setRepeatCount(Animation.INFINITE);
    }

    public void startRippleAnimation() {
        startAnimation(ripple);
    }

    public void stopRippleAnimation() {
        clearAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so in a 200×100 view the circle has radius 50 and
        // touches the top and bottom edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
