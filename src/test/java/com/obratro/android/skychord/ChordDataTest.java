/*
 * Drives the guitar and ukulele screens through every root, accidental and suffix they offer and
 * checks that each resulting fingering sounds its chord. FORMULA, filled in the static block,
 * gives each suffix as semitones above the root. The tests turn frets into MIDI notes, and
 * assertFits compares their pitch classes with the formula. Each test also checks that its chord
 * data holds exactly as many entries as the names it formed.
 */
package com.obratro.android.skychord;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import com.obratro.android.skychord.guitar.GuitarChordMain;
import com.obratro.android.skychord.guitar.GuitarChordSoundSetting;
import com.obratro.android.skychord.guitar.GuitarChordView;
import com.obratro.android.skychord.ukulele.DSUkulele;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every chord name the screens can form: its sounding notes fit the chord's formula. */
@RunWith(RobolectricTestRunner.class)
public class ChordDataTest {
    // Semitones above the root; the perfect fifth (7) may be left out, and for 11 the third too
    static final Map<String, int[]> FORMULA = new HashMap<>();
    /**
     * Each extension also gets a minor form, derived in the static block below.
     */
    static final String[] EXTENSIONS = {"2", "6", "7", "M7", "9", "add9", "11", "7-5", "7+5", "7-9"};

    static {
        FORMULA.put("", new int[]{0, 4, 7});
        FORMULA.put("m", new int[]{0, 3, 7});
        FORMULA.put("aug", new int[]{0, 4, 8});
        FORMULA.put("dim", new int[]{0, 3, 6});
        FORMULA.put("sus4", new int[]{0, 5, 7});
        FORMULA.put("7sus4", new int[]{0, 5, 7, 10});
        FORMULA.put("2", new int[]{0, 2, 4, 7});
        FORMULA.put("6", new int[]{0, 4, 7, 9});
        FORMULA.put("7", new int[]{0, 4, 7, 10});
        FORMULA.put("M7", new int[]{0, 4, 7, 11});
        FORMULA.put("9", new int[]{0, 4, 7, 10, 2});
        FORMULA.put("add9", new int[]{0, 4, 7, 2});
        FORMULA.put("11", new int[]{0, 4, 7, 10, 2, 5});
        FORMULA.put("7-5", new int[]{0, 4, 6, 10});
        FORMULA.put("7+5", new int[]{0, 4, 8, 10});
        FORMULA.put("7-9", new int[]{0, 4, 7, 10, 1});
        // A minor form swaps the major third (4) for the minor third (3). "7" {0, 4, 7, 10} gives
        // "m7" {0, 3, 7, 10}, and "7+5" {0, 4, 8, 10} gives "m7+5" {0, 3, 8, 10}.
        for (String extension : EXTENSIONS) {
            int[] minor = FORMULA.get(extension).clone();
            for (int i = 0; i < minor.length; i++) {
                if (minor[i] == 4) minor[i] = 3;
            }
            FORMULA.put("m" + extension, minor);
        }
    }

    static int rootPitchClass(String root) {
        // Each letter sits at its semitone in a 12-character string, with spaces filling the gaps:
        // C is 0, E is 4, F is 5 and B is 11.
        int pc = "C D EF G A B".indexOf(root.charAt(0));
        if (root.endsWith("#")) pc++;
        if (root.endsWith("b")) pc--;
        // Wraps accidentals that run past either end: "Cb" gives -1 + 12 = 11, and "B#" gives 12 +
        // 12 = 24, which is 0.
        return (pc + 12) % 12;
    }

    /** Fails unless the notes are all chord tones and hold every tone the chord may not omit. */
    static void assertFits(String name, String root, String suffix, List<Integer> notes) {
        int rootPc = rootPitchClass(root);
        Set<Integer> tones = new HashSet<>(), needed = new HashSet<>(), heard = new HashSet<>();
        for (int interval : FORMULA.get(suffix)) {
            tones.add((rootPc + interval) % 12);
            // Any chord may drop its fifth, and "11" and "m11" may also drop their third.
            boolean optional = interval == 7 || (suffix.endsWith("11") && (interval == 3 || interval == 4));
            if (!optional) needed.add((rootPc + interval) % 12);
        }
        // Octaves are ignored and doubled notes collapse into one pitch class. For example, C7
        // played as 48, 52, 58, 60, 64 is heard as {0, 4, 10}. All of these are in {0, 4, 7, 10}
        // and they cover every needed tone, so it passes without its fifth.
        for (int note : notes) heard.add(note % 12);
        assertTrue(name + " plays " + notes, tones.containsAll(heard));
        assertTrue(name + " plays " + notes, heard.containsAll(needed));
    }

    static final String[] ROOTS = {"A", "B", "C", "D", "E", "F", "G"};
    static final String[] ACCIDENTALS = {"", "#", "b"};

    @Test
    public void everyGuitarChordSoundsItsFormula() throws Exception {
        GuitarChordMain main = Robolectric.buildActivity(GuitarChordMain.class).setup().get();
        // Idling runs whatever the activity posted to the main looper during setup before the
        // screen is driven.
        shadowOf(getMainLooper()).idle();
        GuitarChordView view = main.classGuitarChordView;
        LinearLayout dots = main.findViewById(R.id.LinearChordDot);
        // Drawing the chord view is what fills main.intArrayLine, so a canvas is needed even
        // though its pixels are never checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888));
        List<String[]> suffixes = new ArrayList<>();   // chord_3, chord_4, chord_5 of the grids
        // Quality and extension give 22 suffixes, and aug, dim, sus4 and 7sus4 in the third slot
        // add 4 more. That makes 26 suffixes and 7 × 3 × 26 = 546 names.
        for (String quality : new String[]{"", "m"}) {
            suffixes.add(new String[]{quality, "", ""});
            for (String extension : EXTENSIONS) suffixes.add(new String[]{quality, extension, ""});
        }
        for (String quality : new String[]{"aug", "dim", "sus4"}) suffixes.add(new String[]{"", "", quality});
        suffixes.add(new String[]{"", "7", "sus4"});

        int names = 0;
        for (String letter : ROOTS) {
            for (String accidental : ACCIDENTALS) {
                for (String[] suffix : suffixes) {
                    String tail = suffix[0] + suffix[1] + suffix[2];
                    String name = letter + accidental + tail;
                    main.setChordInterface(letter, accidental, suffix[0], suffix[1], suffix[2]);
                    // A chord without dots still has one diagram, so at least one voicing is
                    // drawn.
                    int voicings = Math.max(1, dots.getChildCount());
                    for (int v = 0; v < voicings; v++) {
                        if (voicings > 1) view.setChordDot(v);
                        // Resetting the line to -1 makes the fret check fail on any string the
                        // draw leaves unset, instead of passing on the previous chord's frets.
                        Arrays.fill(main.intArrayLine, -1);
                        view.draw(canvas);
                        List<Integer> notes = new ArrayList<>();
                        for (int string = 0; string < 6; string++) {
                            int fret = main.intArrayLine[string];
                            // A fret of 100 marks a muted string: it passes the check but adds no
                            // note.
                            assertTrue(name + " fret " + fret, fret >= 0 && (fret < 12 || fret == 100));
                            if (fret < 100) notes.add(GuitarChordSoundSetting.PITCH[string][fret]);
                        }
                        assertFits(name + " voicing " + (v + 1), letter + accidental, tail, notes);
                    }
                    names++;
                }
            }
        }
        JSONObject data = new JSONObject(new String(main.getAssets().open("json/chorddata.json").readAllBytes()));
        // With 546 names formed, the data file must hold exactly 546 entries.
        assertEquals(names, data.length());
        // Each of these default chords must offer at least two voicings in the data.
        for (String defaultChord : new String[]{"C", "Am", "Dm", "Em", "F", "G", "G7", "Dm7", "F#dim", "Bm7-5", "E7", "A7"}) {
            assertTrue(defaultChord, data.getJSONArray(defaultChord).length() >= 2);
        }
    }

    @Test
    public void everyUkuleleChordSoundsItsFormula() throws Exception {
        DSUkulele ukulele = Robolectric.buildActivity(DSUkulele.class).setup().get();
        int[] open = {69, 64, 60, 67};              // A E C G, top string first
        // These are the buttons pressed after the root. m7 is formed by pressing 7 and then m, and
        // suffixes[s] is the name that sequence must produce.
        String[][] presses = {{}, {"m"}, {"aug"}, {"dim"}, {"sus4"}, {"6"}, {"7"}, {"M7"}, {"9"}, {"7", "m"}};
        String[] suffixes = {"", "m", "aug", "dim", "sus4", "6", "7", "M7", "9", "m7"};
        for (String letter : ROOTS) {
            for (String accidental : ACCIDENTALS) {
                for (int s = 0; s < presses.length; s++) {
                    String name = letter + accidental + suffixes[s];
                    // The last argument is the button group: 1 for the root and accidental, 3 for
                    // m, aug, dim and sus4, and 4 for the rest.
                    ukulele.setChord.setChordMake(ukulele.viewChord, letter, 1);
                    if (!accidental.isEmpty()) {
                        // A flat is entered as the music flat sign U+266D, while the expected
                        // chord name spells it "b".
                        ukulele.setChord.setChordMake(ukulele.viewChord, accidental.equals("b") ? "\u266D" : "#", 1);
                    }
                    for (String press : presses[s]) {
                        int group = Arrays.asList("m", "aug", "dim", "sus4").contains(press) ? 3 : 4;
                        ukulele.setChord.setChordMake(ukulele.viewChord, press, group);
                    }
                    assertEquals(name, ukulele.viewChord.chordName);
                    assertTrue(name, ukulele.jsonObject.has(name));
                    List<Integer> notes = new ArrayList<>();
                    for (int string = 0; string < 4; string++) {
                        int fret = ukulele.xLine[string];
                        // Ukulele frets must lie below 10 unless the string is muted (100).
                        assertTrue(name + " fret " + fret, fret >= 0 && (fret < 10 || fret == 100));
                        if (fret < 100) notes.add(open[string] + fret);
                    }
                    assertFits(name, letter + accidental, suffixes[s], notes);
                }
            }
        }
        // 7 roots × 3 accidentals × 10 suffixes gives 210 entries, one per name tested.
        assertEquals(7 * 3 * presses.length, ukulele.jsonObject.length());
    }
}
