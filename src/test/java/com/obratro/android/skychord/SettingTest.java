/*
 * Checks that choices made on the settings screen reach the guitar chord screen when it resumes.
 * The chord screen is paused while Setting is shown, and rows of Setting's list are clicked to
 * change a colour and the vibration box. After each resume, the screen's fields, and whether a
 * press vibrates, must follow those choices.
 */
package com.obratro.android.skychord;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.ListView;

import com.obratro.android.skychord.guitar.GuitarChordMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static void clickRow(ListView list, int position) {
        // Passes the row view, position and id as a real tap would. Idling then lets the dialog
        // open or the stored value settle.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void chosenSettingsReachTheChordScreenOnResume() {
        ActivityController<GuitarChordMain> mainController = Robolectric.buildActivity(GuitarChordMain.class).setup();
        GuitarChordMain main = mainController.get();
        main.findViewById(R.id.ButtonGoSetting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Pausing mirrors leaving for Settings, and the following resume is when the screen reads
        // the preferences.
        mainController.pause();
        Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        ListView rows = setting.getListView();
        // There are five preferences: vibration and four colours.
        assertEquals(5, rows.getCount());

        clickRow(rows, 1);                          // chord position colour: a list of colours
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        clickRow(colours.getListView(), 4);         // Red
        clickRow(rows, 0);                          // untick vibration
        mainController.resume();
        // Opaque red in ARGB: alpha FF, red FF, green and blue 0.
        assertEquals(0xFFFF0000, main.intChordPositionColor);
        assertFalse(main.booleanIsVibe);

        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        GuitarChordMainTest.press(main.findViewById(R.id.GridView01), GuitarChordMainTest.C);
        // With vibration off, a press causes no vibration.
        assertFalse(shadowOf(vibrator).isVibrating());
        mainController.pause();
        clickRow(rows, 0);                          // tick it again
        mainController.resume();
        assertTrue(main.booleanIsVibe);
        GuitarChordMainTest.press(main.findViewById(R.id.GridView01), GuitarChordMainTest.C);
        assertTrue(shadowOf(vibrator).isVibrating());
        // With vibration on again, a press vibrates for 10 ms.
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
    }
}
