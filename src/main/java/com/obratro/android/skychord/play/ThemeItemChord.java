/*
 * Lets the user build a chord name from three grids of buttons in a translucent dialog and hands
 * the result back through the OK button. onCreate fills three string lists, binds each to a
 * GridView through its own ArrayAdapter, and wires OK and Cancel. Each cell's click handler edits
 * the shared fields chordRoot, chordAccidental, chordQuality and chordExtension, then calls
 * contactChord, which joins them into chordName and shows it. A caller registers a listener with
 * setOnDismissListener and reads getChord when it fires; Cancel closes the dialog without
 * notifying it.
 */
package com.obratro.android.skychord.play;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obratro.android.skychord.R;

import java.util.ArrayList;

public class ThemeItemChord extends Dialog{

	private TextView textChordName;
	Context mContext;
	private DialogInterface.OnDismissListener _listener;
	private String chordName;
	/**
	 * Labels for the root grid: note letters mixed with the sharp and flat markers and an empty
	 * entry; chordGroup1 decides what each of them does on click.
	 */
	private ArrayList<String> group1Items;
	private ArrayList<String> group3Items;
	private ArrayList<String> group4Items;
	private int chordKey;
	/**
	 * The four parts of the chord under construction start empty, and contactChord replaces
	 * chordName only once chordRoot is non-empty.
	 */
	private String chordRoot = "";
	private String chordAccidental = "";
	private String chordQuality = "";
	private String chordExtension = "";
	private String Cid = null;
    private Button btnChordOk;
    private Button btnChordCancel;
	
	
	/**
	 * chord is the chord name shown when the dialog opens. getChord keeps returning it until a root
	 * is picked.
	 */
	public ThemeItemChord(Context context,String chord) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);		
        mContext = context;
        chordName = chord;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the dim flag leaves the screen behind the dialog at full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        // Views can be looked up only after setContentView, and the grids and buttons below depend
        // on this layout holding the ids they search for.
        setContentView(R.layout.theme_item_chord);
        
        textChordName = findViewById(R.id.TextChordName);

        group1Items = new ArrayList<String>();
        group3Items = new ArrayList<String>();
        group4Items = new ArrayList<String>();
        
        group1Items.add("A");
        group1Items.add("B");
        group1Items.add("C");
        group1Items.add("D");
        group1Items.add("#");
        group1Items.add("E");
        group1Items.add("F");
        group1Items.add("G");

        // This empty entry shows as a blank cell; a click on it changes no chord part and only
        // refreshes the label.
        group1Items.add("");
        group1Items.add("\u266D");

        group3Items.add("m");
        group3Items.add("aug");
        group3Items.add("dim");
        group3Items.add("sus4");
        
        group4Items.add("2");
        group4Items.add("6");
        group4Items.add("7");
        group4Items.add("M7");
        group4Items.add("9");
        group4Items.add("11");
        group4Items.add("7-5");
        group4Items.add("7+5");
        
        showButton1(group1Items);
        showButton3(group3Items);
        showButton4(group4Items);
        
        btnChordOk = findViewById(R.id.BtnChordOk);
        btnChordCancel = findViewById(R.id.BtnChordCancel);
        
        btnChordOk.setOnClickListener(clickButton);
        btnChordCancel.setOnClickListener(clickButton);
        
        // Shows the name passed to the constructor until a root button is pressed.
        textChordName.setText(chordName);
	}
		
	View.OnClickListener clickButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only OK calls the stored listener before closing, so the caller hears about the
			// chosen chord; Cancel just closes.
			switch (v.getId()) {
				case R.id.BtnChordOk:
					if (_listener != null) {
						_listener.onDismiss(ThemeItemChord.this);
					}
					dismiss();
					break;					
				case R.id.BtnChordCancel:
					dismiss();
					break;
			}
		}		
    };
	
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    // Stores the listener so that only the OK button notifies it
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		_listener = listener;
	}
    
    public String getChord() {
    	return chordName;
    }
    
    /**
     * Each grid gets its own adapter type because the cell's click handler decides which chord
     * part it sets.
     */
    private void showButton1(ArrayList<String> group){
    	chordGroup1 chordAdapter = new chordGroup1(mContext, R.layout.main_gridview_layout_1, group);
    	GridView grid = findViewById(R.id.GridView01);
        grid.setAdapter(chordAdapter);
    }

    private void showButton3(ArrayList<String> group){
    	chordGroup3 chordAdapter = new chordGroup3(mContext, R.layout.main_gridview_layout_3, group);
    	GridView grid = findViewById(R.id.GridView03);
        grid.setAdapter(chordAdapter);
    }
    
    private void showButton4(ArrayList<String> group){
    	chordGroup4 chordAdapter = new chordGroup4(mContext, R.layout.main_gridview_layout_4, group);
    	GridView grid = findViewById(R.id.GridView04);
        grid.setAdapter(chordAdapter);
    }
    
    private void contactChord() {
    	// Building the name only once a root exists keeps the original name on screen when an
    	// accidental, quality or extension is picked first. Example: root C, accidental b, quality
    	// m, extension 7 gives Cbm7.
    	if (!chordRoot.equals("")) { 
    		chordName = chordRoot + chordAccidental + chordQuality + chordExtension;
    	}
    	textChordName.setText(chordName);
    }

    public class chordGroup4 extends ArrayAdapter<String> {

        private ArrayList<String> items;

        public chordGroup4(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled cell view when the grid offers one and inflates the layout only
            // otherwise; the click listener is replaced each time getView runs.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_gridview_layout_4, null);
            }

            String o = items.get(position);
                
            
            if (o != null) {
            	LinearLayout cellLayout = v.findViewById(R.id.ShowCalLinearTop);
            	cellLayout.setBackgroundResource(R.drawable.button_group_4);
            	
            	TextView tv = v.findViewById(R.id.ShowCalCellTop);
                tv.setText(o);
                
                v.setSoundEffectsEnabled(false);
                v.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Reads the label from the clicked cell rather than from the position, so
    					// the text shown is exactly what gets applied.
    					String value = ((TextView)v.findViewById(R.id.ShowCalCellTop)).getText().toString();
						// An extension clears aug, dim or sus4 but keeps m, so with root A,
						// pressing 7 after m gives Am7, while pressing 7 after aug gives A7.
						if (chordQuality.equals("aug") || chordQuality.equals("dim") || chordQuality.equals("sus4")) {
							chordQuality = "";
						}
						chordExtension = value;
						contactChord();
    				}
    			});
            }
            return v;
        }
    }
    
    public class chordGroup3 extends ArrayAdapter<String> {

        private ArrayList<String> items;

        public chordGroup3(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_gridview_layout_3, null);
            }

            String o = items.get(position);
                
            
            if (o != null) {
            	LinearLayout cellLayout = v.findViewById(R.id.ShowCalLinearTop);
            	cellLayout.setBackgroundResource(R.drawable.button_group_3);
            	
            	TextView tv = v.findViewById(R.id.ShowCalCellTop);
                tv.setText(o);
                
                v.setSoundEffectsEnabled(false);
                v.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					String value = ((TextView)v.findViewById(R.id.ShowCalCellTop)).getText().toString();
						// The reverse rule: aug, dim or sus4 drops any extension, whereas m keeps
						// it, so A then 7 then m gives Am7, and A then 7 then dim gives Adim.
						if (value.equals("aug") || value.equals("dim") || value.equals("sus4")) {
							chordExtension = "";
						}
						chordQuality = value;
						contactChord();
    				}
    			});
            }
            return v;
        }
    }

    public class chordGroup1 extends ArrayAdapter<String> {

        private ArrayList<String> items;

        public chordGroup1(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_gridview_layout_1, null);
            }

            String o = items.get(position);
                
            
            if (o != null) {
            	LinearLayout cellLayout = v.findViewById(R.id.ShowCalLinearTop);
            	// Sharp and flat cells get their own background to set them apart from the root
            	// letters.
            	if (o.equals("#") || o.equals("\u266D"))
            		cellLayout.setBackgroundResource(R.drawable.button_group_note);
            	else 
            		cellLayout.setBackgroundResource(R.drawable.button_group_1);
            	
            	TextView tv = v.findViewById(R.id.ShowCalCellTop);
                tv.setText(o);
                
                v.setSoundEffectsEnabled(false);
                v.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					String value = ((TextView)v.findViewById(R.id.ShowCalCellTop)).getText().toString();
    					// The flat symbol is stored as the letter b, so the built name is plain
    					// text, for example B with flat gives Bb; picking an accidental before any
    					// root leaves the shown name unchanged.
    					if (value.equals("\u266D"))
    						chordAccidental = "b";
    					else if (value.equals("#"))
    						chordAccidental = value;
    					else if (!value.equals("")) {
    						chordAccidental = "";
    						chordQuality = "";
    						chordExtension = "";
    						chordRoot = value;
    					}
						contactChord();
    				}
    			});
            }
            return v;
        }
    }

}
