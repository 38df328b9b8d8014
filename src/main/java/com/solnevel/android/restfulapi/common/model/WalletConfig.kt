/*
 * Wallet section of AppConfig, holding an optional Label.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class WalletConfig(
    val label: Label?
) : Serializable
