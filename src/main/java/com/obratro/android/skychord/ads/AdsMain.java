/*
 * Builds one banner layout holding an AdMob container, an AdFit view and a house-ad image, and
 * shows one of them at a time by switching visibility. At construction it asks the ad server which
 * network to use, and the main-thread callback starts the fallback chain there: AdMob falls back
 * to AdFit on a load failure or close, and AdFit falls back to the house ad on a failure or click.
 * Clicks are reported to the server through setApiSetAdsClick. The host adds the view from initAds
 * to its screen and forwards onResume, onPause and onDestroy.
 */
package com.obratro.android.skychord.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obratro.android.skychord.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.kakao.adfit.ads.ba.BannerAdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsMain {
    Handler mHandler = null;

    private final String LOG_TAG = "DsGuitar AdsMain";

    private final String ADFIT_ID = "YOUR_ADFIT_CLIENT_ID";
    private final String FACEBOOK_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    private final String APPLOVIN_ID = "YOUR_APPLOVIN_AD_UNIT_ID";
    private final String UNITY_ID = "YOUR_UNITY_GAME_ID";

    /**
     * Base URL for both Retrofit services, read from the skychord.ads.url system property with a
     * fallback; Retrofit requires it to end in a slash.
     */
    private final String ADS_URL = System.getProperty("skychord.ads.url", "https://ads.example/v2/");
    private final String APP_NM = "guitar";

    private final String ADS_NM_ADMOB = "Mediation admob";
    private final String ADS_NM_FACEBOOK = "Mediation facebook";
    private final String ADS_NM_UNITY = "unity";
    /**
     * ADS_NM_ADFIT and ADS_NM_HOUSE are matched against the server's ads value, and they are also
     * sent as the ads parameter when a click is reported.
     */
    private final String ADS_NM_ADFIT = "adfit";
    private final String ADS_NM_TNK = "tnk";
    private final String ADS_NM_HOUSE = "house";

    /**
     * Sent as unique_id on both the lookup and the click request.
     */
    String uniqueID = "";

    Activity act;
    ApiGetClickAds apiGetAds;
    ApiGetIpCheck apiGetIpCheck;

    private com.google.android.gms.ads.AdView mAdmob;
    private com.facebook.ads.AdView faceView;
    private BannerAdView mAdFitView;

    private LinearLayout AdsLayout, mAdmobView;
    private ImageView mHouseView;

    private RequestManager mGlideRequestManager;

    private LayoutInflater inflate;

    /**
     * Filled only by a successful lookup response; setHouse reads them when it runs, so after a
     * failed lookup they still hold their initial values.
     */
    String houseImgSrc = "";
    String houseImgUrl = "";

    /**
     * Passed in by the caller and sent as the ads query parameter of the lookup request.
     */
    String ads;
    String appVersion = "";

    /**
     * The steps run in this order so that the layout and views exist, and appVersion is read,
     * before the network lookup starts; its callback may then touch any of them.
     */
    public AdsMain(Activity activity, String getAds) {
        act = activity;
        ads = getAds;

        mHandler = new Handler();
        mGlideRequestManager = Glide.with(act);

        inflate = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AdsLayout = (LinearLayout) inflate.inflate(R.layout.ads_banner, null, false);

        // The AdMob view is created in code at the fixed BANNER size and placed inside the
        // admobView container from the inflated layout.
        mAdmob = new com.google.android.gms.ads.AdView(act);
        mAdmob.setAdSize(AdSize.BANNER);
        mAdmob.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        mAdmobView = AdsLayout.findViewById(R.id.admobView);
        mAdmobView.addView(mAdmob);

        mAdmobView = AdsLayout.findViewById(R.id.admobView);
        mAdFitView = AdsLayout.findViewById(R.id.adFitView);
        mHouseView = AdsLayout.findViewById(R.id.adHouse);

        // If the package's own info can't be found, appVersion stays an empty string and is sent
        // that way.
        try {
            PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        setApiGetIpCheck(ads);
    }

    /**
     * Returns the same inflated layout every time; the host must attach it for any ad to be seen.
     */
    public View initAds() {
        return AdsLayout;
    }

    /**
     * Makes the AdMob container visible, loads a request and installs the listener that drives the
     * fallback to AdFit.
     */
    private void setAdmob() {
        mAdmobView.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        getAdSize();
        mAdmob.loadAd(adRequest);

        mAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(LOG_TAG, "AdsMain Admob onAdClicked");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(LOG_TAG, "AdsMain Admob onAdClosed");

                mAdmobView.setVisibility(View.GONE);
                setAdFit();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(LOG_TAG, "AdsMain Admob onAdOpened");

                ResponseInfo responseInfo = mAdmob.getResponseInfo();
                Log.d(LOG_TAG, "Admob onAdOpened ClassName = " + responseInfo.getMediationAdapterClassName());

                // Shortens the mediation adapter class name before reporting it, e.g.
                // com.google.ads.mediation.facebook.FacebookAdapter becomes
                // facebook.FacebookAdapter, which is sent as the ads value.
                String adapterName = responseInfo.getMediationAdapterClassName();
                adapterName = adapterName.replace("com.google.ads.mediation.", "");

                setApiSetAdsClick(adapterName);

                mAdmobView.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(LOG_TAG, "AdsMain Admob onAdImpression");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d(LOG_TAG, "AdsMain Admob onAdFailedToLoad i = " + adError.getMessage());

                mAdmobView.setVisibility(View.GONE);
                setAdFit();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(LOG_TAG, "AdsMain Admob onAdLoaded");

                mAdmob.getResponseInfo();
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive size, e.g. 1080 px at
     * density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth);
    }

    /**
     * Shows the AdFit view with its client ID; a failure moves on to the house ad, and a click is
     * reported as adfit and then also switches to the house ad.
     */
    private void setAdFit() {
        mAdFitView.setVisibility(View.VISIBLE);

        mAdFitView.setClientId(ADFIT_ID);
        mAdFitView.loadAd();
        mAdFitView.setAdListener(new com.kakao.adfit.ads.AdListener() {
            public void onAdLoaded() {
                Log.d(LOG_TAG, "AdsMain adFit onAdLoaded");
            }

            public void onAdFailed(int i) {
                Log.d(LOG_TAG, "AdsMain adFit onAdFailed");

                mAdFitView.setVisibility(View.GONE);
                setHouse();
            }

            public void onAdClicked() {
                Log.d(LOG_TAG, "AdsMain adFit onAdClicked");

                mAdFitView.setVisibility(View.GONE);
                setApiSetAdsClick(ADS_NM_ADFIT);
                setHouse();
            }
        });
    }

    /**
     * Loads houseImgSrc into the image with Glide; a tap reports house and then opens houseImgUrl.
     */
    private void setHouse() {
        mHouseView.setVisibility(View.VISIBLE);

        mGlideRequestManager.load(houseImgSrc).into(mHouseView);
        mHouseView.setOnClickListener(v -> {
            Log.d(LOG_TAG, "House Clicked");
            setApiSetAdsClick(ADS_NM_HOUSE);

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(houseImgUrl));
                // Limits the intent to the Play Store app; if that app can't handle it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                intent.setPackage("com.android.vending");
                act.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(act, "ERROR", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 서버에서 표시할 광고 종류 조회
    private void setApiGetIpCheck(String ads) {
        // Callbacks go to the main executor, so onResponse and onFailure can change view
        // visibility directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ADS_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(act))
                .build();

        ApiGetIpCheck.ApiGetIpCheckInterface apiService =
                retrofit.create(ApiGetIpCheck.ApiGetIpCheckInterface.class);
        Call<ApiGetIpCheck> call = apiService.getIpCheck(APP_NM, ads, uniqueID, appVersion);
        call.enqueue(new Callback<ApiGetIpCheck>() {
            @Override
            public void onResponse(Call<ApiGetIpCheck> call, Response<ApiGetIpCheck> response) {
                if (response.isSuccessful()) {
                    apiGetIpCheck = response.body();

                    houseImgSrc = apiGetIpCheck.getIpCheck().getHouseImg();
                    houseImgUrl = apiGetIpCheck.getIpCheck().getHouseUrl();

                    // adfit starts at AdFit and house goes straight to the house ad; any other
                    // value, such as an AdMob mediation name, starts at AdMob.
                    if (apiGetIpCheck.getIpCheck().getAdInfoAds().equals(ADS_NM_ADFIT)) {
                        setAdFit();
                    } else if (apiGetIpCheck.getIpCheck().getAdInfoAds().equals(ADS_NM_HOUSE)) {
                        setHouse();
                    } else {
                        setAdmob();
                    }

                    Log.d(LOG_TAG, "apiGetIpCheck = " + apiGetIpCheck.adsInfo.getAdInfoAds());
                }
            }

            @Override
            public void onFailure(Call<ApiGetIpCheck> call, Throwable t) {
                Log.d(LOG_TAG, "setApiGetIpCheck Retrofit Fail = " + t.toString());

                // A network failure skips AdMob and starts at AdFit; an unsuccessful HTTP status
                // falls through the check above and shows nothing.
                setAdFit();
            }
        });
    }

    // 광고 클릭시 api 호출
    private void setApiSetAdsClick(String ads) {
        // Builds its own Retrofit instance on each click, with the same base URL and main-thread
        // callbacks as the lookup.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ADS_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(act))
                .build();

        ApiGetClickAds.ApiGetAdsInterface apiService =
                retrofit.create(ApiGetClickAds.ApiGetAdsInterface.class);
        // banner_type is always sent as 0; the parsed reply is kept in apiGetAds, and a failure is
        // only logged.
        Call<ApiGetClickAds> call = apiService.getAdInfo(APP_NM, ads, 0, uniqueID, appVersion);
        call.enqueue(new Callback<ApiGetClickAds>() {
            @Override
            public void onResponse(Call<ApiGetClickAds> call, Response<ApiGetClickAds> response) {
                if (response.isSuccessful()) {
                    apiGetAds = response.body();
                }
            }

            @Override
            public void onFailure(Call<ApiGetClickAds> call, Throwable t) {
                Log.d(LOG_TAG, "Retrofit Fail = " + t.toString());
            }
        });
    }

    /**
     * Forwards the host's lifecycle to the AdMob and AdFit views, skipping any that are null.
     */
    public void onResume() {
        if (mAdmob != null) mAdmob.resume();
        if (mAdFitView != null) mAdFitView.resume();
    }

    public void onPause() {
        if (mAdmob != null) mAdmob.pause();
        if (mAdFitView != null) mAdFitView.pause();
    }

    /**
     * Releases each ad view that is non-null; the host should call this when its activity is
     * destroyed.
     */
    public void onDestroy() {
        if (mAdmob != null) mAdmob.destroy();
        if (faceView != null) faceView.destroy();
        if (mAdFitView != null) mAdFitView.destroy();
    }
}
