/*
 * Gives screens three shared helpers that keep no state between calls. Two of them fetch a URL
 * with an HTTP GET over HttpURLConnection: one returns the body as text decoded as EUC-KR, and one
 * only reports whether the server answered 200. The third maps a chord-button drawable id to the
 * chord text that button stands for. Both network helpers block the calling thread while they
 * connect and read, and Android rejects network calls on the main thread by default. The Context
 * is stored by the constructor, but no method shown here reads it.
 */
package com.obratro.android.skychord.common;

import android.content.Context;
import android.util.Log;

import com.obratro.android.skychord.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Common {
	/**
	 * Set once by the constructor; none of the methods below use it.
	 */
	Context mContext;
	
    public Common(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/*해당 인터넷 주소에 포함된 Html Data읽어오기*/
    public String DownloadHtml(String addr) {
		// Collects the body line by line; the result stays empty unless the status is 200 and the
		// read completes.
		StringBuilder html = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(addr);
			conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {
				// Bounds only the connection attempt, at 2 seconds. Reading the body uses the
				// connection's default read timeout.
				conn.setConnectTimeout(2000);
				conn.setUseCaches(false);
				// getResponseCode sends the request. Any other status, such as 404 or 204, skips
				// reading and returns "".
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Decodes the body as EUC-KR whatever charset the response headers name, so
					// pages in another encoding come back garbled.
					InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "euc-kr");
					BufferedReader br = new BufferedReader(isr);
					while(true) {
						String line = br.readLine();
                        if (line == null)
                            break;
                        // readLine strips CR, LF and CRLF endings, and a '\n' is put back after
                        // every line, including the last. For example, "a\r\nb" becomes "a\nb\n".
                        html.append(line + '\n');
                    }
					// Runs only on the success path. If a read throws, the finally block's
					// disconnect still releases the connection.
					br.close();
                }
            }
        } catch(Exception ex) {
            // Failures are logged and give "", as an answer other than 200 does; a part read
            // before the error is dropped.
            Log.d("SHOW", "HTTP CONNECT ERROR");
            html.setLength(0);
        } finally {
            // Runs on every path, including after an exception, because conn stays null only when
            // openConnection never returned.
            if (conn != null) conn.disconnect();
        }
        return html.toString();
    }
	
    /**
     * Returns true only when a GET to addr answers 200 within the 3-second connect timeout. The
     * body is never read, and any exception, including a malformed URL, gives false.
     */
    public boolean DownloadHtml2(String addr) {
		boolean result = false;
		try {
			URL url = new URL(addr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3000);

			boolean success = false;
			if (conn != null) {
				conn.setUseCaches(false);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					success = true;
				}
			}
			conn.disconnect(); 
            
			// Stays false for a non-200 status; result is also left false when an exception skips
			// this line.
			result = success; 
		} catch(Exception ex) { }
	
		return result;
	}
	
	/**
	 * Turns a chord-button drawable id into its label. Root notes come back as capital letters,
	 * accidentals as "#" or "b", and chord kinds as suffixes such as "M7" or "7-5".
	 */
	public String getButtonChordNm(int buttonResId) {
		
		// Tests run in order and the first equal id returns. For example, R.drawable.bt_chord_maj7
		// gives "M7", and an id not listed, such as 0, gives "".
		if(buttonResId == R.drawable.bt_chord_2) { return "2"; }
		else if(buttonResId == R.drawable.bt_chord_6) { return "6"; }
		else if(buttonResId == R.drawable.bt_chord_7) { return "7"; }
		else if(buttonResId == R.drawable.bt_chord_maj7) { return "M7"; }
		else if(buttonResId == R.drawable.bt_chord_9) { return "9"; }
		else if(buttonResId == R.drawable.bt_chord_add9) { return "add9"; }
		else if(buttonResId == R.drawable.bt_chord_11) { return "11"; }
		else if(buttonResId == R.drawable.bt_chord_7m5) { return "7-5"; }
		else if(buttonResId == R.drawable.bt_chord_7p5) { return "7+5"; }
		else if(buttonResId == R.drawable.bt_chord_7m9) { return "7-9"; }
		else if(buttonResId == R.drawable.bt_chord_aug) { return "aug"; }
		else if(buttonResId == R.drawable.bt_chord_dim) { return "dim"; }
		else if(buttonResId == R.drawable.bt_chord_m) { return "m"; }
		else if(buttonResId == R.drawable.bt_chord_sus4) { return "sus4"; }
		else if(buttonResId == R.drawable.bt_chord_menu) { return "menu"; }
		else if(buttonResId == R.drawable.bt_chord_a) { return "A"; }
		else if(buttonResId == R.drawable.bt_chord_b) { return "B"; }
		else if(buttonResId == R.drawable.bt_chord_c) { return "C"; }
		else if(buttonResId == R.drawable.bt_chord_d) { return "D"; }
		else if(buttonResId == R.drawable.bt_chord_e) { return "E"; }
		else if(buttonResId == R.drawable.bt_chord_f) { return "F"; }
		else if(buttonResId == R.drawable.bt_chord_g) { return "G"; }
		else if(buttonResId == R.drawable.bt_chord_sharp) { return "#"; }
		else if(buttonResId == R.drawable.bt_chord_flat) { return "b"; }
		else if(buttonResId == R.drawable.bt_chord_sound) { return "sound"; }
		else { return ""; }
	}
}
