/*
 * Banner ViewPager that moves to the next page every few seconds while it is attached to a window.
 * A touch pauses the rolling until the finger lifts.
 */
package com.velvabex.zww.widget.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RollPagerView extends ViewPager {
    private static final long ROLL_DELAY = 4000;

    /**
     * Moves ahead one page only when there are at least two pages, but always schedules itself
     * again. The loop keeps running every 4 seconds until removeCallbacks stops it.
     */
    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1);
            }
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removing first leaves only one roll pending, so repeated restarts do not stack into several
     * rolls per delay.
     */
    private void restartRoll() {
        removeCallbacks(mRoll);
        postDelayed(mRoll, ROLL_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so a detached pager posts no more rolls.
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A press pauses the rolling. Lifting the finger or cancelling the touch starts a full
        // 4-second delay again, so no page turns right after the user lets go.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mRoll);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartRoll();
        }
        return super.dispatchTouchEvent(ev);
    }
}
