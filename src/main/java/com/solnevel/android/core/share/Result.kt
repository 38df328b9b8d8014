/*
 * Serializable holder pairing any payload with an integer id. equals and hashCode use both fields,
 * so equal payloads with different ids differ, and changing the mutable uniqueId changes the hash.
 */
package com.solnevel.android.core.share

import java.io.Serializable

class Result(val payload: Any, var uniqueId: Int = 0) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Result) return false

        if (payload != other.payload) return false
        if (uniqueId != other.uniqueId) return false

        return true
    }

    override fun hashCode(): Int = payload.hashCode() * 31 + uniqueId

    override fun toString(): String {
        return "Result(payload=$payload, uniqueId=$uniqueId)"
    }

}
