/*
 * Shows the strum-pattern row of 12 or 16 step buttons and plays the sound for whichever step the
 * playback thread reports. Seven fixed patterns sit in mPlayingStyle, one code per step, and the
 * same code picks both the sound and the button's look from the two drawable tables. Playing owns
 * the thread and posts messages to mHandler: 1001 highlights and sounds one step, and 1002
 * switches the style and rebuilds the row. Tapping a button opens a dialog that rewrites that
 * step's code in place and rebuilds the row.
 */
package com.obratro.android.skychord.play;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obratro.android.skychord.R;

import java.util.ArrayList;

public class PlayStrokeButton {
	//Activity宣言
	Playing mPlaying;
	
	//resources用変数
	Resources resources;

	// 画面サイズ保存
	private int mScreenWidth;
	private float mDpi;
	 
	//パターン#0～#6
	//
	//内部的な指定
	//　　　　　0:なし, 1:ダウンストローク, 2:アップストローク, 3～5:単音, 6:ベース
	//　
	
	//スタイルパターン数
	int mPlayingStyle[][]=new int[7][16];				//パターン数＊１６個
	//スタイルのボタン色
	int mButtonStyleKey[]=new int[7];					//パターン数（色数）
	/**
	 * Both drawable tables are indexed by step code 0–6, so a code and its two looks must stay at
	 * the same index, and a code of 7 or more would fall outside both tables.
	 */
	int mButtonStyleSelectKey[]=new int[7];		//選択時のボタン色（色数）
	
	//１６個のボタン保存Array
	public ArrayList<Button> mButtonArray;
	
	//選択中のスタイル番号
	public int selectStyleId;

	//1001：拍の再生、1002：スタイル変更
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			// The no-argument Handler uses the looper of the thread that builds this object, and
			// Playing builds it in onCreate, so the worker thread's step messages are handled on
			// the main thread where views may be changed. Other what values are ignored.
			if(msg.what==1001){
				// The highlight comes first, then the sound; arg1 is the step index from the
				// worker, from 0 up to the button count minus one.
				playResetButton(msg.arg1);
				playResetSound(msg.arg1);
			}else if(msg.what==1002){
				// arg1 is the chosen dialog row 0–6; storing it on Playing lets onPause save it,
				// and showButton then rebuilds with the matching step count.
				selectStyleId=msg.arg1;
				mPlaying.setIntStyleSelect(selectStyleId);
				showButton();
			}
		}
	};

    //コンストラクタ
    public PlayStrokeButton(Playing in_playing){

    	// Playing must already have its screen size, binding and saved style set before this runs,
    	// since the constructor reads all three.
    	mPlaying=in_playing;
    	
       	//resourcesのインスタンス化
    	resources=mPlaying.mContext.getResources();

		//画面サイズ
        mScreenWidth=mPlaying.screenWidth;
        mDpi=mPlaying.dpi;
    	
    	mButtonArray=new ArrayList<Button>();
    	
    	//スタイルのボタン色
    	mButtonStyleKey[0]=R.drawable.stroke_button;
    	mButtonStyleKey[1]=R.drawable.stroke_button_down;
    	mButtonStyleKey[2]=R.drawable.stroke_button_up;
    	mButtonStyleKey[3]=R.drawable.stroke_button_a1;
    	mButtonStyleKey[4]=R.drawable.stroke_button_a2;
    	mButtonStyleKey[5]=R.drawable.stroke_button_a3;
    	mButtonStyleKey[6]=R.drawable.stroke_button_bass;
    	
    	mButtonStyleSelectKey[0]=R.drawable.stroke_button_p;
    	mButtonStyleSelectKey[1]=R.drawable.stroke_button_down_p;
    	mButtonStyleSelectKey[2]=R.drawable.stroke_button_up_p;
    	mButtonStyleSelectKey[3]=R.drawable.stroke_button_a1_p;
    	mButtonStyleSelectKey[4]=R.drawable.stroke_button_a2_p;
    	mButtonStyleSelectKey[5]=R.drawable.stroke_button_a3_p;
    	mButtonStyleSelectKey[6]=R.drawable.stroke_button_bass_p;
    	
    	// The patterns must be filled before showButton, which reads them to pick each button's
    	// drawable. selectStyleId must also be restored first, as it decides between 12 and 16
    	// buttons.
    	setPlayingStyle();
    	
    	selectStyleId=mPlaying.intStyleSelect;				//前回選択スタイルに対応
    	showButton();

}

    //	拍子の音パターン作成
    private void setPlayingStyle(){
    	 	
    	//パターン#0
    	mPlayingStyle[0][0]=1;
    	mPlayingStyle[0][1]=0;
    	mPlayingStyle[0][2]=0;
    	mPlayingStyle[0][3]=0;
    	mPlayingStyle[0][4]=1;
    	mPlayingStyle[0][5]=0;
    	mPlayingStyle[0][6]=2;
    	mPlayingStyle[0][7]=0;
    	mPlayingStyle[0][8]=0;
    	mPlayingStyle[0][9]=0;
    	mPlayingStyle[0][10]=2;
    	mPlayingStyle[0][11]=0;
    	mPlayingStyle[0][12]=1;
    	mPlayingStyle[0][13]=0;
    	mPlayingStyle[0][14]=2;
    	mPlayingStyle[0][15]=0;

    	
    	//パターン#1
    	mPlayingStyle[1][0]=1;
    	mPlayingStyle[1][1]=0;
    	mPlayingStyle[1][2]=0;
    	mPlayingStyle[1][3]=0;
    	mPlayingStyle[1][4]=1;
    	mPlayingStyle[1][5]=0;
    	mPlayingStyle[1][6]=1;
    	mPlayingStyle[1][7]=2;
    	mPlayingStyle[1][8]=0;
    	mPlayingStyle[1][9]=2;
    	mPlayingStyle[1][10]=1;
    	mPlayingStyle[1][11]=0;
    	mPlayingStyle[1][12]=0;
    	mPlayingStyle[1][13]=2;
    	mPlayingStyle[1][14]=1;
    	mPlayingStyle[1][15]=2;
    	
    	//パターン#2
    	mPlayingStyle[2][0]=1;
    	mPlayingStyle[2][1]=0;
    	mPlayingStyle[2][2]=0;
    	mPlayingStyle[2][3]=2;
    	mPlayingStyle[2][4]=1;
    	mPlayingStyle[2][5]=0;
    	mPlayingStyle[2][6]=0;
    	mPlayingStyle[2][7]=2;
    	mPlayingStyle[2][8]=1;
    	mPlayingStyle[2][9]=0;
    	mPlayingStyle[2][10]=0;
    	mPlayingStyle[2][11]=2;
    	mPlayingStyle[2][12]=1;
    	mPlayingStyle[2][13]=0;
    	mPlayingStyle[2][14]=0;
    	mPlayingStyle[2][15]=2;
    	
    	//パターン#3（１２拍）
    	mPlayingStyle[3][0]=6;
    	mPlayingStyle[3][1]=0;
    	mPlayingStyle[3][2]=0;
    	mPlayingStyle[3][3]=0;
    	mPlayingStyle[3][4]=1;
    	mPlayingStyle[3][5]=0;
    	mPlayingStyle[3][6]=0;
    	mPlayingStyle[3][7]=0;
    	mPlayingStyle[3][8]=1;
    	mPlayingStyle[3][9]=0;
    	mPlayingStyle[3][10]=0;
    	mPlayingStyle[3][11]=0;
    	mPlayingStyle[3][12]=0;
    	mPlayingStyle[3][13]=0;
    	mPlayingStyle[3][14]=0;
    	mPlayingStyle[3][15]=0;
    	
    	//パターン#4
    	mPlayingStyle[4][0]=6;
    	mPlayingStyle[4][1]=0;
    	mPlayingStyle[4][2]=5;
    	mPlayingStyle[4][3]=0;
    	mPlayingStyle[4][4]=4;
    	mPlayingStyle[4][5]=0;
    	mPlayingStyle[4][6]=5;
    	mPlayingStyle[4][7]=0;
    	mPlayingStyle[4][8]=3;
    	mPlayingStyle[4][9]=0;
    	mPlayingStyle[4][10]=5;
    	mPlayingStyle[4][11]=0;
    	mPlayingStyle[4][12]=4;
    	mPlayingStyle[4][13]=0;
    	mPlayingStyle[4][14]=5;
    	mPlayingStyle[4][15]=0;
    	
    	//パターン#5
    	mPlayingStyle[5][0]=6;
    	mPlayingStyle[5][1]=0;
    	mPlayingStyle[5][2]=5;
    	mPlayingStyle[5][3]=0;
    	mPlayingStyle[5][4]=4;
    	mPlayingStyle[5][5]=0;
    	mPlayingStyle[5][6]=3;
    	mPlayingStyle[5][7]=0;
    	mPlayingStyle[5][8]=4;
    	mPlayingStyle[5][9]=0;
    	mPlayingStyle[5][10]=5;
    	mPlayingStyle[5][11]=0;
    	mPlayingStyle[5][12]=3;
    	mPlayingStyle[5][13]=0;
    	mPlayingStyle[5][14]=4;
    	mPlayingStyle[5][15]=0;

    	//パターン#6（１２拍）
    	mPlayingStyle[6][0]=6;
    	mPlayingStyle[6][1]=0;
    	mPlayingStyle[6][2]=5;
    	mPlayingStyle[6][3]=0;
    	mPlayingStyle[6][4]=4;
    	mPlayingStyle[6][5]=0;
    	mPlayingStyle[6][6]=3;
    	mPlayingStyle[6][7]=0;
    	mPlayingStyle[6][8]=4;
    	mPlayingStyle[6][9]=0;
    	mPlayingStyle[6][10]=5;
    	mPlayingStyle[6][11]=0;
    	mPlayingStyle[6][12]=0;
    	mPlayingStyle[6][13]=0;
    	mPlayingStyle[6][14]=0;
    	mPlayingStyle[6][15]=0;

    }

	/*-----------------------------------------------------
             再生中の拍のボタンをカラーする
	------------------------------------------------------*/
	public void playResetButton(int in_beatNum){
		// Passing -1, as Playing does on stop, matches no index, so every button goes back to its
		// normal look. For example, in style 0 step 4 holds code 1, so button 4 gets
		// stroke_button_down_p and the others get their normal drawables.
		int maxNum;
		
		//テンポのビットカウント
		if(selectStyleId==3 || selectStyleId==6){
			// This count must match the one showButton used, or get(i) would run past the list.
			maxNum=12;
		}else{
			maxNum=16;
		}
		//ボタン内容切り替え
		for(int i=0;i<maxNum;i++){
			int iv=mPlayingStyle[selectStyleId][i];
			if(in_beatNum==i){
				//選択パターンシングルヒット色
				mButtonArray.get(i).setBackgroundResource(mButtonStyleSelectKey[iv]);
			}else{
				//選択したスタイルタップ色
				mButtonArray.get(i).setBackgroundResource(mButtonStyleKey[iv]);
			}
		}
	}

	/*-----------------------------------------------------
	   拍の再生（0のときは鳴らさない）
	------------------------------------------------------*/
	
	public void playResetSound(int in_beatNum){
		// The step index must be below 16 for the array; code 0 and any value outside 1–6 play
		// nothing.
		int setSound=mPlayingStyle[selectStyleId][in_beatNum];
		if(setSound==1){
			mPlaying.mSoundPlay.strokeDown();
		}else if(setSound==2){
			mPlaying.mSoundPlay.strokeUp();
		}else if(setSound==3){
			// Codes 3, 4 and 5 map to touchSound arguments 0, 1 and 2.
			mPlaying.mSoundPlay.touchSound(0);
		}else if(setSound==4){
			mPlaying.mSoundPlay.touchSound(1);
		}else if(setSound==5){
			mPlaying.mSoundPlay.touchSound(2);
		}else if(setSound==6){
			mPlaying.mSoundPlay.touchBass();
		}
	}

	
	
	/*-----------------------------------------------
	   何もしないスペースを含めたTouchButtonを設定
	------------------------------------------------*/
	private void showButton(){
		int maxNum;
		
		// The old buttons and views are dropped first, so a rebuild after a style or step change
		// never stacks a second row.
		mButtonArray.clear();

		mPlaying.binding.LinearShowStrokeButton.removeAllViews();
		
		//テンポのビットカウント
		if(selectStyleId==3 || selectStyleId==6){
			maxNum=12;
		}else{
			maxNum=16;
		}
		
		for(int i=0;i<maxNum;i++){
	        mButtonArray.add(i,new Button(mPlaying));

	        // Buttons are square and one eighteenth of the screen width; a 720 px wide screen
	        // gives 40 px.
	        LinearLayout.LayoutParams offButtonParams=
	        		new LinearLayout.LayoutParams(mScreenWidth/18,mScreenWidth/18);
	        
	        // Steps 0, 4, 8 and 12 get a 5 px gap, which marks off groups of four.
	        if(i%4==0){				//項目間にはマージン
	        	offButtonParams.leftMargin=5;
	        }else{
	        	offButtonParams.leftMargin=2;	
	        }
	        
	        mButtonArray.get(i).setLayoutParams(offButtonParams);
	        mButtonArray.get(i).setBackgroundResource(mButtonStyleKey[mPlayingStyle[selectStyleId][i]]);
	        mPlaying.binding.LinearShowStrokeButton.addView(mButtonArray.get(i));
	       
	        // The index is copied into a final local so that each listener keeps its own step
	        // number.
	        final int stroke_number=i;
	        mButtonArray.get(stroke_number).setOnClickListener(v -> rtnShowSoundSelectAlert(stroke_number));
	      }
	}




   
    /**
     * The seven choices are shown with the step's current code checked, so the item order must
     * follow codes 0–6. The index of the picked item is stored as that step's new code in the row
     * for the current selectStyleId.
     */
    public void rtnShowSoundSelectAlert(final int beatNum){

		String[] sound_selects_Items= {
			 		mPlaying.getResources().getString(R.string.sound_selects_Alert_item_1),
			 		mPlaying.getResources().getString(R.string.sound_selects_Alert_item_2),
			 		mPlaying.getResources().getString(R.string.sound_selects_Alert_item_3),
			 		mPlaying.getResources().getString(R.string.sound_selects_Alert_item_4),
			 		mPlaying.getResources().getString(R.string.sound_selects_Alert_item_5),
			 		mPlaying.getResources().getString(R.string.sound_selects_Alert_item_6),
			 		mPlaying.getResources().getString(R.string.sound_selects_Alert_item_7)
		};

		AlertDialog.Builder builder= new AlertDialog.Builder(mPlaying);
		builder.setTitle(mPlaying.getResources().getString(R.string.sound_selects_Alert_title))
		    .setSingleChoiceItems(
		    		sound_selects_Items,
		    		mPlayingStyle[selectStyleId][beatNum],		//デフォルト
		    		new DialogInterface.OnClickListener(){
		        public void onClick(DialogInterface dialog, int which) {
		 			dialog.dismiss();
			        // which is 0–6 and becomes the code directly; showButton redraws the row so
			        // the new colour appears at once.
			        mPlayingStyle[selectStyleId][beatNum]=which;
			        showButton();		
		        }
		    }).show();
	 }

 
}
