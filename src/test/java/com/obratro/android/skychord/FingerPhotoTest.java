/*
 * Checks the photo button on the guitar chord screen. With a chord chosen, it starts
 * GuitarShowPhoto with an image URL built from the local server's port and the chord's name, and a
 * tap on the loaded image closes that screen. With no chord chosen, or for a chord without a
 * photo, it shows a toast instead. waitFor is shared with GuitarChordMainTest.
 */
package com.obratro.android.skychord;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obratro.android.skychord.guitar.GuitarChordMain;
import com.obratro.android.skychord.guitar.GuitarShowPhoto;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FingerPhotoTest {

    /**
     * Polls up to 100 times at 50 ms intervals, about five seconds in all. The real sleep lets
     * other threads progress, and idleFor runs the main-looper tasks that fall due in that time.
     * The final assertion fails if the condition never held.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /**
     * The photo button is the first child of the photo row.
     */
    private static void pressPhoto(GuitarChordMain main) {
        ((LinearLayout) main.findViewById(R.id.LinearShowChordPhoto)).getChildAt(0).performClick();
    }

    @Test
    public void photoButtonOpensTheChordsPhotoAndATapClosesIt() throws Exception {
        // Try-with-resources closes the server when the test ends, and its port is part of the
        // expected URL.
        try (StandIn server = new StandIn("admob")) {
            GuitarChordMain main = Robolectric.buildActivity(GuitarChordMain.class).setup().get();
            shadowOf(getMainLooper()).idle();
            GuitarChordMainTest.press(main.findViewById(R.id.GridView01), GuitarChordMainTest.C);
            pressPhoto(main);
            Intent[] started = new Intent[1];
            // The one-element array lets the lambda hand back the intent it found.
            waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(GuitarShowPhoto.class.getName(), started[0].getComponent().getClassName());
            assertEquals("http://127.0.0.1:" + server.port + "/finger_img/C_1.png", started[0].getStringExtra("chordImgUrl"));

            GuitarShowPhoto photo = Robolectric.buildActivity(GuitarShowPhoto.class, started[0]).setup().get();
            ImageView image = photo.findViewById(R.id.ShowPhotofinger);
            waitFor(() -> image.getDrawable() != null);
            image.performClick();
            // A tap on the loaded image finishes the photo screen.
            assertTrue(photo.isFinishing());
        }
    }

    @Test
    public void toastWhenNoChordIsChosenOrItHasNoPhoto() throws Exception {
        try (StandIn server = new StandIn("admob")) {
            GuitarChordMain main = Robolectric.buildActivity(GuitarChordMain.class).setup().get();
            shadowOf(getMainLooper()).idle();
            pressPhoto(main);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(main.getString(R.string.choice_chord), ShadowToast.getTextOfLatestToast());

            GridView roots = main.findViewById(R.id.GridView01);
            GuitarChordMainTest.press(roots, GuitarChordMainTest.E);
            pressPhoto(main);
            // Waiting for a second toast, rather than any toast, makes sure the message checked
            // next is the new one and not the first.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(main.getString(R.string.download_img_false), ShadowToast.getTextOfLatestToast());
        }
    }
}
