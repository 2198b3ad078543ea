/*
 * Turns taps on three grids of chord buttons into a chord spelled as five string slots, and sends
 * that chord to the owning GuitarChordMain screen. The constructor copies the context and screen
 * metrics from the main screen and fills three lists of drawable ids, one list per grid. Each
 * showButton method binds one list to its GridView through an inner ArrayAdapter. Each adapter's
 * getView styles a cell, tags it with its drawable id and attaches a click listener. The listeners
 * edit the shared Chord_1 to Chord_5 fields, and after most taps contactChord pushes all five to
 * setChordInterface. The main screen's layout, holding GridView01 to GridView03, must already be
 * set before any showButton call.
 */
package com.obratro.android.skychord.guitar;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obratro.android.skychord.R;

import java.util.ArrayList;

public class GuitarChordButtonView {
	/**
	 * Drawable ids for the first grid: root notes, sharp, flat and the sound button. Their order
	 * in the list is the order of the cells, and getView compares these values with R.drawable ids
	 * to pick a style.
	 */
	private ArrayList<Integer> bt_1 = new ArrayList();
	private ArrayList<Integer> bt_2 = new ArrayList();
	private ArrayList<Integer> bt_3 = new ArrayList();
	/**
	 * Owning screen: it supplies system services, views, classCommon, the sound player, the
	 * vibration setting and the chord display.
	 */
	GuitarChordMain classGuitarChordMain;
	private Vibrator vibe;
	private int intScreenWidth;
	private int intScreenHeight;
	private int intDpi;
	Context mContext;
	
	/**
	 * The five chord slots. Chord_1 is the root, Chord_2 the accidental, Chord_3 a group-two
	 * quality, Chord_4 a group-three extension and Chord_5 aug, dim or sus4. An empty string means
	 * the slot is unset, and each value is the name classCommon.getButtonChordNm returns.
	 */
	public String Chord_1 = "";
	public String Chord_2 = "";
	public String Chord_3 = "";
	public String Chord_4 = "";
	public String Chord_5 = "";
	
	private String mChordName;
	
	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate after each tap when vibration
	 * is enabled.
	 */
	private int vibStrong=10;
	
	
	/**
	 * Screen metrics and context are copied once here, so the main screen must have set them
	 * before this object is built; later changes there are not seen.
	 */
	public GuitarChordButtonView(GuitarChordMain classGuitarChordMain)
	{
		this.classGuitarChordMain =  classGuitarChordMain;
		this.mContext = classGuitarChordMain.mContext;
		this.intScreenWidth = classGuitarChordMain.intScreenWidth;
		this.intScreenHeight = classGuitarChordMain.intScreenHeight;
		this.intDpi = classGuitarChordMain.intDpi;
		
		// Fetched once and reused by every listener, but used only while booleanIsVibe is true.
		this.vibe = (Vibrator) this.classGuitarChordMain.getSystemService(Context.VIBRATOR_SERVICE);
		
			bt_1.add(R.drawable.bt_chord_a);
			bt_1.add(R.drawable.bt_chord_b);
			bt_1.add(R.drawable.bt_chord_c);
			bt_1.add(R.drawable.bt_chord_d);
			bt_1.add(R.drawable.bt_chord_sharp);
			bt_1.add(R.drawable.bt_chord_e);
			bt_1.add(R.drawable.bt_chord_f);
			bt_1.add(R.drawable.bt_chord_g);
			bt_1.add(R.drawable.bt_chord_sound);
			bt_1.add(R.drawable.bt_chord_flat);

			bt_2.add(R.drawable.bt_chord_m);
			bt_2.add(R.drawable.bt_chord_aug);
			bt_2.add(R.drawable.bt_chord_dim);
			bt_2.add(R.drawable.bt_chord_sus4);
			// The menu button sits in the group-two list, so it is drawn as a normal cell even
			// though it opens the sliding menu and does not change the chord.
			bt_2.add(R.drawable.bt_chord_menu); 
			
			bt_3.add(R.drawable.bt_chord_2);
			bt_3.add(R.drawable.bt_chord_6);
			bt_3.add(R.drawable.bt_chord_7);
			bt_3.add(R.drawable.bt_chord_maj7);
			bt_3.add(R.drawable.bt_chord_9);
			bt_3.add(R.drawable.bt_chord_add9);
			bt_3.add(R.drawable.bt_chord_11);
			bt_3.add(R.drawable.bt_chord_7m5);
			bt_3.add(R.drawable.bt_chord_7p5);
			bt_3.add(R.drawable.bt_chord_7m9);

	}
	
	public void showButton1()
	{
		// Each call builds a new adapter and replaces whatever adapter the grid held before.
		chordGroup1 adapter1 = new chordGroup1(this.mContext,  
		        R.layout.guitar_chord_gridview_layout_1,bt_1);
		// Looked up on the main screen, so that screen's content view must already contain
		// GridView01.
		GridView gv1 = this.classGuitarChordMain.findViewById(R.id.GridView01);    
		
		gv1.setAdapter(adapter1);  
	}
	
	public void showButton2()
	{
		chordGroup2 adapter2 = new chordGroup2(this.mContext,  
		        R.layout.guitar_chord_gridview_layout_2,bt_2);
		GridView gv2 = this.classGuitarChordMain.findViewById(R.id.GridView02);    
		gv2.setAdapter(adapter2);  
	}
	
	public void showButton3()
	{
		chordGroup3 adapter3 = new chordGroup3(this.mContext,  
		        R.layout.guitar_chord_gridview_layout_3,bt_3);
		GridView gv3 = this.classGuitarChordMain.findViewById(R.id.GridView03);    
		gv3.setAdapter(adapter3);    
	}
	
	public class chordGroup1 extends ArrayAdapter<Integer> {
		   
		private ArrayList<Integer> items;
		   public chordGroup1(Context context, int textViewResourceId,
		       ArrayList<Integer> objects) {
		     super(context, textViewResourceId, objects);
		     items = objects;     
		   }
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {
		 
		         // A recycled cell is reused as is. Because the background, tag and listener are
		         // all set again below, it never keeps the state of a previous position.
		         View v = convertView;
		         if (v == null) {
		             LayoutInflater vi = (LayoutInflater)classGuitarChordMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		             v = vi.inflate(R.layout.guitar_chord_gridview_layout_1, null);
		         }
		 
		         int o = items.get(position);
		         // A zero id would leave the cell unstyled and without a click listener.
		         if (o != 0) 
		         { 
		             
		             LinearLayout linearLayoutCal = v.findViewById(R.id.ShowCalLinearTop);        	            	                 
		               // Sharp and flat share one background, the sound button has its own and
		               // every root note uses button_group_1.
		               if ((o==R.drawable.bt_chord_sharp)||(o==R.drawable.bt_chord_flat))
		                 {
		                      linearLayoutCal.setBackgroundResource(R.drawable.button_group_note);
		                 }
		                 else if (o==R.drawable.bt_chord_sound)
		                 {
		                      linearLayoutCal.setBackgroundResource(R.drawable.button_group_s);
		                 }
		                 else
		                 {
		                      linearLayoutCal.setBackgroundResource(R.drawable.button_group_1);
		                 }             
		             ImageView imageviewChordCal = v.findViewById(R.id.ShowCalCellTop);
		          
		             imageviewChordCal.setBackgroundResource(o);          
		             // The drawable id is stored on the view, so the listener reads what was
		             // tapped from the view itself rather than from the position at bind time.
		             v.setTag(o);
		             v.setSoundEffectsEnabled(false);
		             v.setOnClickListener(new View.OnClickListener() {  
		            	@Override  
		                 public void onClick(View v) 
		            	{
		            		 // Maps the tapped drawable id to the chord text that the slots hold.
		            		 String strChordNm =  classGuitarChordMain.classCommon.getButtonChordNm((Integer) v.getTag());
		            		 // Sharp and flat share Chord_2 and toggle it. For example, with
		            		 // Chord_2 "#", tapping flat sets "b", and tapping flat again sets "".
		            		 if (strChordNm.equals("b"))
		            		 {
		            			 if (GuitarChordButtonView.this.Chord_2.equals(strChordNm))
		            			 {
		            				 GuitarChordButtonView.this.Chord_2="";
		            			 }
		            			 else
		            			 {
		            				 GuitarChordButtonView.this.Chord_2=strChordNm;
		            			 }
		            			 GuitarChordButtonView.this.contactChord();
		            		 }
		            		 else
		            		 if (strChordNm.equals("#"))
		            		 {
		            			 if (GuitarChordButtonView.this.Chord_2.equals(strChordNm))
		            			 {
		            				 GuitarChordButtonView.this.Chord_2="";
		            			 }
		            			 else
		            			 {
		            				 GuitarChordButtonView.this.Chord_2=strChordNm;
		            			 }
		            			 GuitarChordButtonView.this.contactChord();
		            		 }
		            		 else
		            		 if (strChordNm.equals("sound"))
		            		 {
		            			 GuitarChordButtonView.this.classGuitarChordMain.classGuitarChordSoundPlay.strokeDown();
		            		 }
		            		 else
		            		 {
		            			 // A new root note resets all chord modifiers
			            		 GuitarChordButtonView.this.Chord_2="";
		            			 GuitarChordButtonView.this.Chord_3="";	
		            			 GuitarChordButtonView.this.Chord_4="";	
		            			 GuitarChordButtonView.this.Chord_5="";	
			            		 GuitarChordButtonView.this.Chord_1=strChordNm;
			            		 GuitarChordButtonView.this.contactChord();
		            		 }
		                        
		                     // Runs for every group-one tap, including the sound button.
		                     if (GuitarChordButtonView.this.classGuitarChordMain.booleanIsVibe)
		                   		  GuitarChordButtonView.this.vibe.vibrate(vibStrong); 	            		
		            	}
		                   });
		          
		         } 	       

		         return v;

		   }
		}
	
	public class chordGroup2 extends ArrayAdapter<Integer> {
		   
		private ArrayList<Integer> items;
		   public chordGroup2(Context context, int textViewResourceId,
		       ArrayList<Integer> objects) {
		     super(context, textViewResourceId, objects);
		     items = objects;     
		   }
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {
		 
		         View v = convertView;
		         if (v == null) {
		             LayoutInflater vi = (LayoutInflater)classGuitarChordMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		             v = vi.inflate(R.layout.guitar_chord_gridview_layout_2, null);
		         }
		 
		         int o = items.get(position);
		         if (o != 0) 
		         { 
		             
		             LinearLayout linearLayoutCal = v.findViewById(R.id.ShowCalLinearTop);        	                   	         
		               if (o==R.drawable.bt_chord_menu)
		               {
		                    linearLayoutCal.setBackgroundResource(R.drawable.button_group_pic);
		               }
		               else
		               {
		                    linearLayoutCal.setBackgroundResource(R.drawable.button_group_2);
		               }
		             ImageView imageviewChordCal = v.findViewById(R.id.ShowCalCellTop);          
		             imageviewChordCal.setBackgroundResource(o);          
		             v.setTag(o);
		             v.setSoundEffectsEnabled(false);
		             v.setOnClickListener(new View.OnClickListener() {  
		            	@Override  
		                 public void onClick(View v) 
		            	{
		            		 String strChordNm =  classGuitarChordMain.classCommon.getButtonChordNm((Integer) v.getTag());  
		                     // The menu button is checked first, so its name from getButtonChordNm
		                     // is never stored in a slot.
		                     if (((Integer) v.getTag())==R.drawable.bt_chord_menu)
		                     {
		                         GuitarChordButtonView.this.classGuitarChordMain.openSlidingMenu();
		                     }
		                     else
		                     {
		                         // aug, dim and sus4 go into Chord_5 and clear Chord_3. For
		                         // example, with Chord_4 "7", tapping sus4 keeps the "7" and sets
		                         // Chord_5 to "sus4", while tapping dim clears Chord_4. Tapping
		                         // the same button again clears Chord_5.
		                         if (((Integer) v.getTag())==R.drawable.bt_chord_aug || ((Integer) v.getTag())==R.drawable.bt_chord_dim || ((Integer) v.getTag())==R.drawable.bt_chord_sus4)
		                         {
		                              GuitarChordButtonView.this.Chord_3="";    
		                              // Only a "7" may stay combined with sus4
		                              if (!(GuitarChordButtonView.this.Chord_4.equals("7") && ((Integer) v.getTag())==R.drawable.bt_chord_sus4))
		                              {
		                                   GuitarChordButtonView.this.Chord_4="";
		                              }  
		            			 if (GuitarChordButtonView.this.Chord_5.equals(strChordNm))
		            			 {
		            				 GuitarChordButtonView.this.Chord_5="";
		            			 }
		            			 else
		            			 {
		            				 GuitarChordButtonView.this.Chord_5=strChordNm;
		            			 }   
		                         }
		                         else
		                         {          
		                             // Any other group-two button clears Chord_5 and toggles
		                             // Chord_3, so a group-two quality and aug, dim or sus4 never
		                             // coexist.
		                             GuitarChordButtonView.this.Chord_5="";
		            			 if (GuitarChordButtonView.this.Chord_3.equals(strChordNm))
		            			 {
		            				 GuitarChordButtonView.this.Chord_3="";
		            			 }
		            			 else
		            			 {
		            				 GuitarChordButtonView.this.Chord_3=strChordNm;
		            			 }		            				   
		                         }
		            			 
		        		         // Called for every group-two tap except the menu button, even
		        		         // when a toggle has just emptied a slot.
		        		         GuitarChordButtonView.this.contactChord();
		       		    } 
		                     // Vibration also follows the menu tap.
		                     if (GuitarChordButtonView.this.classGuitarChordMain.booleanIsVibe)
		                   		  GuitarChordButtonView.this.vibe.vibrate(vibStrong); 	            		
		            	}
		                   });
		          
		         } 	       

		         return v;

		   }
		}
	
	
	public class chordGroup3 extends ArrayAdapter<Integer> {
		   
		private ArrayList<Integer> items;
		   public chordGroup3(Context context, int textViewResourceId,
		       ArrayList<Integer> objects) {
		     super(context, textViewResourceId, objects);
		     items = objects;     
		   }
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {
		 
		         View v = convertView;
		         if (v == null) {
		             LayoutInflater vi = (LayoutInflater)classGuitarChordMain.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		             v = vi.inflate(R.layout.guitar_chord_gridview_layout_3, null);
		         }
		 
		         int o = items.get(position);
		         if (o != 0) 
		         { 
		             
		             LinearLayout linearLayoutCal = v.findViewById(R.id.ShowCalLinearTop);        	                   	         
		             // Every group-three cell uses the same background, so there is no per-id
		             // branching here.
		             linearLayoutCal.setBackgroundResource(R.drawable.button_group_3);
		                	                
		             ImageView imageviewChordCal = v.findViewById(R.id.ShowCalCellTop);          
		             imageviewChordCal.setBackgroundResource(o);          
		             v.setTag(o);
		             v.setSoundEffectsEnabled(false);
		             v.setOnClickListener(new View.OnClickListener() {  
		            	@Override  
		                 public void onClick(View v) 
		            	{
		            		String strChordNm =  classGuitarChordMain.classCommon.getButtonChordNm((Integer) v.getTag());
		            		// An extension clears a set aug or dim from Chord_5, and clears sus4
		            		// unless the extension is "7". For example, with Chord_5 "sus4",
		            		// tapping "7" keeps it, while tapping "9" clears it.
		            		if ( (GuitarChordButtonView.this.Chord_5.equals("aug"))||(GuitarChordButtonView.this.Chord_5.equals("dim"))||(GuitarChordButtonView.this.Chord_5.equals("sus4")) )
		            		{ 
		            			// sus4 is kept only when combined with "7"
		            			if (!(GuitarChordButtonView.this.Chord_5.equals("sus4") && strChordNm.equals("7")))
		            			{
		            				GuitarChordButtonView.this.Chord_5 = "";
		            			}
		            			
		            			GuitarChordButtonView.this.Chord_3 = "";
		            		}
		            		// Extensions toggle Chord_4. With Chord_5 "sus4" and Chord_4 "7",
		            		// tapping "7" again empties Chord_4 but leaves sus4 in place.
		            		if (GuitarChordButtonView.this.Chord_4.equals(strChordNm))
		            		{
		            			GuitarChordButtonView.this.Chord_4 = "";
		            		}
		            		else
		            		{
		            			GuitarChordButtonView.this.Chord_4 = strChordNm;
		            		}
		            		
		   		            GuitarChordButtonView.this.contactChord();

		                     if (GuitarChordButtonView.this.classGuitarChordMain.booleanIsVibe)
		                   		  GuitarChordButtonView.this.vibe.vibrate(vibStrong); 	            		
		            	}
		                   });
		          
		         } 	       

		         return v;

		   }
		}
	
	/**
	 * All five slots are sent on every change, empty ones included, so the receiver always gets
	 * the whole chord state rather than only the part that changed.
	 */
	private void contactChord()
	{
		this.classGuitarChordMain.setChordInterface(this.Chord_1, this.Chord_2, this.Chord_3, this.Chord_4,this.Chord_5);            		
	}
}
