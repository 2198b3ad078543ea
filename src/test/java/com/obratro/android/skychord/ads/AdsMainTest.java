/*
 * Checks how the main screen fills its ad slot when a StandIn server chooses the network. Each
 * test starts a server, opens GuitarChordMain and expects the house ImageView to end up visible
 * with the server's banner while the other two ad views are gone. Log lines under the "DsGuitar
 * AdsMain" tag show which networks were tried and failed first. Servers are closed after each use,
 * and the last test reuses a port that has been closed to simulate no server.
 */
package com.obratro.android.skychord.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obratro.android.skychord.FingerPhotoTest;
import com.obratro.android.skychord.R;
import com.obratro.android.skychord.StandIn;
import com.obratro.android.skychord.guitar.GuitarChordMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The banner slot as the main screen joins it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdsMainTest {

    /**
     * Shared by the tests: opens the main screen, then requires the house slot to show an image of
     * the expected shape with both other slots GONE.
     */
    private static GuitarChordMain openWithHouseBanner() throws InterruptedException {
        GuitarChordMain main = Robolectric.buildActivity(GuitarChordMain.class).setup().get();
        ImageView house = main.findViewById(R.id.adHouse);
        FingerPhotoTest.waitFor(() -> house.getVisibility() == View.VISIBLE && house.getDrawable() != null);
        // the server's 640 x 100 banner
        assertEquals(6.4, (double) house.getDrawable().getIntrinsicWidth() / house.getDrawable().getIntrinsicHeight(), 0.05);
        assertEquals(View.GONE, main.findViewById(R.id.admobView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adFitView).getVisibility());
        return main;
    }

    @Test
    public void everyNetworkTheServerPicksFallsThroughToTheHouseBanner() throws Exception {
        // Expected fallbacks per network: "admob" logs both failures, "adfit" only the adFit one,
        // "house" neither; for example "adfit" gives !equals("house") = true and equals("admob") =
        // false.
        for (String network : new String[]{"admob", "adfit", "house"}) {
            // Cleared each round so the log checked belongs only to this network's run.
            ShadowLog.clear();
            try (StandIn server = new StandIn(network)) {
                openWithHouseBanner();
                String log = ShadowLog.getLogsForTag("DsGuitar AdsMain").toString();
                assertEquals(network, !network.equals("house"), log.contains("adFit onAdFailed"));
                assertEquals(network, network.equals("admob"), log.contains("Admob onAdFailedToLoad"));
            }
        }
    }

    @Test
    public void tapOnTheHouseBannerIsReportedAndOpensTheStore() throws Exception {
        try (StandIn server = new StandIn("house")) {
            GuitarChordMain main = openWithHouseBanner();
            main.findViewById(R.id.adHouse).performClick();
            // The constructor consumed the startup line, so the first line in output is the
            // server's report of this click.
            FingerPhotoTest.waitFor(() -> server.output.size() == 1);
            // Passing the line as the message shows the actual report if it does not match the
            // fixed prefix.
            assertTrue(server.output.get(0), server.output.get(0).matches("click 1: app=guitar&ads=house&banner_type=0&.*"));
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.obratro.android.skychord", store.getDataString());
            assertEquals("com.android.vending", store.getPackage());
        }
    }

    @Test
    public void withTheServerDownAdFitIsTriedThenTheHouseSlot() throws Exception {
        // A server is started only to obtain a port and then closed; close waits for exit, so
        // nothing listens there afterwards.
        int port;
        try (StandIn server = new StandIn("admob")) {
            port = server.port;
        }
        // The ads URL now points at the dead port, so the request fails and the screen must move
        // on through adFit to the house slot.
        System.setProperty("skychord.ads.url", "http://127.0.0.1:" + port + "/v2/");
        ShadowLog.clear();
        GuitarChordMain main = Robolectric.buildActivity(GuitarChordMain.class).setup().get();
        FingerPhotoTest.waitFor(() -> main.findViewById(R.id.adHouse).getVisibility() == View.VISIBLE);
        assertTrue(ShadowLog.getLogsForTag("DsGuitar AdsMain").toString().contains("adFit onAdFailed"));
        assertEquals(View.GONE, main.findViewById(R.id.adFitView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.admobView).getVisibility());
    }
}
