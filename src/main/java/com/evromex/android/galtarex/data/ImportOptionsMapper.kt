/*
 * Converts an options DTO into ImportOptions, treating a null or false scalable value as not
 * scalable.
 */
package com.evromex.android.galtarex.data

import app.realm.Mapper
import domain.ImportOptions

class ImportOptionsMapper : Mapper<Any?, ImportOptions> {

    override fun map(dataModel: Any?): ImportOptions = (dataModel as EvromexNorlaTraOptionsDto).toScalableOptions()

    fun EvromexNorlaTraOptionsDto.toScalableOptions() = ImportOptions(scalable == true)
}
