/*
 * Builds the twelve chord buttons of the playing screen from the chord names held by the Playing
 * activity. It keeps one button highlighted and shows that button's chord in the activity's chord
 * view. The constructor copies the names, creates and places the buttons, then selects index 0;
 * each later click moves the highlight through resetButton. When nothing is playing, a second tap
 * on the chosen button opens a chord-picking dialog, whose result is written back to the button,
 * the chord view, the name list and the matching chordName field of Playing. A separate method
 * shows a playing-style dialog.
 */
package com.obratro.android.skychord.play;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obratro.android.skychord.R;

import java.util.ArrayList;

public class PlayChordButton {
    public int and_ver;
    Playing mPlaying;
    Resources r;
    private ThemeItemChord mCustomDialogChordView;
    /**
     * Index 0 to 11 of the button last chosen while not playing; a click on the button with this
     * same index is what opens the chord dialog.
     */
    private int choiceButtonId;
    /**
     * This list and the next share positions 0 to 11, so button i always displays name i.
     */
    private ArrayList<Button> mButtonArray;//押す12個のボタンの設定に使う。
    private ArrayList<String> mButtonArrayChordName;//押す12個のボタンのコードを設定する。
    private int mScreenWidth;
    private float mDpi;


    //ボタンの設定を行うコンストラクタ
    public PlayChordButton(Playing playing) {
        // The context, screen width, twelve chord names, binding and chord view of Playing are all
        // read during construction, so they must already be set up.
        mPlaying = playing;
        and_ver = Build.VERSION.SDK_INT;
        r = mPlaying.mContext.getResources();

        //Playingから画面幅を受け取る
        mScreenWidth = mPlaying.screenWidth;
        mDpi = mPlaying.dpi;

        //押すボタンの設定
        mButtonArray = new ArrayList<>();
        // The order of adding puts chordName1 at index 0 and chordName12 at index 11, which is the
        // mapping the click handler's switch relies on.
        mButtonArrayChordName = new ArrayList<>();
        //Playingから各chordNameを受け取って、ButtonArrayChordNameに代入する。
        mButtonArrayChordName.add(mPlaying.chordName1);
        mButtonArrayChordName.add(mPlaying.chordName2);
        mButtonArrayChordName.add(mPlaying.chordName3);
        mButtonArrayChordName.add(mPlaying.chordName4);
        mButtonArrayChordName.add(mPlaying.chordName5);
        mButtonArrayChordName.add(mPlaying.chordName6);
        mButtonArrayChordName.add(mPlaying.chordName7);
        mButtonArrayChordName.add(mPlaying.chordName8);
        mButtonArrayChordName.add(mPlaying.chordName9);
        mButtonArrayChordName.add(mPlaying.chordName10);
        mButtonArrayChordName.add(mPlaying.chordName11);
        mButtonArrayChordName.add(mPlaying.chordName12);

        // Must run before resetButton, which indexes into mButtonArray, and that list stays empty
        // until showButton fills it.
        showButton();//12個のボタンを表示する
        //0番目がデフォルトの選択ボタンとして、初期表示として0個目に色を変更する。
        choiceButtonId = 0;
        ///0番目がデフォルトの選択ボタンなので最初からコードを表示させておく
        mPlaying.mChordView.setViewChord(mButtonArrayChordName.get(choiceButtonId));
        resetButton(choiceButtonId);
    }

    //選択ボタンに応じてボタンの色とキーを変更する
    public void resetButton(int indx) {
        // The loop is fixed at 12, so indx must be 0 to 11; any other value highlights nothing and
        // the get below throws IndexOutOfBoundsException.
        for (int i = 0; i < 12; i++) {
            if (indx == i) {
                mButtonArray.get(i).setBackgroundResource(R.drawable.chord_button_select);//押した時の色
            } else {
                mButtonArray.get(i).setBackgroundResource(R.drawable.chord_button);
            }
        }
        mPlaying.mChordView.setViewChord(mButtonArrayChordName.get(indx));
    }

    //ボタンを生成して表示するメソッド
    private void showButton() {
        // With a 1080-pixel-wide screen each button is 216 wide and 135 tall, so a row of four
        // takes 864 pixels plus its margins.
        int w = mScreenWidth / 5;
        int h = mScreenWidth / 8;
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(w, h);
        for (int i = 0; i < 12; i++) {
            //ボタンの色要素の初期設定
            mButtonArray.add(i, new Button(mPlaying));
            // One LayoutParams object is shared by all twelve buttons, so each button gets the
            // same left margin of 10 pixels, not dp.
            layoutParams.leftMargin = 10;
            mButtonArray.get(i).setLayoutParams(layoutParams);
            //ボタンの色の初期設定
            mButtonArray.get(i).setBackgroundResource(R.drawable.chord_button);
            //Button内の文字のフォントやサイズの変更
            if (and_ver > 13) {
                // setAllCaps exists from API level 14, hence the check for greater than 13;
                // turning caps off keeps chord names in their own letter case.
                mButtonArray.get(i).setAllCaps(false);
            }
            mButtonArray.get(i).setText(mButtonArrayChordName.get(i));
            mButtonArray.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mButtonArray.get(i).setTextColor(Color.WHITE);
            // Rows of four: indices 0 to 3 go to the first row, 4 to 7 to the second, and 8 to 11
            // to the third.
            if (i < 4) {
                mPlaying.binding.LinearShowChordButton1.addView(mButtonArray.get(i));
            } else if (i < 8) {
                mPlaying.binding.LinearShowChordButton2.addView(mButtonArray.get(i));
            } else {
                mPlaying.binding.LinearShowChordButton3.addView(mButtonArray.get(i));
            }

            // The lambda cannot capture the changing loop variable, so this final copy holds the
            // button's own position.
            final int index = i;
            mButtonArray.get(i).setOnClickListener(v -> {
                mPlaying.mChordView.setViewChord(mButtonArrayChordName.get(index));
                resetButton(index);
                // While playing, a click only changes the shown chord and the highlight;
                // choiceButtonId keeps its value and no dialog opens.
                if (!mPlaying.isPlaying) {
                    //２度押しでポップアップメニューを開く。
                    if (choiceButtonId == index) {
                        //ChordViewの表示
                        mCustomDialogChordView =
                                new ThemeItemChord(mPlaying, mButtonArrayChordName.get(choiceButtonId));
                        mCustomDialogChordView.show();
                        // Runs when the dialog closes and reads the chosen chord back from the
                        // dialog itself.
                        mCustomDialogChordView.setOnDismissListener((dialog) -> {
                            ThemeItemChord chordView = (ThemeItemChord) dialog;
                            mButtonArray.get(index).setText(chordView.getChord());
                            mPlaying.mChordView.setViewChord(chordView.getChord());
                            // Maps the button index to its chordName field, so index 3 updates
                            // chordName4, and keeps the name list equal to it for later clicks.
                            switch (index) {
                                case 0:
                                    mPlaying.chordName1 = chordView.getChord();
                                    mButtonArrayChordName.set(0, chordView.getChord());
                                    break;
                                case 1:
                                    mPlaying.chordName2 = chordView.getChord();
                                    mButtonArrayChordName.set(1, chordView.getChord());
                                    break;
                                case 2:
                                    mPlaying.chordName3 = chordView.getChord();
                                    mButtonArrayChordName.set(2, chordView.getChord());
                                    break;
                                case 3:
                                    mPlaying.chordName4 = chordView.getChord();
                                    mButtonArrayChordName.set(3, chordView.getChord());
                                    break;
                                case 4:
                                    mPlaying.chordName5 = chordView.getChord();
                                    mButtonArrayChordName.set(4, chordView.getChord());
                                    break;
                                case 5:
                                    mPlaying.chordName6 = chordView.getChord();
                                    mButtonArrayChordName.set(5, chordView.getChord());
                                    break;
                                case 6:
                                    mPlaying.chordName7 = chordView.getChord();
                                    mButtonArrayChordName.set(6, chordView.getChord());
                                    break;
                                case 7:
                                    mPlaying.chordName8 = chordView.getChord();
                                    mButtonArrayChordName.set(7, chordView.getChord());
                                    break;
                                case 8:
                                    mPlaying.chordName9 = chordView.getChord();
                                    mButtonArrayChordName.set(8, chordView.getChord());
                                    break;
                                case 9:
                                    mPlaying.chordName10 = chordView.getChord();
                                    mButtonArrayChordName.set(9, chordView.getChord());
                                    break;
                                case 10:
                                    mPlaying.chordName11 = chordView.getChord();
                                    mButtonArrayChordName.set(10, chordView.getChord());
                                    break;
                                case 11:
                                    mPlaying.chordName12 = chordView.getChord();
                                    mButtonArrayChordName.set(11, chordView.getChord());
                                    break;
                            }
                        });
                    }
                    // Set after the comparison above, so the first tap on a button only selects it
                    // and a second tap opens the dialog: tapping 2 then 2 opens it, but tapping 2
                    // then 5 does not.
                    choiceButtonId = index;
                }
            });
        }
    }

    //演奏スタイルの選択ダイアログを表示する
    public void rtnShowSoundSelectAlert() {
        // Seven entries with the first preselected; choosing any entry only closes the dialog.
        String[] styleItems = new String[]{
                "Stroke Down", "Stroke Up", "Arpeggio 1 String", "Arpeggio 2 String", "Arpeggio 3 String", "Arpeggio Bass String",
                "Delete"
        };
        (new AlertDialog.Builder(mPlaying))
                .setTitle("Select Playing Style")
                .setSingleChoiceItems(styleItems, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
