/*
 * Shows a permission dialog with a fixed title, the given message and a single OK button that
 * calls the supplied listener.
 */
package com.obratro.android.skychord.tuner;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.obratro.android.skychord.R;

public class DialogUtils {

    public static void showPermissionDialog(Context context, String s, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission)
                .setMessage(s)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .show();
    }
}
