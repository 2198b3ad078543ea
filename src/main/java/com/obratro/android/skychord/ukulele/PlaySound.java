/*
 * Plays the ukulele strings at the frets in DSUkulele.xLine, using ScaleCommon's static sound
 * pool, sample ids and pitch table.
 */
package com.obratro.android.skychord.ukulele;

public class PlaySound {
	DSUkulele mDS;
	
	public PlaySound(DSUkulele mDS) {
		this.mDS = mDS;
	}
	
	//
	// Stroke
	//
    public void playSoundStroke(final int[] x_line) {
        // Runs on its own thread so the 40 ms gaps don't block the UI. Strings play from index 3
        // down to 0, and muted strings (100) are skipped with no pause.
        new Thread(new Runnable() {
            public void run() {
                for (int i = 3; i > -1; i--) {
                	if (x_line[i] < 100) {
                		float rate = ScaleCommon.PITCH[i][x_line[i]];
                		ScaleCommon.sound_pool.play(ScaleCommon.SOUND_ID[i], 1f, 1f, 0, 0, rate);
                		try { Thread.sleep(40); } catch (InterruptedException e) { e.printStackTrace(); }
                	}
                }
            }
        }).start();
    }
    
    public void touchSound(final int strID) {
    	// Plays one string at once on the calling thread, with the same mute rule.
    	if (mDS.xLine[strID] < 100) {
    		float rate = ScaleCommon.PITCH[strID][mDS.xLine[strID]];
    		ScaleCommon.sound_pool.play(ScaleCommon.SOUND_ID[strID], 1f, 1f, 0, 0, rate);
    	}
    }
	
}
