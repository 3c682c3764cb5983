package app.home.recipe

import app.features.ConfigReader
import gf.b_2
import gf.w_2
import keyvalue.KeyValueRepository

class KeyValueFlags(private val keyValueRepository: KeyValueRepository) : ConfigReader {

    override fun readFlag(keyValueKey: String): w_2<Boolean> = w_2.w {
        // Passes "true" as the fallback, while readValue passes "false". Text other than "true"
        // (any case) reads as false.
        return@w keyValueRepository.getValue(keyValueKey, "true").toBoolean()
    }

    override fun readValue(keyValueKey: String): b_2 = keyValueRepository.observeValue(keyValueKey, "false")
}
