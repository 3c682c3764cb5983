package app.firstrun

import app.home.usecase.FirstAppRunRepository
import gf.b_2
import gf.w_2
import storage.KeyValueRepository

class FirstAppRunStore(private val keyValueRepository: KeyValueRepository): FirstAppRunRepository {
    override fun markFirstAppRunDone(): b_2 {
        return keyValueRepository.putString("FIRST_APP_RUN_KEY", "false")
    }

    /**
     * A missing key reads as "true". Any stored value other than "true" (ignoring case) reads as
     * false.
     */
    override fun isFirstAppRun(): w_2<Boolean> {
        return w_2.y(keyValueRepository.getString("FIRST_APP_RUN_KEY", "true").toBoolean())
    }

    companion object
}
