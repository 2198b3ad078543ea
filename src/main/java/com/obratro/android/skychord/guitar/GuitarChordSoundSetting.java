/*
 * Holds the static note table, shared by all instances, that GuitarChordSoundPlay reads by string
 * row and column.
 */
package com.obratro.android.skychord.guitar;

public class GuitarChordSoundSetting {

    GuitarChordMain mActivity;

    public static int[] LL = new int[6];

    public static int[][] PITCH = new int[6][13];

    public GuitarChordSoundSetting(GuitarChordMain guitarChordMain) {
        mActivity = guitarChordMain;
    }

    /**
     * Fills columns 0 to 11 of each row with the row's start value plus the column. Rows 5 to 0
     * start at 40, 45, 50, 55, 59 and 64, so row 4, column 3 gives 48.
     */
    public void getPitchSF2() {
        for (int ii = 0; ii < 12; ii++)
            PITCH[5][ii] = ii + 40;
        for (int ii = 0; ii < 12; ii++)
            PITCH[4][ii] = ii + 45;
        for (int ii = 0; ii < 12; ii++)
            PITCH[3][ii] = ii + 50;
        for (int ii = 0; ii < 12; ii++)
            PITCH[2][ii] = ii + 55;
        for (int ii = 0; ii < 12; ii++)
            PITCH[1][ii] = ii + 59;
        for (int ii = 0; ii < 12; ii++)
            PITCH[0][ii] = ii + 64;
        return;

    }

}
