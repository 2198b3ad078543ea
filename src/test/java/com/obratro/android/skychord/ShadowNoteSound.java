/*
 * Shadows NoteSound under Robolectric so that each noteOn key is appended to a shared list and
 * then played by the real method. The injected real instance and a direct reflector together let
 * the original call run after recording.
 */
package com.obratro.android.skychord;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.melbeto.midi.NoteSound;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Records the notes sent to the synthesizer, then sends them on to the real FluidSynth bridge. */
@Implements(NoteSound.class)
public class ShadowNoteSound {
    /**
     * Static, so it is shared by every NoteSound instance and outlives each test; callers clear it
     * before each case, and the synchronized wrapper lets playing threads add keys while the test
     * thread reads them.
     */
    public static final List<Integer> notes = Collections.synchronizedList(new ArrayList<>());

    @RealObject
    NoteSound real;

    @Implementation
    protected void noteOn(int key) {
        notes.add(key);
        // The @Direct reflector calls the original noteOn body; calling real.noteOn directly would
        // come back into this shadow and recurse.
        reflector(NoteSoundReflector.class, real).noteOn(key);
    }

    @ForType(NoteSound.class)
    interface NoteSoundReflector {
        @Direct
        void noteOn(int key);
    }
}
