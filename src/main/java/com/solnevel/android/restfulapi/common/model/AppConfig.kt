/*
 * Serializable app configuration with a required region and optional user, search, wallet and
 * homepage sections.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class AppConfig(
    val region: String,
    val user: UserConfig?,
    val search: Search?,
    val wallet: WalletConfig?,
    val homepage: List<@JvmSuppressWildcards Any>?
) : Serializable
