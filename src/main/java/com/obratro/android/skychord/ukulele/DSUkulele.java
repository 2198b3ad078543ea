/*
 * Hosts the ukulele chord screen. onCreate loads the chord table from a JSON asset, builds the
 * sound, drawing, chord-building and name-display helpers, and fills three button grids. A button
 * click passes its label to SetChord.setChordMake with group id 1, 3 or 4. SetChord then updates
 * the shared xLine fret array and has ViewChord and UkuleleChordNameView redraw, while the ♬
 * button instead strums the current xLine through PlaySound. The helpers keep a reference to this
 * activity and read its public fields, so those fields must be set before each helper is
 * constructed, and onResume refreshes the vibration and color settings from preferences.
 */
package com.obratro.android.skychord.ukulele;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obratro.android.skychord.R;
import com.obratro.android.skychord.common.Common;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DSUkulele extends Activity {
    public int screenHeight, screenWidth;

    /**
     * Fret index per string, indices 0 to 3, written by SetChord.setChordSound and read by
     * PlaySound. 0 is the open string and 100 marks a muted string that PlaySound skips; any other
     * value indexes ScaleCommon.PITCH and must stay within 0 to 9.
     */
    public int[] xLine = new int[4];
    //
    public ScaleCommon cScaleCommon;
    public ViewChord viewChord;
    public SetChord setChord;
    public UkuleleChordNameView mChordNameView;
    public PlaySound playSound;

    /**
     * ARGB defaults; onResume overwrites these three from preferences whose default strings carry
     * the same values.
     */
    public int intChordPositionColor = 0xff0000cd;
    public int intBassPositionColor = 0xffff00ff;
    public int intFretNumberColor = 0xff808000;
    public boolean booleanIsVibe = true;

    public LinearLayout linearShowChordName;
    private ArrayList<String> chordButtonGroup1;
    private ArrayList<String> chordButtonGroup3;
    private ArrayList<String> chordButtonGroup4;

    /**
     * Receives the raw asset text from CommonFunc.setJSON; jString and jsonObject hold that data
     * as a String and as the parsed table that SetChord looks up by chord name.
     */
    public StringBuilder sbChord = new StringBuilder();
    public String jString;
    public JSONObject jsonObject;
    JSONArray jArr = new JSONArray();

    Context mContext;
    ImageButton imageButtonBack;
    public Common mCommon;

    String ad_name;

    private BannerAdView adView;

    private Vibrator vibe;
    /**
     * Vibration length in milliseconds for each chord button press.
     */
    private int vibStrong = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsukulele);

        // The application context is used by CommonFunc, Common and UkuleleChordNameView, which
        // reads resources through mDS.mContext, so it is assigned before any of them is built.
        mContext = getApplicationContext();

        linearShowChordName = findViewById(R.id.LinearShowChordName);
        linearShowChordName.setGravity(Gravity.CENTER);

        // Get the Point dimensions of the current Display
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        // Where Display.getSize is missing, the call throws NoSuchMethodError, and the code falls
        // back to the separate width and height getters.
        try {
            display.getSize(screenSize);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        //
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        CommonFunc cf = new CommonFunc(mContext);
        // ScaleCommon fills the static sound_pool, SOUND_ID and PITCH fields that PlaySound reads.
        // It must exist before any button can play sound.
        cScaleCommon = new ScaleCommon(this);

        // Fills sbChord with the asset text and parses it; on a JSONException, jsonObject stays
        // null and only the stack trace is printed.
        cf.setJSON("json/ukulele_chorddata.json", sbChord);
        jString = sbChord.toString();
        try {
            jsonObject = new JSONObject(this.jString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //
        mCommon = new Common(mContext);
        // These helpers come after jsonObject and mContext exist, because SetChord copies
        // jsonObject and UkuleleChordNameView reads mContext resources in their constructors.
        viewChord = new ViewChord(this);
        playSound = new PlaySound(this);
        setChord = new SetChord(this);
        mChordNameView = new UkuleleChordNameView(this);

        //
        int view_h = viewChord.y + (viewChord.y_gap * 3) + viewChord.yH;
        LinearLayout viewChordLayer = findViewById(R.id.LinearShowChord);
        LinearLayout.LayoutParams chkbtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, view_h);
        viewChordLayer.setLayoutParams(chkbtn);
        viewChordLayer.addView(viewChord);
        //
        setChordButton();
        //
        imageButtonBack = findViewById(R.id.ImageButtonBack);
        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        adView = findViewById(R.id.adFitView);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.loadAd();

    }


    // Set Chord Button
    private void setChordButton() {
        chordButtonGroup1 = new ArrayList<String>();
        chordButtonGroup3 = new ArrayList<String>();
        chordButtonGroup4 = new ArrayList<String>();

        // List order is grid order. '#' and '♭' set the accidental, '♬' strums the current shape,
        // and the letters set the root; SetChord receives each of them with group id 1.
        chordButtonGroup1.add("A");
        chordButtonGroup1.add("B");
        chordButtonGroup1.add("C");
        chordButtonGroup1.add("D");
        chordButtonGroup1.add("#");
        chordButtonGroup1.add("E");
        chordButtonGroup1.add("F");
        chordButtonGroup1.add("G");
        chordButtonGroup1.add("♬");
        chordButtonGroup1.add("♭");

        // These labels become the chord quality, handled by SetChord as group 3.
        chordButtonGroup3.add("m");
        chordButtonGroup3.add("aug");
        chordButtonGroup3.add("dim");
        chordButtonGroup3.add("sus4");

        // These labels become the extension, handled by SetChord as group 4.
        chordButtonGroup4.add("6");
        chordButtonGroup4.add("7");
        chordButtonGroup4.add("M7");
        chordButtonGroup4.add("9");

        // Each grid gets its own adapter class because each one inflates a different cell layout
        // and background.
        showButton1(chordButtonGroup1);
        showButton3(chordButtonGroup3);
        showButton4(chordButtonGroup4);
    }

    private void showButton1(ArrayList<String> group) {
        chordGroup1 adapter = new chordGroup1(this, R.layout.main_gridview_layout_1, group);
        GridView gv = findViewById(R.id.GridView01);
        gv.setAdapter(adapter);
    }

    private void showButton3(ArrayList<String> group) {
        chordGroup3 adapter = new chordGroup3(this, R.layout.main_gridview_layout_3, group);
        GridView gv = findViewById(R.id.GridView03);
        gv.setAdapter(adapter);
    }

    private void showButton4(ArrayList<String> group) {
        chordGroup4 adapter = new chordGroup4(this, R.layout.main_gridview_layout_4, group);
        GridView gv = findViewById(R.id.GridView04);
        gv.setAdapter(adapter);
    }

    // 코드이름 출력
    public void setViewChordName(String c1, String c2, String c3, String c4) {
        // SetChord calls this after every chord change, passing the root, accidental, quality and
        // extension parts.
        mChordNameView.setViewChordName(c1, c2, c3, c4);
    }

    // Chord Button - Group1
    public class chordGroup1 extends ArrayAdapter<String> {
        private ArrayList<String> items;

        public chordGroup1(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Reuses convertView when the grid supplies one, otherwise inflates a new cell. Every call
         * rebinds the background, text and click listener, so a recycled cell never keeps the
         * behavior of its previous label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_gridview_layout_1, null);
            }
            final String o = items.get(position);
            if (o != null) {
                LinearLayout vll = v.findViewById(R.id.ShowCalLinearTop);

                // '#' and '♭' share the accidental background, '♬' has its own, and the root
                // letters use the group 1 background.
                if (o.equals("#")) {
                    vll.setBackgroundResource(R.drawable.button_group_note);
                } else if (o.equals("♭")) {
                    vll.setBackgroundResource(R.drawable.button_group_note);
                } else if (o.equals("♬")) {
                    vll.setBackgroundResource(R.drawable.button_group_s);
                } else {
                    vll.setBackgroundResource(R.drawable.button_group_1);
                }
                TextView tt = v.findViewById(R.id.ShowCalCellTop);
                tt.setText(o);
                v.setSoundEffectsEnabled(false);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        // The label is read back from the clicked cell's TextView rather than
                        // captured, so it always matches the text the cell currently shows.
                        TextView tv = v.findViewById(R.id.ShowCalCellTop);
                        String st = tv.getText().toString();
                        //
                        if (st.equals("♬")) {
                            // Strums the current xLine without changing the chord and without
                            // vibrating.
                            playSound.playSoundStroke(xLine);
                        } else {
                            // Vibration runs only when the VibCheckBox preference is on, as read
                            // in onResume.
                            setChord.setChordMake(viewChord, st, 1);
                            if (booleanIsVibe) vibe.vibrate(vibStrong);
                        }
                    }
                });
            }
            return v;
        }
    }

    // Chord Button - Group3
    public class chordGroup3 extends ArrayAdapter<String> {
        private ArrayList<String> items;

        public chordGroup3(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Same recycling and rebinding as chordGroup1, with one background for every label; clicks
         * pass group id 3.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_gridview_layout_3, null);
            }
            final String o = items.get(position);
            if (o != null) {
                LinearLayout vll = v.findViewById(R.id.ShowCalLinearTop);
                vll.setBackgroundResource(R.drawable.button_group_3);

                TextView tt = v.findViewById(R.id.ShowCalCellTop);
                tt.setText(o);
                v.setSoundEffectsEnabled(false);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        TextView tv = v.findViewById(R.id.ShowCalCellTop);
                        String st = tv.getText().toString();
                        setChord.setChordMake(viewChord, st, 3);
                        if (booleanIsVibe) vibe.vibrate(vibStrong);
                    }
                });
            }
            return v;
        }
    }

    // Chord Button - Group4
    public class chordGroup4 extends ArrayAdapter<String> {
        private ArrayList<String> items;

        public chordGroup4(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Same as chordGroup3, but clicks pass group id 4, which sets the extension in SetChord.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_gridview_layout_4, null);
            }
            final String o = items.get(position);
            if (o != null) {
                LinearLayout vll = v.findViewById(R.id.ShowCalLinearTop);
                vll.setBackgroundResource(R.drawable.button_group_4);

                TextView tt = v.findViewById(R.id.ShowCalCellTop);
                tt.setText(o);
                v.setSoundEffectsEnabled(false);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        TextView tv = v.findViewById(R.id.ShowCalCellTop);
                        String st = tv.getText().toString();
                        setChord.setChordMake(viewChord, st, 4);
                        if (booleanIsVibe) vibe.vibrate(vibStrong);
                    }
                });
            }
            return v;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Preferences are reread on every resume, so changes saved under these keys take effect
        // the next time this activity resumes.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        booleanIsVibe = sp.getBoolean("VibCheckBox", true);
        String strChordPositionColor = sp.getString("ChordPositionColor", "FF0000CD");
        String strBassPositionColor = sp.getString("BassPositionColor", "FFFF00FF");
        String strChordNameColor = sp.getString("ChordNameColor", "FF000000");
        String strFretNumberColor = sp.getString("FretNumberColor", "FF808000");

        // Colors are stored as 8-digit ARGB hex. Parsing as a long and then casting keeps the bit
        // pattern: "FF0000CD" parses to 4278190285, which casts to the int 0xFF0000CD, a negative
        // int. Integer.parseInt would throw on any value from 80000000 upward.
        intChordPositionColor = (int) Long.parseLong(strChordPositionColor, 16);
        intBassPositionColor = (int) Long.parseLong(strBassPositionColor, 16);
        intFretNumberColor = (int) Long.parseLong(strFretNumberColor, 16);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
