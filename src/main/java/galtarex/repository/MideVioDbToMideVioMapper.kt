/*
 * Converts a stored MideVioDb row into the domain CustomerRecipe, copying each field directly and
 * turning the stored work status back into the domain form through toWorkStatus.
 */
package galtarex.repository

import domain.CustomerRecipe
import domain.toWorkStatus

import com.evromex.android.galtarex.data.datasource.MideVioDb

class MideVioDbToMideVioMapper {

    fun toMideVio(mideVioDb: MideVioDb): CustomerRecipe = CustomerRecipe(
        id = mideVioDb.id,
        createdAt = mideVioDb.createdAt,
        title = mideVioDb.title,
        imageUrl = mideVioDb.imageUrl,
        workStatus = toWorkStatus(mideVioDb.workStatus),
        totalTime = mideVioDb.totalTime
    )
}
