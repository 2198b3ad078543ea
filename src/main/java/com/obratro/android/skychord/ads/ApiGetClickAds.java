/*
 * Gson model and Retrofit interface for the click report, a GET to click_insert.php with app, ads,
 * banner_type, unique_id and app_version queries whose JSON ad_info.result maps to adInfoResult.
 */
package com.obratro.android.skychord.ads;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetClickAds {
    @SerializedName("ad_info")
    AdsInfo adsInfo;

    public AdsInfo getAdsInfo() {
        return adsInfo;
    }

    public class AdsInfo {
        @SerializedName("result")
        int adInfoResult;

        public int getAdInfoResult() {
            return adInfoResult;
        }
    }

    public interface ApiGetAdsInterface {
        /**
         * The path has no leading slash, so Retrofit appends it to the base URL's path.
         */
        @GET("click_insert.php")
        Call<ApiGetClickAds> getAdInfo(
                @Query("app") String app, @Query("ads") String ads,
                @Query("banner_type") int bannerType, @Query("unique_id") String uniqueID,
                @Query("app_version") String appVersion
        );
    }
}
