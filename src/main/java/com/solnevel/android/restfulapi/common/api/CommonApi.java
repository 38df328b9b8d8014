package com.solnevel.android.restfulapi.common.api;

import com.solnevel.android.restfulapi.common.model.Activities;
import com.solnevel.android.restfulapi.common.model.AppConfig;
import com.solnevel.android.restfulapi.common.model.FavorRequest;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.RatingPost;
import com.solnevel.android.restfulapi.common.model.ScanResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import qk.a_2;
import qk.l_2;

import qp.f_2;
import qp.k_2;
import qp.o_2;
import qp.t_2;
import qp.w_2;
import qp.y_2;

public interface CommonApi {

    @f_2("https://activity.service.example/api/v1.0/activities")
    l_2<Activities> getActivities();

    @f_2("https://www.service.example/app/v1.5/config")
    l_2<AppConfig> getSolnevelConfig(@t_2("region") String url);

    /**
     * Unlike the rest, this call uses a separate host and sends a fixed Solnevel-Keep-Host header.
     */
    @f_2("https://homepage.service-app.example/api/v4.5/region")
    @k_2({
            "Solnevel-Keep-Host: 1"
    })
    l_2<Object> getRegion();

    @f_2("https://homepage.service.example/api/v4.5/weather-forecast")
    l_2<Object> getWeather(@t_2("lat") Double lat, @t_2("lng") Double lng);

    /**
     * This call and the next use the same activities path and differ only in the fixed type query
     * value.
     */
    @f_2("https://homepage.service.example/api/v4.5/activities?type=3")
    l_2<List<Object>> getLaunchConfigs();

    @f_2("https://homepage.service.example/api/v4.5/activities?type=1")
    l_2<List<Object>> getHomePageBackgroundImage();

    @f_2("https://activity.service.example/api/v1.0/ratings/required")
    l_2<Object> getRatingsRequired();

    @o_2("https://image.service.example/api/img/secure_upload")
    l_2<Image> secureUploadImage(@qp.a_2 RequestBody imageFile);

    @o_2("https://image.service.example/api/img/upload")
    l_2<Image> uploadImage(@qp.a_2 RequestBody base64);

    /**
     * This is the same upload with an added resolution query field. Despite the name base64, any
     * RequestBody is accepted.
     */
    @o_2("https://image.service.example/api/img/upload")
    l_2<Image> uploadImage(@qp.a_2 RequestBody base64, @t_2("resolution") String resolution);

    @o_2("https://activity.service.example/api/v1.0/ratings")
    l_2<Image> postRatingResult(@qp.a_2 RatingPost ratingPost);

    @o_2("https://activity.service.example/api/v1.0/scan_feedback")
    a_2 postScanResult(@qp.a_2 ScanResult scanResult);

    @o_2("https://api.service.example/v4.5/favorites")
    a_2 like(@qp.a_2 FavorRequest favorRequest);

    /**
     * type and target_id go as query fields, while like sends a FavorRequest body.
     */
    @o_2("https://api.service.example/v4.5/favorites/delete")
    a_2 dislike(@t_2("type") int type, @t_2("target_id") int target_id);

    /**
     * The annotation has no URL, so the whole address comes from the url argument on each call.
     */
    @f_2
    a_2 requestUrl(@y_2 String url);

    /**
     * This and downloadFile are declared the same way: each takes a full URL per call and sends
     * the Solnevel-Remove-Authorization header.
     */
    @f_2
    @w_2
    @k_2({
            "Solnevel-Remove-Authorization: 1"
    })
    l_2<ResponseBody> downloadImage(@y_2 String imgUrl);

    @f_2
    @w_2
    @k_2({
            "Solnevel-Remove-Authorization: 1"
    })
    l_2<ResponseBody> downloadFile(@y_2 String imgUrl);
}
