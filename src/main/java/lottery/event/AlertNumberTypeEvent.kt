/*
 * Event object carrying a single Int type; equality compares it.
 */
package lottery.event

data class AlertNumberTypeEvent constructor(val type: Int)
