/*
 * Lays the text out as a normal horizontal TextView with width and height swapped, then draws that
 * layout turned a quarter turn counterclockwise.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/** A text view whose text reads from bottom to top, for the narrow side bar of a folded header. */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // A label that lays out 300 wide by 40 tall reports itself as 40 wide by 300 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        canvas.save();
        // Moving to the bottom edge and then turning -90 degrees puts the layout's origin at the
        // view's bottom-left corner.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
