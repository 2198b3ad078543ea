/*
 * Sounds the current chord through the activity's NoteSound. It uses intArrayLine as column
 * indexes and the static PITCH table for the note values.
 */
package com.obratro.android.skychord.guitar;

import android.util.Log;

public class GuitarChordSoundPlay {

    GuitarChordMain guitarChordMain;

    public GuitarChordSoundPlay(GuitarChordMain guitarChordMain) {
        this.guitarChordMain = guitarChordMain;
    }

    /**
     * Plays string indexes 5 down to 0 on a new thread, sleeping 60 ms after each sounded string
     * so the notes come out one after another. Strings at 100 or more are skipped with no delay.
     */
    public void strokeDown() {
        new Thread(new Runnable() {
            public void run() {
                for (int aa = 5; aa > -1; aa--) {
                    if (guitarChordMain.intArrayLine[aa] < 100) {
                        int intPitch = GuitarChordSoundSetting.PITCH[aa][guitarChordMain.intArrayLine[aa]];
                        guitarChordMain.noteSound.noteOn(intPitch);
                        try {
                            Thread.sleep(60);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Sounds one string right away on the caller's thread; intSBtnPosition must be 0 to 5, and the
     * string's entry must be below 100 to play.
     */
    public void touchSound(int intSBtnPosition) {
        if (guitarChordMain.intArrayLine[intSBtnPosition] < 100) {
            int intPitch = GuitarChordSoundSetting.PITCH[intSBtnPosition][guitarChordMain.intArrayLine[intSBtnPosition]];
            Log.d("SSS", "touchSound pitch = " + intPitch);

            guitarChordMain.noteSound.noteOn(intPitch);
        }
    }

}
