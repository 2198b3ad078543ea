/*
 * Draws a chord diagram of six horizontal strings and four fret columns, marks the finger
 * positions of one voicing read from a JSON asset, and plays a string's sound when its row is
 * touched or dragged across. The constructor loads and parses the asset once and picks grid
 * metrics from the screen width. setViewChord looks up a chord and builds one selector dot per
 * voicing, and setChordDot picks the voicing index that rtnChordDot draws. onDraw ends with
 * invalidate, so it runs every frame; each pass rewrites classGuitarChordMain.intArrayLine with
 * the fret each string should sound and consumes the touch flags that onTouchEvent set.
 */
package com.obratro.android.skychord.guitar;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obratro.android.skychord.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuitarChordView extends View {

    //region 基本変数
    GuitarChordMain classGuitarChordMain;

    public static final int INT_CHORD_NEXT = 1001;  //次のコード
    public static final int INT_CHORD_PREV = 1002;  //前のコード
    /**
     * Filled by setViewChord: stringChordName is the five parts joined and serves as the lookup
     * key; an empty name means no chord, and rtnChordDot then draws no markers.
     */
    public String stringChordName = "", stringChord_1 = "", stringChord_2 = "", stringChord_3 = "", stringChord_4 = "", stringChord_5 = "";
    /**
     * Fret number of the leftmost column; when it is 1, onDraw adds a second nut line. rtnChordDot
     * overwrites it from the voicing's "f" value after onDraw has already drawn the grid and fret
     * numbers, so these show a new value on the following frame.
     */
    public int intFirstNum = 1;
    /**
     * intTmpMotionString holds the string last sounded in the current gesture, or -1 after a down
     * off the strings; ACTION_MOVE compares against it so a string sounds only when the finger
     * reaches a different one.
     */
    private int
            intScreenWidth,
            intScreenHeight,
            intDpi,
            intTmpMotionString;
    private StringBuilder sbChord = new StringBuilder();
    /**
     * Index into arrayListJSArray of the voicing being drawn; it is reset to 0 for each new chord
     * and changed by setChordDot.
     */
    public int intChordNextNum = 0;
    private String stringJString;
    private JSONObject jsonObject;
    private JSONArray jsonArr;
    /**
     * One JSONArray per voicing of the current chord: element 0 holds the start fret "f", and the
     * later elements hold marker objects with "x", "y", "s" and "n".
     */
    private ArrayList<JSONArray> arrayListJSArray = new ArrayList<>();
    /**
     * Selector dots, index-aligned with arrayListJSArray; each dot's tag is its own index.
     */
    private ArrayList<ImageView> arrayListImageView = new ArrayList<>();
    private Paint paint;
    private ScaleGestureDetector scaleGestureDetector;     // ピンチしたときに拡大、縮小するやつ
    /**
     * Pinch zoom factor, kept within 0.1 to 10 by ScaleListener.
     */
    private float floatScaleFactor = 1.0f;

    /**
     * One flag per string: onTouchEvent sets it to 1 when the string sounds, and hitString draws
     * and resets it to 0, so the vibration shows for one frame.
     */
    int[] intArrayHitNumString = new int[6];        //弦の音をなったことを示す変数

    /**
     * Grid metrics in pixels. intX and intY are the top-left corner of the grid, intXGap is the
     * width of one fret column and intYGap the spacing of the strings. intYLength is the extra
     * drop at a string's right end, set to 0 by every branch of the constructor so the strings
     * stay level, and intYH is how far above the grid the fret numbers sit. The rest nudge text.
     */
    public int intX, intXLength, intXGap, intY, intYLength, intYGap, intFretTextSize, intFingerNumTextSize,
            intFretTextWithMinus, intYH, intBarFontGap, intFingerGapX, intFingerGapY;
    //endregion

    public GuitarChordView(GuitarChordMain classGuitarChordMain) {
        super(classGuitarChordMain.mContext);

        this.classGuitarChordMain = classGuitarChordMain;

        scaleGestureDetector = new ScaleGestureDetector(classGuitarChordMain.mContext, new ScaleListener()); // ピンチで拡大・縮小するやつ

        //画面の大きさにより、ギターの描画のサイズを自動設定
        //コード譜データセット
        setJSON("json/chorddata.json", sbChord);

        // If reading failed, the text is empty or partial, parsing throws, and jsonObject stays
        // null.
        stringJString = sbChord.toString();
        try {
            jsonObject = new JSONObject(stringJString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intScreenWidth = classGuitarChordMain.intScreenWidth;
        intScreenHeight = classGuitarChordMain.intScreenHeight;
        intDpi = classGuitarChordMain.intDpi;
        Log.d("SSS","intScreenWidth = " +intScreenWidth);

        // Metrics are chosen by exact widths (320, 600), a 720 to 1079 band, 1080 and wider, or a
        // fallback for anything else. For a screen 1080 wide and 1920 high: intX = 90, intXLength
        // = 900, intXGap = 216, intY = 160, intYGap = 72 and intYH = 80, so the five fret lines
        // sit at x = 90, 306, 522, 738 and 954.
        if (intScreenWidth == 320) {
            intX = 30;
            intXLength = intScreenWidth - intX * 2;
            intXGap = intScreenWidth / 5;

            intY = 30;
            intYLength = 0;
            // Tighter string spacing on the smallest screen: intXGap = 64, so intYGap = 64/3 - 3 =
            // 18.
            intYGap = intXGap / 3 - 3;

            intFretTextSize = 16;           //フレットの数字の大きさ
            intFingerNumTextSize = 20;       //指番号の大きさ
            intFretTextWithMinus = 8;
            intYH = 10;
            intBarFontGap = 12;
            intFingerGapX = 5;
            intFingerGapY = 6;

        } else if (intScreenWidth == 600) {
            intX = 30;
            intXLength = intScreenWidth - intX * 2;
            intXGap = intScreenWidth / 5;

            intY = 70;
            intYLength = 0;
            intYGap = intXGap / 3;

            intFretTextSize = 25;           //フレットの数字の大きさ
            intFingerNumTextSize = 20;       //指番号の大きさ
            intFretTextWithMinus = 8;
            intYH = 30;
            intBarFontGap = 12;
            intFingerGapX = 5;
            intFingerGapY = 6;

        } else if (intScreenWidth >= 720 && intScreenWidth < 1080) {    //HDサイズ     HD = 720       FHD = 1080
            intX = 40;
            intXLength = intScreenWidth - intX * 2;
            intXGap = intScreenWidth / 5;

            intY = 80;
            intYLength = 0;
            intYGap = intXGap / 3;

            intFretTextSize = 25;           //フレットの数字の大きさ
            intFingerNumTextSize = 20;       //指番号の大きさ
            intFretTextWithMinus = 8;
            intYH = 35;
            intBarFontGap = 20;
            intFingerGapX = 5;
            intFingerGapY = 6;

        } else if (intScreenWidth >= 1080) {    //FHDサイズ     HD = 720       FHD = 1080    及び　それ以上の画面に対応させる
            intX = intScreenWidth / 12;
            intXLength = intScreenWidth - (intX * 2);
            intXGap = intScreenWidth / 5;

            intY = intScreenHeight / 12;
            intYLength = 0;
            intYGap = intXGap / 3;

            intFretTextSize = 50;           //フレットの数字の大きさ
            intFingerNumTextSize = 35;       //指番号の大きさ
            intFretTextWithMinus = 15;
            intYH = intY / 2;
            intBarFontGap = 30;
            intFingerGapX = 10;
            intFingerGapY = 12;

        } else {
            intX = 30;
            intXLength = intScreenWidth - intX * 2;
            intXGap = intScreenWidth / 5;

            intY = 55;
            intYLength = 0;
            intYGap = intXGap / 3;

            intFretTextSize = 25;           //フレットの数字の大きさ
            intFingerNumTextSize = 20;       //指番号の大きさ
            intFretTextWithMinus = 8;
            intYH = 20;
            intBarFontGap = 12;
            intFingerGapX = 5;
            intFingerGapY = 6;

        }

        paint = new Paint();
    }

    //コード譜のデータセット
    private void setJSON(final String f_strFile, StringBuilder c_arBuf) {
        //コード譜のデータをStringBuilderにセット
        InputStream is;
        // Reads in chunks of 2048 chars. A full chunk is appended whole; a short one is appended
        // only up to len, because the rest of the fresh buffer holds zero chars. A read of -1 ends
        // the loop.
        int bufSize = 2048;
        char[] buf;
        try {
            // The asset is read through the main object's resources and decoded with the platform
            // default charset. Any exception is swallowed, leaving whatever was appended so far.
            Resources res = classGuitarChordMain.getResources();
            AssetManager assetManager = res.getAssets();
            is = assetManager.open(f_strFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while (true) {
                buf = new char[bufSize];
                int len = br.read(buf);
                if (len == -1) {
                    break;
                }
                if (len == bufSize) {
                    c_arBuf.append(buf);
                } else {
                    for (int i = 0; i < len; i++) {
                        c_arBuf.append(buf[i]);
                    }
                }
            }
            br.close();
        } catch (Exception e) {

        }
    }

    //外部から呼ばれるコードのセット
    public void setViewChord(String chord1, String chord2, String chord3, String chord4, String chord5) {

        // An empty first part clears all six fields and ignores the other parts. Otherwise the
        // parts are joined in order, so "A", "m", "7", "", "" give the key "Am7".
        if (chord1.equals("")) {
            stringChordName = "";
            stringChord_1 = "";
            stringChord_2 = "";
            stringChord_3 = "";
            stringChord_4 = "";
            stringChord_5 = "";
        } else {
            stringChordName = chord1 + chord2 + chord3 + chord4 + chord5;
            stringChord_1 = chord1;
            stringChord_2 = chord2;
            stringChord_3 = chord3;
            stringChord_4 = chord4;
            stringChord_5 = chord5;
        }

        try {

            // Both lists and the dot row are emptied before the lookup, so a chord that is not
            // found leaves no stale voicings or dots.
            arrayListJSArray.clear();
            arrayListImageView.clear();

            int j = 0, intDotSize = 0;

            classGuitarChordMain.binding.LinearChordDot.removeAllViews();

            if (!stringChordName.equals("")) {
                // A new chord always starts at its first voicing.
                intChordNextNum = 0;

                // getString throws JSONException when the key is absent. It is caught below, after
                // both lists and the dot row have already been cleared, and clears the name.
                jsonArr = new JSONArray(jsonObject.getString(stringChordName));

                // The value under the chord key is JSON array text. Element i is an object read
                // under the 1-based key i+1, and the value there is the array text of one voicing.
                for (int i = 0; i < jsonArr.length(); i++) {

                    j = i + 1;

                    arrayListJSArray.add(new JSONArray(jsonArr.getJSONObject(i).getString(String.valueOf(j))));

                    // The dot size is one fourteenth of the dot row's current width; a 700 px row
                    // gives 50 px dots with 16 px side margins.
                    intDotSize = classGuitarChordMain.binding.LinearChordDot.getWidth() / 14;

                    final ImageView ImageViewDot = new ImageView(classGuitarChordMain.mContext);
                    ImageViewDot.setBackgroundResource(R.drawable.chord_dot_n);
                    ImageViewDot.setAdjustViewBounds(true);

                    Log.d("SSS","dotSize = "+intDotSize);
                    LinearLayout.LayoutParams lp;
                    // Screens at least 720 wide at 160 dpi get fixed 40 px dots with fixed margins
                    // instead.
                    if (intScreenWidth >= 720 && intDpi == 160) {
                        lp = new LinearLayout.LayoutParams(40, 40);
                        lp.setMargins(40, 20, 40, 20);
                    } else {
                        lp = new LinearLayout.LayoutParams(intDotSize, intDotSize);
                        lp.setMargins(intDotSize / 3, 0, intDotSize / 3, 0);
                    }
                    ImageViewDot.setLayoutParams(lp);
                    ImageViewDot.setTag(i);

                    arrayListImageView.add(ImageViewDot);
                }

                // Dots are shown only when the chord has two or more voicings; with one, the row
                // stays empty and voicing 0 is drawn.
                if (arrayListImageView.size() > 1) {
                    for (int i = 0; i < arrayListImageView.size(); i++) {
                        classGuitarChordMain.binding.LinearChordDot.addView(arrayListImageView.get(i));
                    }

                    setChordDot(0);
                }
            }


        } catch (JSONException e) {
            // Clearing the name makes rtnChordDot skip drawing and leave intArrayLine unchanged.
            stringChordName = "";
            e.printStackTrace();
        }

    }

    //コードが複数ある場合の表示
    public void setChordDot(int showNum) {

        // The shown dot gets the highlighted image and a listener that does nothing, so tapping it
        // is ignored. Every other dot gets the plain image and a listener that calls back with its
        // own tag.
        for (int i = 0; i < arrayListImageView.size(); i++) {
            if (i == showNum) {
                arrayListImageView.get(i).setBackgroundResource(R.drawable.chord_dot_p);
                arrayListImageView.get(i).setSoundEffectsEnabled(false);
                arrayListImageView.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //何もしない
                    }
                });
            } else {
                // The index is set inside the branch for the other dots, so it changes only when
                // at least one other dot exists; rtnChordDot picks it up on the next frame.
                intChordNextNum = showNum;
                arrayListImageView.get(i).setBackgroundResource(R.drawable.chord_dot_n);
                arrayListImageView.get(i).setSoundEffectsEnabled(false);
                arrayListImageView.get(i).setTag(i);
                arrayListImageView.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        setChordDot((int) view.getTag());
                    }
                });
            }
        }
    }

    /**
     * Plays the string through the sound player and records it as the last string sounded, which
     * ACTION_MOVE compares against.
     */
    private void onTouchSound(int num) {
        classGuitarChordMain.classGuitarChordSoundPlay.touchSound(num);
        intTmpMotionString = num;
    }

    //弦の場所を判断する
    private int rtnTouchString(float floatPointY) {
        // Each string owns a band of intYGap/2 pixels on either side of its line, with the bounds
        // excluded. With intY = 80 and intYGap = 48, string 0 covers 56 to 104 and string 5, at
        // 320, covers 296 to 344; y = 350 gives -1. The initial 5 is always overwritten.
        int intReturn = 5;

        // intYGap/2 is integer division done before the value widens to float, so 18 gives 9.
        float floatStringWidth = intYGap/2;

        if (intY+intYGap*0-floatStringWidth < floatPointY && intY+intYGap*0+floatStringWidth > floatPointY) {
            intReturn = 0;
        } else if (intY+intYGap*1-floatStringWidth < floatPointY && intY+intYGap*1+floatStringWidth > floatPointY) {
            intReturn = 1;
        } else if (intY+intYGap*2-floatStringWidth < floatPointY && intY+intYGap*2+floatStringWidth > floatPointY) {
            intReturn = 2;
        } else if (intY+intYGap*3-floatStringWidth < floatPointY && intY+intYGap*3+floatStringWidth > floatPointY) {
            intReturn = 3;
        } else if (intY+intYGap*4-floatStringWidth < floatPointY && intY+intYGap*4+floatStringWidth > floatPointY) {
            intReturn = 4;
        } else if (intY+intYGap*5-floatStringWidth < floatPointY && intY+intYGap*5+floatStringWidth > floatPointY) {
            intReturn = 5;
        } else {
            intReturn = -1;
        }

        return intReturn;
    }


    //タッチされた時
    @Override
    public boolean onTouchEvent(MotionEvent touch) {

        // ピンチされたとき用の変数定義
        scaleGestureDetector.onTouchEvent(touch);

        int rtnNum = -1;

// 8 bit に int型のアクションが来ているのをバラバラにする儀式
        float floatY = touch.getY();
        int action = touch.getAction();
        // Masking the low 8 bits drops the pointer index, so a second finger arrives as
        // ACTION_POINTER_DOWN, which no case handles. Only the first pointer's y is tested.
        int actionCode = action & 0xFF;

        rtnNum = rtnTouchString(floatY);

//振り分け
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: // 画面をタッチした時
                // Reset so that a drag starting between strings sounds the first string it
                // reaches, even if that string ended the previous gesture.
                intTmpMotionString = -1;

                if(rtnNum>-1) {
                    onTouchSound(rtnNum);

                    intArrayHitNumString[rtnNum] = 1;           //弦が弾かれたことを記録する
                }
                break;

            case MotionEvent.ACTION_UP: // 画面から指を離した時

                break;

            case MotionEvent.ACTION_MOVE: // 画面上で指を動かした時
                if(rtnNum>-1){
                    // Only a change of string sounds. Dragging along one string plays it once, a
                    // sweep plays each string crossed, and returning to an earlier string sounds
                    // it again.
                    if (intTmpMotionString != rtnNum) {
                        onTouchSound(rtnNum);

                        intArrayHitNumString[rtnNum] = 1;           //弦が弾かれたことを記録する
                    }
                }

                break;
        }

        // Returning true keeps move and up events coming to this view.
        return true;
    }

    //描画
    @Override
    public void onDraw(Canvas canvas) {
        int i;
        paint.setAntiAlias(true);

        paint.setStrokeWidth(2);

        for (i = 0; i < 6; i++) {
            paint.setColor(Color.BLACK);
            canvas.drawLine(intX, (float) intY + (intYGap * i), intX + intXLength, (float) intY + intYLength + (intYGap * i), paint);
        }

        // Drawn after the strings and before the fret lines and markers, so those sit on top of
        // the vibration lines.
        hitString(paint, canvas);               //弦がバチーンとなったことを動きで見せる

        paint.setStrokeWidth(2);

        for (i = 0; i < 5; i++) {
            paint.setStrokeWidth(2);
            paint.setColor(Color.BLACK);

            // Five fret lines running from the first string to the sixth give four columns,
            // matching rtnFret's four numbers.
            canvas.drawLine((float) intX + (intXGap * i), (float) intY, (float) intX + (intXGap * i), (float) intY + (intYGap * 5), paint);

            if (i == 0 && intFirstNum == 1) {       //最初のフレットが１（ナット）の場合、線を２本書く
                canvas.drawLine((float) intX + (intXGap * i) + 6, (float) intY, (float) intX + (intXGap * i) + 6, (float) intY + (intYGap * 5), paint);   //最初のフレットが１（ナット）の場合は線を２本書く
            }
        }

        // The fret numbers and markers come after the grid so they draw over it; rtnChordDot also
        // updates intFirstNum and intArrayLine.
        rtnFret(paint, canvas, intFirstNum);
        rtnChordDot(paint, canvas, stringChordName);

        // Requesting a redraw from inside onDraw keeps the view redrawing every frame. That is how
        // hitString flags and voicing changes appear without any other call.
        invalidate();
    }

    // マルチタッチで画面のa拡大・縮小をする場合に必要なクラス
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each gesture step's factor is multiplied in and then clamped; 8.0 times 1.5 gives
            // 12, which becomes 10.
            floatScaleFactor *= detector.getScaleFactor(); // 比率を掛け合わせてリアルタイムに動的変化させるための変数
            floatScaleFactor = Math.max(0.1f, Math.min(floatScaleFactor, 10.0f)); // 上限と、下限値を定義 0.1倍が下限。 10.0近くが上限
            invalidate();
            return true;
        }
    }

    //弦を触った時に動画でその弦が鳴ったことがわかるように
    public void hitString(Paint pnt, Canvas cnvs) {
        int i,j;

        pnt.setStrokeWidth(1);

        for(i=0; i<6; i++) {
            if (intArrayHitNumString[i] == 1) { //弦に触った場合のみ

                // The 300 passes draw only two lines, each 30 times: 4 px above the string when j
                // is a multiple of 10, and 4 px below it on the other multiples of 5. They use the
                // field paint, which is the object onDraw passes, so the 1 px stroke applies.
                for(j=0; j<300; j++) {

                    if((j%10) == 0) {
                        cnvs.drawLine(intX, (float) intY + (intYGap * i) - 4, intX + intXLength, (float) intY + intYLength + (intYGap * i) - 4, paint);
                    }else if((j%5) == 0){
                        cnvs.drawLine(intX, (float) intY + (intYGap * i) + 4, intX + intXLength, (float) intY + intYLength + (intYGap * i) + 4, paint);
                    }
                }
                // Clearing after drawing limits the effect to the frame after the touch.
                intArrayHitNumString[i] = 0;
            }
        }
    }

    //フレットの表示
    public void rtnFret(Paint paint, Canvas canvas, int intStartFretNum) {

        paint.setTextSize(intFretTextSize);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(classGuitarChordMain.intFretNumberColor);

        // Each number sits over the middle of its column, at intX + intXGap*k - intXGap/2, shifted
        // left by intFretTextWithMinus. At 1080 width the first one lands at x = 90 + 216 - 108 -
        // 15 = 183 and y = 160 - 80 = 80.
        canvas.drawText(String.valueOf(intStartFretNum), intX+(intXGap*1)-intXGap/2-intFretTextWithMinus, intY-intYH, paint);
        canvas.drawText(String.valueOf(intStartFretNum+1), intX+(intXGap*2)-intXGap/2-intFretTextWithMinus, intY-intYH, paint);
        canvas.drawText(String.valueOf(intStartFretNum+2), intX+(intXGap*3)-intXGap/2-intFretTextWithMinus, intY-intYH, paint);
        canvas.drawText(String.valueOf(intStartFretNum+3), intX+(intXGap*4)-intXGap/2-intFretTextWithMinus, intY-intYH, paint);
    }

    //コードをセットする
    /*
    s の値で表示を切り替える
    1: 丸　6: ベースの丸　3: ばってん　4: バレーコード　5: 小さい丸
    表示後、各弦で鳴らすフレットを intArrayLine に入れる
     */
    public void rtnChordDot(Paint paint, Canvas canvas, String stringTmpChordName) {

        paint.setColor(Color.BLACK);
        int i;

        try {
            if (!stringChordName.equals("")) {
                // "f" is the first fret and the markers start at element 1. In each marker, x is
                // the 1-based fret column and y the 1-based string.
                intFirstNum = Integer.valueOf(arrayListJSArray.get(intChordNextNum).getJSONObject(0).getString("f"));
                for (i = 1; i < arrayListJSArray.get(intChordNextNum).length(); i++) {
                    String stringX = arrayListJSArray.get(intChordNextNum).getJSONObject(i).getString("x");
                    String stringY = arrayListJSArray.get(intChordNextNum).getJSONObject(i).getString("y");
                    String stringS = arrayListJSArray.get(intChordNextNum).getJSONObject(i).getString("s");
                    String stringN = arrayListJSArray.get(intChordNextNum).getJSONObject(i).getString("n");
                    int intPosX = Integer.valueOf(stringX);
                    int intPosY = Integer.valueOf(stringY);
                    int intS = Integer.valueOf(stringS);

                    if (intS == 1 || intS == 6) {   	//丸：先頭がsの場合　(1:弾く弦(1-2-3-4)　及びギター以外の楽器用) (6:ベースの弾く弦)

                        paint.setStyle(Paint.Style.FILL);           //中まで塗りつぶす
                        if (intS == 6) {
                            paint.setColor(classGuitarChordMain.intBassPositionColor);
                        } else {
                            paint.setColor(classGuitarChordMain.intChordPositionColor);
                        }
                        // The circle is centered in the middle of column intPosX on the line of
                        // string intPosY - 1, with radius intYGap/2 - 2; intYGap = 72 gives 34.
                        canvas.drawCircle((float) intX + (intXGap * intPosX) - intXGap / 2, (float) intY - intYGap + (intYGap * intPosY), intYGap / 2 - (2), paint);

                        //      指番号の表示
                        if (intScreenWidth >= 480) {
                            paint.setTextSize(intFingerNumTextSize);
                            paint.setStrokeWidth(3);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(Color.WHITE);
                            canvas.drawText(stringN, (float) intX + (intXGap * intPosX) - intXGap / 2 - intFingerGapX, (float) intY - intYGap + (intYGap * intPosY) + intFingerGapY, paint);
                        }
                    } else if (intS == 3) {           //ばってん :先頭がs3の場合

                        paint.setStrokeWidth(2);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.argb(255, 255, 0, 0));

                        // The cross sits left of the nut at intX/2, with arms reaching intBX/3
                        // each way; intX = 90 gives center 45 and arms of 15.
                        int intBX = intX / 2;
                        int intBY = intY + (intYGap * intPosY) - intYGap;

                        canvas.drawLine((float) intBX - (float) (intBX / 3), (float) intBY + (float) (intBX / 3), (float) intBX + (float) (intBX / 3), (float) intBY - (float) (intBX / 3), paint);
                        canvas.drawLine((float) intBX - (float) (intBX / 3), (float) intBY - (float) (intBX / 3), (float) intBX + (float) (intBX / 3), (float) intBY + (float) (intBX / 3), paint);
                    } else if (intS == 4) {        //バレーコード　角丸の帯の中に白色で数字を記載する　

                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(classGuitarChordMain.intChordPositionColor);

                        // A barre is a vertical rounded bar in column intPosX. It starts at the
                        // first string, since fy equals intY, and reaches down to string intPosY.
                        // Its width is intXGap/3 minus 4, and its corner radii are intY/4 and
                        // intY/5.
                        int fx = intX + (intXGap * intPosX) - intXGap / 2;       //バレーコードの左上のX座標
                        int fy = intY + (intYGap * 1) - intYGap;              //バレーコードの左上のY座標

                        int intBarreLength = (intPosY - 1) * intYGap;      //バレーコードの横の長さ（ｙ軸で）

                        canvas.drawRoundRect(new RectF(fx + 2 - (intXGap / 6), fy - (intYGap / 2), fx + (intXGap / 6) - 2, fy + intBarreLength + (intYGap / 2)), fy / 4, fy / 5, paint);


                        //      指番号の表示
                        if (intScreenWidth >= 480) {
                            paint.setTextSize(intFingerNumTextSize);
                            paint.setStrokeWidth(3);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(Color.WHITE);
                            canvas.drawText(stringN, fx - intXGap / 6 + intBarFontGap, fy + ((intYGap * intPosY) - 1) / 2 - intYGap / 2 + 8, paint);
                        }
                    }

                    // The small marker has radius intYGap/4 - 2. A column of 0 or less places it
                    // left of the nut at intX/2, and it never changes intArrayLine.
                    if (intS == 5) {    //１０円のマーク（Xの番号によって表示位置を変える）
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(classGuitarChordMain.intBassPositionColor);
                        if (intPosX > 0) {
                            canvas.drawCircle((float) intX + (intXGap * intPosX) - intXGap / 2, (float) intY - intYGap + (intYGap * intPosY), intYGap / 4 - (2), paint);
                        } else {
                            canvas.drawCircle((float) (intX / 2), (float) intY - intYGap + (intYGap * intPosY), intYGap / 4 - (2), paint);
                        }
                    }
                }

                //次のJsonのコード譜からすべての弦を無効化する（０にする）
                for (int j = 0; j < 6; j++) {
                    // All six strings are zeroed first, so a string with no marker is left at 0.
                    classGuitarChordMain.intArrayLine[j] = 0;
                }
                for (i = 1; i < arrayListJSArray.get(intChordNextNum).length(); i++) {
                    String stringX = arrayListJSArray.get(intChordNextNum).getJSONObject(i).getString("x");
                    String stringY = arrayListJSArray.get(intChordNextNum).getJSONObject(i).getString("y");
                    String stringS = arrayListJSArray.get(intChordNextNum).getJSONObject(i).getString("s");
                    int intPosX = Integer.valueOf(stringX);
                    int intPosY = Integer.valueOf(stringY);
                    int intS = Integer.valueOf(stringS);
                    // Fret values are absolute: the column plus intFirstNum - 1, so start fret 3
                    // and column 2 give 4. Markers are applied in array order, so a later one
                    // overwrites any string a barre filled.
                    if (intS == 4) {        //バレーコード時は1弦からY弦までフレット番号を入れる
                        for (int j = 0; j < intPosY; j++) {
                            classGuitarChordMain.intArrayLine[j] = intPosX + (intFirstNum - 1);
                        }
                    } else if (intS == 1 || intS == 6) {      //1,6の時は　intPosXの値を取り出す
                        classGuitarChordMain.intArrayLine[intPosY - 1] = intPosX + (intFirstNum - 1);
                    } else if (intS == 3) {     //ばってんの場合はその弦を無視したいので100を代入し、再生しないようにする
                        // 100 marks the string as one not to be played.
                        classGuitarChordMain.intArrayLine[intPosY - 1] = 100;
                    }
                }
            }
        } catch (JSONException e) {

        }
    }
}
