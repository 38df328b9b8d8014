package app.lottery.item

/**
 * Placeholder row appended to the 4D dictionary list while the next page loads; removed when the
 * page arrives.
 */
class LoadingItem
