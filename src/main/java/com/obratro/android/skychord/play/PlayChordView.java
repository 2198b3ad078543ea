/*
 * Draws a six-string chord diagram and plays a string's sound when its row is touched or swiped.
 * The constructor reads a JSON asset of chord voicings once and sizes the grid from the screen
 * size held by Playing. setViewChord parses the voicings for one chord name into jArrArray, and
 * onDraw renders strings, frets, fret numbers and the dots of voicing chordNextNum. While drawing,
 * rtnChordDot also writes each string's fret into mPlaying.xLine, which PlaySoundPlay reads to
 * pick pitches, so sounds follow the chord last drawn. Touches map a y position to a string row,
 * sound it through mPlaying.mSoundPlay and flag it so the next frame shows a vibration.
 */
package com.obratro.android.skychord.play;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayChordView extends View {

    //
    Playing mPlaying;
    Resources r;
    private JSONArray jArr;
    /**
     * An empty name means no chord is selected; rtnChordDot then draws no dots and leaves xLine as
     * it was.
     */
    public String chordName="";
    public String chord_1="";
    public String chord_2="";
    public String chord_3="";
    public String chord_4="";
    public String chord_5="";
    /**
     * Fret number at the left edge of the diagram, reread from the "f" entry of the current
     * voicing on every draw; it sets the fret labels and, when 1, the doubled nut line.
     */
    public int FirstNum=1;
    // コードのJsonデータ取り出し
    private StringBuilder sbChord = new StringBuilder();
    private String jString;
    private JSONObject jsonObject;
    //
    private int tmpMotionString;
    //
    public int chordNextNum=0;
    /**
     * One JSONArray per voicing: element 0 holds "f", the starting fret, and each later element
     * holds one x, y, s, n mark.
     */
    private ArrayList<JSONArray> jArrArray = new ArrayList<JSONArray>();
    public static final int CHORD_NEXT = 1001;
    public static final int CHORD_PREV = 1002;
    private ArrayList<ImageView> arrImageView = new ArrayList<ImageView>();
    //ズーム用
    private ScaleGestureDetector mScaleDetector;
    /**
     * Kept between 0.1 and 10 by ScaleListener.
     */
    private float mScaleFactor = 1.f;
    //---------------------------------------------------------------------------------------------------------------------------------------
    // 画面サイズ
    private int mScreenWidth;
    private int mScreenHeight;
    private float mDpi;
    //
    int   hitNumString[] = new int[6];
//
    public int x,x_length,x_gap;
    public int y,y_length,y_gap;
    public int fretTextSize;
    public int fingerNumTextSize;
    public int yH;//Y文字列ズレ補正
    public int barFontGap;//セーハ文字ズレ補正
    public int fingerGapX;//フィンガー文字ズレ補正
    public int fingerGapY;//フィンガー文字ズレ補正
    //
    private Paint Pnt;
    // クラス生成
    public PlayChordView(final Playing playing){
        super(playing.mContext);
        //
        mPlaying 		= playing;
        //ピンチアクション用
        mScaleDetector = new ScaleGestureDetector(mPlaying.mContext, new ScaleListener());
        // If the asset can't be read the buffer stays empty, the JSONObject parse below throws and
        // jsonObject stays null.
        setJSON("json/chorddata.json", sbChord);
        jString = sbChord.toString();
        //
        for ( int i = 0 ; i < 6 ; i++ ) {
            hitNumString[i] = 0;//初期化
        }
        //
        try {
            jsonObject = new JSONObject(jString);
        }catch (JSONException e){
            // JSONの読み込みに失敗
            e.printStackTrace();
        }
        r=getResources();
        //
        mScreenWidth	= mPlaying.screenWidth;
        mScreenHeight	= mPlaying.screenHeight;
        mDpi 		= mPlaying.dpi;
        //--------------------------------------------------------------
        // 画面幅に応じたデーター設定
        if ( mScreenWidth == 320 ) {
            x = 30;	//左からの横位置
            x_length = mScreenWidth - x * 2;
            x_gap = mScreenWidth / 5;
            //
            y = 30;	//上からの縦位置
            y_length = 0;
            // For 320 this gives 64 / 3 - 3 = 18.
            y_gap = x_gap / 3 - 3;
            //
            fretTextSize	 	= 16;
            fingerNumTextSize 	= 20;
            yH =10;//Y文字列ズレ補正
            barFontGap = 12;//セーハ文字ズレ補正
            fingerGapX = 5;//フィンガー文字ズレ補正
            fingerGapY = 6;//フィンガー文字ズレ補正
        }
        else if ( mScreenWidth == 600 ) {
            x = 30;	//左からの横位置
            x_length = mScreenWidth - x * 2;
            x_gap = mScreenWidth / 5;
            //
            y = 70;	//上からの縦位置
            y_length = 0;
            y_gap = x_gap / 3;
            //
            fretTextSize	 	= 25;
            fingerNumTextSize 	= 20;
            yH =30;//Y文字列ズレ補正
            barFontGap = 12;//セーハ文字ズレ補正
            fingerGapX = 5;//フィンガー文字ズレ補正
            fingerGapY = 6;//フィンガー文字ズレ補正
        }
        else if (mScreenWidth>=720 && mScreenWidth < 1080 ) {
            x = 40;	//左からの横位置
            x_length = mScreenWidth - x * 2;
            x_gap = mScreenWidth / 5;
            //
            y = 80;	//上からの縦位置
            y_length = 0;
            y_gap = x_gap / 3;
            //
            fretTextSize	 	= 25;
            fingerNumTextSize 	= 20;
            yH =35;//Y文字列ズレ補正
            barFontGap = 20;//セーハ文字ズレ補正
            fingerGapX = 5;//フィンガー文字ズレ補正
            fingerGapY = 6;//フィンガー文字ズレ補正
        }
        else if ( mScreenWidth >= 1080) {
            // For a 1080 by 1920 screen this gives x 90, x_length 900, x_gap 216, y 160, y_gap 72
            // and yH 80.
            x = mScreenWidth / 12;	//左からの横位置
            x_length = mScreenWidth - x * 2;
            x_gap = mScreenWidth / 5;
            //
            y = mScreenHeight / 12;	//上からの縦位置
            y_length = 0;
            y_gap = x_gap / 3;
            //
            fretTextSize	 	= 50;	//フレット表記
            fingerNumTextSize 	= 35;
            yH =y/2;//Y文字列ズレ補正
            barFontGap = 30;//セーハ文字ズレ補正
            fingerGapX = 10;//フィンガー文字ズレ補正
            fingerGapY = 12;//フィンガー文字ズレ補正
        }
        else {
            x = 30;	//左からの横位置
            x_length = mScreenWidth - x * 2;
            x_gap = mScreenWidth / 5;
            //
            y = 55;	//上からの縦位置
            y_length = 0;
            y_gap = x_gap / 3;
            //
            fretTextSize	 	= 25;
            fingerNumTextSize 	= 20;
            yH =20;//Y文字列ズレ補正
            barFontGap = 12;//セーハ文字ズレ補正
            fingerGapX = 5;//フィンガー文字ズレ補正
            fingerGapY = 6;//フィンガー文字ズレ補正
        }
        //---------------------------------------------------------------------------------
        Pnt = new Paint();
    }
    //-----------------------------------------------------------------------------------------------------------------------------------
    //コードJson文字列の取得READ
    private void setJSON(String name, StringBuilder buffer) {
        try {
            InputStream ais = mPlaying.getResources().getAssets().open(name);
            BufferedReader br = new BufferedReader(new InputStreamReader(ais));
            char[] buf = new char[0X800];
            for (; ; ) {
                int len = br.read(buf);
                if (len == -1) {
                    //len=-1の場合終了
                    break;
                }
                //len＝2048の場合
                if (len == buf.length) {
                    buffer.append(buf);
                } else {
                    for (int i = 0; i < len; ++i) {
                        buffer.append(buf[i]);
                    }
                }
            }
            br.close();
        } catch (Exception e) {
        }
    }
    //---------------------------------------------------------------------------------------------------------------------------
    //    コードによる更新
    //---------------------------------------------------------------------------------------------------------------------------
    public void setViewChord(final String name) {
        chordName=name;
        try {
            jArrArray.clear();
            arrImageView.clear();
            if(chordName !=""){
                chordNextNum = 0;
                //
                jArr = new JSONArray(jsonObject.getString(chordName));
                for(int i = 0; i < jArr.length(); i++){
                    String keyString=String.valueOf(i+1);
                    //
                    jArrArray.add(new JSONArray(jArr.getJSONObject(i).getString(keyString)));
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    //--------------------------------------------------------------------
    // 弦 Sound
    //--------------------------------------------------------------------
    private void onTouchSound(final int str){
        mPlaying.mSoundPlay.touchSound(str);
        tmpMotionString = str;
    }
    //---------------------------------------------------------------------------
    // タッチされた Stringを返す（該当なしは -1）
    //---------------------------------------------------------------------------
    private int rtnTouchString( final float env_y ) {
        int getString = -1;
        if (y + y_gap*0 - y_gap / 2 < env_y && env_y < y + y_gap*0 + y_gap / 2 ) {
            getString = 0;
        } else if ( y + y_gap*1 - y_gap / 2 < env_y && env_y < y + y_gap*1 + y_gap / 2 ) {
            getString = 1;
        } else if ( y + y_gap*2 - y_gap / 2 < env_y && env_y < y + y_gap*2 + y_gap / 2 ) {
            getString = 2;
        } else if ( y + y_gap*3 - y_gap / 2 < env_y && env_y < y + y_gap*3 + y_gap / 2 ) {
            getString = 3;
        } else if ( y + y_gap*4 - y_gap / 2 < env_y && env_y < y + y_gap*4 + y_gap / 2 ) {
            getString = 4;
        } else if ( y + y_gap*5 - y_gap / 2 < env_y && env_y < y + y_gap*5 + y_gap / 2 ) {
            getString = 5;
        }
        return getString;
    }
    //====================================================================================
    //
    //====================================================================================
    @Override
    public boolean onTouchEvent(MotionEvent event){
        //
        mScaleDetector.onTouchEvent(event);
        //
        final float env_y = event.getY();
        int maskedAction = event.getAction();
        int fetchString=rtnTouchString(env_y);
        //--------------------------------------------------------------------------
        switch (maskedAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Cleared so the first string of a new gesture always sounds, even if it matches
                // the last one of the previous gesture.
                tmpMotionString = -1;
                if ( -1 < fetchString  ) {
                    onTouchSound(fetchString);
                    hitNumString[fetchString] = 1; // ヒット表示フラグ設定
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ( -1 < fetchString  ) {// タッチされた弦音、移動
                    // Moving into a gap between rows leaves tmpMotionString unchanged, so sliding
                    // off a string and back onto it does not sound it again, but going to another
                    // string and back does.
                    if (tmpMotionString != fetchString)
                    {
                        onTouchSound(fetchString);
                        hitNumString[fetchString] = 1; // ヒット表示フラグ設定
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
    //////////////////////////////////////////////////////////////////////////////////
    //
    //////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDraw(Canvas canvas) {
        //---------------------------------------------------------------------
        Pnt.setAntiAlias(true);//アンチエイリアス
        // ★ 弦 string 描画
        Pnt.setStrokeWidth(2);
        for (int i = 0; i < 6; i++) {
            Pnt.setColor(Color.BLACK);
            canvas.drawLine(x, y+(y_gap*i), x+x_length, y+y_length+(y_gap*i), Pnt);
        }
//--------------------------------------------------------------------
        // ★ 弦ヒット表示
        hitString( Pnt, canvas );
        Pnt.setStrokeWidth(2);
        // ★ フレット line 描画
        for (int i = 0; i < 5; i++) {	// 縦線の数
            Pnt.setStrokeWidth(2);
            Pnt.setColor(Color.BLACK);
            canvas.drawLine(x+x_gap*i, y, x+x_gap*i, y+(y_gap*5), Pnt);
            if (i==0){
                if(FirstNum==1){//1フレットから始まる場合はナットを二重線で表示
                    canvas.drawLine(x+x_gap*i+6, y, x+x_gap*i+6, y+(y_gap*5), Pnt);
                }
            }
        }
        //ギター指板上のテキスト表記　描画
        rtnFret(Pnt,canvas,FirstNum);
        //ドット表示　コード表示
        rtnChordDot(Pnt,canvas,chordName);
        // Asking for a redraw from inside onDraw keeps frames coming, which is how hit flags and
        // FirstNum changes appear with no other trigger.
        invalidate();//再描画
    }
    //------------------------------------------------------------------
    // 弦 hit 表示
    //------------------------------------------------------------------
    public void hitString( Paint pnt, Canvas canvas) {
        pnt.setStrokeWidth(1);
        int h=0;
        for ( int i = 0 ; i < 6 ; i++ ) {
            if ( hitNumString[i] == 1 ) {
                for ( int j = 0 ; j < 300 ; j++ ) {	// 前後に振れる
                    h = j % 10;
                    switch ( h ) {
                        case 0:
                            canvas.drawLine( x, y+(y_gap*i)-4, x+x_length, y+y_length+(y_gap*i)-4, Pnt );
                            break;
                        case 5:
                            canvas.drawLine( x, y+(y_gap*i)+4, x+x_length, y+y_length+(y_gap*i)+4, Pnt );
                            break;
                        default:
                            break;
                    }
                }
                hitNumString[i] = 0;
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////
    // ギター指板上のテキスト表記　フレット番号表示
    ///////////////////////////////////////////////////////////////////////
    public void rtnFret(Paint pnt,Canvas canvas, int getFret){
        //
        pnt.setTextSize(fretTextSize);
        pnt.setStrokeWidth(4);
        pnt.setStyle(Paint.Style.FILL);
        pnt.setColor(mPlaying.FretNumberColor);
        // ★ フレット番号表示
        String temp="";
        temp = String.valueOf(getFret);
        canvas.drawText( temp, x+(x_gap*1)-(x_gap/2)-8, y-yH, pnt );
        temp = String.valueOf( getFret + 1 );
        canvas.drawText( temp, x+(x_gap*2)-(x_gap/2)-8, y-yH, pnt );
        temp = String.valueOf( getFret + 2 );
        canvas.drawText( temp, x+(x_gap*3)-(x_gap/2)-8, y-yH, pnt );
        temp = String.valueOf( getFret + 3 );
        canvas.drawText( temp, x+(x_gap*4)-(x_gap/2)-8, y-yH, pnt );
    }
    ///////////////////////////////////////////////////////////////////////////
    // ドット表示　コード表示
    ///////////////////////////////////////////////////////////////////////////
    public void rtnChordDot(Paint pnt,Canvas canvas, String chord){
        //------------------------------------------------------------------------
        pnt.setColor(Color.BLACK);
        int cx,cy;
        try {
            if ( chordName.equals( "" ) )
            {
                // コード未選択
            } else {
                // The numeric fields are parsed with Integer.valueOf; a non-numeric value throws
                // NumberFormatException, which the JSONException catch does not handle.
                FirstNum = Integer.valueOf(jArrArray.get(chordNextNum).getJSONObject(0).getString("f"));
                for (int i = 1; i < jArrArray.get(chordNextNum).length(); i++)
                {
                    String getArrayX = jArrArray.get(chordNextNum).getJSONObject(i).getString("x");
                    String getArrayY = jArrArray.get(chordNextNum).getJSONObject(i).getString("y");
                    String getArrayS = jArrArray.get(chordNextNum).getJSONObject(i).getString("s");
                    String getArrayN = jArrArray.get(chordNextNum).getJSONObject(i).getString("n");
                    //ドット表示　コード表示
                    int intArrayX = Integer.valueOf(getArrayX);
                    int intArrayY = Integer.valueOf(getArrayY);
                    int intArrayS = Integer.valueOf(getArrayS);
                    // Kinds 1 and 6 draw a full dot in fret space x on string y, 6 in the bass
                    // color and 1 in the chord color; with x 40, y 80, x_gap 144, y_gap 48, a mark
                    // x 2, y 3 is centred at 256, 176 with radius 22.
                    if(intArrayS==1 || intArrayS==6){
                        pnt.setStyle(Paint.Style.FILL);
                        if (intArrayS==6) {
                            pnt.setColor(mPlaying.BassPositionColor);
                        } else {
                            pnt.setColor(mPlaying.ChordPositionColor);
                        }
                        cx = (x+(x_gap*intArrayX) - (x_gap/2) );
                        cy = (y+(y_gap*intArrayY) - y_gap);
                        canvas.drawCircle(cx, cy, y_gap/2-2, pnt);//ドット表示　コード表示
                        ////////////////////////////////////////////////////////
                        if(mScreenWidth>=480){
                            pnt.setTextSize(fingerNumTextSize);
                            pnt.setStrokeWidth(3);
                            pnt.setStyle(Paint.Style.FILL);       // テキスト色セット
                            pnt.setColor(Color.WHITE);
                            canvas.drawText( getArrayN, (x+(x_gap*intArrayX))-(x_gap/2) - fingerGapX, (y - y_gap + y_gap*intArrayY) + fingerGapY, pnt );//微調整
                        }
                        ////////////////////////////////////////////////////////
                    } else if (intArrayS == 4) {       //  for barre stroke
                        pnt.setStyle(Paint.Style.FILL);
                        pnt.setColor(mPlaying.ChordPositionColor);
                        RectF rf = new RectF(x+(x_gap*intArrayX)-(x_gap/2) - x_gap/6 + 2, y+(y_gap*1)-(y_gap)-y_gap/2,
                                x+(x_gap*intArrayX)-(x_gap/2) + x_gap/6 - 2, y+(y_gap*1)-(y_gap)+((y_gap*(intArrayY-1))+y_gap/2));
                        canvas.drawRoundRect(rf, y/4 , y/5, pnt);//丸み
                        ////////////////////////////////////////////////////////
                        if(mScreenWidth>=480){
                            pnt.setTextSize(fingerNumTextSize);
                            pnt.setStrokeWidth(3);
                            pnt.setStyle(Paint.Style.FILL);       // テキスト色セット
                            pnt.setColor(Color.WHITE);
                            canvas.drawText( getArrayN, x + (x_gap * intArrayX) - (x_gap/2) - x_gap/6 + barFontGap, y+(y_gap*1)-(y_gap) + (y_gap*intArrayY-1)/2 - y_gap/2 +8, pnt );//微調整
                        }
                        ////////////////////////////////////////////////////////
                    } else if (intArrayS==3){
                        pnt.setStrokeWidth(2);
                        pnt.setStyle(Paint.Style.STROKE);
                        pnt.setColor(Color.argb(255,255,0,0));
                        cx = x/2;
                        cy = (y+(y_gap*intArrayY) - y_gap);
                        int md = cx/3;
                        canvas.drawLine(cx-md, cy+md, cx+md, cy-md, pnt);//無弦表示
                        canvas.drawLine(cx-md, cy-md, cx+md, cy+md, pnt);//無弦表示
                    }
                    // Kind 5 is checked apart from the chain above; it draws a half-size bass dot,
                    // and x 0 puts it left of the first fret line at x / 2 like the X.
                    if (intArrayS==5){
                        pnt.setStyle(Paint.Style.FILL);
                        pnt.setColor(mPlaying.BassPositionColor);
                        if(intArrayX>0){
                            cx = (x+(x_gap*intArrayX) - (x_gap/2) );
                        }else{
                            cx = (x/2);
                        }
                        cy = (y+(y_gap*intArrayY) - y_gap);
                        canvas.drawCircle(cx, cy, y_gap/4-2, pnt);//ドット表示　コード表示
                    }
                }
                // Cleared before each pass, so a string no mark names keeps fret 0.
                for(int i=0;i<6;i++){
                    mPlaying.xLine[i] = 0;
                }
                for (int i = 1; i < jArrArray.get(chordNextNum).length(); i++)
                {
                    String getArrayX = jArrArray.get(chordNextNum).getJSONObject(i).getString("x");
                    String getArrayY = jArrArray.get(chordNextNum).getJSONObject(i).getString("y");
                    String getArrayS = jArrArray.get(chordNextNum).getJSONObject(i).getString("s");
                    // 押弦位置の設定
                    int intArrayX = Integer.valueOf(getArrayX);
                    int intArrayY = Integer.valueOf(getArrayY);
                    int intArrayS = Integer.valueOf(getArrayS);
                    // A barre sets strings 1 to y to the absolute fret FirstNum - 1 + x, so
                    // FirstNum 3 with x 1 and y 6 puts all six at 3; marks later in the array
                    // overwrite single strings.
                    if (intArrayS == 4) { //       for barre stroke
                        for (int k = 0;k < intArrayY;k++){
                            mPlaying.xLine[k] = FirstNum-1 + intArrayX;
                        }
                    } else if(intArrayS==1 || intArrayS==6){
                        // String y is stored at index y - 1; FirstNum 1 with x 2 stores 2.
                        mPlaying.xLine[intArrayY - 1] = FirstNum-1 +intArrayX;
                    }
                    if (intArrayS == 3) {
                        // 100 marks the string as not played: PlaySoundPlay sounds only values
                        // below 100. Kind 5 marks do not touch xLine.
                        mPlaying.xLine[intArrayY - 1] = 100;
                    }
                }
            }
        } catch (JSONException e) {}
    }
    /**
     * Multiplies the running factor by each pinch step, clamps it and asks for a redraw; returning
     * true accepts the step.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
        @Override
        public boolean onScale(ScaleGestureDetector detector){
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            invalidate();
            return true;
        }
    }
}
