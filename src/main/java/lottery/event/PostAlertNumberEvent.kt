/*
 * Event object carrying one nullable AlertNumber, compared by value.
 */
package lottery.event

import com.solnevel.android.restfulapi.lottery.model.AlertNumber

data class PostAlertNumberEvent constructor(val alertNumber: AlertNumber?)
