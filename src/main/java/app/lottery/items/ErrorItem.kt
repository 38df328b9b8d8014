package app.lottery.items

/**
 * Placeholder row of the 4D dictionary list shown when a page failed to load.
 */
class ErrorItem
