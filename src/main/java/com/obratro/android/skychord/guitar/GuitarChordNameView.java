/*
 * Turns a chord given as five string parts into a row of small images inside the activity's
 * LinearShowChordName container. Each part is matched against a fixed set of spellings and mapped
 * to one drawable, and a part that matches nothing adds no image. Each image is decoded, shrunk to
 * a third of its size and appended in part order, so the row reads root, accidental, quality,
 * extension, suffix.
 */
package com.obratro.android.skychord.guitar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.obratro.android.skychord.R;

public class GuitarChordNameView {
    public String chordName = "";

    Resources r;
    GuitarChordMain classGuitarChordMain;

    private float mDpi;
    private int mScreenWidth;

    public String chord_1 = "";
    public String chord_2 = "";
    public String chord_3 = "";
    public String chord_4 = "";
    public String chord_5 = "";

    /**
     * Reads mContext, intScreenWidth and intDpi from the activity, so it must be built after the
     * activity has assigned them.
     */
    public GuitarChordNameView(GuitarChordMain guitarChordMain) {
        classGuitarChordMain = guitarChordMain;

        Context context = classGuitarChordMain.mContext;
        r = context.getResources();

        mScreenWidth = classGuitarChordMain.intScreenWidth;
        mDpi = classGuitarChordMain.intDpi;

    }

    public void setViewChordName(String chord_1, String chord_2, String chord_3, String chord_4,
                                 String chord_5) {
        // Clears the previous chord first; without this, every call would append to the images
        // already shown.
        classGuitarChordMain.binding.LinearShowChordName.removeAllViews();

        showChord01(chord_1);
        // An empty root leaves the row empty. Any non-empty root, even one not matched in
        // showChord01, lets parts 2 to 5 be drawn.
        if (!chord_1.equals("")) {
            showChord02(chord_2);
            showChord03(chord_3);
            showChord04(chord_4);
            showChord05(chord_5);
        }

    }

    /**
     * Accepts only the single letters A to G. Anything else yields resource ID 0, which the check
     * below treats as nothing to draw.
     */
    private void showChord01(String chord_1) {
        int tempResourceID = 0;
        if (chord_1.equals("A")) {
            tempResourceID = R.drawable.chord_a;
        } else if (chord_1.equals("B")) {
            tempResourceID = R.drawable.chord_b;
        } else if (chord_1.equals("C")) {
            tempResourceID = R.drawable.chord_c;
        } else if (chord_1.equals("D")) {
            tempResourceID = R.drawable.chord_d;
        } else if (chord_1.equals("E")) {
            tempResourceID = R.drawable.chord_e;
        } else if (chord_1.equals("F")) {
            tempResourceID = R.drawable.chord_f;
        } else if (chord_1.equals("G")) {
            tempResourceID = R.drawable.chord_g;
        } else {
            tempResourceID = 0;
        }

        if (tempResourceID > 0) {
            showChordCharacter(tempResourceID);
        }
    }

    /**
     * Only "#" and "b" are drawn; lower-case "b" here is the flat sign, not the root letter "B".
     */
    private void showChord02(String chord_2) {
        int tempResourceID = 0;
        if (chord_2.equals("#")) {
            tempResourceID = R.drawable.chord_sharp;
        } else if (chord_2.equals("b")) {
            tempResourceID = R.drawable.chord_flat;
        } else {
            tempResourceID = 0;
        }

        if (tempResourceID > 0) {
            showChordCharacter(tempResourceID);
        }

    }

    /**
     * Only lower-case "m" is recognised as the quality; the upper-case "M7" is handled as an
     * extension in showChord04.
     */
    private void showChord03(String chord_3) {
        int tempResourceID = 0;
        if (chord_3.equals("m")) {
            tempResourceID = R.drawable.chord_m;
        } else {
            tempResourceID = 0;
        }

        if (tempResourceID > 0) {
            showChordCharacter(tempResourceID);
        }
    }

    /**
     * Matches are exact strings, so "7-5", "7+5" and "7-9" must arrive with those signs, and "M7"
     * maps to the chord_m7 drawable.
     */
    private void showChord04(String chord_4) {
        int tempResourceID = 0;
        if (chord_4.equals("2")) {
            tempResourceID = R.drawable.chord_2;
        } else if (chord_4.equals("6")) {
            tempResourceID = R.drawable.chord_6;
        } else if (chord_4.equals("7")) {
            tempResourceID = R.drawable.chord_7;
        } else if (chord_4.equals("M7")) {
            tempResourceID = R.drawable.chord_m7;
        } else if (chord_4.equals("9")) {
            tempResourceID = R.drawable.chord_9;
        } else if (chord_4.equals("add9")) {
            tempResourceID = R.drawable.chord_add9;
        } else if (chord_4.equals("11")) {
            tempResourceID = R.drawable.chord_11;
        } else if (chord_4.equals("7-5")) {
            tempResourceID = R.drawable.chord_7m5;
        } else if (chord_4.equals("7+5")) {
            tempResourceID = R.drawable.chord_7p5;
        } else if (chord_4.equals("7-9")) {
            tempResourceID = R.drawable.chord_7m9;
        } else {
            tempResourceID = 0;
        }

        if (tempResourceID > 0) {
            showChordCharacter(tempResourceID);
        }
    }

    /**
     * Recognises "aug", "dim" and "sus4"; any other suffix, including an empty string, adds
     * nothing.
     */
    private void showChord05(String chord_5) {
        int tempResourceID = 0;
        if (chord_5.equals("aug")) {
            tempResourceID = R.drawable.chord_aug;
        } else if (chord_5.equals("dim")) {
            tempResourceID = R.drawable.chord_dim;
        } else if (chord_5.equals("sus4")) {
            tempResourceID = R.drawable.chord_sus4;
        } else {

            tempResourceID = 0;
        }

        if (tempResourceID > 0) {
            showChordCharacter(tempResourceID);
        }
    }

    private void showChordCharacter(int tempResourceID) {
        Bitmap bitmap = BitmapFactory.decodeResource(r, tempResourceID);
        int intTempHeight = bitmap.getHeight();
        int intTempWidth = bitmap.getWidth();
        int CCResolution = 3;

        // Both sides shrink by integer division by 3, so a 90 x 120 drawable becomes 30 x 40.
        bitmap = Bitmap.createScaledBitmap(bitmap, (intTempWidth / CCResolution), (intTempHeight / CCResolution),
                true);

        // A zero translation leaves an identity matrix. With ScaleType.MATRIX, the bitmap is drawn
        // at its scaled pixel size from the top-left corner instead of being fitted to the view.
        Matrix matrix2 = new Matrix();
        matrix2.postTranslate(0, 0);

        ImageView imageView2 = new ImageView(classGuitarChordMain.mContext);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageView2.setLayoutParams(params2);
        imageView2.setScaleType(ScaleType.MATRIX);
        imageView2.setImageBitmap(bitmap);
        imageView2.setImageMatrix(matrix2);

        // Images are appended in call order, which keeps the image sequence matching the chord
        // spelling.
        classGuitarChordMain.binding.LinearShowChordName.addView(imageView2);
    }

}
