/*
 * Runs the metronome screen: it restores tempo, beat count and accent pattern from shared
 * preferences, builds a CircleView that shares the accent list, and wires the play button, tempo
 * and volume controls. While playing, a Timer fires on its own thread and posts HANDLER_POST_TICK
 * to mainHandler, which plays a note and moves the dot highlight on the main thread. While
 * playing, each tempo change stops the timer and starts a new one, and startTimer keeps the beat's
 * phase by using the time of the last tick. onPause stops playback and writes the settings back.
 */
package com.obratro.android.skychord.metronome;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.obratro.android.skychord.R;
import com.obratro.android.skychord.ads.AdsMain;
import com.obratro.android.skychord.databinding.MetronomeBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.melbeto.midi.NoteSoundMetronome;

import org.json.JSONArray;
import org.json.JSONException;

public class MetronomeMain extends AppCompatActivity {

    MetronomeBinding binding;
    CircleView circleView;
    NoteSoundMetronome noteSound;
    Timer timer;
    TimerTask tone;
    AudioManager audio;
    SharedPreferences pref;
    SharedPreferences.Editor prefEdit;
    /**
     * isFirst makes only the first timer start of this activity sound at once instead of waiting
     * for the phase delay.
     */
    boolean isPlaying = false, isFirst = true;
    /**
     * Index of the next dot to sound; wraps to 0 after beats-1 and resets to 0 when playback
     * stops.
     */
    int nowDot = 0;

    /**
     * Tempo offset above TEMPO_MIN, 0 to 290, so the tempo shown and played is bpm+TEMPO_MIN; it
     * is also the tempo seek bar progress.
     */
    public int bpm = 0;
    public int beats = 0;
    public short volume;
    ArrayList<Boolean> arrayListAccent = new ArrayList<>();

    private AdsMain adsMain;

    /**
     * Wall-clock time in ms of the latest tick, 0 until the first start.
     */
    long sTime = 0;

    /**
     * Created on the main thread, so its messages run there, where the views and circle items can
     * be changed.
     */
    private final MyHandler mainHandler = new MyHandler(this);

    static class MyHandler extends Handler {
        /**
         * Weak reference so pending messages do not keep the activity alive; messages arriving
         * after it is gone are dropped.
         */
        private final WeakReference<MetronomeMain> mActivity;

        private MyHandler(MetronomeMain activity) {
            mActivity = new WeakReference<MetronomeMain>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MetronomeMain activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_POST_TICK:
                    // Accent beats play note 70, others note 57, before the dot highlight
                    // advances.
                    if (activity.circleView.arrayListCircleItem.get(activity.nowDot).getIsAccent()) {
                        activity.noteSound.noteOn(70);
                    } else {
                        activity.noteSound.noteOn(57);
                    }
                    activity.circleView.setDotSound(activity.nowDot);

                    if (activity.nowDot + 1 < activity.beats) {
                        activity.nowDot++;
                    } else {
                        activity.nowDot = 0;
                    }
                    break;
                case TEMPO_UP:
                    // Each message raises the tempo by one and reposts itself after 80 ms, so
                    // holding the button repeats until ACTION_UP removes the pending message or
                    // the tempo reaches TEMPO_MAX, at bpm 290.
                    if (activity.bpm + TEMPO_MIN < TEMPO_MAX) {
                        activity.bpm++;
                        activity.mainHandler.sendEmptyMessageDelayed(TEMPO_UP, 80);
                        activity.binding.TextViewTempo.setText(String.valueOf(activity.bpm + TEMPO_MIN));
                        activity.binding.SeekBarTempo.setProgress(activity.bpm);
                        // A running timer is replaced so the new interval applies at once.
                        if (activity.isPlaying) {
                            activity.stopTimer();
                            activity.startTimer(activity.bpm);
                        }
                    }
                    break;
                case TEMPO_DOWN:
                    // Mirror of TEMPO_UP, stopping at a tempo of TEMPO_MIN, bpm 0.
                    if (activity.bpm + TEMPO_MIN > TEMPO_MIN) {
                        activity.bpm--;
                        activity.mainHandler.sendEmptyMessageDelayed(TEMPO_DOWN, 80);
                        activity.binding.TextViewTempo.setText(String.valueOf(activity.bpm + TEMPO_MIN));
                        activity.binding.SeekBarTempo.setProgress(activity.bpm);
                        if (activity.isPlaying) {
                            activity.stopTimer();
                            activity.startTimer(activity.bpm);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // noTitle
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // requestWindowFeature above must run before this content view is set.
        binding = DataBindingUtil.setContentView(this, R.layout.metronome);

        adsMain = new AdsMain(this, "sub");

        noteSound =  new NoteSoundMetronome(this);
        noteSound.programChange(0, SOUND_PROGRAM_NUM);

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // read a value of preference data
        pref = getSharedPreferences("pref", MODE_PRIVATE);
        // Defaults are a bpm offset of 90, a tempo of 120, and 4 beats.
        bpm = pref.getInt("bpm", 90);
        beats = pref.getInt("beats", 4);
        String jsonAccent = pref.getString("jsonAccent", null);
        arrayListAccent.clear();
        if (jsonAccent != null) {
            try {
                JSONArray jsonArrayAccent = new JSONArray(jsonAccent);
                for (int i = 0; i < jsonArrayAccent.length(); i++) {
                    // optBoolean gives false for entries that are not booleans.
                    arrayListAccent.add(jsonArrayAccent.optBoolean(i));
                }

            } catch (JSONException e) {
                // TODO:エラー処理
            }
        }

        // With no saved pattern, or one that failed to parse or was empty, beats dots are made
        // with only the first accented.
        if (arrayListAccent.size() < 1) {
            for (int i = 0; i < beats; i++) {
                if (i == 0) arrayListAccent.add(true);
                else arrayListAccent.add(false);
            }
        }

        circleView = new CircleView(this, arrayListAccent);
        binding.LinearlayoutCircleView.addView(circleView);

        binding.ButtonPlay.setOnClickListener(v -> {
            // Stopping resets nowDot so the next start begins on the first dot, and the beat count
            // spinner is only enabled while stopped.
            if (isPlaying) {
                isPlaying = false;
                stopTimer();
                nowDot = 0;
                circleView.setStop();
                binding.ButtonPlay.setText("▶");
                binding.ButtonPlay.setBackgroundColor(Color.parseColor("#EA971C"));
                binding.SpinnerCircleCount.setEnabled(true);
            } else {
                isPlaying = true;
                startTimer(bpm);
                binding.ButtonPlay.setText("■");
                binding.ButtonPlay.setBackgroundColor(Color.parseColor("#CD5B54"));
                binding.SpinnerCircleCount.setEnabled(false);
            }
        });

        // Progress 0 to 290 maps to a tempo of 30 to 320.
        binding.SeekBarTempo.setMax(TEMPO_MAX - TEMPO_MIN);
        binding.SeekBarTempo.setProgress(bpm);
        binding.SeekBarTempo.setOnSeekBarChangeListener(onSeekTempoChange);

        // setChanged tempo set
        binding.ImageButtonTempUp.setTag("UP");
        // Both buttons share one listener and are told apart by their tags.
        binding.ImageButtonTempUp.setOnTouchListener(setTempoUpDown);
        binding.ImageButtonTempDown.setTag("DOWN");
        binding.ImageButtonTempDown.setOnTouchListener(setTempoUpDown);

        // The volume bar works directly on the device's music stream index.
        volume = (short) audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        binding.SeekBarVolume.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.SeekBarVolume.setProgress(volume);
        binding.SeekBarVolume.setOnSeekBarChangeListener(onSeekVolumeChange);

        binding.TextViewTempo.setText(String.valueOf(bpm+TEMPO_MIN));
        String[] spinnerItems = getResources().getStringArray(R.array.spinner_circle_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.SpinnerCircleCount.setAdapter(adapter);

        // Spinner position p stands for p+2 beats, so 4 beats selects position 2.
        binding.SpinnerCircleCount.setSelection(beats - 2);

        binding.SpinnerCircleCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilding the dots here also resets the accent pattern, except on the view's
                // first call, which keeps the restored one.
                beats = position + 2;
                circleView.setCircleCount(beats);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        binding.ImageButtonBack.setOnClickListener(view -> finish());

        binding.LinearLayoutAds.addView(adsMain.initAds());
    }

    /**
     * Any progress change, from the user or from setProgress in the tempo buttons' handler,
     * updates bpm and restarts a running timer.
     */
    public SeekBar.OnSeekBarChangeListener onSeekTempoChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            bpm = progress;
            binding.TextViewTempo.setText(String.valueOf(bpm+TEMPO_MIN));
            if (isPlaying) {
                stopTimer();
                startTimer(bpm);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    View.OnTouchListener setTempoUpDown = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The first message is sent at once; handleMessage then reposts it every 80 ms
                    // while held.
                    if (v.getTag().equals("UP")) mainHandler.sendEmptyMessageDelayed(TEMPO_UP, 0);
                    if (v.getTag().equals("DOWN")) mainHandler.sendEmptyMessageDelayed(TEMPO_DOWN, 0);
                    break;
                case MotionEvent.ACTION_UP:
                    if (v.getTag().equals("UP")) mainHandler.removeMessages(TEMPO_UP);
                    if (v.getTag().equals("DOWN")) mainHandler.removeMessages(TEMPO_DOWN);
                    break;
            }
            // Returning false leaves the touch for the button's own handling as well.
            return false;
        }
    };

    public SeekBar.OnSeekBarChangeListener onSeekVolumeChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            volume = (short) progress;
            // FLAG_REMOVE_SOUND_AND_VIBRATE changes the volume without the feedback sound or
            // vibration.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public void stopTimer() {
        // A cancelled Timer cannot schedule again, so startTimer creates a new one each time.
        if (this.timer != null) {
            this.timer.cancel();
            this.tone = null;
        }
    }

    public void startTimer(int bpm) {
        if (sTime == 0) {
            sTime = System.currentTimeMillis();
        }
        // time elapsed since the last tick
        long startTime = System.currentTimeMillis() - sTime;

        timer = new Timer();
        // Interval in ms for the played tempo; e.g. bpm 90 gives 60000/120 = 500 ms.
        long tickResolution = 60 * 1000 / (bpm + TEMPO_MIN);
        tone = new TimerTask() {
            @Override
            public void run() {
                mainHandler.sendMessage(Message.obtain(mainHandler, HANDLER_POST_TICK));
                // Records each tick time so a restart can compute how far into the current beat it
                // is.
                sTime = System.currentTimeMillis();
            }
        };

        // The delay until the next tick keeps the phase across a tempo change; e.g. 200 ms after a
        // tick at 500 ms spacing, the new timer first fires after 300 ms. A negative value, when
        // more than one interval has passed, becomes 0.
        long diff = tickResolution - startTime;
        if (diff < 0 || isFirst) {
            isFirst = false;
            diff = 0;
        }

        // Fixed-rate scheduling times later ticks from the start time rather than from the end of
        // each run.
        this.timer.scheduleAtFixedRate(tone, diff, tickResolution);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Playback stops whenever the screen leaves the foreground, with the play button back in its
     * stopped state, and the settings are saved here.
     * Accents are read from the dot items, which hold the toggled state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // performClick runs the play button's stop path, resetting the dots and controls; the next
        // lines stop the timer even when not playing.
        if (isPlaying) binding.ButtonPlay.performClick();
        isPlaying = false;
        stopTimer();

        prefEdit = pref.edit();
        prefEdit.putInt("bpm", bpm);
        prefEdit.putInt("beats", beats);

        JSONArray jsonArrayAccent = new JSONArray();
        for (int i = 0; i < circleView.arrayListCircleItem.size(); i++) {
            jsonArrayAccent.put(circleView.arrayListCircleItem.get(i).getIsAccent());
        }
        prefEdit.putString("jsonAccent", jsonArrayAccent.toString());

        prefEdit.apply();
    }

    /**
     * Program number set on the sound source in onCreate.
     */
    public static final int SOUND_PROGRAM_NUM = 116;

    public static final int HANDLER_POST_TICK   = 1001;
    public static final int TEMPO_UP    = 2001;
    public static final int TEMPO_DOWN    = 2002;

    /**
     * Tempo range in beats per minute; bpm stores the offset from TEMPO_MIN.
     */
    public static final int TEMPO_MAX = 320;
    public static final int TEMPO_MIN = 30;
}
