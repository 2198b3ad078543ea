/*
 * Runs the chord-playing screen: it restores the saved chords, style, tempo and volume, builds the
 * chord view, the step-button row and the chord buttons, and writes the same values back in
 * onPause. The Play button toggles isPlaying and starts a runPlay thread, which posts each step
 * index to PlayStrokeButton's handler and then sleeps for a quarter of a beat. The tempo bar sets
 * bpm, which the thread re-reads on every step. The style dialog sends its change through the same
 * handler. onResume reloads the display colours and the vibration flag from the default
 * preferences.
 */
package com.obratro.android.skychord.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.obratro.android.skychord.R;
import com.obratro.android.skychord.ads.AdsMain;
import com.obratro.android.skychord.common.Common;
import com.obratro.android.skychord.databinding.PlayingBinding;

import java.util.Timer;

import net.melbeto.midi.NoteSound;

import org.json.JSONArray;

public class Playing extends Activity {
	
	/**
	 * This is set in onCreate and read by PlayStrokeButton to reach its layout, so it must exist
	 * before that object is built.
	 */
	PlayingBinding binding;
	//contextインスタンス化
	public Context mContext;
	
	String ad_name;
	private AdsMain adsMain;						//広告

    /**
     * Seek bar maximum; with the 30 offset the shown tempo runs from 30 to 170.
     */
    private static final int MAX_TEMPO_TIME=140;
    /**
     * Added to bpm both for display and for the beat length, so bpm is an offset and not the tempo
     * itself.
     */
    private static final int MIN_TEMPO_TIME=30;

    //OSバージョン関連変数を用意
	public int and_ver;
	
	public 	Common mCommon;
	public  PlaySoundPlay mSoundPlay;		//拍再生クラス
	public NoteSound noteSound;
	

	
	public int[] xLine =new int[6];
	
	public PlayChordView mChordView;				//コード表示専用のViewオブジェクト

	//ポジション色
	public int ChordPositionColor=0xFF0000CD;
	public int BassPositionColor=0xFFFF00FF;
	public int ChordNameColor=0xFFFF0000;
	public int FretNumberColor=0xFF808000;
	
	//
	public PlayStrokeButton mPlayStrokeButton;			//ストロークパターンButtonクラス
	public PlayChordButton mPlayChordButton;			//12個のコードButtonクラス

	//決められたコードスタイルの選択
	private int intSoundSelect=0;	//選択サウンド
	/**
	 * Public so that PlayStrokeButton can read it when it is built and change it through
	 * setIntStyleSelect.
	 */
	public int intStyleSelect=0;			//選択ストロークパターン
	//音量関連の初期化
	public float soundVolume=1.0f;			//音量
	public float beatVolume=1.0f;			//拍音量
	//テンポの設定をDB保存し初期表示する
	public int bpm=0;									//テンポ（表示値はbpm+30）

	//自動再生用変数
	//再生中の拍位置
	int rotateBeatNum=0;

    /**
     * Written on the main thread and read by the worker thread; clearing it makes the worker leave
     * its loop after its current sleep.
     */
    public  boolean isPlaying=false;	 	//再生中フラグ
    public boolean isVibe=true;					//バイブ設定

    //スクリーン操作関連
	public int screenHeight;
	public int screenWidth;
	public int dpi;
	public float mDpi;

	private Timer timer = new Timer();
	private runPlay worker;

	JSONArray jArr=new JSONArray();

	int chordNum=1;

	SharedPreferences pref;
	SharedPreferences.Editor prefEdit;
	//コードStringArray
	public String  chordName1,chordName2,chordName3,chordName4,chordName5,chordName6;
	public String chordName7,chordName8,chordName9,chordName10,chordName11,chordName12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);						//タイトルなしの設定
		super.onCreate(savedInstanceState);
		binding= DataBindingUtil.setContentView(this, R.layout.playing);
		// The application context, used for resources, preferences and sound setup instead of this
		// activity.
		mContext = getApplicationContext();

		adsMain=new AdsMain(this,"sub");

		and_ver = Build.VERSION.SDK_INT;													//OSバージョン取得
		mCommon=new Common(mContext);
		mSoundPlay =new PlaySoundPlay(this);															//拍再生クラスの設定

		//音関連の処理
		noteSound = new NoteSound(mContext);
		noteSound.programChange(0,0);


/*----------------------------------------------------
    Pref設定
 ----------------------------------------------------*/
		pref = getSharedPreferences("pref",MODE_PRIVATE);

		// Must be read before PlayStrokeButton is built, since its constructor takes
		// intStyleSelect as the starting style.
		intSoundSelect=pref.getInt("intSoundSelect",0);
		intStyleSelect=pref.getInt("intStyleSelect",0);

		beatVolume =pref.getFloat("beatVolume",1.0f);
		// Stored as the seek-bar offset; the default of 60 means a shown tempo of 90.
		bpm=pref.getInt("tempoTime",60);								//テンポのデフォルト

		chordName1=pref.getString("chordName1","C");
		chordName2=pref.getString("chordName2","Am");
		chordName3=pref.getString("chordName3","Dm");
		chordName4=pref.getString("chordName4","Em");
		chordName5=pref.getString("chordName5","F");
		chordName6=pref.getString("chordName6","G");

		chordName7=pref.getString("chordName7","G7");
		chordName8=pref.getString("chordName8","Dm7");
		chordName9=pref.getString("chordName9","F#dim");
		chordName10=pref.getString("chordName10","Bm7-5");
		chordName11=pref.getString("chordName11","E7");
		chordName12=pref.getString("chordName12","A7");

		// 画面サイズ保存
		Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		// APIレベルが13以上の場合
		Point size = new Point();
		try {
		    disp.getSize(size);
		} catch (NoSuchMethodError ignore) {
		    // APIレベルが13未満の場合
		    size.x = disp.getWidth();
		    size.y = disp.getHeight();
		}
		// screenWidth sets the size of the step buttons, so it must be set before PlayStrokeButton
		// is created.
		screenWidth=size.x;
		screenHeight=size.y;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// densityDpi is used further down, together with screenWidth, to choose fixed button
		// sizes.
		dpi = dm.densityDpi;
		mDpi = dm.density;


	// volume調整バーは音量変更相手を指定する。
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // コードViewを表示
        mChordView =new PlayChordView(this);
       	// The container height comes from the chord view's own fields: y plus five times y_gap
       	// plus yH.
       	binding.LinearShowChord.setLayoutParams(
				new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					mChordView.y+mChordView.y_gap*5+mChordView.yH));
        
        binding.LinearShowChord.addView(mChordView);

        
        //16個のstrokeボタン設定とアクション設定
        mPlayStrokeButton =new PlayStrokeButton(this);

        //12個のコードボタン設定とアクション設定
        mPlayChordButton =new PlayChordButton(this);


        //スタイル変更Button
        binding.SpeedButton.setOnClickListener(v -> rtnShowSpeedAlert());
			
	        
        //	再生ボタンタッチリスナー
        binding.PlayButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// When stopping, rotateBeatNum goes back to 0 so the next start begins at the
        		// first step.
        		if(isPlaying==true){
	    			rotateBeatNum=0;
        			isPlaying=false;
        			//playButton を初期化する
        			binding.PlayButton.setBackgroundResource(R.drawable.play);
        			binding.SpeedButton.setEnabled(true);					//スピードボタンの使用可否：playingで割り込みさせない
					// -1 matches no step, which removes the highlight.
					mPlayStrokeButton.playResetButton(-1);				//選択視覚効果除去
				
        		}else{
        			//再生スレッドを動かす
        			isPlaying=true;
					// Each start runs a new thread; the previous one ends at its next check, as it is
					// no longer the current worker.
					worker = new runPlay();
					worker.start();
        			
        			binding.PlayButton.setBackgroundResource(R.drawable.stop);
        			binding.SpeedButton.setEnabled(false);
				}
        	}
        });

		binding.ImageButtonBack.setOnClickListener(v -> finish());

		//テンポのシークバー指定
        binding.SeekBarTempo.setMax(MAX_TEMPO_TIME);
        binding.SeekBarTempo.setProgress(bpm);
        binding.SeekBarTempo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
							// Dragging the bar updates both the label and bpm, and the worker
							// picks up the new bpm on its next pass.
							setTempoChange(progress);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		
       	// The listener is attached after setProgress, so the starting label is set here by hand.
       	binding.TextViewTempo.setText(String.valueOf(bpm+MIN_TEMPO_TIME));


		// Only on 160 dpi screens that are at least 720 px wide do the Speed and Play buttons get
		// these fixed pixel sizes and margins; elsewhere the layout's own sizes stay.
		if(screenWidth>=720 && dpi==160){
	        LinearLayout.LayoutParams buttonParams1=new LinearLayout.LayoutParams(120, 68);
            buttonParams1.setMargins(15, 10, 25, 10);
	        LinearLayout.LayoutParams buttonParams2=new LinearLayout.LayoutParams(72, 72);
            buttonParams2.setMargins(15, 10, 15, 10);
	        binding.SpeedButton.setLayoutParams(buttonParams1);
	        binding.PlayButton.setLayoutParams(buttonParams2);
		}
	
		//広告
		binding.LinearLayoutAds.addView(adsMain.initAds());

    }

	
/////////////////////////////////////////////////
//	setIntStyleSelect変更用
/////////////////////////////////////////////////
	public void setIntStyleSelect(int in_int) {
		// Only records the number; onPause is where it gets written to preferences.
		intStyleSelect=in_int;
		
	}


	/*---------------------------------------------------------
    Tempoの変化デジタル＆プログレスバーを反映する。
   ---------------------------------------------------------*/
    
    private void setTempoChange(int progress) {
       	// The shown tempo adds MIN_TEMPO_TIME, as the worker's tempo formula does.
       	binding.TextViewTempo.setText(String.valueOf(progress+MIN_TEMPO_TIME));
       	bpm=progress;	
	}
 			


/////////////////////////////////////////////////
//	　スタートアップ
/////////////////////////////////////////////////													
    @Override
    public void onResume() {
        super.onResume();
        adsMain.onResume(); 			//広告

    	/*-----------------------------------------------
             prefからのパラメータ読み込み
    	------------------------------------------------*/
        //色指定パラメータ
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Read from the default shared preferences, which is a different store from the "pref"
        // file used for chords and tempo.
        isVibe = prefs.getBoolean("VibCheckBox", true);
        
        String strColorChord = prefs.getString("ChordPositionColor", "FF0000CD");
        String strColorBass = prefs.getString("BassPositionColor", "FFFF00FF");
        String strColorName = prefs.getString("ChordNameColor", "FF000000");
        String strColorText = prefs.getString("FretNumberColor", "FF808000");
        
    	// Values are eight hex digits in ARGB order. Parsing them as a long and then casting keeps
    	// the bits, so "FF0000CD" becomes a negative int colour. A string that is not hex makes
    	// parseLong throw NumberFormatException.
    	ChordPositionColor=(int)Long.parseLong(strColorChord,16);
    	BassPositionColor=(int)Long.parseLong(strColorBass,16);
    	ChordNameColor=(int)Long.parseLong(strColorName,16);
    	FretNumberColor=(int)Long.parseLong(strColorText,16);

    }
    
    @Override
    public void onPause() {
        super.onPause();
        adsMain.onPause(); 			//広告

        //再生中にポーズしたときに、ステータスをリセットする

        if(isPlaying){
			isPlaying=false;										//再生スレッド停止処理
        	
        	binding.PlayButton.setBackgroundResource(R.drawable.play);		//ボタンイメージのリセット
        	binding.SpeedButton.setEnabled(true);
        	mPlayStrokeButton.playResetButton(-1);
        }

		prefEdit=pref.edit();

		/*-----------------------------------------------
             最後のコードスタイルの記録をprefに保存する
    	------------------------------------------------*/
        //サウンドタイプ保存
        prefEdit.putInt("intSoundSelect",intSoundSelect);
		prefEdit.putInt("intStyleSelect",intStyleSelect);

		//  音量とTempoの変数を保存
		prefEdit.putFloat("beatVolume", beatVolume);
		prefEdit.putInt("tempoTime", bpm);						//テンポ

		prefEdit.putString("chordName1",chordName1);
		prefEdit.putString("chordName2",chordName2);
		prefEdit.putString("chordName3",chordName3);
		prefEdit.putString("chordName4",chordName4);
		prefEdit.putString("chordName5",chordName5);
		prefEdit.putString("chordName6",chordName6);

		prefEdit.putString("chordName7",chordName7);
		prefEdit.putString("chordName8",chordName8);
		prefEdit.putString("chordName9",chordName9);
		prefEdit.putString("chordName10",chordName10);
		prefEdit.putString("chordName11",chordName11);
		prefEdit.putString("chordName12",chordName12);

		// apply writes in the background without blocking onPause.
		prefEdit.apply();

    }
     
    
	/*-----------------------------------------------
	 * タイマーだからハンドラーで飛ばす
	------------------------------------------------*/
 
	class runPlay extends Thread{

		/**
		 * Loops until isPlaying is cleared or another runPlay replaces this one as worker; each
		 * pass posts one step and then sleeps.
		 */
		public void run() {
			
			while(isPlaying==true && worker==this){
				try {
					// 自動再生処理部分
					//テンポの維持
					int switchTime2=60000/(bpm+MIN_TEMPO_TIME);
					//	クオーターを基準に
					int switchQuarter=switchTime2/4;
					
					// The beat length is worked out again on each pass so tempo changes apply at
					// the next step. bpm 60 gives 60000/90 = 666 ms per beat and 166 ms per step.
					// The step ranges from 500 ms at bpm 0 down to 88 ms at bpm 140.
					Message message1 = new Message();
					message1.what = 1001;
					message1.arg1 = rotateBeatNum;
					// The step is sent to the handler instead of being drawn here, since views
					// must be changed on the main thread.
					mPlayStrokeButton.mHandler.sendMessage(message1);

					rotateBeatNum++;
	
						// The count wraps at the current number of buttons, 12 or 16, so 12-step
						// styles never reach steps 12–15.
						if(rotateBeatNum==mPlayStrokeButton.mButtonArray.size()){
							rotateBeatNum=0;
						}
						Thread.sleep(switchQuarter);				//スリープ
						
					} catch (InterruptedException e) {
					// An interrupt is only logged, and the loop carries on while its conditions
					// still hold.
					e.printStackTrace();
				}
			}
		}
	}
	  		

	    
			  	    
	/**
	 * 演奏スタイル選択ダイアログを開く
	 */
	

    private void rtnShowSpeedAlert(){

			// Seven items, one per style row 0–6; the list index is sent as the style number, so
			// the order must match mPlayingStyle.
			String[] play_styles_Items= {
			 		getResources().getString(R.string.playing_styles_Alert_item_1),
			 		getResources().getString(R.string.playing_styles_Alert_item_2),
			 		getResources().getString(R.string.playing_styles_Alert_item_3),
			 		getResources().getString(R.string.playing_styles_Alert_item_4),
			 		getResources().getString(R.string.playing_styles_Alert_item_5),
			 		getResources().getString(R.string.playing_styles_Alert_item_6),
			 		getResources().getString(R.string.playing_styles_Alert_item_7)
			};
	
			AlertDialog.Builder builder= new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.playing_styles_Alert_title))
			    .setSingleChoiceItems(
			    		play_styles_Items,
			    		mPlayStrokeButton.selectStyleId,					//デフォルト
			    		new DialogInterface.OnClickListener(){
			        public void onClick(DialogInterface dialog, int which) {
			        	dialog.dismiss();
						
						// Sent as a 1002 message so that the style switch, the store to
						// intStyleSelect and the rebuild all run in PlayStrokeButton's handler.
						Message message = new Message();
						message.what = 1002;
						message.arg1=which;
						mPlayStrokeButton.mHandler.sendMessage(message);
			        }
			    }).show();


    }

    @Override
    protected void onDestroy() {
        // Clearing isPlaying below ends any worker still looping once the activity is destroyed.
        super.onDestroy();
        adsMain.onDestroy();		//広告
        timer.cancel();

			//再生中に終了したときに、ステータスをリセットする
        if(isPlaying){

        	//再生スレッド停止処理
        	isPlaying=false;
        	
		}
    }
}
