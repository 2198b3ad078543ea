/*
 * Holds the state of one metronome dot: the drawable currently shown, the screen rectangle it was
 * last drawn in, and whether it is an accent beat.
 */
package com.obratro.android.skychord.metronome;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleItem {

    // for the draw circle
    private Drawable drawableCircle;
    /**
     * Set by the view on each draw and used afterward for touch hit testing; null until then.
     */
    private Rect rectCircle;
    private boolean isAccent = false;

    Context mContext;

    public CircleItem(Context context){
        this.mContext = context;
    }

    public boolean getIsAccent() {
        return isAccent;
    }

    public void setIsAccent(boolean isAccent) {
        this.isAccent = isAccent;
    }

    public Drawable getDrawableCircle() {
        return drawableCircle;
    }

    public void setDrawableCircle(Drawable setDrawableCircle) {
        this.drawableCircle = setDrawableCircle;
    }

    public Rect getRectCircle() {
        return rectCircle;
    }

    public void setRectCircle(Rect rectCircle) {
        this.rectCircle = rectCircle;
    }
}
