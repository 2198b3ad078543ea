/*
 * JNI side of net.melbeto.midi.NativeLibJNI over FluidSynth. Each Java instance keeps its synth in
 * its "synth" field. Notes go to channel 0; no audio driver is opened, and synth.verbose makes
 * FluidSynth print every event it receives.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <fluidsynth.h>

typedef struct {
    fluid_settings_t *settings;
    fluid_synth_t *synth;
} bridge_t;

static jfieldID synth_field(JNIEnv *env, jobject self) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "synth", "J");
}

static bridge_t *bridge(JNIEnv *env, jobject self) {
    return (bridge_t *) (intptr_t) (*env)->GetLongField(env, self, synth_field(env, self));
}

JNIEXPORT void JNICALL Java_net_melbeto_midi_NativeLibJNI_init(JNIEnv *env, jobject self, jstring path) {
    bridge_t *b = calloc(1, sizeof *b);
    b->settings = new_fluid_settings();
    fluid_settings_setint(b->settings, "synth.verbose", 1);
    b->synth = new_fluid_synth(b->settings);
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    fluid_synth_sfload(b->synth, file, 1);
    (*env)->ReleaseStringUTFChars(env, path, file);
    (*env)->SetLongField(env, self, synth_field(env, self), (jlong) (intptr_t) b);
}

JNIEXPORT void JNICALL Java_net_melbeto_midi_NativeLibJNI_noteOn(JNIEnv *env, jobject self, jint key, jint velocity) {
    bridge_t *b = bridge(env, self);
    if (b) fluid_synth_noteon(b->synth, 0, key, velocity);
}

JNIEXPORT void JNICALL Java_net_melbeto_midi_NativeLibJNI_noteOff(JNIEnv *env, jobject self, jint key) {
    bridge_t *b = bridge(env, self);
    if (b) fluid_synth_noteoff(b->synth, 0, key);
}

JNIEXPORT void JNICALL Java_net_melbeto_midi_NativeLibJNI_programChange(JNIEnv *env, jobject self, jint channel, jint program) {
    bridge_t *b = bridge(env, self);
    if (b) fluid_synth_program_change(b->synth, channel, program);
}

JNIEXPORT void JNICALL Java_net_melbeto_midi_NativeLibJNI_destroy(JNIEnv *env, jobject self) {
    bridge_t *b = bridge(env, self);
    if (!b) return;
    delete_fluid_synth(b->synth);
    delete_fluid_settings(b->settings);
    free(b);
    (*env)->SetLongField(env, self, synth_field(env, self), 0);
}
