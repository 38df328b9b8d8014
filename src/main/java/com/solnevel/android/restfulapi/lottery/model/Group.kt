/*
 * Bundles a nullable scheme string with a nullable list of posts from the group package.
 */
package com.solnevel.android.restfulapi.lottery.model

import com.solnevel.android.restfulapi.group.model.Post
import java.io.Serializable

data class Group(val scheme: String?, val posts: List<Post>?) : Serializable
