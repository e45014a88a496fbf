package util

object PositionUtils {

    /** The list index of a looping pager's page: pages repeat the list round after round. */
    fun getRealPosition(position: Int, listSize: Int): Int = if (listSize == 0) 0 else position % listSize
}
