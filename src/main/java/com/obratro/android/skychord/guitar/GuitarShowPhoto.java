/*
 * Shows full screen, with no title bar, the image whose URL arrives in the "chordImgUrl" extra,
 * loading it with Glide; tapping the image closes the screen.
 */
package com.obratro.android.skychord.guitar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obratro.android.skychord.R;

public class GuitarShowPhoto extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_photo);

        Intent intentContext = getIntent();
        String stringUrl = intentContext.getStringExtra("chordImgUrl");
        ImageView imageViewPhoto = findViewById(R.id.ShowPhotofinger);
        imageViewPhoto.setOnClickListener(v -> finish());
        Glide.with(this).load(stringUrl).into(imageViewPhoto);
    }
}
