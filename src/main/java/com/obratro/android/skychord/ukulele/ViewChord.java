/*
 * Draws a ukulele chord diagram as an Android view: four horizontal string lines, six vertical
 * fret lines, fret numbers across the top, string letters at the left, and finger markers read
 * from a JSONArray passed to setViewChord. A touch or drag maps the pointer's y coordinate to a
 * string row, plays that string through mDS.playSound and sets its flag in intArrayHitNumString.
 * The next onDraw draws extra lines beside that string and then clears the flag. onDraw ends with
 * invalidate(), so the view redraws on every frame and a flag shows for one frame only.
 */
package com.obratro.android.skychord.ukulele;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewChord extends View{
	DSUkulele mDS;
    private Paint Pnt;
    /**
     * Pixel layout: (x, y) is the top-left corner of the grid, x_gap is the spacing between fret
     * lines, y_gap is the spacing between string lines, and y_length is added to each string's
     * right end, so 0 keeps the strings level.
     */
    public int x,x_length,x_gap,y,y_length,y_gap,fretTextSize,fingerNumTextSize,stringTextSize,yH,fretTextgap,fingerTextgap;
    public String chordName="";
    private JSONArray jArr;
    private int intTmpMotionString;
    private float floatScaleFactor = 1.f;
    private ScaleGestureDetector scaleGestureDetector;
    public int FirstNum = 1;
    /**
     * Hit flags indexed by string row; rtnTouchString only returns 0 to 3, so touch input only
     * sets those four entries.
     */
    int[] intArrayHitNumString = new int[6];

    public ViewChord(DSUkulele ds) {
        super(ds.mContext);
        this.mDS = ds;
        scaleGestureDetector = new ScaleGestureDetector(mDS.mContext,
                new ScaleListener());

        if(mDS.screenWidth == 600) {

            x = 35;
            x_length = mDS.screenWidth-(x*2);
            x_gap = mDS.screenWidth/6;
            y = 100;
            y_length = 0;
            y_gap = x_gap/2+10;

            fretTextSize = 25;
            fingerNumTextSize = 20;
            stringTextSize = 18;
            yH = 40;
            fretTextgap = 8;
            fingerTextgap = 5;
        }else if(mDS.screenWidth >= 720 && mDS.screenWidth < 1080) {
            x = 40;
            x_length = mDS.screenWidth-(x*2);
            x_gap = mDS.screenWidth/6;
            y = 100;
            y_length = 0;
            y_gap = x_gap/2+10;
            
            fretTextSize = 25;
            fingerNumTextSize = 20;
            stringTextSize = 18;
            yH = 40;
            fretTextgap = 8;
            fingerTextgap = 5;
        }

        // Widths of 1080 or more take the large sizes and any narrower width takes the else
        // branch; for a width of 1080 this gives x=70, x_length=940, x_gap=180, y=140 and
        // y_gap=100.
        if(mDS.screenWidth >= 1080) {
            x = 70;
            x_length = mDS.screenWidth-(x*2);
            x_gap = mDS.screenWidth/6;
            y = 140;
            y_length = 0;
            y_gap = x_gap/2+10;

            fretTextSize = 50;
            fingerNumTextSize = 35;
            stringTextSize = 30;
            yH = 60;
            fretTextgap = 16;
            fingerTextgap = 10;
        }else{
            x = 35;
            x_length = mDS.screenWidth-(x*2);
            x_gap = mDS.screenWidth/6;
            y = 80;
            y_length = 0;
            y_gap = x_gap/2+10;

            fretTextSize = 25;
            fingerNumTextSize = 20;
            stringTextSize = 18;
            yH = 40;
            fretTextgap = 8;
            fingerTextgap = 5;
        }
        Pnt = new Paint();
    }
    
    /**
     * An empty chord name makes setChordDot skip every marker, even when jArray is set.
     */
    public void setViewChord(String chord, JSONArray jArray) {
        if(chord.equals("")) {
            this.chordName = "";
        }else{
            this.chordName = chord;
        }
        this.jArr = jArray;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch also passes through the string-hit
        // logic below.
        scaleGestureDetector.onTouchEvent(event);
        float f = event.getY();
        int action = event.getAction();
        int iMoveString;

        iMoveString = rtnTouchString(f);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Resetting the last-played string on each new press lets a fresh tap on the same
                // string sound again.
                intTmpMotionString = -1;
                if(iMoveString > -1) {
                    onTouchSound(iMoveString);
                    intArrayHitNumString[iMoveString] = 1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(iMoveString > -1) {
                    // While dragging, a string sounds only when it differs from the last one
                    // played; because a gap (-1) does not update intTmpMotionString, moving off a
                    // string and back onto it does not replay it.
                    if(intTmpMotionString != iMoveString) {
                        onTouchSound(iMoveString);
                        intArrayHitNumString[iMoveString] = 1;
                    }
                }
                break;
        }
        // Returning true keeps the MOVE events for this gesture coming to the view.
        return true;
    }

    private void onTouchSound(int iMoveString) {
        mDS.playSound.touchSound(iMoveString);
        intTmpMotionString = iMoveString;
    }

    /**
     * Each string row owns a band one y_gap tall, centred on the row, with strict bounds; with
     * y=140 and y_gap=100, f=250 falls in 190..290 and returns 1, while f=190 itself returns -1.
     */
    private int rtnTouchString(float f) {
        int rtn=-1;

        if(y_gap*0+y-(y_gap/2) < f && y_gap*0+y+(y_gap/2) > f)
            rtn=0;
        else if(y_gap*1+y-(y_gap/2) < f && y_gap*1+y+(y_gap/2) > f)
            rtn=1;
        else if(y_gap*2+y-(y_gap/2) < f && y_gap*2+y+(y_gap/2) > f)
            rtn=2;
        else if(y_gap*3+y-(y_gap/2) < f && y_gap*3+y+(y_gap/2) > f)
            rtn=3;

        return rtn;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        Pnt.setAntiAlias(true);

        Pnt.setStrokeWidth(2);
        for(int i=0;i<4;i++) {
            Pnt.setColor(Color.BLACK);
            canvas.drawLine(x, y+(y_gap*i), x+x_length, y+y_length+(y_gap*i), Pnt);
        }
        // Drawn after the strings and before the fret lines, so the fret lines lie on top of the
        // hit lines.
        hitString(Pnt, canvas);

        Pnt.setStrokeWidth(2);
        for(int i=0;i<6;i++) {
            //フレット
            Pnt.setStrokeWidth(2);
            Pnt.setColor(Color.BLACK);
            canvas.drawLine(x+(x_gap*i), y, x+(x_gap*i), y+(y_gap*3), Pnt);
            
            //Fretの線を太くする
            if(i==0) {
                if(FirstNum == 1) {
                    int gg = 6;
                    canvas.drawLine(x + (x_gap * i) + gg, y, x + (x_gap * i) + gg, y + (y_gap * 3), Pnt);
                }
            }
        }

        // setChordDot must run before setFret because it loads FirstNum from the chord data, and
        // setFret labels the frets from that value.
        setChordDot(Pnt, canvas, chordName);
        setFret(Pnt, canvas, FirstNum);
        setStringName(Pnt, canvas);

        invalidate();
    }
    
    public void hitString(Paint paint, Canvas canvas) {
        paint.setStrokeWidth(1);
        for(int i=0; i<6; i++) {
            if (intArrayHitNumString[i] == 1) {
                for (int ii = 0; ii < 300; ii++) {
                    int gg = 4;
                    if (ii % 10 == 0) {
                        canvas.drawLine(x, (y + (y_gap * i)) - gg, x + x_length, y + y_length + (y_gap * i) - gg, paint);
                    } else if (ii % 5 == 0) {
                        canvas.drawLine(x, (y + (y_gap * i)) + gg, x + x_length, y + y_length + (y_gap * i) + gg, paint);
                    }
                }
                intArrayHitNumString[i] = 0;
            }
        }
    }

    private void setFret(Paint paint, Canvas canvas, int fn) {
        paint.setTextSize(fretTextSize);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mDS.intFretNumberColor);
        int gg = 8;
        for(int i=0; i<5; i++) {
            int num = i+fn;
            String si = String.valueOf(num);
            // Each label sits at the centre of its fret space, shifted 8px left; with fn=3 the
            // five spaces are labelled 3 to 7.
            canvas.drawText(si, x+(x_gap*(i+1))-x_gap/2-gg, y-yH, paint);
        }
    }

    private void setStringName(Paint paint, Canvas canvas) {
        paint.setTextSize(stringTextSize);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(155,155,50));
        String stringName = "";
        for(int i=0; i<4; i++) {
            switch (i) {
                case 0:
                    stringName = "A";
                    break;
                case 1:
                    stringName = "E";
                    break;
                case 2:
                    stringName = "C";
                    break;
                case 3:
                    stringName = "G";
                    break;
            }
            // Rows 0 to 3 are labelled A, E, C and G from top to bottom, drawn at a third of the
            // left margin.
            canvas.drawText(stringName, x/3,y+(y_gap*i)+7, paint);
        }
    }

    private void setChordDot(Paint paint, Canvas canvas, String name) {
        try {
            if (!name.equals("")) {
                // Element 0 only carries the starting fret "f"; markers are read from element 1
                // onward.
                FirstNum = Integer.valueOf(jArr.getJSONObject(0).getString("f"));
                for (int i = 1; i < jArr.length(); i++) {
                    paint.setColor(mDS.intChordPositionColor);

                    String xPosi = jArr.getJSONObject(i).getString("x");
                    String yPosi = jArr.getJSONObject(i).getString("y");
                    String sfull = jArr.getJSONObject(i).getString("s");
                    String sNum = jArr.getJSONObject(i).getString("n");
                    // Integer.valueOf throws NumberFormatException on non-numeric text, and the
                    // catch below does not cover that.
                    int ix = Integer.valueOf(xPosi);
                    int iy = Integer.valueOf(yPosi);
                    int iss = Integer.valueOf(sfull);
                    // "s" chooses the marker: 2 gives an outlined circle, lower values a filled
                    // circle, 3 a red X and 4 a barre bar; other values draw nothing.
                    if (iss < 3) {
                        if (iss == 2) {
                            paint.setStyle(Paint.Style.STROKE);
                        } else {
                            paint.setStyle(Paint.Style.FILL);
                        }
                        // ix and iy are 1-based: ix=1 centres the dot in the first fret space and
                        // iy=1 puts it on the top string row.
                        canvas.drawCircle(
                                x + (x_gap * ix) - x_gap / 2,
                                (y - y_gap) + (y_gap * iy),
                                y_gap / 3, paint);

                        //文字変更
                        paint.setTextSize(fingerNumTextSize);
                        paint.setStrokeWidth(3);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.WHITE);

                        int gg = fingerTextgap;
                        canvas.drawText(sNum, x + (x_gap * ix) - x_gap / 2 - gg, (y - y_gap) + (y_gap * iy) + gg, paint);
                    } else if (iss == 3) {
                        paint.setStrokeWidth(2);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.argb(0xff, 0xff, 0x00, 0x00));
                        // The X is centred on a fret line rather than in a space, so ix=1 places
                        // it on the nut line at x.
                        int xG = x + (x_gap * ix) - x_gap;
                        int yG = (y) + (y_gap * iy) - y_gap;
                        int pp = 7;
                        //線をXで書く
                        canvas.drawLine(xG - pp, yG + pp, xG + pp, yG - pp, paint);
                        canvas.drawLine(xG - pp, yG - pp, xG + pp, yG + pp, paint);
                    } else if (iss == 4) {
                        paint.setStyle(Paint.Style.FILL);
                        int xG = x + (x_gap * ix) - x_gap / 2;
                        int yG = (y) + (y_gap * iy) - y_gap;
                        // The rounded bar is a third of x_gap wide, starts half a gap above row iy
                        // and reaches half a gap below the row three strings further down.
                        canvas.drawRoundRect(new RectF(xG - x_gap / 6 + 2, yG - y_gap / 2, xG + x_gap / 6 - 2, yG + y_gap * 3 + y_gap / 2), 30, 13, paint);
                    }
                }
            }
        } catch (JSONException e) {
            
        }
    }

    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            floatScaleFactor *= detector.getScaleFactor();
            // The accumulated pinch factor is clamped to the range 0.1 to 10.
            floatScaleFactor = Math.max(0.1f, Math.min(floatScaleFactor, 10.0f));
            
            invalidate();

            return true;
        }
    }
}
