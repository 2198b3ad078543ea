/*
 * Turns button presses into a chord name, looks that name up in the parsed chord JSON, and writes
 * the resulting per-string frets into DSUkulele.xLine. setChordMake edits the four name parts by
 * group id and joins them with contactChord to form the JSON key. It then fills xLine, hands the
 * parts to the name view and gives the fetched array to ViewChord.
 */
package com.obratro.android.skychord.ukulele;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetChord {
    DSUkulele mDS;
    private String Chord_1, Chord_2, Chord_3, Chord_4, Cid;
    private JSONArray jArr;
    private JSONObject jsonObject;

    public SetChord(DSUkulele mDS) {
        this.mDS = mDS;
        this.jsonObject = mDS.jsonObject;
        //
        Chord_1 = "";
        Chord_2 = "";
        Chord_3 = "";
        Chord_4 = "";
        Cid = "";
    }

    // 코드 만들기
	public void setChordMake(ViewChord viewChord, String buttonText, int groupId) {
        // group
        switch (groupId) {
            // A letter sets a new root and clears the other parts. '♭' is stored as 'b' and '#' as
            // is, and both keep the quality and extension, so pressing A, then m, then # yields
            // "A#m".
            case 1:
                if (buttonText.equals("♭")) {
                    Chord_2 = "b";
                } else if (buttonText.equals("#")) {
                    Chord_2 = buttonText;
                } else if (buttonText.equals("del")) {
                    Chord_1 = "";
                    Chord_2 = "";
                    Chord_3 = "";
                    Chord_4 = "";
                    Cid = "";
                } else {
                    Chord_1 = buttonText;
                    Chord_2 = "";
                    Chord_3 = "";
                    Chord_4 = "";
                }
                break;
            case 3:
                // A quality clears the extension, except that 'm' keeps a '7': A, 7, m gives
                // "Am7", while A, 7, aug gives "Aaug".
                if (buttonText.equals("m")) {
                    if (!Chord_4.equals("7")) {
                        Chord_4 = "";
                    }
                } else {
                    Chord_4 = "";
                }
                Chord_3 = buttonText;
                break;
            case 4:
                // An extension drops aug, dim and sus4, and it also drops 'm' unless the extension
                // is '7': A, m, 7 gives "Am7", but A, m, 6 gives "A6".
                if (Chord_3.equals("aug") || Chord_3.equals("dim") || Chord_3.equals("sus4")) {
                    Chord_3 = "";
                }

                if (!buttonText.equals("7")) {
                    Chord_3 = "";
                }
                Chord_4 = buttonText;
                break;
        }

        String chord = contactChord();

        try {
            // On a JSONException, jArr keeps the array from the previous chord.
            jArr = new JSONArray(jsonObject.getString(chord));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setChordSound(chord);

        mDS.setViewChordName(Chord_1, Chord_2, Chord_3, Chord_4);
        viewChord.setViewChord(chord, jArr);

	}

    // 코드 연결
    private String contactChord() {
        // 기본 코드
        if (Chord_1.equals("del")) {
            Chord_1 = "";
            Chord_2 = "";
            Chord_3 = "";
            Chord_4 = "";
            Cid = "";
        } else if (!Chord_1.equals("")) {
            // For example, the parts "C", "#", "m" and "7" join to "C#m7".
            Cid = Chord_1 + Chord_2 + Chord_3 + Chord_4;
        } else {
            Cid = "";
        }


        return Cid;
    }

    // x, y, s
    private void setChordSound(String Chord) {
        // The first object holds the base fret f. Each later object gives a fret offset x, a
        // 1-based string y and a type s, and the stored fret is (f - 1) + x; with f = 3 and x = 2,
        // that is fret 4.
        try {
            if (!Chord.equals("")) {
                int fl = Integer.valueOf(jArr.getJSONObject(0).getString("f"));
                // Resets every string to open first, so no fret from the previous chord survives.
                for (int i = 0; i < 4; i++)
                    mDS.xLine[i] = 0;

                for (int i = 1; i < jArr.length(); i++) {
                    String xs = jArr.getJSONObject(i).getString("x");
                    String ys = jArr.getJSONObject(i).getString("y");
                    String ss = jArr.getJSONObject(i).getString("s");
                    int x = Integer.valueOf(xs);
                    int y = Integer.valueOf(ys);
                    int s = Integer.valueOf(ss);
                    //
                    if (s == 4) {
                        for (int k = 0; k < 4; k++)
                            mDS.xLine[k] = (fl - 1) + x;
                    } else if (s == 1)
                        mDS.xLine[y - 1] = (fl - 1) + x;
                    else if (s == 3) // 뮤트
                        mDS.xLine[y - 1] = 100;
                }
            } else {
                for (int i = 0; i < 4; i++)
                    mDS.xLine[i] = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
