/*
 * Drives the guitar chord screen through its three button grids, the chord view and the slide
 * menu. It checks the chord name, its name images, the diagram's frets, the notes played and the
 * screens the menu opens. open builds a fresh activity before each test and takes its private
 * binding so the tests can reach views by field. press is also used by FingerPhotoTest and
 * SettingTest.
 */
package com.obratro.android.skychord;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obratro.android.skychord.databinding.GuitarChordMainBinding;
import com.obratro.android.skychord.guitar.GuitarChordMain;
import com.obratro.android.skychord.guitar.GuitarChordView;
import com.obratro.android.skychord.metronome.MetronomeMain;
import com.obratro.android.skychord.play.Playing;
import com.obratro.android.skychord.tuner.TunerActivity;
import com.obratro.android.skychord.ukulele.DSUkulele;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuitarChordMainTest {
    // Cells of the three grids, in the order GuitarChordButtonView adds them
    public static final int A = 0, C = 2, SHARP = 4, E = 5, G = 7, SOUND = 8, FLAT = 9;
    /**
     * These are cells of GridView02, and the next line holds cells of GridView03.
     */
    static final int MINOR = 0, AUG = 1, DIM = 2, SUS4 = 3, MENU = 4;
    static final int SEVEN = 2, MAJ7 = 3, NINE = 4;

    GuitarChordMain main;
    GuitarChordMainBinding binding;

    @Before
    public void open() throws Exception {
        main = Robolectric.buildActivity(GuitarChordMain.class).setup().get();
        // The tests reach views through the activity's own binding, which the activity keeps
        // private.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        java.lang.reflect.Field field = GuitarChordMain.class.getDeclaredField("binding");
        field.setAccessible(true);
        binding = (GuitarChordMainBinding) field.get(main);
        // The notes list is static, so it is cleared here to keep one test's notes out of the
        // next.
        ShadowNoteSound.notes.clear();
    }

    /** The intent that the slide menu's button starts, as the main screen sends it. */
    public static android.content.Intent fromMenu(int button) {
        // A fresh activity is built per call, so the returned intent is the only one the click
        // started, or null if it started none.
        GuitarChordMain main = Robolectric.buildActivity(GuitarChordMain.class).setup().get();
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and a metaState of 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void press(GridView grid, int cell) {
        // Needs the grid's children to exist, so it only works once the activity is set up.
        grid.getChildAt(cell).performClick();
    }

    /** Lets the screen run for a while as a display would: the clock advances and frames are drawn. */
    public static void frames(android.app.Activity activity, int millis) {
        View screen = activity.getWindow().getDecorView();
        // Needs a laid-out window, because createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // One frame is drawn per 16 ms, about 60 per second: 20 ms gives frames at 0 and 16, and
        // 1000 ms gives 63.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private void assertNameRow(int... drawables) {
        assertImages(binding.LinearShowChordName, drawables);
    }

    /** The row shows these images, in order, each at a third of its size as the name views draw it. */
    public static void assertImages(LinearLayout row, int... drawables) {
        assertEquals(drawables.length, row.getChildCount());
        for (int i = 0; i < drawables.length; i++) {
            Bitmap full = BitmapFactory.decodeResource(row.getResources(), drawables[i]);
            // Integer division matches the third-size scaling exactly. sameAs compares pixels, so
            // any other scaling would fail.
            Bitmap expected = Bitmap.createScaledBitmap(full, full.getWidth() / 3, full.getHeight() / 3, true);
            Bitmap shown = ((BitmapDrawable) ((ImageView) row.getChildAt(i)).getDrawable()).getBitmap();
            assertTrue("part " + i, expected.sameAs(shown));
        }
    }

    @Test
    public void gridsBuildTheChordItsNameAndItsDiagram() {
        GuitarChordView view = main.classGuitarChordView;
        press(binding.GridView01, C);
        press(binding.GridView01, SHARP);
        press(binding.GridView02, MINOR);
        press(binding.GridView03, SEVEN);
        assertEquals("C#m7", view.stringChordName);
        assertNameRow(R.drawable.chord_c, R.drawable.chord_sharp, R.drawable.chord_m, R.drawable.chord_7);

        press(binding.GridView01, SHARP);           // # again clears it
        press(binding.GridView02, SUS4);            // sus4 drops m, keeps the 7
        assertEquals("C7sus4", view.stringChordName);
        assertNameRow(R.drawable.chord_c, R.drawable.chord_7, R.drawable.chord_sus4);
        press(binding.GridView03, MAJ7);            // any other extension drops sus4
        assertEquals("CM7", view.stringChordName);
        press(binding.GridView02, AUG);             // aug drops the extension
        press(binding.GridView02, MINOR);           // m drops aug
        assertEquals("Cm", view.stringChordName);
        press(binding.GridView01, FLAT);
        press(binding.GridView03, NINE);
        press(binding.GridView01, G);               // a new root clears the rest
        assertEquals("G", view.stringChordName);
        assertNameRow(R.drawable.chord_g);

        // C has several voicings: one dot each, the first selected; a tap selects another
        press(binding.GridView01, C);
        assertEquals(3, binding.LinearChordDot.getChildCount());
        // The frets are filled in when the view draws, so frames are drawn before reading them.
        frames(main, 20);
        // line() lists the strings last first, and 100 marks a muted string.
        assertEquals(Arrays.asList(100, 3, 2, 0, 1, 0), line());
        binding.LinearChordDot.getChildAt(1).performClick();
        assertEquals(1, view.intChordNextNum);
        frames(main, 20);
        assertEquals(Arrays.asList(100, 3, 5, 0, 5, 0), line());
        press(binding.GridView02, DIM);             // Cdim has one voicing: no dots
        assertEquals(0, binding.LinearChordDot.getChildCount());
        main.setChordInterface("C", "", "", "13", "");  // a chord the data lacks: no diagram
        frames(main, 20);
        assertEquals("", view.stringChordName);
    }

    private List<Integer> line() {
        Integer[] frets = new Integer[6];
        for (int i = 0; i < 6; i++) {
            // Reverses the order, so element 0 is string 5 and the list ends with string 0.
            frets[5 - i] = main.intArrayLine[i];
        }
        return Arrays.asList(frets);
    }

    @Test
    public void soundCellStrumsTheChordAndATouchPlaysOneString() throws Exception {
        press(binding.GridView01, C);
        // Drawing first makes the diagram's frets exist before the strum.
        frames(main, 20);
        press(binding.GridView01, SOUND);
        // The notes arrive after the press, so the test waits for all five. The muted string adds
        // none.
        FingerPhotoTest.waitFor(() -> ShadowNoteSound.notes.size() == 5);
        assertEquals(Arrays.asList(48, 52, 55, 60, 64), ShadowNoteSound.notes);

        ShadowNoteSound.notes.clear();
        GuitarChordView view = main.classGuitarChordView;
        // This is the y of the second string, one gap below intY.
        float secondString = view.intY + view.intYGap;
        // A touch plays its note during dispatch, so the check needs no wait.
        touch(view, MotionEvent.ACTION_DOWN, 100, secondString);
        assertEquals(Arrays.asList(60), ShadowNoteSound.notes);
        ShadowNoteSound.notes.clear();              // a new stroke from above slides onto it again
        touch(view, MotionEvent.ACTION_DOWN, 100, view.intY - view.intYGap);
        touch(view, MotionEvent.ACTION_MOVE, 100, secondString);
        assertEquals(Arrays.asList(60), ShadowNoteSound.notes);
    }

    @Test
    public void menuOpensEveryScreenAndBackAsksFirst() {
        List<Class<?>> screens = Arrays.asList(Playing.class, MetronomeMain.class, DSUkulele.class,
                TunerActivity.class, Setting.class);
        List<Button> buttons = Arrays.asList(binding.ButtonGoPlay, binding.ButtonGoMetronome,
                binding.ButtonGoUkulele, binding.ButtonGoTuner, binding.ButtonGoSetting);
        for (int i = 0; i < screens.size(); i++) {
            press(binding.GridView02, MENU);
            // A second of frames lets the drawer finish opening before its state is read.
            frames(main, 1000);
            assertTrue(main.dlDrawer.isDrawerOpen(binding.LinearLayoutSlideLeftMenu));
            buttons.get(i).performClick();
            frames(main, 1000);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own button started.
            assertEquals(screens.get(i).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Starting a screen also closes the drawer.
            assertFalse(main.dlDrawer.isDrawerOpen(binding.LinearLayoutSlideLeftMenu));
        }

        // Back does not finish the activity at once but asks in a dialog.
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the button's effect before the activity's state is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
