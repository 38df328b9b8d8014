/*
 * Serializable value reporting a share outcome as a Target.Status with an optional error message.
 * equals and hashCode compare both fields, and a null message hashes as zero, so events with equal
 * fields match.
 */
package com.solnevel.android.core.share

import java.io.Serializable

class WeChatShareEvent(
        val status: ShareOption.Target.Status,
        val errorMessage: String?
) : Serializable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeChatShareEvent) return false

        if (status != other.status) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int = status.hashCode() * 31 + (errorMessage?.hashCode() ?: 0)

    override fun toString(): String {
        return "WeChatShareEvent(status=$status, errorMessage=$errorMessage)"
    }

}
