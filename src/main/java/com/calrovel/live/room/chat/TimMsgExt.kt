/*
 * Formats a millisecond timestamp for chat, picking the pattern by how many local calendar days it
 * lies before the current day.
 */
package com.calrovel.live.room.chat

import java.text.SimpleDateFormat
import java.util.Calendar

fun getTime(timeMills: Long): String {

    val date = Calendar.getInstance()
    date.timeInMillis = timeMills
    val current = Calendar.getInstance()
    val year = date[Calendar.YEAR]
    val doy = date[Calendar.DAY_OF_YEAR]
    val currentYear = current[Calendar.YEAR]
    val currentDoy = current[Calendar.DAY_OF_YEAR]
    date.clear()
    current.clear()
    // anything older than yesterday within the same year counts as 2
    val intervalType = if (currentYear - year != 0) -1 else minOf(currentDoy - doy, 2)
    return if (intervalType != -1) { // 同一年
        when (intervalType) {
            0 -> SimpleDateFormat("今天 HH:mm").format(timeMills)
            1 -> SimpleDateFormat("昨天 HH:mm").format(timeMills)
            2 -> SimpleDateFormat("MM/dd HH:mm").format(timeMills)
            else -> SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeMills)
        }
    } else {
        return SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeMills)
    }
}
