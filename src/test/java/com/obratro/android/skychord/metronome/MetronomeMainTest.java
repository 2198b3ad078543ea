/*
 * Drives MetronomeMain through beats, accents, tempo, volume, playback and saving. Each test
 * obtains the metronome intent from the main menu, clears the recorded metronome notes and opens
 * the activity through setup and GuitarChordMainTest.frames. dots reads the drawable of each
 * circle and converts it to a code, so assertions compare whole rows of beats at once. Playback is
 * timed against real time while the main looper is idled by hand, because ticks are produced off
 * the main thread.
 */
package com.obratro.android.skychord.metronome;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.obratro.android.skychord.GuitarChordMainTest;
import com.obratro.android.skychord.R;
import com.obratro.android.skychord.ShadowNoteSoundMetronome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MetronomeMainTest {
    Intent metronomeIntent;

    @Before
    public void fromTheMenu() {
        metronomeIntent = GuitarChordMainTest.fromMenu(R.id.ButtonGoMetronome);
        // The note list is static and survives earlier tests, so it is emptied before each one.
        ShadowNoteSoundMetronome.notes.clear();
    }

    private ActivityController<MetronomeMain> open() {
        ActivityController<MetronomeMain> controller = Robolectric.buildActivity(MetronomeMain.class, metronomeIntent).setup();
        GuitarChordMainTest.frames(controller.get(), 100);
        return controller;
    }

    /** Which drawable each dot shows: 1 plain, 2 accented, 10 or 20 while sounding. */
    static List<Integer> dots(MetronomeMain metronome) {
        List<Integer> shown = new ArrayList<>();
        // drawables[i] maps to codes[i]: plain 1, accented 2, plain sounding 10, accented sounding
        // 20.
        int[] drawables = {R.drawable.icon_circle_1, R.drawable.icon_circle_2, R.drawable.icon_circle_1_s, R.drawable.icon_circle_2_s};
        int[] codes = {1, 2, 10, 20};
        for (CircleItem item : metronome.circleView.arrayListCircleItem) {
            for (int i = 0; i < drawables.length; i++) {
                // Drawables loaded from the same resource share a ConstantState, so == identifies
                // the resource; a circle matching none adds nothing and makes the list shorter.
                if (item.getDrawableCircle().getConstantState() == ContextCompat.getDrawable(metronome, drawables[i]).getConstantState()) {
                    shown.add(codes[i]);
                }
            }
        }
        return shown;
    }

    @Test
    public void beatsAccentsTempoAndVolume() {
        MetronomeMain metronome = open().get();
        // Defaults: four beats with only the first accented.
        assertEquals(Arrays.asList(2, 1, 1, 1), dots(metronome));
        // Spinner position p gives p + 2 beats: position 1 gives 3 here, and position 3 gives 5 in
        // the save test.
        metronome.binding.SpinnerCircleCount.setSelection(1);                  // 3 beats
        GuitarChordMainTest.frames(metronome, 50);
        assertEquals(3, metronome.beats);
        assertEquals(Arrays.asList(2, 1, 1), dots(metronome));

        Rect third = metronome.circleView.arrayListCircleItem.get(2).getRectCircle();
        GuitarChordMainTest.touch(metronome.circleView, MotionEvent.ACTION_DOWN, third.centerX(), third.centerY());
        GuitarChordMainTest.touch(metronome.circleView, MotionEvent.ACTION_UP, third.centerX(), third.centerY());
        // A tap on the third circle switches it from plain to accented.
        assertEquals(Arrays.asList(2, 1, 2), dots(metronome));

        metronome.binding.SeekBarTempo.setProgress(100);
        assertEquals(100, metronome.bpm);
        // The shown tempo is progress + 30, while bpm holds the raw progress: 100 shows "130", and
        // 110 later shows "140".
        assertEquals("130", metronome.binding.TextViewTempo.getText().toString());
        GuitarChordMainTest.touch(metronome.binding.ImageButtonTempUp, MotionEvent.ACTION_DOWN, 5, 5);
        GuitarChordMainTest.frames(metronome, 760);                            // held: one step each 80 ms
        GuitarChordMainTest.touch(metronome.binding.ImageButtonTempUp, MotionEvent.ACTION_UP, 5, 5);
        GuitarChordMainTest.frames(metronome, 400);
        // Holding up for 760 ms and then idling 400 ms after release ends at 110, ten steps above
        // 100, so nothing is added once the button is up.
        assertEquals(110, metronome.bpm);
        assertEquals("140", metronome.binding.TextViewTempo.getText().toString());
        GuitarChordMainTest.touch(metronome.binding.ImageButtonTempDown, MotionEvent.ACTION_DOWN, 5, 5);
        GuitarChordMainTest.frames(metronome, 380);
        GuitarChordMainTest.touch(metronome.binding.ImageButtonTempDown, MotionEvent.ACTION_UP, 5, 5);
        // Holding down for 380 ms gives five steps down, from 110 to 105.
        assertEquals(105, metronome.bpm);

        metronome.binding.SeekBarVolume.setProgress(3);
        AudioManager audio = (AudioManager) metronome.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar writes straight to the music stream volume, so progress 3 reads back as
        // 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void playTicksAtTheTempoWithAccentsAndStopRestoresTheDots() throws Exception {
        ActivityController<MetronomeMain> controller = open();
        MetronomeMain metronome = controller.get();
        metronome.binding.SeekBarTempo.setProgress(270);                       // 300 bpm: a tick each 200 ms
        long start = System.nanoTime();
        metronome.binding.ButtonPlay.performClick();
        // Polls for up to 250 × 20 ms = 5 s, stopping once five ticks are recorded, and idles the
        // main looper so the posted dot updates run.
        for (int i = 0; i < 250 && ShadowNoteSoundMetronome.notes.size() < 5; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Counts the tick sounded at the start plus one per 200 ms elapsed: for example 850 ms
        // gives 850 / 200 + 1 = 5; accepting 5 or 6 absorbs scheduling delay.
        long ticks = (System.nanoTime() - start) / 1_000_000 / 200 + 1;
        // With four beats the first and fifth ticks are accented downbeats (key 70), and the three
        // between are plain (key 57).
        assertEquals(Arrays.asList(70, 57, 57, 57, 70), ShadowNoteSoundMetronome.notes.subList(0, 5));
        assertTrue("ticks " + ticks, ticks >= 5 && ticks <= 6);
        assertTrue(dots(metronome).contains(10) || dots(metronome).contains(20));
        metronome.binding.ButtonPlay.performClick();
        // The second click stops playback and puts every dot back to its idle drawable.
        assertEquals(Arrays.asList(2, 1, 1, 1), dots(metronome));

        metronome.binding.ButtonPlay.performClick();                           // leave while playing
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        // Pausing while playing must leave the screen stopped: play label restored, spinner
        // enabled again, position back to dot 0.
        controller.pause().resume();
        assertEquals("▶", metronome.binding.ButtonPlay.getText().toString());
        assertTrue(metronome.binding.SpinnerCircleCount.isEnabled());
        assertEquals(0, metronome.nowDot);
        assertEquals(Arrays.asList(2, 1, 1, 1), dots(metronome));
    }

    @Test
    public void tempoBeatsAndAccentsAreSavedOnPause() {
        ActivityController<MetronomeMain> first = open();
        MetronomeMain metronome = first.get();
        metronome.binding.SpinnerCircleCount.setSelection(3);                  // 5 beats
        GuitarChordMainTest.frames(metronome, 50);
        Rect second = metronome.circleView.arrayListCircleItem.get(1).getRectCircle();
        // A down event alone is enough to accent the second circle, as the reopened screen shows.
        GuitarChordMainTest.touch(metronome.circleView, MotionEvent.ACTION_DOWN, second.centerX(), second.centerY());
        metronome.binding.SeekBarTempo.setProgress(50);
        // Pause saves the settings; stop ends the first instance before the second one reads them.
        first.pause().stop();

        MetronomeMain again = open().get();
        assertEquals(50, again.bpm);
        assertEquals(5, again.beats);
        assertEquals(Arrays.asList(2, 2, 1, 1, 1), dots(again));
    }
}
