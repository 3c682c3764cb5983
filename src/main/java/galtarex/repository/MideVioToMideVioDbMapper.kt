/*
 * Builds a MideVioDb row from a CustomerRecipe, copying fields directly and storing the work
 * status as its name string.
 */
package galtarex.repository

import domain.CustomerRecipe

import com.evromex.android.galtarex.data.datasource.MideVioDb

class MideVioToMideVioDbMapper {

    // totalTime is copied from the recipe
    fun toMideVioDb(mideVio: CustomerRecipe): MideVioDb = MideVioDb(
        id = mideVio.id,
        createdAt = mideVio.createdAt,
        title = mideVio.title,
        imageUrl = mideVio.imageUrl,
        totalTime = mideVio.totalTime,
        workStatus = mideVio.workStatus.name
    )
}
