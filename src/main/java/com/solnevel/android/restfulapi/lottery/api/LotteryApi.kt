/*
 * Declares the games-service calls that Retrofit turns into HTTP requests: home pages, draws and
 * next draws for three lottery kinds, number matching against past draws, a simulated betting
 * account with bet slips, points and leaderboards, number alerts, a share token and a 4D
 * dictionary search. Each URL is absolute, so Retrofit ignores any base URL for it. Suspend
 * methods that return a bare model throw on a non-2xx status, while those returning Response hand
 * the status and error body to the caller instead.
 */
package com.solnevel.android.restfulapi.lottery.api

import com.solnevel.android.restfulapi.common.model.LotteryConfig
import com.solnevel.android.restfulapi.lottery.model.AlertNumber
import com.solnevel.android.restfulapi.lottery.model.AlertNumberMatch
import com.solnevel.android.restfulapi.lottery.model.AlertNumberRequestBody
import com.solnevel.android.restfulapi.lottery.model.BettedInfo
import com.solnevel.android.restfulapi.lottery.model.BuyPointsRequest
import com.solnevel.android.restfulapi.lottery.model.DrawsMatch
import com.solnevel.android.restfulapi.lottery.model.FourDDictionaryResults
import com.solnevel.android.restfulapi.lottery.model.FourDDraw
import com.solnevel.android.restfulapi.lottery.model.FourDHome
import com.solnevel.android.restfulapi.lottery.model.IncreaseNestcoinsRequest
import com.solnevel.android.restfulapi.lottery.model.LeaderboardRecord
import com.solnevel.android.restfulapi.lottery.model.LotteryHome
import com.solnevel.android.restfulapi.lottery.model.NestcoinExchangeRatio
import com.solnevel.android.restfulapi.lottery.model.NextDraw
import com.solnevel.android.restfulapi.lottery.model.NotBetSlipSize
import com.solnevel.android.restfulapi.lottery.model.ShareToken
import com.solnevel.android.restfulapi.lottery.model.SimulationAccount
import com.solnevel.android.restfulapi.lottery.model.SimulatorHomepage
import com.solnevel.android.restfulapi.lottery.model.SlipBettedRecord
import com.solnevel.android.restfulapi.lottery.model.SlipConfig
import com.solnevel.android.restfulapi.lottery.model.SlipNotBetRecord
import com.solnevel.android.restfulapi.lottery.model.StakeAmount
import com.solnevel.android.restfulapi.lottery.model.SweepDraw
import com.solnevel.android.restfulapi.lottery.model.SweepHome
import com.solnevel.android.restfulapi.lottery.model.TotoDraw
import com.solnevel.android.restfulapi.lottery.model.TotoHome
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LotteryApi {

    @GET("https://games.example/api/v4.5/lottery/config")
    suspend fun getLotteryConfig() : LotteryConfig

    @GET("https://games.example/api/v4.5/homepage")
    suspend fun getLotteryHomepage() : LotteryHome

    @GET("https://games.example/api/v4.5/sweep/home")
    suspend fun getSweepHome() : SweepHome

    @GET("https://games.example/api/v4.5/toto/home")
    suspend fun getTotoHome() : TotoHome

    @GET("https://games.example/api/v4.5/4d/home")
    suspend fun getFourDHome() : FourDHome

    /**
     * The id fills the {id} segment of the path; the sweep, toto and 4d draw calls differ only in
     * path and result type.
     */
    @GET("https://games.example/api/v4.5/sweep/draws/{id}")
    suspend fun getSweepDraw(
        @Path("id") id: Int
    ) : SweepDraw

    @GET("https://games.example/api/v4.5/toto/draws/{id}")
    suspend fun getTotoDraw(
        @Path("id") id: Int
    ) : TotoDraw

    @GET("https://games.example/api/v4.5/4d/draws/{id}")
    suspend fun getFourDDraw(
        @Path("id") id: Int
    ) : FourDDraw

    /**
     * numbers is sent as one query value that Retrofit URL-encodes; minMatchPrize goes along as
     * its decimal text.
     */
    @GET("https://games.example/api/v4.5/toto/draws/match")
    suspend fun matchDrawsToTo(
        @Query("numbers") numbers: String,
        @Query("min_match_prize") minMatchPrize: Int
    ) : Response<List<DrawsMatch>>


    /**
     * Same shape as the toto match but with a boolean ibet flag, sent as the text true or false,
     * in place of the prize threshold.
     */
    @GET("https://games.example/api/v4.5/4d/draws/match")
    suspend fun matchDrawsFourD(
        @Query("numbers") numbers: String,
        @Query("ibet") ibet: Boolean
    ) : Response<List<DrawsMatch>>

    @GET("https://games.example/api/v4.5/sweep/next_draw")
    suspend fun getSweepNextDraw() : NextDraw

    @GET("https://games.example/api/v4.5/toto/next_draw")
    suspend fun getTotoNextDraw() : NextDraw

    @GET("https://games.example/api/v4.5/4d/next_draw")
    suspend fun getFourDNextDraw() : NextDraw

    @GET("https://games.example/api/v4.5/simulated")
    suspend fun getSimulatorHomepage() : SimulatorHomepage

    @GET("https://games.example/api/v4.5/simulated/account")
    suspend fun getSimulationAccount() : SimulationAccount

    @GET("https://games.example/api/v4.5/simulated/base-data")
    suspend fun getNestcoinExchangeRatio() : NestcoinExchangeRatio

    /**
     * The list_not_bet flag is fixed in the URL, and this variant sends no user or paging
     * parameters, yet it yields the same SlipBettedRecord type as getBettedSlipRecords.
     */
    @GET("https://games.example/api/v4.5/simulated/user-bet-slip/records?list_not_bet=true")
    suspend fun getMyNotBetSlipRecords() : List<SlipBettedRecord>

    /**
     * Retrofit appends these query parameters after the fixed list_not_bet=false, so one request
     * carries all five.
     */
    @GET("https://games.example/api/v4.5/simulated/user-bet-slip/records?list_not_bet=false")
    suspend fun getBettedSlipRecords(
        @Query("user_id") userId: Int,
        @Query("lottery_type") lotteryType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<SlipBettedRecord>

    /**
     * Returns nothing, so the caller only learns whether the GET completed or threw.
     */
    @GET("https://games.example/api/v4.5/simulated/user-bet-slip/records/{id}")
    suspend fun notifyNumbersReviewed(
        @Path("id") id: Int
    )

    @GET("https://games.example/api/v4.5/simulated/user-bet-slip/config")
    suspend fun getSlipConfig(
        @Query("lottery_type") type: Int
    ) : SlipConfig

    /**
     * Takes the same SlipNotBetRecord body as postBetSlip and reads back a StakeAmount; wrapping
     * it in Response leaves status checks to the caller.
     */
    @POST("https://games.example/api/v4.5/simulated/user-bet-slip/get-price")
    suspend fun getBetSlipPrice(
        @Body slip: SlipNotBetRecord
    ) : Response<StakeAmount>

    /**
     * Response<Unit> carries no body, so success is judged from the status alone.
     */
    @POST("https://games.example/api/v4.5/simulated/user-bet-slip")
    suspend fun postBetSlip(
        @Body slip: SlipNotBetRecord
    ) : Response<Unit>


    @GET("https://games.example/api/v4.5/simulated/not-bet-slip-size")
    suspend fun getNotBetSlipSize() : NotBetSlipSize

    @GET("https://games.example/api/v4.5/simulated/user-bet-slip")
    suspend fun getBettedInfo(
        @Query("user_id") userId: Int
    )  : BettedInfo

    @GET("https://games.example/api/v4.5/simulated/leaderboards")
    suspend fun getLeaderboard(
        @Query("leaderboard_type") leaderboardType: Int,
        @Query("lottery_type") lotteryType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ) : List<LeaderboardRecord>

    /**
     * record_id names the one record to delete; deleteAllSlipRecord hits the same path without it.
     */
    @DELETE("https://games.example/api/v4.5/simulated/user-bet-slip/delete")
    suspend fun deleteSlipRecord(
        @Query("record_id") id: Int
    )

    /**
     * Differs from deleteSlipRecord only by sending no record_id query.
     */
    @DELETE("https://games.example/api/v4.5/simulated/user-bet-slip/delete")
    suspend fun deleteAllSlipRecord()

    /**
     * This and the two calls below each return a SimulationAccount inside a Response, so the
     * caller can take the account state from the reply.
     */
    @POST("https://games.example/api/v4.5/simulated/redeem-points")
    suspend fun buyPoints(
        @Body request: BuyPointsRequest
    ) : Response<SimulationAccount>

    @POST("https://games.example/api/v4.5/simulated/increase-nestcoins")
    suspend fun increaseNestcoins(
        @Body request: IncreaseNestcoinsRequest
    ) : Response<SimulationAccount>

    /**
     * Sends no body and no parameters; nothing in the request names which slips are placed.
     */
    @POST("https://games.example/api/v4.5/simulated/user-bet-slip/place-bet")
    suspend fun placeBet() : Response<SimulationAccount>

    /**
     * Unlike the other calls, this path sits outside the api/v4.5 prefix.
     */
    @GET("https://games.example/share/getShareToken")
    suspend fun getShareToken() : ShareToken

    /**
     * types is passed as one string; offset and limit page the results.
     */
    @GET("https://games.example/api/v4.5/alert/numbers")
    suspend fun getAlertNumbers(
        @Query("types") types: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ) : List<AlertNumber>

    /**
     * Not suspend, unlike the rest, so Retrofit needs a call adapter registered for Observable to build
     * this method.
     */
    @GET("https://games.example/api/v4.5/alert/numbers/match")
    fun getMatchedAlertNumber() : Observable<AlertNumberMatch>

    /**
     * Reads back the stored AlertNumber, wrapped in Response for status checks.
     */
    @POST("https://games.example/api/v4.5/alert/numbers")
    suspend fun postAlertNumber(
        @Body alertNumber: AlertNumberRequestBody
    ) : Response<AlertNumber>

    /**
     * Deletion goes by POST with both lists in query strings and no body; ids and types are each a
     * single string.
     */
    @POST("https://games.example/api/v4.5/alert/numbers/delete")
    suspend fun deleteAlertNumber(
        @Query("ids") ids: String,
        @Query("types") types : String
    )

    /**
     * The Accept-Ad header is set per call from acceptAd and is sent only on this request among
     * those declared here.
     */
    @GET("https://games.example/api/v4.5/4d-dictionary")
    suspend fun fourDDictionary(
        @Header("Accept-Ad") acceptAd: String,
        @Query("keyword") keyword : String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ) : Response<FourDDictionaryResults>
}
