/*
 * Search entry whose text and scheme may both be null.
 */
package com.solnevel.android.restfulapi.common.model

import java.io.Serializable

data class Search(
    val text: String?,
    val scheme: String?
) : Serializable
