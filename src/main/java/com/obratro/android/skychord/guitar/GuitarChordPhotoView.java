/*
 * Puts a single photo button into the activity's LinearShowChordPhoto container. Tapping it calls
 * the activity's showChordPhoto, which looks up the finger image for the current chord.
 */
package com.obratro.android.skychord.guitar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.obratro.android.skychord.R;

public class GuitarChordPhotoView {
    Resources r;
    GuitarChordMain classGuitarChordMain;

    private int intScreenWidth;


    public GuitarChordPhotoView(GuitarChordMain guitarChordMain) {
        classGuitarChordMain = guitarChordMain;

        Context context = classGuitarChordMain.mContext;
        r = context.getResources();

        intScreenWidth = classGuitarChordMain.intScreenWidth;

    }

    public void setViewPhotoButton() {
        // Empties the container before adding, so repeated calls after each chord change always
        // leave exactly one button.
        classGuitarChordMain.binding.LinearShowChordPhoto.removeAllViews();

        BitmapFactory.decodeResource(r, R.drawable.btn_photo);

        ImageView imageView2 = new ImageView(classGuitarChordMain.mContext);
        // The button is a square one tenth of the screen width, for example 72 x 72 px on a
        // 720-px-wide screen.
        LayoutParams params2 = new LayoutParams(intScreenWidth / 10, intScreenWidth / 10);
        
        imageView2.setLayoutParams(params2);
        imageView2.setBackgroundResource(R.drawable.btn_photo);
        classGuitarChordMain.binding.LinearShowChordPhoto.addView(imageView2);

        imageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                classGuitarChordMain.showChordPhoto();
            }
        });

    }
}
