/*
 * Barrage of other players' results: each line enters at the right edge on the next of mRowNum
 * rows, crosses the view at a constant speed and is removed once it has left on the left.
 */
package com.velvabex.zww.biz.room;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GameResultTextView extends FrameLayout {
    private int mRowNum = 1;
    private int mNextRow = 0;

    public GameResultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRowNum(int rowNum) {
        mRowNum = rowNum;
    }

    public void addBarrageItemView(Context context, CharSequence text, int textSize) {
        final TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        item.setSingleLine();
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getHeight() / mRowNum * (mNextRow++ % mRowNum);
        addView(item, params);
        item.setTranslationX(getWidth());
        // 80dp per second, so lines on one row keep their spacing whatever their length.
        float speed = 80 * getResources().getDisplayMetrics().density;
        long duration = (long) ((getWidth() + item.getMeasuredWidth()) * 1000 / speed);
        item.animate().translationX(-item.getMeasuredWidth()).setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(item);
                    }
                });
    }
}
