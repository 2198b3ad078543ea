/*
 * Draws a row of metronome dots across the middle of the view and lets the user toggle each dot's
 * accent by tapping it. The accent list is the caller's own list, so toggles and resets made here
 * are seen by the owner. setCircleCount builds one item per beat, onDraw lays the items out and
 * records their rectangles, and touch handling hit-tests against those rectangles. During playback
 * setDotSound moves a highlight from dot to dot, and setStop clears it.
 */
package com.obratro.android.skychord.metronome;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obratro.android.skychord.R;

import java.util.ArrayList;

public class CircleView extends View {

    /**
     * One item per dot, rebuilt by setCircleCount; index i matches index i of the accent list.
     */
    ArrayList<CircleItem> arrayListCircleItem = new ArrayList<>();
    ArrayList<Boolean> arrayListAccent = new ArrayList<>();

    private int dotTerm = 200;
    private int dotSize = 150;
    int viewWidth = 0, viewHeight = 0, dotCount = 4;
    boolean isFirst = true;
    Activity act;

    /**
     * Keeps the given accent list by reference, so accents toggled here change the caller's list
     * too.
     */
    public CircleView(Activity act, ArrayList arrayListAccent) {
        super(act.getApplicationContext());
        this.act = act;
        this.arrayListAccent = arrayListAccent;
    }

    public void setCircleCount(int dotCount) {
        this.dotCount = dotCount;
        arrayListCircleItem.clear();
        // The first call keeps the accent list as passed in, such as one restored from saved
        // settings; every later call resets it to an accent on the first dot only.
        if (!isFirst) {
            arrayListAccent.clear();
            for (int i = 0; i < this.dotCount; i++) {
                if (i == 0) arrayListAccent.add(true);
                else arrayListAccent.add(false);
            }
        } else isFirst = false;

        // Pads with unaccented beats so get(i) below stays in range; e.g. a saved list of 3 with a
        // count of 4 gains one false.
        if (arrayListAccent.size() < this.dotCount) {
            for (int i = arrayListAccent.size(); i < this.dotCount; i++) {
                arrayListAccent.add(false);
            }
        }

        for (int i = 0; i < dotCount; i++) {
            CircleItem circle = new CircleItem(act.getApplicationContext());
            // accent setting
            if (arrayListAccent.get(i)) {
                circle.setDrawableCircle(ContextCompat.getDrawable(act, R.drawable.icon_circle_2));
                circle.setIsAccent(true);
            } else {
                circle.setDrawableCircle(ContextCompat.getDrawable(act, R.drawable.icon_circle_1));
                circle.setIsAccent(false);
            }
            arrayListCircleItem.add(circle);
        }
        invalidate();
    }

    /**
     * Returns every dot to its plain or accent drawable, removing the playing highlight set by
     * setDotSound.
     */
    public void setStop () {
        Drawable circle_1 = ContextCompat.getDrawable(act, R.drawable.icon_circle_1);
        Drawable circle_2 = ContextCompat.getDrawable(act, R.drawable.icon_circle_2);
        for (int i = 0; i < arrayListCircleItem.size(); i++) {
            if (arrayListCircleItem.get(i).getIsAccent()) {
                arrayListCircleItem.get(i).setDrawableCircle(circle_2);
            } else {
                arrayListCircleItem.get(i).setDrawableCircle(circle_1);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Takes the offered size whatever the measure mode, and keeps it for layout in onDraw.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable;

        // Dots are spaced evenly with dotCount+1 gaps; e.g. width 1000 and 4 dots give dotTerm 200
        // and dotSize 100, so dot 0 spans x 150 to 250, centred vertically.
        dotTerm = viewWidth / (dotCount + 1);
        dotSize = viewWidth / 10;

        for (int i = 0; i < arrayListCircleItem.size(); i++) {
            drawable = arrayListCircleItem.get(i).getDrawableCircle();
            Rect rect = new Rect();
            rect.set(((i+1) * dotTerm) - (dotSize / 2), (viewHeight / 2) - (dotSize / 2), ((i+1) * dotTerm) + (dotSize / 2), (viewHeight / 2) + (dotSize / 2));
            // Stored so dotDownEvent can hit-test taps against where the dot was last drawn.
            arrayListCircleItem.get(i).setRectCircle(rect);
            drawable.setBounds(rect);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                int pointer = event.getActionIndex();
                dotDownEvent(pointer, event);
                break;
            case MotionEvent.ACTION_UP:
                this.performClick();
                break;
        }
        // Consuming every event keeps the later events of the gesture, such as ACTION_UP, coming
        // to this view.
        return true;
    }

    private void dotDownEvent(int pointer, MotionEvent event) {
        // The horizontal scroll offset is added so the tap matches the rectangle coordinates.
        int X = (int) event.getX(pointer) + getScrollX();
        int Y = (int) event.getY(pointer);
        Drawable drawable;
        for (int i = 0; i < arrayListCircleItem.size(); i++) {
            // A tap on a dot flips its accent, swaps its drawable and writes the new value into
            // the shared accent list at the same index.
            if (arrayListCircleItem.get(i).getRectCircle().contains(X, Y)) {
                if (arrayListCircleItem.get(i).getIsAccent()) {
                    drawable = ContextCompat.getDrawable(act, R.drawable.icon_circle_1);
                    arrayListCircleItem.get(i).setIsAccent(false);
                    arrayListAccent.set(i, false);
                } else {
                    drawable = ContextCompat.getDrawable(act, R.drawable.icon_circle_2);
                    arrayListCircleItem.get(i).setIsAccent(true);
                    arrayListAccent.set(i, true);
                }
                arrayListCircleItem.get(i).setDrawableCircle(drawable);
                invalidate();
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Highlights dot j, the one sounding now, and restores the dot before it; for j of 0 the
     * previous dot is the last one, index dotCount-1, so the highlight wraps around the row.
     */
    public void setDotSound(int j) {
        Drawable circle_1 = ContextCompat.getDrawable(act, R.drawable.icon_circle_1);
        Drawable circle_1_s = ContextCompat.getDrawable(act, R.drawable.icon_circle_1_s);
        Drawable circle_2 = ContextCompat.getDrawable(act, R.drawable.icon_circle_2);
        Drawable circle_2_s = ContextCompat.getDrawable(act, R.drawable.icon_circle_2_s);

        if (arrayListCircleItem.get(j).getIsAccent()) {
            arrayListCircleItem.get(j).setDrawableCircle(circle_2_s);
        } else {
            arrayListCircleItem.get(j).setDrawableCircle(circle_1_s);
        }

        if (j == 0) {
            if (arrayListCircleItem.get(dotCount-1).getIsAccent()) {
                arrayListCircleItem.get(dotCount-1).setDrawableCircle(circle_2);
            } else {
                arrayListCircleItem.get(dotCount-1).setDrawableCircle(circle_1);
            }
        } else {
            if (arrayListCircleItem.get(j-1).getIsAccent()) {
                arrayListCircleItem.get(j-1).setDrawableCircle(circle_2);
            } else {
                arrayListCircleItem.get(j-1).setDrawableCircle(circle_1);
            }
        }
        invalidate();
    }
}
