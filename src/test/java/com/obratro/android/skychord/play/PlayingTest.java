/*
 * Exercises the Playing screen: chord buttons and the chord editor dialog, stroke steps and
 * styles, timed playback, and saving on pause. Every test reaches the screen through the main menu
 * intent and clears the recorded notes first. The helpers tap views and then idle the main looper
 * so that posted work has run before anything is checked, and shows identifies the drawable on a
 * view by its shared ConstantState. Timing checks sleep in real time because the steps advance on
 * their own thread.
 */
package com.obratro.android.skychord.play;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obratro.android.skychord.R;
import com.obratro.android.skychord.ShadowNoteSound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.obratro.android.skychord.GuitarChordMainTest;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {
    Intent playingIntent;

    /** Playing is reached from the main screen's slide menu. */
    @Before
    public void fromTheMenu() {
        playingIntent = GuitarChordMainTest.fromMenu(R.id.ButtonGoPlay);
        // The static note list is shared with earlier tests and must start empty for the subList
        // checks.
        ShadowNoteSound.notes.clear();
    }

    private ActivityController<Playing> open() {
        ActivityController<Playing> controller = Robolectric.buildActivity(Playing.class, playingIntent).setup();
        GuitarChordMainTest.frames(controller.get(), 50);
        return controller;
    }

    static boolean shows(View view, int drawable) {
        // The view must have a background, otherwise getBackground() is null and this throws.
        return view.getBackground().getConstantState()
                == ContextCompat.getDrawable(view.getContext(), drawable).getConstantState();
    }

    private static List<Button> chordButtons(Playing playing) {
        List<Button> buttons = new ArrayList<>();
        // Buttons come back in row order, so indices 0 to 11 follow the three rows from first to
        // last.
        for (LinearLayout row : Arrays.asList(playing.binding.LinearShowChordButton1,
                playing.binding.LinearShowChordButton2, playing.binding.LinearShowChordButton3)) {
            // Every child of these rows is expected to be a Button; any other view would fail the
            // cast.
            for (int i = 0; i < row.getChildCount(); i++) buttons.add((Button) row.getChildAt(i));
        }
        return buttons;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void choose(AlertDialog dialog, int item) {
        ListView list = dialog.getListView();
        // getChildAt counts laid-out rows, so item must be among the rows the list has created.
        list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The button must already be selected, since only a second tap opens the editor. Roots and
     * accidentals share GridView01: for example 3 then 4 with quality 0 and extension 2 gives
     * "D#m7", and 1 then 9 with 0 and 6 gives "Bbm7-5".
     */
    private static ThemeItemChord buildInDialog(Button button, int root, int accidental, int quality, int extension) {
        click(button);
        ThemeItemChord dialog = (ThemeItemChord) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView roots = dialog.findViewById(R.id.GridView01);
        roots.getChildAt(root).performClick();
        roots.getChildAt(accidental).performClick();
        ((GridView) dialog.findViewById(R.id.GridView03)).getChildAt(quality).performClick();
        ((GridView) dialog.findViewById(R.id.GridView04)).getChildAt(extension).performClick();
        return dialog;
    }

    @Test
    public void chordButtonsSelectAndASecondTapEditsTheChord() {
        Playing playing = open().get();
        List<Button> buttons = chordButtons(playing);
        List<String> names = new ArrayList<>();
        for (Button button : buttons) names.add(button.getText().toString());
        // The twelve default chords, in the order chordButtons collects them.
        assertEquals(Arrays.asList("C", "Am", "Dm", "Em", "F", "G", "G7", "Dm7", "F#dim", "Bm7-5", "E7", "A7"), names);

        click(buttons.get(1));
        assertEquals("Am", playing.mChordView.chordName);
        assertTrue(shows(buttons.get(1), R.drawable.chord_button_select));
        // Selecting one button moves the selected background onto it and returns the previous one
        // to the plain background.
        assertTrue(shows(buttons.get(0), R.drawable.chord_button));

        ThemeItemChord dialog = buildInDialog(buttons.get(1), 3, 4, 0, 2);    // D # m 7
        assertEquals("D#m7", ((TextView) dialog.findViewById(R.id.TextChordName)).getText().toString());
        click(dialog.findViewById(R.id.BtnChordOk));
        assertFalse(dialog.isShowing());
        assertEquals("D#m7", buttons.get(1).getText().toString());
        assertEquals("D#m7", playing.mChordView.chordName);
        // OK writes the new name to the button, the chord chart and chordName2.
        assertEquals("D#m7", playing.chordName2);

        dialog = buildInDialog(buttons.get(1), 6, 9, 3, 0);                     // F flat sus4, then 2
        click(dialog.findViewById(R.id.BtnChordCancel));
        assertFalse(dialog.isShowing());
        assertEquals("D#m7", buttons.get(1).getText().toString());
        // Cancel discards the edited chord and leaves all three unchanged.
        assertEquals("D#m7", playing.chordName2);
    }

    @Test
    public void stepsShowTheStyleAndATapChangesAStepsSound() {
        Playing playing = open().get();
        List<Button> steps = playing.mPlayStrokeButton.mButtonArray;
        assertEquals(16, playing.binding.LinearShowStrokeButton.getChildCount());
        // Default style: 16 steps, with step 0 a downstroke and step 6 an upstroke.
        assertTrue(shows(steps.get(0), R.drawable.stroke_button_down));
        assertTrue(shows(steps.get(6), R.drawable.stroke_button_up));

        click(steps.get(1));
        // Tapping a step opens a list dialog for that step's sound; item 6 turns it into a bass
        // step.
        choose(ShadowAlertDialog.getLatestAlertDialog(), 6);                   // bass
        assertTrue(shows(playing.mPlayStrokeButton.mButtonArray.get(1), R.drawable.stroke_button_bass));

        click(playing.binding.SpeedButton);
        choose(ShadowAlertDialog.getLatestAlertDialog(), 3);                   // style 4: 12 steps
        assertEquals(12, playing.binding.LinearShowStrokeButton.getChildCount());
        // Style items are zero-based: item 3 is stored as 3 and lays out 12 steps, the first of
        // them a bass step.
        assertEquals(3, playing.intStyleSelect);
        assertTrue(shows(playing.mPlayStrokeButton.mButtonArray.get(0), R.drawable.stroke_button_bass));
        click(playing.binding.SpeedButton);
        choose(ShadowAlertDialog.getLatestAlertDialog(), 6);                   // style 7: 12 steps
        assertEquals(12, playing.binding.LinearShowStrokeButton.getChildCount());
        click(playing.binding.SpeedButton);
        choose(ShadowAlertDialog.getLatestAlertDialog(), 1);
        // Item 1 lays out 16 steps again.
        assertEquals(16, playing.binding.LinearShowStrokeButton.getChildCount());
    }

    /** One step each 88 ms, as 170 bpm asks. */
    private static void assertTempo(Playing playing) throws InterruptedException {
        int before = playing.rotateBeatNum;
        long start = System.nanoTime();
        Thread.sleep(880);
        // rotateBeatNum wraps at 16, so the difference is taken mod 16: before 14 and after 8
        // gives (8 − 14 + 16) % 16 = 10. The 880 ms sleep covers about 10 steps, below one full
        // wrap.
        int steps = (playing.rotateBeatNum - before + 16) % 16;
        // Expected steps from real elapsed time, e.g. 900 ms / 88 = 10; a difference of up to 2
        // steps is allowed.
        long expected = (System.nanoTime() - start) / 1_000_000 / 88;
        assertTrue("steps: " + steps + ", expected " + expected, Math.abs(steps - expected) <= 2);
        shadowOf(getMainLooper()).idle();                                      // the screen shows the steps posted
    }

    @Test
    public void playRunsTheStepsAtTheTempoAndStopClears() throws Exception {
        Playing playing = open().get();
        assertEquals("90", playing.binding.TextViewTempo.getText().toString());
        // 170 bpm is 60000 / 170 ≈ 353 ms a beat, so 88 ms a step means four steps a beat.
        playing.binding.SeekBarTempo.setProgress(140);                         // 170 bpm: 88 ms a step
        assertEquals("170", playing.binding.TextViewTempo.getText().toString());

        click(playing.binding.PlayButton);
        // While playing, the play button shows the stop image.
        assertTrue(shows(playing.binding.PlayButton, R.drawable.stop));
        Thread.sleep(40);
        shadowOf(getMainLooper()).idle();                                      // step 0: stroke down on C
        assertTrue(shows(playing.mPlayStrokeButton.mButtonArray.get(0), R.drawable.stroke_button_down_p));
        Thread.sleep(100);
        // The first four keys recorded are those of the step 0 downstroke.
        assertEquals(Arrays.asList(48, 55, 60, 64), ShadowNoteSound.notes.subList(0, 4));
        assertTempo(playing);

        // Stopping and starting again at once must resume at the same tempo, neither doubled nor
        // stalled, which assertTempo checks again.
        click(playing.binding.PlayButton);                                     // stop and play again at once
        click(playing.binding.PlayButton);
        assertTempo(playing);

        click(playing.binding.PlayButton);
        assertFalse(playing.isPlaying);
        assertTrue(shows(playing.binding.PlayButton, R.drawable.play));
        for (Button step : playing.mPlayStrokeButton.mButtonArray) {
            // After stop no step keeps its pressed drawable.
            assertFalse(shows(step, R.drawable.stroke_button_down_p));
        }
    }

    @Test
    public void styleTempoAndChordsAreSavedOnPause() {
        ActivityController<Playing> first = open();
        Playing playing = first.get();
        click(playing.binding.SpeedButton);
        choose(ShadowAlertDialog.getLatestAlertDialog(), 4);
        playing.binding.SeekBarTempo.setProgress(70);
        Button button = chordButtons(playing).get(0);
        click(button);                                                         // already selected: edits
        // The first chord button is already selected, so its editor opens.
        click(buildInDialog(button, 1, 9, 0, 6).findViewById(R.id.BtnChordOk)); // B flat m 7-5
        first.pause().stop();

        Playing again = open().get();
        // A new instance, so the values below come from what pause saved rather than from the
        // first object.
        assertNotSame(playing, again);
        assertEquals(4, again.intStyleSelect);
        assertEquals(70, again.bpm);
        // Progress 70 shows as "100", the same progress + 30 rule as before.
        assertEquals("100", again.binding.TextViewTempo.getText().toString());
        assertEquals("Bbm7-5", chordButtons(again).get(0).getText().toString());
        assertEquals("Bbm7-5", again.mChordView.chordName);
    }
}
