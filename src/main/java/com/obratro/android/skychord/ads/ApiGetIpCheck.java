/*
 * Gson model and Retrofit interface for the ad lookup, a GET to ip_check.php with app, ads,
 * unique_id and app_version queries. The reply's ad_info object carries the network name and the
 * house ad's image and link, and AdsMain reads all three to choose and fill the banner.
 */
package com.obratro.android.skychord.ads;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiGetIpCheck {
    @SerializedName("ad_info")
    AdsInfo adsInfo;

    /**
     * Returns the parsed ad_info object; Gson leaves it null when the JSON has no such key.
     */
    public AdsInfo getIpCheck() {
        return adsInfo;
    }

    public class AdsInfo {
        @SerializedName("ads")
        String adInfoAds;

        @SerializedName("house_img")
        String houseImg;

        @SerializedName("house_url")
        String houseUrl;

        public String getAdInfoAds() {
            return adInfoAds;
        }

        public String getHouseImg() {
            return houseImg;
        }

        public String getHouseUrl() {
            return houseUrl;
        }
    }

    public interface ApiGetIpCheckInterface {
        @GET("ip_check.php")
        Call<ApiGetIpCheck> getIpCheck(
                @Query("app") String app, @Query("ads") String ads,
                @Query("unique_id") String uniqueID, @Query("app_version") String appVersion
        );
    }
}
