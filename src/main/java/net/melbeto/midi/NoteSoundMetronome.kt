/*
 * Plays metronome sounds through the same native synthesizer flow, but with its own SoundFont
 * asset. Construction first makes sure a non-empty copy of the asset exists in private storage,
 * then initialises the native side with that file's path. Notes always use a fixed velocity of
 * 100. Program changes take 1-based numbers, and onDestroy ends the native session.
 */
package net.melbeto.midi

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import okio.buffer
import okio.sink
import okio.source

class NoteSoundMetronome(var act: Context) {
    private val nativeLibJNI: NativeLibJNI = NativeLibJNI()

    private var velocity = 100
    private var sf2file: File

    init {
        sf2file = File(act.filesDir, SF2_FILE_NAME)
        copySF2IfNecessary(SF2_FILE_NAME)

        nativeLibJNI.init(sf2file.absolutePath)
    }

    private fun copySF2IfNecessary(sf: String) {
        if (sf2file.exists()) {
            if (sf2file.length() > 0) {
                return
            }
        }

        val assetManager: AssetManager = act.getAssets()

        // Both streams are closed by use even if writeAll throws.
        assetManager.open(sf).source().use { source ->
            sf2file.sink().buffer().use { sink ->
                sink.writeAll(source)
            }
        }
    }

    fun noteOn(k: Int) {
        nativeLibJNI.noteOn(k, velocity)
    }

    fun noteOff(k: Int) {
        nativeLibJNI.noteOff(k)
    }

    fun programChange(channel: Int, programNumber: Int) {
        var value: Int = 0
        // 0-127 = 1-128
        // We need to fix the program number offset
        if (programNumber > 0) {
            // Example: program 10 is sent as 9; a value of 0 or below is sent as given.
            value = programNumber - 1
        } else {
            value = programNumber
        }
        nativeLibJNI.programChange(channel, value)
    }

    fun onDestroy() {
        nativeLibJNI.destroy()
    }

    companion object {
        private const val SF2_FILE_NAME: String = "RLNDGM.SF2"

        init {
            // The native library must be loaded before init runs in any constructor.
            System.loadLibrary("fluidsynth")
        }
    }
}
