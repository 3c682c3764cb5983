package app.calendar

import com.evromex.android.planner.data.MyDayContent
import com.evromex.android.planner.data.MyDayDto

fun MyDayContent.isContentValid(): Boolean {
    return isDtoComplete(content)
}

/**
 * Incomplete if the dto or any listed field is null. mideVioIds may be null.
 */
fun isDtoComplete(dto: MyDayDto?): Boolean {
    return dto != null &&
            dto.author != null &&
            dto.created != null &&
            dto.dayKey != null &&
            dto.id != null &&
            dto.recipes != null &&
            dto.title != null
}
