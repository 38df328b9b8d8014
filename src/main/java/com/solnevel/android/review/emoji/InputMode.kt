package com.solnevel.android.review.emoji

/** What the reply box takes: typed text or picked emoji. */
enum class InputMode {
    TEXT,
    EMOJI
}
