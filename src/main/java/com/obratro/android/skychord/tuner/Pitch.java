/*
 * Pairs a detected frequency with the name of its closest note.
 */
package com.obratro.android.skychord.tuner;

public class Pitch{

    float frequency;
    String name;

    public Pitch(float frequency, String closestNote) {
        this.frequency = frequency;
        this.name = closestNote;
    }
}
