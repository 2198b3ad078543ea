/*
 * Shows the current chord name as a row of images in DSUkulele.linearShowChordName.
 * setViewChordName clears the row, maps each of the four name parts to a drawable and appends one
 * scaled ImageView for each part it recognizes, in root, accidental, quality, extension order. A
 * part with no matching drawable adds nothing.
 */
package com.obratro.android.skychord.ukulele;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obratro.android.skychord.R;

public class UkuleleChordNameView {
	public String chordName;
	public String chord_1, chord_2, chord_3, chord_4;
	Resources r;
	DSUkulele mDS;
	
	public UkuleleChordNameView(DSUkulele mDS) {
		this.mDS = mDS;
		// Resources come from the activity's mContext, which must already be set when this
		// constructor runs.
		this.r = mDS.mContext.getResources();
		
		chordName = "";
		chord_1 = "";
        chord_2 = "";
        chord_3 = "";
        chord_4 = "";
		
	}
	
	//
	// set view Chord Name
	public void setViewChordName(String c1, String c2, String c3, String c4) {
		// Clearing first keeps images from the previous name off the row.
		mDS.linearShowChordName.removeAllViews();
		
		showChord01(c1);
		// With no root, the other parts are not drawn, so an accidental or quality never appears
		// alone.
		if (!c1.equals("")) {
			showChord02(c2);
			showChord03(c3);
			showChord04(c4);
		}
	}
	
	// chord 01
	private void showChord01(String chord) {
		int image_id = 0;

	    if (chord.equals("A")) {
	    	image_id = R.drawable.chord_a;
	    } else if (chord.equals("B")) {
	    	image_id = R.drawable.chord_b;
	    } else if (chord.equals("C")) {
	    	image_id = R.drawable.chord_c;
	    } else if (chord.equals("D")) {
	    	image_id = R.drawable.chord_d;
	    } else if (chord.equals("E")) {
	    	image_id = R.drawable.chord_e;
	    } else if (chord.equals("F")) {
	    	image_id = R.drawable.chord_f;
	    } else if (chord.equals("G")) {
	    	image_id = R.drawable.chord_g;
	    }

	    // image_id stays 0 for any other text, and 0 is not a valid resource id, so unknown parts
	    // add no image.
	    if (image_id > 0) {
	    	showChordCharacter(image_id);
	    }

	}
	
	// chord 02
	private void showChord02(String chord) {
		int image_id = 0;

	    // SetChord stores the flat as 'b', so 'b' rather than '♭' is matched here.
	    if (chord.equals("#")) {
	    	image_id = R.drawable.chord_sharp;	
	    } else if (chord.equals("b")) {
	    	image_id = R.drawable.chord_flat;	
	    }
		
	    if (image_id > 0) {
	    	showChordCharacter(image_id);
	    }
	    
	}
	
	// chord 03
	private void showChord03(String chord) {
		int image_id = 0;

	    if (chord.equals("m")) {
	    	image_id = R.drawable.chord_m;	
	    } else if (chord.equals("aug")) {
	    	image_id = R.drawable.chord_aug;	
	    } else if (chord.equals("dim")) {
	    	image_id = R.drawable.chord_dim;	
	    } else if (chord.equals("sus4")) {
	    	image_id = R.drawable.chord_sus4;	
	    }		
		
	    if (image_id > 0) {
	    	showChordCharacter(image_id);
	    } 
	   
	}
	
	// chord 04
	private void showChord04(String chord) {
		int image_id = 0;

	    if (chord.equals("2")) {
	    	image_id = R.drawable.chord_2;	
	    } else if (chord.equals("6")) {
	    	image_id = R.drawable.chord_6;	
	    } else if (chord.equals("7")) {
	    	image_id = R.drawable.chord_7;
	    } else if (chord.equals("M7")) {
	    	image_id = R.drawable.chord_m7;
	    } else if (chord.equals("9")) {
	    	image_id = R.drawable.chord_9;
	    } else if (chord.equals("add9")) {
	    	image_id = R.drawable.chord_add9;
	    } else if (chord.equals("11")) {
	    	image_id = R.drawable.chord_11;	
	    } else if (chord.equals("7-5")) {
	    	image_id = R.drawable.chord_7m5;
	    } else if (chord.equals("7+5")) {
	    	image_id = R.drawable.chord_7p5;
	    } else if (chord.equals("7-9")) {
	    	image_id = R.drawable.chord_7m9;
	    }
	    
        if (image_id > 0) {
        	showChordCharacter(image_id);
        } 

	}

	//
	// (showChordCharacter)
	private void showChordCharacter(int image_id) {
	    // Decodes the drawable and shrinks it to a third with integer division; for example, a
	    // 150×90 image becomes 50×30.
	    Bitmap bm = BitmapFactory.decodeResource(r, image_id);
        int bW = bm.getWidth();
        int bH = bm.getHeight();
        Bitmap reSizeBit = Bitmap.createScaledBitmap(bm, bW/3, bH/3, true);
        // With the MATRIX scale type, this identity matrix draws the already-shrunk bitmap
        // unscaled from the view's top-left.
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);

        // Each call appends one ImageView, so the parts appear in the order they are shown.
        ImageView imageView = new ImageView(mDS.mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageBitmap(reSizeBit);
        imageView.setImageMatrix(matrix);
        // LinearLayout에 ADD
        mDS.linearShowChordName.addView(imageView);
	}
	
	

	
}
