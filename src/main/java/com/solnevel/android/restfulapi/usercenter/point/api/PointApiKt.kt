/*
 * Retrofit service for the rewards account, its balance, a show-up status and mall addresses, each
 * fetched with a bare GET. The first two both parse into Account.
 */
package com.solnevel.android.restfulapi.usercenter.point.api

import com.solnevel.android.restfulapi.usercenter.point.model.Account
import com.solnevel.android.restfulapi.usercenter.point.model.Address
import retrofit2.http.GET

interface PointApiKt {

    @GET("https://rewards.example/api/v1.0/account")
    suspend fun getAccount(): Account

    @GET("https://rewards.example/api/v1.0/account/balance")
    suspend fun getAccountBalance(): Account

    /**
     * Typed as Any, so the parsed shape is left to the converter and the caller must inspect it.
     */
    @GET("https://rewards.example/api/v1.0/showup-v2")
    suspend fun getShowUpStatus(): Any

    @GET("https://rewards.example/api/v1.0/mall/addresses")
    suspend fun getAddresses(): List<Address>
}
