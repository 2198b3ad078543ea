/*
 * Hosts the guitar chord screen: it measures the display, builds the helpers that draw the chord
 * grid, the chord-name images and the photo button, and wires the side drawer's navigation
 * buttons. The helpers receive this activity and read its public fields, such as the context,
 * screen size, density, colors and the six-entry intArrayLine. Those fields are therefore set in
 * onCreate before the helpers that copy them are built. A chord choice arrives through
 * setChordInterface, which refreshes the grid, the name images and the photo button in that order.
 * Colors and vibration are reloaded from default shared preferences on every resume, and the note
 * player is rebuilt on every start.
 */
package com.obratro.android.skychord.guitar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obratro.android.skychord.R;
import com.obratro.android.skychord.Setting;
import com.obratro.android.skychord.ads.AdsMain;
import com.obratro.android.skychord.common.Common;
import com.obratro.android.skychord.databinding.GuitarChordMainBinding;
import com.obratro.android.skychord.metronome.MetronomeMain;
import com.obratro.android.skychord.play.Playing;
import com.obratro.android.skychord.tuner.TunerActivity;
import com.obratro.android.skychord.ukulele.DSUkulele;

import java.util.Timer;

import net.melbeto.midi.NoteSound;

import org.json.JSONArray;

public class GuitarChordMain extends Activity {
    String ad_name;
    public int intScreenWidth;
    public int intScreenHeight;
    public int intDpi;
    /**
     * One entry per string, indexed 0 to 5; GuitarChordSoundPlay uses each entry as a column into
     * GuitarChordSoundSetting.PITCH, and any value of 100 or more makes that string silent.
     */
    public int[] intArrayLine = new int[6];
    public float floatDpi;

    /**
     * These defaults apply only until onResume overwrites them from preferences; all colors are
     * packed ARGB ints.
     */
    public int intChordPositionColor = 0xFF0000CD;
    public int intBassPositionColor = Color.MAGENTA;

    public int intChordNameColor = Color.RED;
    public int intFretNumberColor = 0xFF808000;
    public boolean booleanIsVibe = true;

    public Context mContext;
    public DrawerLayout dlDrawer;
    public ActionBarDrawerToggle dtToggle;

    public Common classCommon;

    public GuitarChordSoundSetting classGuitarChordSoundSetting;
    public GuitarChordSoundPlay classGuitarChordSoundPlay;
    public GuitarChordView classGuitarChordView;
    public GuitarChordButtonView classGuitarChordButtonView;
    public GuitarChordPhotoView classGuitarPhotoView;
    public GuitarChordNameView classGuitarChordNameView;
    private AdsMain adsMain;
    GuitarChordMainBinding binding;
    public TextView textViewChordName;

    public NoteSound noteSound;

    private Timer timer;
    JSONArray jArr = new JSONArray();
    public boolean isExitAd = false;
    @SuppressWarnings("unused")
    private boolean mPressFirstBackKey = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate and setContentView, because a window feature can only be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.guitar_chord_main);

        adsMain = new AdsMain(this, "main");

        mContext = getApplicationContext();

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();

        Point size = new Point();
        // If getSize is missing on the running platform, catching NoSuchMethodError falls back to
        // getWidth and getHeight, so the size is filled either way.
        try {
            display.getSize(size);
        } catch (java.lang.NoSuchMethodError ignore) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        intScreenWidth = size.x;
        intScreenHeight = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        intDpi = metrics.densityDpi;
        floatDpi = metrics.density;

        classCommon = new Common(mContext);

        classGuitarChordSoundSetting = new GuitarChordSoundSetting(GuitarChordMain.this);
        classGuitarChordSoundPlay = new GuitarChordSoundPlay(GuitarChordMain.this);

        // The name and photo helpers copy mContext, intScreenWidth and intDpi in their
        // constructors, so those fields are assigned above before these are built.
        classGuitarChordNameView = new GuitarChordNameView(GuitarChordMain.this);
        classGuitarPhotoView = new GuitarChordPhotoView(GuitarChordMain.this);

        classGuitarChordView = new GuitarChordView(GuitarChordMain.this);
        
        // Makes the hardware volume keys adjust the music stream while this activity is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        


        // Height of the grid container is the top offset plus five gaps between six string lines
        // plus intYH. For example, intY 40, intYGap 50 and intYH 60 give 40 + 250 + 60 = 350 px.
        int intShowChordHeight = classGuitarChordView.intY + (classGuitarChordView.intYGap * 5)
                + classGuitarChordView.intYH;
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, intShowChordHeight);
        binding.LinearShowChord.setLayoutParams(llp);
        binding.LinearShowChord.addView(classGuitarChordView);

        classGuitarChordButtonView = new GuitarChordButtonView(GuitarChordMain.this);
        classGuitarChordButtonView.showButton1();
        classGuitarChordButtonView.showButton2();
        classGuitarChordButtonView.showButton3();
        binding.LinearShowChordName.setGravity(Gravity.CENTER);

        // These are screen-specific pixel heights for the dot row: 30 on a 320-px-wide display, or
        // 100 on one at least 720 px wide at 160 dpi. Other screens keep the layout's own height.
        if (intScreenWidth == 320) {
            llp = new LayoutParams(LayoutParams.MATCH_PARENT, 30);
            binding.LinearChordDot.setLayoutParams(llp);
        }
        if ((intScreenWidth >= 720) && (intDpi == 160)) {
            llp = new LayoutParams(LayoutParams.MATCH_PARENT, 100);
            LayoutParams llp_instru1 = new LayoutParams(120, 68);
            LayoutParams llp_instru2 = new LayoutParams(72, 72);
            llp_instru1.setMargins(15, 10, 25, 10);
            llp_instru2.setMargins(15, 10, 15, 10);
            binding.LinearChordDot.setLayoutParams(llp);
        }

        // Draws the photo button once at startup; setChordInterface rebuilds it after each chord
        // change.
        classGuitarPhotoView.setViewPhotoButton();
        
        // Fills the static PITCH table before touchSound or strokeDown can look up a note.
        classGuitarChordSoundSetting.getPitchSF2();

        dlDrawer = findViewById(R.id.dl_activity_main_drawer);

        // The overrides only call super and add no behaviour; registering the toggle as a drawer
        // listener keeps its state in step with the drawer.
        dtToggle = new ActionBarDrawerToggle(this, dlDrawer, R.string.open_drawer, R.string.close_drawer) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };
        dlDrawer.addDrawerListener(dtToggle);

        // Each drawer button starts its activity and then closes the left menu, so the menu is
        // shut when the user comes back.
        binding.ButtonGoPlay.setOnClickListener(
                (v) -> {
                    startActivity(new Intent(GuitarChordMain.this, Playing.class));
                    dlDrawer.closeDrawer(binding.LinearLayoutSlideLeftMenu);
        });

        binding.ButtonGoMetronome.setOnClickListener(
                (v) -> {
                    startActivity(new Intent(GuitarChordMain.this, MetronomeMain.class));
                    dlDrawer.closeDrawer(binding.LinearLayoutSlideLeftMenu);
        });


        binding.ButtonGoTuner.setOnClickListener(
                (v) -> {
                    Intent intent = new Intent(GuitarChordMain.this, TunerActivity.class);
                    startActivity(intent);
                    dlDrawer.closeDrawer(binding.LinearLayoutSlideLeftMenu);
        });

        binding.ButtonGoUkulele.setOnClickListener(
                (v) -> {
                    Intent intent = new Intent(GuitarChordMain.this, DSUkulele.class);
                    startActivity(intent);
                    dlDrawer.closeDrawer(binding.LinearLayoutSlideLeftMenu);
        });

        binding.ButtonGoSetting.setOnClickListener(
                (v) -> {
                    Intent intent = new Intent(GuitarChordMain.this, Setting.class);
                    startActivity(intent);
                    dlDrawer.closeDrawer(binding.LinearLayoutSlideLeftMenu);
        });

        // The ad view returned by initAds is appended after the rest of the layout is set up.
        binding.LinearLayoutAds.addView(adsMain.initAds());
    }

    /**
     * Opens the left slide menu in code; each drawer button closes it again after starting its
     * screen.
     */
    public void openSlidingMenu(){
        dlDrawer.openDrawer(binding.LinearLayoutSlideLeftMenu);
    }

    protected void onStart() {
        super.onStart();

        // A new NoteSound is created on every start, so noteSound is null until onStart has run,
        // and the sound helpers depend on it. programChange(0, 0) is sent right after creation.
        noteSound = new NoteSound(mContext);
        noteSound.programChange(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsMain.onResume();

        // Preferences are reread on every resume, so changes made in the Setting screen take
        // effect when the user returns.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        booleanIsVibe = prefs.getBoolean("VibCheckBox", true);
        String strChordPositionColor = prefs.getString("ChordPositionColor", "FF0000CD");
        String strBassPositionColor = prefs.getString("BassPositionColor", "FFFF00FF");
        String strChordNameColor = prefs.getString("ChordNameColor", "FF000000");
        String strFretNumberColor = prefs.getString("FretNumberColor", "FF808000");

        // Colors are stored as eight-digit hex ARGB strings. Parsing as long avoids overflow when
        // alpha is FF, and the int cast keeps the low 32 bits. For example, "FF0000CD" parses to
        // 4278190285, which casts to the int 0xFF0000CD. A string that is not hex throws
        // NumberFormatException here.
        intChordPositionColor = (int) Long.parseLong(strChordPositionColor, 16);
        intBassPositionColor = (int) Long.parseLong(strBassPositionColor, 16);
        intChordNameColor = (int) Long.parseLong(strChordNameColor, 16);
        intFretNumberColor = (int) Long.parseLong(strFretNumberColor, 16);

    }

    public void setDestroy() {
        onDestroy();
    }

    /**
     * Replaces the default back action with a yes/no dialog; only Yes finishes the activity, while
     * No just dismisses the dialog.
     */
    public void onBackPressed() {
        AlertDialog.Builder ab = new AlertDialog.Builder(GuitarChordMain.this);
        ab.setMessage(getResources().getString(R.string.exit_title_msg));
        ab.setPositiveButton(getResources().getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        ab.setNegativeButton(getResources().getString(R.string.dialog_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        ab.show();
    }

    public void showChordPhoto() {
        // The lookup runs on a new thread. The toasts are posted back with runOnUiThread because a
        // Toast must be shown from the UI thread.
        new Thread(new Runnable() {
            public void run() {
                String strFileUrl = "";

                // Root letter plus accidental, for example "G" + "#" = "G#".
                String strTempChord = classGuitarChordView.stringChord_1 + classGuitarChordView.stringChord_2;
                String strTempChord2 = "";

                // Map the root to the spelling used by the finger image files
                if (strTempChord.equals("A#")) strTempChord = "Bb";
                // Only exact matches are rewritten, so a plain root such as "C" passes through
                // unchanged, while "G#" becomes "Ab" and "Db" becomes "C#".
                if (strTempChord.equals("B#")) strTempChord = "C";
                if (strTempChord.equals("Cb")) strTempChord = "B";
                if (strTempChord.equals("Db")) strTempChord = "C#";
                if (strTempChord.equals("D#")) strTempChord = "Eb";
                if (strTempChord.equals("E#")) strTempChord = "F";
                if (strTempChord.equals("Fb")) strTempChord = "E";
                if (strTempChord.equals("Gb")) strTempChord = "F#";
                if (strTempChord.equals("G#")) strTempChord = "Ab";

                // Appends the remaining three parts; for example, "Ab" + "m" + "7" + "" gives
                // "Abm7".
                strTempChord2 = strTempChord + classGuitarChordView.stringChord_3
                        + classGuitarChordView.stringChord_4 + classGuitarChordView.stringChord_5;

                // Encodes any remaining sharp, so "F#m" becomes "F%23m"; a raw # would start a URL
                // fragment.
                strTempChord2 = strTempChord2.replace("#", "%23");

                // The system property skychord.photo.url can override the base address. The file
                // name ends with intChordNextNum plus one, so intChordNextNum 0 with "F%23m" gives
                // "F%23m_1.png".
                strFileUrl = System.getProperty("skychord.photo.url", "http://guitar.chordapp.example/finger_img/")
                        + strTempChord2
                        + "_" + String.valueOf(classGuitarChordView.intChordNextNum + 1) + ".png";

                // On true, GuitarShowPhoto opens with the URL in the chordImgUrl extra. On false,
                // an empty built name shows the choose-a-chord toast, and anything else shows the
                // download-failed toast.
                boolean booleanCheckChord = classCommon.DownloadHtml2(strFileUrl);

                if (booleanCheckChord) {
                    Intent intent = new Intent(GuitarChordMain.this, GuitarShowPhoto.class);
                    intent.putExtra("chordImgUrl", strFileUrl);
                    startActivity(intent);

                } else if (strTempChord2.equals("")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            final Toast toast = Toast.makeText(mContext, (getResources().getText(R.string.choice_chord)),
                                    Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            final Toast toast = Toast.makeText(mContext,
                                    (getResources().getText(R.string.download_img_false)), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
            }
        }).start();
    }
    
    /**
     * Takes the five chord parts in the order GuitarChordNameView reads them (root, accidental,
     * quality, extension, suffix), then updates the grid, redraws the name images and rebuilds the
     * photo button.
     */
    public void setChordInterface(String chord_1, String chord_2, String chord_3, String chord_4, String chord_5) {
        
        classGuitarChordView.setViewChord(chord_1, chord_2, chord_3, chord_4, chord_5);

        classGuitarChordNameView.setViewChordName(chord_1, chord_2, chord_3, chord_4, chord_5);

        classGuitarPhotoView.setViewPhotoButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adsMain.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view before System.exit(0) ends the process.
        adsMain.onDestroy();

        System.exit(0);
    }
}
