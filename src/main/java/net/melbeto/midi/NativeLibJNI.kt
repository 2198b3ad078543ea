package net.melbeto.midi

/**
 * JNI bridge to FluidSynth (src/main/c/native-lib.c). Each instance owns its own synth, which
 * loads the SF2 file given to init. No audio driver is opened: FluidSynth prints every event it
 * plays (synth.verbose), which stands in for the speaker here.
 */
class NativeLibJNI {
    // The native synth, set by init and cleared by destroy
    private var synth: Long = 0

    external fun init(sf2path: String)

    external fun noteOn(key: Int, velocity: Int)

    external fun noteOff(key: Int)

    external fun programChange(channel: Int, programNumber: Int)

    external fun destroy()

    companion object {
        init {
            System.loadLibrary("native-lib")
        }
    }
}
