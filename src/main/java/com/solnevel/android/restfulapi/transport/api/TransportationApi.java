/*
 * Declares the transit HTTP endpoints that Retrofit turns into calls: bus stops and arrivals, MRT
 * lines, stations and paths, fault and agency alerts, travel alarms, traffic camera images,
 * directions and car estimates. Each annotation takes an absolute URL constant, which Retrofit
 * uses as is instead of its base URL. Methods return RxJava streams that send their request when
 * subscribed, and most expose the converter's raw Object output.
 */
package com.solnevel.android.restfulapi.transport.api;

import com.solnevel.android.restfulapi.common.model.MessageUnread;
import com.solnevel.android.restfulapi.transport.model.CarsEstimateRequest;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface TransportationApi {

    /**
     * Interface fields are implicitly static final, which makes them constants that the
     * annotations below can use.
     */
    String LINES = "https://transport.service.example/api/v4.5/lines";
    String SEARCH_PLACES = "https://transport.service.example/api/v4.5/search/places";
    String SEARCH_STATIONS = "https://transport.service.example/api/v4.5/stations";
    String ALARM_STATUS = "https://transport.service.example/api/v4.5/alarm/status";
    String ALARM_STOP_RECOMMENDATION = "https://transport.service.example/api/v4.5/alarm/stop_recommend";
    String ALARM_CONFIG = "https://transport.service.example/api/v4.5/alarm/config";
    String GET_BUS_ARRIVAL_INFO = "https://transport.service.example/api/v4.5/stops/{id}/bus_arrival";
    /**
     * The fixed detail=true query stays in the URL, and getBusStopDetail appends ids and location
     * after it.
     */
    String GET_BUS_STOP_DETAIL = "https://transport.service.example/api/v4.5/stops?detail=true";
    String SEARCH_DIRECTION = "https://transport.service.example/api/v4.5/directions?show_exits=1";
    String SEARCH_BUS_OR_ARRIVAL = "https://transport.service.example/api/v4.5/search/bus";

    String GET_MRT_STATION_DETAIL = "https://transport.service.example/api/v4.5/stations/{id}";
    /**
     * Same path as MRT_LINE_FAULT_INFO and FAULT_INFO_BUS, but with mrt_all=true fixed. This is
     * how the no-argument getMrtLineFaultInfo differs from the one taking line_id.
     */
    String FAULT_INFO = "https://transport.service.example/api/v4.5/bus/fault-info?mrt_all=true";
    String MRT_LINE_FAULT_INFO = "https://transport.service.example/api/v4.5/bus/fault-info";
    String MTR_STATUS = "https://transport.service.example/api/v4.5/mrt/status";

    String LINE_TRAINS = "https://transport.service.example/api/v4.5/line-trains/{line_id}";
    String MRT_STATION_ARRIVAL_TIME = "https://transport.service.example/api/v4.5/mrt/arrival_times";
    String AGENCY_ALERTS = "https://transport.service.example/api/v4.5/agency-alters";
    String AGENCY_ALERTS_UNREAD = "https://transport.service.example/api/v4.5/bus/messages/unread";
    String TWITTER_USERS = "https://transport.service.example/api/v4.5/agency-alter/twitter/users";
    String EXPRESS_WAYS = "https://transport.service.example/api/v4.5/expressways";
    String GET_BUSES = "https://transport.service.example/api/v4.5/buses";
    String SYNC_BUS_STOPS = "https://transport.service.example/api/v4.5/stops-for-sync";
    String SYNC_MTR_STATIONS = "https://transport.service.example/api/v4.5/mrt-stations-for-sync";
    String FAULT_INFO_BUS = "https://transport.service.example/api/v4.5/bus/fault-info";
    String CARS_ESTIMATE = "https://transport.service.example/api/v4.5/car/estimate";
    String TRAFFIC_IMAGES = "https://transport.service.example/api/v4.5/traffic_images";
    String TRAFFIC_IMAGE_BY_ID = "https://transport.service.example/api/v4.5/traffic_images/{camera_id}";
    String MTR_DIRECTION = "https://transport.service.example/api/v4.5/mrt_path";

    /**
     * Adds a fixed header to this request only; each method that needs it declares the same header
     * separately.
     */
    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    @GET(SYNC_BUS_STOPS)
    Observable<List<Object>> syncBusStops();

    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    @GET(SYNC_MTR_STATIONS)
    Observable<List<Object>> syncMrtStations();

    /**
     * Takes one bus number as an int, so bus is always sent, even when it is 0. The overload below
     * sends a buses string instead.
     */
    @GET(GET_BUS_ARRIVAL_INFO)
    Observable<List<Object>> getBusArrivalInfo(@Path("id") int id, @Query("bus") int bus, @Query("location") String location);

    @GET(GET_BUS_ARRIVAL_INFO)
    Observable<List<Object>> getBusArrivalInfo(@Path("id") int id ,
                                 @Query("buses") String buses,
                                 @Query("location") String location);

    /**
     * detail is a primitive and is always sent; Retrofit leaves a null name, ids or location out
     * of the query.
     */
    @GET(GET_BUSES)
    Observable<List<Object>> getBuses(@Query("name") String name,
                                  @Query("ids") String ids,
                                  @Query("detail") int detail,
                                  @Query("location") String location);

    @GET(LINE_TRAINS)
    Observable<Object> getMrtLine(@Path("line_id") int line_id);

    @GET(FAULT_INFO_BUS)
    Observable<List<Object>> getFaultInfo(@Query("stop_code") String stop_code, @Query("station_id") String station_id);

    @GET(LINES)
    Observable<List<Object>> getMrtLines();

    /**
     * Wraps the list in Response so the caller sees the status code and headers. A non-2xx reply
     * arrives as a Response, unlike methods returning the body directly, which signal an error.
     * Every map entry becomes a query parameter, and a null key or value makes the call fail.
     */
    @GET(TRAFFIC_IMAGES)
    Observable<Response<List<Object>>> getTrafficImages(@QueryMap Map<String, Object> params);

    /**
     * lat and lng are boxed Doubles, so passing null leaves them out of the query.
     */
    @GET(SEARCH_BUS_OR_ARRIVAL)
    Observable<List<Object>> searchBusOrStop(@Query("key") String key, @Query("lat") Double lat, @Query("lng") Double lng, @Query("location") String location);

    /**
     * Unlike the single-argument overload, this one also sends direction_ids and returns Flowable
     * rather than Observable.
     */
    @GET(MRT_STATION_ARRIVAL_TIME)
    Flowable<List<Object>> getMRTStationArrivalTime(@Query("station_ids") String stationId,
                                                      @Query("direction_ids") String directionId);

    /**
     * Sends only station_ids, with the string passed as given.
     */
    @GET(MRT_STATION_ARRIVAL_TIME)
    Observable<List<Object>> getMRTStationArrivalTime(@Query("station_ids") String stationId);

    /**
     * All coordinates and depart_at are nullable; any null one is dropped from a query that
     * already starts with show_exits=1.
     */
    @GET(SEARCH_DIRECTION)
    Observable<List<Object>> searchDirection(@Query("lat") Double lat, @Query("lng") Double lng, @Query("lat_dest") Double lat_dest,
                                         @Query("lng_dest") Double lng_dest, @Query("depart_at") String depart_at);

    @GET(MTR_STATUS)
    Observable<List<Object>> getMRTLineStatus();

    @GET(AGENCY_ALERTS)
    Observable<List<Object>> getAgencyAlerts();

    /**
     * Calls the plain fault-info path with line_id; see FAULT_INFO for the variant covering all
     * lines.
     */
    @GET(MRT_LINE_FAULT_INFO)
    Observable<List<Object>> getMrtLineFaultInfo(@Query("line_id") int line_id);

    @GET(FAULT_INFO)
    Observable<List<Object>> getMrtLineFaultInfo();

    @GET(EXPRESS_WAYS)
    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    Observable<List<Object>> getExpressWays();

    /**
     * The only endpoint here that returns a typed model; the converter maps the reply into
     * MessageUnread.
     */
    @GET(AGENCY_ALERTS_UNREAD)
    Observable<MessageUnread> getAgencyAlertsUnread();

    @GET(TWITTER_USERS)
    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    Observable<List<Object>> getAgencyAlertTwitterUsers();

    /**
     * The configured converter serializes the request object into the POST body.
     */
    @POST(CARS_ESTIMATE)
    Observable<Object> queryCarsEstimate(@Body CarsEstimateRequest carsEstimateRequest);

    /**
     * bus is a boxed Integer and is dropped when null, while stop, lat and lng are primitives and
     * are always sent.
     */
    @GET(ALARM_STATUS)
    Observable<Object> getAlarmStatus(@Query("bus") Integer bus,
                                        @Query("stop") int stop,
                                        @Query("lat") double lat,
                                        @Query("lng") double lng,
                                        @Query("alarm_id") String alarm_id);

    @GET(ALARM_STOP_RECOMMENDATION)
    Observable<Object> getAlarmStopRecommendation(@Query("lat") double lat,
                                              @Query("lng") double lng,
                                              @Query("lat_dest") double lat_dest,
                                              @Query("lng_dest") double lng_dest,
                                              @Query("buses") String buses);

    @GET(ALARM_CONFIG)
    Observable<Object> getAlarmConfig(@Query("buses") String buses,
                                  @Query("stop") int stop,
                                  @Query("lat") double lat,
                                  @Query("lng") double lng);

    /**
     * {id} in the path is filled from the int id; for example, id 12 gives stations/12.
     */
    @GET(GET_MRT_STATION_DETAIL)
    Observable<Object> getStationDetails(@Path("id") int id);

    @GET(TRAFFIC_IMAGE_BY_ID)
    Observable<Object> getTrafficImageById(@Path("camera_id") String camera_id);

    @GET(GET_BUS_STOP_DETAIL)
    Observable<List<Object>> getBusStopDetail(@Query("ids") String ids, @Query("location") String location);

    @GET(SEARCH_PLACES)
    Observable<List<Object>> getPlaces(@Query("key") String key);

    @GET(SEARCH_STATIONS)
    Observable<List<Object>> searchStations(@Query("key") String key);

    @GET(MTR_DIRECTION)
    Observable<Object> getDirectionBetweenMRT(@Query("start") String startStationId,
                                          @Query("end") String endStationId);
}
