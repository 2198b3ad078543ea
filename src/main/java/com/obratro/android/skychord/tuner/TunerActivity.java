/*
 * Shows the note nearest to whatever the microphone hears while the screen is in front. onResume,
 * or a granted permission request, starts one background thread. That thread reads 16-bit mono
 * buffers at 44.1 kHz, passes each one to findPitch and posts the result to the UI thread. onPause
 * clears the volatile flag and joins the thread, so recording has stopped and the recorder is
 * released before the pause completes. findPitch and closestNote are static and use no activity
 * state.
 */
package com.obratro.android.skychord.tuner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obratro.android.skychord.R;

/**
 * Tuner screen: reads the microphone while shown, finds the fundamental frequency of each buffer
 * by autocorrelation over the guitar's range, and shows the closest equal-tempered note.
 */
public class TunerActivity extends AppCompatActivity {

    private static final int REQUEST_RECORD_AUDIO = 1;
    private static final int SAMPLE_RATE = 44100;
    /**
     * These are samples per read, so at 44.1 kHz one buffer covers about 93 ms. A buffer must hold
     * two periods of the lowest frequency (2 × 735 samples) for the whole lag range to be
     * searched.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * These limits set the lag search range: 44100 / 1200 gives a shortest lag of 36 samples, and
     * 44100 / 60 gives a longest lag of 735.
     */
    private static final float MIN_FREQUENCY = 60f;
    private static final float MAX_FREQUENCY = 1200f;
    // Buffers quieter than this (RMS of 16-bit samples) count as silence
    private static final double SILENCE_RMS = 200;
    private static final String[] NOTE_NAMES =
            {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    private TextView textViewNote;
    private TextView textViewFrequency;
    /**
     * The UI thread writes this flag and the listening thread reads it, hence volatile. Clearing
     * it ends the loop after the current read.
     */
    private volatile boolean isListening = false;
    private Thread listenThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuner);

        textViewNote = findViewById(R.id.TextViewNote);
        textViewFrequency = findViewById(R.id.TextViewFrequency);
        findViewById(R.id.ImageButtonBack).setOnClickListener(v -> finish());

        // Without permission nothing starts here. Listening begins in onRequestPermissionsResult
        // once permission is granted, or in a later onResume.
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return;
        }
        // An empty result means the request was interrupted, and it is treated as a denial. The
        // listener passed to the dialog finishes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening();
        } else {
            DialogUtils.showPermissionDialog(this, getString(R.string.tuner_permission_msg),
                    (dialog, which) -> finish());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasPermission()) {
            startListening();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopListening();
    }

    private void startListening() {
        // Both onResume and a granted permission can call this, so the flag keeps a second
        // recording thread from starting.
        if (isListening) {
            return;
        }
        isListening = true;
        listenThread = new Thread(this::listen);
        listenThread.start();
    }

    private void stopListening() {
        isListening = false;
        if (listenThread != null) {
            try {
                // Waits for the loop to see the cleared flag and release the recorder, which can
                // take up to one blocking read. An interrupt during the wait is re-asserted rather
                // than swallowed.
                listenThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            listenThread = null;
        }
    }

    private void listen() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minSize, BUFFER_SIZE * 2));
        short[] buffer = new short[BUFFER_SIZE];
        record.startRecording();
        try {
            while (isListening) {
                int read = record.read(buffer, 0, BUFFER_SIZE);
                // An error code or an empty read is skipped, which also keeps findPitch from
                // dividing by a zero length.
                if (read <= 0) {
                    continue;
                }
                final Pitch pitch = findPitch(buffer, read);
                // Views may only be touched on the UI thread. pitch is final, so each posted task
                // shows its own buffer's result.
                runOnUiThread(() -> showPitch(pitch));
            }
        } finally {
            // This runs when listening ends and also when the loop throws, so the recorder is
            // stopped and released in both cases.
            record.stop();
            record.release();
        }
    }

    private void showPitch(Pitch pitch) {
        if (pitch == null) {
            textViewNote.setText(R.string.tuner_no_note);
            textViewFrequency.setText("");
        } else {
            textViewNote.setText(pitch.name);
            textViewFrequency.setText(String.format("%.1f Hz", pitch.frequency));
        }
    }

    /**
     * The lag of the first autocorrelation peak near the strongest one gives the period; a
     * parabola through its neighbours refines it. Returns null for silence or no clear period.
     */
    static Pitch findPitch(short[] samples, int length) {
        double energy = 0;
        for (int i = 0; i < length; i++) {
            energy += (double) samples[i] * samples[i];
        }
        // This is the root-mean-square level: a buffer whose RMS is below 200 counts as silence.
        if (Math.sqrt(energy / length) < SILENCE_RMS) {
            return null;
        }
        int minLag = (int) (SAMPLE_RATE / MAX_FREQUENCY);
        // Lags beyond half the buffer are dropped, so each correlation sums over at least half the
        // samples. When this leaves maxLag below minLag, nothing is searched and the result is
        // null.
        int maxLag = Math.min((int) (SAMPLE_RATE / MIN_FREQUENCY), length / 2);
        double[] correlation = new double[maxLag + 2];
        double best = 0;
        // One lag on each side of the range is also computed, so the peak test and the parabola
        // below can read correlation[lag - 1] and correlation[lag + 1].
        for (int lag = minLag - 1; lag <= maxLag + 1 && lag < length; lag++) {
            double sum = 0, energyA = 0, energyB = 0;
            for (int i = 0; i + lag < length; i++) {
                sum += (double) samples[i] * samples[i + lag];
                energyA += (double) samples[i] * samples[i];
                energyB += (double) samples[i + lag] * samples[i + lag];
            }
            // Normalising by both windows' energy keeps the value between -1 and 1 whatever the
            // loudness. The tiny constant avoids dividing by zero for a silent window.
            correlation[lag] = sum / Math.sqrt(energyA * energyB + 1e-9);
            if (lag >= minLag && lag <= maxLag) {
                best = Math.max(best, correlation[lag]);
            }
        }
        // Below 0.5, no period is strong enough to trust.
        if (best < 0.5) {
            return null;
        }
        // The scan runs from the shortest lag and accepts the first local peak within 90% of the
        // best. This favours the true period over its multiples, which can correlate slightly
        // higher and would read an octave or more too low.
        for (int lag = minLag; lag <= maxLag; lag++) {
            if (correlation[lag] >= 0.9 * best && correlation[lag] >= correlation[lag - 1]
                    && correlation[lag] >= correlation[lag + 1]) {
                double a = correlation[lag - 1], b = correlation[lag], c = correlation[lag + 1];
                double denominator = a - 2 * b + c;
                // This is the vertex of the parabola through the three values. With a = 0.8, b =
                // 0.95 and c = 0.9, the denominator is -0.2 and the shift is 0.25, so lag 100
                // becomes 100.25 and the frequency is 44100 / 100.25 ≈ 439.9 Hz.
                double shift = denominator == 0 ? 0 : 0.5 * (a - c) / denominator;
                float frequency = (float) (SAMPLE_RATE / (lag + shift));
                return new Pitch(frequency, closestNote(frequency));
            }
        }
        // Reached when no lag in range is a local peak near the best, for example when the best
        // sits at the range's edge with a higher neighbour just outside.
        return null;
    }

    /**
     * Equal temperament with A4 = 440 Hz, named with its octave: 82.41 Hz is "E2".
     */
    static String closestNote(float frequency) {
        // Gives the MIDI note number, where A4 is 69. 440 Hz gives 69, and 82.41 Hz gives 69 + 12
        // × log2(0.1873) ≈ 69 - 29 = 40.
        int midi = (int) Math.round(69 + 12 * Math.log(frequency / 440.0) / Math.log(2));
        // Pitch class and octave come from the MIDI number, with octave -1 starting at 0. For 40,
        // 40 % 12 = 4 gives E and 40 / 12 - 1 = 2 gives the octave.
        return NOTE_NAMES[midi % 12] + (midi / 12 - 1);
    }
}
