/*
 * Tests the DSUkulele chord screen, which builds chords from three button grids, shows their name
 * and frets, draws a chart and plays string samples. The constants are cell indices pressed in the
 * roots, qualities and extensions grids, with STRUM also a cell in the roots grid. The first test
 * traces how each press changes the chord name, the name image row, the fret array xLine and a
 * drawn barre. The second checks that a strum plays each string sample once at the rate for its
 * fret, and that a touch on the chart plays a single string.
 */
package com.obratro.android.skychord.ukulele;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.GridView;

import com.obratro.android.skychord.FingerPhotoTest;
import com.obratro.android.skychord.GuitarChordMainTest;
import com.obratro.android.skychord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class DSUkuleleTest {
    /**
     * Accidentals and STRUM share the roots grid with the note letters, so C then SHARP is two
     * presses in one grid.
     */
    static final int C = 2, SHARP = 4, G = 7, STRUM = 8, FLAT = 9;
    static final int MINOR = 0, AUG = 1;
    static final int SIX = 0, SEVEN = 1;
    /**
     * Indexed by string 0 to 3, the same index used for xLine and the first index of PITCH.
     */
    static final int[] SAMPLES = {R.raw.uk_1, R.raw.uk_2, R.raw.uk_3, R.raw.uk_4};

    DSUkulele ukulele;
    GridView roots, qualities, extensions;

    @Before
    public void fromTheMenu() {
        // Every test starts from a fresh activity built from the main menu's ukulele intent.
        ukulele = Robolectric.buildActivity(DSUkulele.class, GuitarChordMainTest.fromMenu(R.id.ButtonGoUkulele)).setup().get();
        GuitarChordMainTest.frames(ukulele, 50);
        roots = ukulele.findViewById(R.id.GridView01);
        qualities = ukulele.findViewById(R.id.GridView03);
        extensions = ukulele.findViewById(R.id.GridView04);
    }

    private void assertNameRow(int... drawables) {
        GuitarChordMainTest.assertImages(ukulele.linearShowChordName, drawables);
    }

    @Test
    public void buttonsBuildTheChordWithItsNameAndFrets() {
        GuitarChordMainTest.press(roots, C);
        GuitarChordMainTest.press(roots, SHARP);
        GuitarChordMainTest.press(qualities, MINOR);
        GuitarChordMainTest.press(extensions, SEVEN);                          // 7 keeps the m
        assertEquals("C#m7", ukulele.viewChord.chordName);
        assertNameRow(R.drawable.chord_c, R.drawable.chord_sharp, R.drawable.chord_m, R.drawable.chord_7);
        assertArrayEquals(new int[]{2, 0, 1, 1}, ukulele.xLine);              // B E C# G#

        GuitarChordMainTest.press(extensions, SIX);                            // any other drops it
        assertEquals("C#6", ukulele.viewChord.chordName);
        GuitarChordMainTest.press(qualities, AUG);                             // a quality drops the 6
        assertEquals("C#aug", ukulele.viewChord.chordName);
        GuitarChordMainTest.press(roots, FLAT);
        // A flat pressed on an aug chord replaces the sharp and keeps the quality.
        assertEquals("Cbaug", ukulele.viewChord.chordName);
        GuitarChordMainTest.press(roots, G);                                   // a new root clears the rest
        assertEquals("G", ukulele.viewChord.chordName);
        assertNameRow(R.drawable.chord_g);
        // Frets for G, one per string in SAMPLES order.
        assertArrayEquals(new int[]{2, 3, 2, 0}, ukulele.xLine);

        GuitarChordMainTest.press(roots, C);                                   // C# is one barre
        GuitarChordMainTest.press(roots, SHARP);
        ViewChord chart = ukulele.viewChord;
        Bitmap shown = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(shown));
        // x + x_gap / 2 lies between the first two string lines, where only a bar across the
        // strings is painted.
        int barX = chart.x + chart.x_gap / 2;
        // At row y + 3 × y_gap the pixel carries the chord position colour; half a gap plus 4 px
        // lower it must be 0, fully transparent in ARGB.
        assertEquals(ukulele.intChordPositionColor, shown.getPixel(barX, chart.y + chart.y_gap * 3));
        assertEquals(0, shown.getPixel(barX, chart.y + chart.y_gap * 3 + chart.y_gap / 2 + 4));
    }

    @Test
    public void strumPlaysTheFourStringsAndATouchPlaysOne() throws Exception {
        // Waits until the fourth sample has a sound id, which the test takes as all four samples
        // being loaded before anything is played.
        FingerPhotoTest.waitFor(() -> ScaleCommon.SOUND_ID[3] != 0);           // the samples load
        GuitarChordMainTest.press(roots, G);
        // The shadow records every playback by resource, so it can be queried per sample.
        ShadowSoundPool pool = shadowOf(ScaleCommon.sound_pool);
        GuitarChordMainTest.press(roots, STRUM);
        FingerPhotoTest.waitFor(() -> pool.wasResourcePlayed(R.raw.uk_1));
        for (int string = 0; string < 4; string++) {
            // Each sample is played exactly once, at PITCH[string][xLine[string]]; for example
            // string 1 of G has fret 3, giving PITCH[1][3].
            assertEquals(1, pool.getResourcePlaybacks(SAMPLES[string]).size());
            assertEquals(ScaleCommon.PITCH[string][ukulele.xLine[string]],
                    pool.getResourcePlaybacks(SAMPLES[string]).get(0).rate, 0.0001);
        }
        pool.clearPlayed();
        ViewChord chart = ukulele.viewChord;
        // A down event one gap below y at x 100 reaches string 1, so only uk_2 plays, at
        // PITCH[1][3] for G.
        GuitarChordMainTest.touch(chart, MotionEvent.ACTION_DOWN, 100, chart.y + chart.y_gap);
        shadowOf(getMainLooper()).idle();
        assertTrue(pool.wasResourcePlayed(R.raw.uk_2));
        assertEquals(ScaleCommon.PITCH[1][3], pool.getResourcePlaybacks(R.raw.uk_2).get(0).rate, 0.0001);
        // uk_1 silent confirms the touch played one string, not a strum.
        assertEquals(0, pool.getResourcePlaybacks(R.raw.uk_1).size());
        pool.clearPlayed();                                                    // a new stroke slides onto it
        // The stroke starts one gap above the chart and only the move brings it over string 1,
        // which still plays uk_2.
        GuitarChordMainTest.touch(chart, MotionEvent.ACTION_DOWN, 100, chart.y - chart.y_gap);
        GuitarChordMainTest.touch(chart, MotionEvent.ACTION_MOVE, 100, chart.y + chart.y_gap);
        shadowOf(getMainLooper()).idle();
        assertTrue(pool.wasResourcePlayed(R.raw.uk_2));
    }
}
