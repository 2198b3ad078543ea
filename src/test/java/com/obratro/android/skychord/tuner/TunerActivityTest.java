/*
 * Tests the tuner against a simulated microphone and against a refused microphone permission. hear
 * installs a Robolectric audio source that produces a continuous sine tone at 44.1 kHz and sleeps
 * as long as the samples would take to record. The first test plays two known pitches and waits
 * for the note label to name each one; the second denies the permission and follows the dialog to
 * the activity finishing. The source is cleared after each test so later tests hear nothing.
 */
package com.obratro.android.skychord.tuner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obratro.android.skychord.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TunerActivityTest {

    @After
    public void noMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /** A microphone hearing a steady tone, at the pace a real one delivers samples. */
    private static void hear(double frequency) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter persists across reads so the sine's phase continues from one
            // buffer to the next; as a long it cannot overflow within a test.
            long sample = 0;

            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // Amplitude 8000 stays inside the short range of ±32767, so no sample wraps
                    // around.
                    audioData[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * frequency * sample / 44100));
                }
                try {
                    // Whole milliseconds the buffer would take to record, e.g. 1024 samples gives
                    // 1024000 / 44100 = 23 ms.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see that it was
                    // interrupted.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @Test
    public void showsTheClosestNoteOfWhatItHears() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // tones[i] is expected to read as notes[i].
        double[] tones = {82.41, 440};
        String[] notes = {"E2", "A4"};
        for (int i = 0; i < tones.length; i++) {
            hear(tones[i]);
            ActivityController<TunerActivity> controller = Robolectric.buildActivity(TunerActivity.class).setup();
            TextView note = controller.get().findViewById(R.id.TextViewNote);
            // Polls for up to 50 × 50 ms = 2.5 s, stopping early once the label shows the expected
            // note.
            for (int wait = 0; wait < 50 && !note.getText().toString().equals(notes[i]); wait++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // Pausing and idling first lets the activity's pause handling run before the label is
            // read.
            controller.pause();
            shadowOf(getMainLooper()).idle();
            assertEquals(notes[i], note.getText().toString());
            // Each tone gets its own activity, torn down before the next source is installed.
            controller.stop().destroy();
        }
    }

    @Test
    public void refusedMicrophoneShowsThePermissionDialogAndOkCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        TunerActivity tuner = Robolectric.buildActivity(TunerActivity.class).setup().get();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(tuner).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the request but does not answer it, so the test delivers the denial
        // itself using the recorded request code.
        tuner.onRequestPermissionsResult(shadowOf(tuner).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling 100 ms of looper time lets the click's posted work run before isFinishing is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(tuner.isFinishing());
    }
}
