/*
 * Serializable model of one lottery outlet, with a nullable name, image and group list and an
 * integer distance.
 */
package com.solnevel.android.restfulapi.poi.model

import com.solnevel.android.restfulapi.common.model.Photo
import java.io.Serializable

data class LotteryOutlets(
    val id: Int,
    val name: String?,
    val image: Photo?,
    val distance: Int,
    val groups: List<LotteryGroup>?
) : Serializable
