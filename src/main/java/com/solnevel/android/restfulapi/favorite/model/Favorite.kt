/*
 * Favorite record as the favorites listing returns it; Serializable so instances can pass through
 * Java serialization.
 */
package com.solnevel.android.restfulapi.favorite.model

import java.io.Serializable

/**
 * Only the text fields may be null.
 */
data class Favorite(
    val id: Int,
    val targetId: Int,
    val type: Int,
    val createTime: Long,
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val price: String?,
    val rating: Float,
    val status: Int,
    val scheme: String?
) : Serializable
{
    companion object {
    }
}
