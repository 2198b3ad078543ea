/*
 * Reads a text file from the app's assets into a caller-supplied StringBuilder in 2048-char
 * chunks; DSUkulele uses it to load the chord JSON before parsing.
 */
package com.obratro.android.skychord.ukulele;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommonFunc {

    Context mContext;

    public CommonFunc(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends to and returns the same builder it was given; on any exception, such as a missing
     * asset, it returns whatever had been appended up to that point.
     */
    public StringBuilder setJSON(String jsonPath, StringBuilder jsonBuilder) {
        try {
            InputStream is = mContext.getResources().getAssets().open(jsonPath);

            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            int nRead;
            char[] buf = new char[1024 * 2];

            while ((nRead = in.read(buf)) != -1) {

                // A short read appends only the first nRead chars, so leftover chars from an
                // earlier, longer read never get into the text.
                if (nRead == 1024 * 2) {
                    jsonBuilder.append(buf);
                } else {
                    for (int i = 0; i < nRead; i++)
                        jsonBuilder.append(buf[i]);
                }
            }
            in.close();
        } catch (Exception e) {

        }

        return jsonBuilder;
    }


}
