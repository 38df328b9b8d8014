package divider

// Sends a warning to the installed sink, if there is one.
internal fun warn(msg: String) {
    // With no sink installed, the message is dropped without error.
    DividerLog.getSink()?.log(msg)
}
