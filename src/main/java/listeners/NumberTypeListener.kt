package listeners

/**
 * Told which alert number type was picked in LotteryDialogHelper.showNumberTypeDialog
 * (2 = 4D, 1 = Toto).
 */
fun interface NumberTypeListener {
    fun onTypeSelected(type: Int)
}
