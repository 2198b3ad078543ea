/*
 * Turns the chord name and the per-string frets in mPlaying.xLine into noteOn calls on
 * mPlaying.noteSound, taking pitches from GuitarChordSoundSetting.PITCH by string index and fret.
 * xLine is filled when PlayChordView draws a chord, so these methods play what was last drawn, and
 * a string whose value is 100 or more is skipped. Strums run on a new thread with 10 ms pauses
 * between notes, so the caller is not held up.
 */
package com.obratro.android.skychord.play;

import com.obratro.android.skychord.guitar.GuitarChordSoundSetting;

public class PlaySoundPlay {

	//
	Playing mPlaying;

	//---------------------------------------------------------------------
	public PlaySoundPlay(final Playing playing)
	{
		mPlaying = playing;
	}

	/**
	 * The bass pitch is worked out on the calling thread from the chord name's root; the thread
	 * then plays that bass first, at i 3, and strings 2, 1, 0 from xLine. xLine entries 3 to 5 are
	 * not read here. An empty chord name makes rtnBassChord throw before any thread starts.
	 */
	public void strokeDown() {
		final int bassPitch = parseBassNote(rtnBassChord(mPlaying.mChordView.chordName));
		new Thread(new Runnable() {
			public void run() {
				int pitch = 0;
				for ( int i = 3; i > -1; i-- ) {	//弾く順
					if (i == 3) {
						pitch = bassPitch;
						mPlaying.noteSound.noteOn(pitch);
					} else {
						if (mPlaying.xLine[i] < 100) {
							pitch = GuitarChordSoundSetting.PITCH[i][mPlaying.xLine[i]];
							mPlaying.noteSound.noteOn( pitch );
						}
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
		}).start();
	}
	/**
	 * Plays only strings 0 and then 1, 10 ms apart.
	 */
	public void strokeUp() {
		new Thread( new Runnable() {
			public void run() {
				int pitch = 0;
				for ( int i = 0; i < 2; i++ ) {
					if ( mPlaying.xLine[i] < 100 ) {
						pitch = GuitarChordSoundSetting.PITCH[i][mPlaying.xLine[i]];
						mPlaying.noteSound.noteOn( pitch );
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
			}
		} ).start();
	}
	/**
	 * Plays the same root-based bass as strokeDown, at once on the calling thread.
	 */
	public void touchBass() {
		int bassPitch = parseBassNote(rtnBassChord(mPlaying.mChordView.chordName));
		mPlaying.noteSound.noteOn( bassPitch );
	}
	/**
	 * stringNum is a row index 0 to 5 as returned by PlayChordView.rtnTouchString.
	 */
	public void touchSound( final int stringNum ) {
		// CHORD PITCH //       弦 No, 押弦 No
		//------------------------------------------------------------------
		if (mPlaying.xLine[stringNum] < 100) {
			int pitch = GuitarChordSoundSetting.PITCH [stringNum][mPlaying.xLine[stringNum]];
			mPlaying.noteSound.noteOn(pitch);
		}
	}
	//----------------------------------------------------------------
	// Bass Sound 設定、 parse bass note
	//----------------------------------------------------------------
	private int parseBassNote(final String targetChord) {
		//	 各コード対応
		int pit=0;
		if  (targetChord.equals("E")) {
			pit = GuitarChordSoundSetting.PITCH[5][0];
		} else if (targetChord.equals("Fb")) {
			pit = GuitarChordSoundSetting.PITCH[5][0];
		} else if (targetChord.equals("F")) {
			pit = GuitarChordSoundSetting.PITCH[5][1];
		} else if (targetChord.equals("F#")) {
			pit = GuitarChordSoundSetting.PITCH[5][2];
		} else if (targetChord.equals("Gb")) {
			pit = GuitarChordSoundSetting.PITCH[5][2];
		} else if (targetChord.equals("G")) {
			pit = GuitarChordSoundSetting.PITCH[5][3];
		} else if (targetChord.equals("G#")) {
			pit = GuitarChordSoundSetting.PITCH[5][4];
		} else if (targetChord.equals("Ab")) {
			pit = GuitarChordSoundSetting.PITCH[5][4];
		} else if (targetChord.equals("A")) {
			pit = GuitarChordSoundSetting.PITCH[5][5];
		} else if (targetChord.equals("A#")) {
			pit = GuitarChordSoundSetting.PITCH[5][6];
		} else if (targetChord.equals("Bb")) {
			pit = GuitarChordSoundSetting.PITCH[5][6];
		} else if (targetChord.equals("B")) {
			pit = GuitarChordSoundSetting.PITCH[5][7];
		} else if (targetChord.equals("Cb")) {
			pit = GuitarChordSoundSetting.PITCH[5][7];
		} else if (targetChord.equals("C")) {
			pit = GuitarChordSoundSetting.PITCH[5][8];
		} else if (targetChord.equals("C#")) {
			pit = GuitarChordSoundSetting.PITCH[5][9];
		} else if (targetChord.equals("Db")) {
			pit = GuitarChordSoundSetting.PITCH[5][9];
		} else if (targetChord.equals("D")) {
			pit = GuitarChordSoundSetting.PITCH[5][10];
		} else if (targetChord.equals("D#")) {
			pit = GuitarChordSoundSetting.PITCH[5][11];
		} else if (targetChord.equals("Eb")) {
			pit = GuitarChordSoundSetting.PITCH[5][11];
		}
		return pit;
	}
	//////////////////////////////////////////////////////////////
	//get Bass Chord Name
	//////////////////////////////////////////////////////////////
	public String rtnBassChord( final String name ) {
		// This takes the root letter plus a sharp or flat right after it, else the first
		// character: "C#m7" gives "C#", "Bbm" gives "Bb", "Am" and "Am7b5" give "A". An empty
		// name throws StringIndexOutOfBoundsException.
		String bassName;
		if (name.indexOf("#") == 1) {
			bassName = name.split("#")[0]+"#";
		} else if (name.indexOf("b") == 1) {
			bassName = name.split("b")[0]+"b";
		} else {
			bassName = name.substring( 0, 1 );
		}
		return bassName;
	}
}
