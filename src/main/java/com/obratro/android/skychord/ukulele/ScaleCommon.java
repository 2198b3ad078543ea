/*
 * Builds a six-stream sound pool, loads one sample per string in the background and fills a
 * per-fret playback-rate table, all in static fields that PlaySound reads directly. Because the
 * fields are static, each new instance replaces sound_pool and reloads SOUND_ID for every user of
 * them.
 */
package com.obratro.android.skychord.ukulele;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.obratro.android.skychord.R;

public class ScaleCommon {
    Context mContext;
    public static SoundPool sound_pool;
    public static int[] SOUND_ID = new int[4];

    /**
     * Rows are strings 0 to 3 and columns are frets 0 to 9, so a fret index of 10 or more is out
     * of range.
     */
    public static float PITCH[][] = new float[4][10];

    public ScaleCommon(Context context) {
        this.mContext = context;

        // API 21 and up use the builder with media attributes, while older versions use the legacy
        // constructor on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            sound_pool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib)
                    .setMaxStreams(6)
                    .build();
        } else {
            sound_pool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        }

        onSettingSound();
        getPitch();
    }

    public void onSettingSound() {
        ProgressDialog SB = new ProgressDialog(mContext);

        // Samples load on a background thread. Each SOUND_ID entry stays 0 until its load call
        // returns, and playing an id that has not loaded produces no sound.
        new Thread(new Runnable() {
            public void run() {
                int priority = 1;
                SOUND_ID[0] = sound_pool.load(mContext, R.raw.uk_1, priority);
                SOUND_ID[1] = sound_pool.load(mContext, R.raw.uk_2, priority);
                SOUND_ID[2] = sound_pool.load(mContext, R.raw.uk_3, priority);
                SOUND_ID[3] = sound_pool.load(mContext, R.raw.uk_4, priority);
            }
        }).start();
    }

    // Each fret raises the pitch by one semitone (2^(1/12))
    public void getPitch() {
        float pitch;

        // Each row starts at rate 1.0 for the open string and multiplies by 1.0594631 per fret.
        // Fret 1 gives about 1.059 and fret 9 about 1.682, which stays inside SoundPool's 0.5 to
        // 2.0 rate range.
        pitch = 1f;
        for (int i = 0; i < 10; i++) {
            PITCH[3][i] = pitch;
            pitch = pitch * 1.0594631f;
        }
        pitch = 1f;
        for (int i = 0; i < 10; i++) {
            PITCH[2][i] = pitch;
            pitch = pitch * 1.0594631f;
        }
        pitch = 1f;
        for (int i = 0; i < 10; i++) {
            PITCH[1][i] = pitch;
            pitch = pitch * 1.0594631f;
        }
        pitch = 1f;
        for (int i = 0; i < 10; i++) {
            PITCH[0][i] = pitch;
            pitch = pitch * 1.0594631f;
        }
    }


}
