/*
 * Resolves the config as a raw JSON string paired with its parsed RemoteConfigDto, trying each
 * source in turn and moving on when one is absent or fails to parse. fetchRemoteConfig takes the
 * config link from the home document, downloads the config and stores the raw JSON only if it
 * parses and has at least one feature toggle. saveDebugConfig checks the JSON first and then
 * writes the debug JSON and its enabled flag into the regular store. getRemoteConfig and
 * getRemoteConfigJson run the same lookup again on every subscription.
 */
package app.remoteconfig

import android.content.Context
import app.realm.readRawResource
import app.realm.ReleaseChannel
import com.evromex.android.foundation.data.home.mobile.MobileConfigHomeLinksDto
import com.squareup.moshi.Moshi
import com.garrorio.remoteconfig.android.data.remoteconfig.RemoteConfigDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import io.reactivex.rxjava3.functions.BiFunction
import app.keyvalue.KeyValueRepository
import app.mobile.MobileRepository
import app.mobile.MobileSource

/**
 * Serves the config from an enabled debug copy first, then the last fetched copy, then the bundled
 * raw resource. The fetched copy is the server's, kept in the permanent store: a logout (which
 * clears the regular store) leaves it.
 */
class RemoteConfigRepository(
    private val moshi: Moshi,
    private val context: Context,
    private val api: MobileSource,
    private val homeRepository: HomeRepository,
    private val keyValueRepository: KeyValueRepository,
    private val resourceId: Int,
) : MobileRepository {

    /**
     * Defers the store read until subscription, so each subscriber sees the current flag.
     */
    override fun isDebugConfigEnabled(): Single<Boolean> = Single.fromCallable {
        debugConfigEnabled()
    }

    override fun saveDebugConfig(enabled: Boolean, json: String): Completable =
        isValidJson(json).flatMapCompletable {
            // The enabled flag is written only after the JSON write completes, so enabling is
            // never recorded without the JSON being saved first.
            if (it) {
                keyValueRepository.putString(DEBUG_REMOTE_CONFIG_JSON, json).andThen(
                    keyValueRepository.putString(DEBUG_REMOTE_CONFIG_JSON_ENABLED, "$enabled"),
                )
            } else {
                // Invalid JSON fails the save and leaves both stored keys unchanged.
                Completable.error(Error("invalid json"))
            }
        }

    override fun fetchRemoteConfig(): Completable = homeRepository.getHome().flatMap {
        // Uses the pre-release link on the pre-release channel and the regular link otherwise; if
        // home links are not a MobileConfigHomeLinksDto, the cast throws and the whole fetch
        // fails.
        api.getRemoteConfig(
            if (ReleaseChannel.isPreRelease()) {
                (it.links as MobileConfigHomeLinksDto).preReleaseConfig?.href
            } else {
                (it.links as MobileConfigHomeLinksDto).config?.href
            },
        )
    }.flatMapCompletable {
        val remoteConfigDto =
            moshi.adapter(RemoteConfigDto::class.java).fromJson(it)
        // A malformed body makes fromJson throw, and a null or toggle-less config errors here, so
        // in every such case the previously stored copy stays as it was.
        if (remoteConfigDto == null || remoteConfigDto.featureToggles.isEmpty()) {
            Completable.error(RuntimeException("invalid remote config"))
        } else {
            keyValueRepository.setPermanentString(REMOTE_CONFIG_JSON, it)
        }
    }

    /**
     * Any parse failure, including a null parse result, yields false instead of an error.
     */
    override fun isValidJson(json: String): Single<Boolean> =
        Single.fromCallable { validateAndParseConfig(json) }.onErrorReturn {
            false
        }

    /**
     * After clearing, reads fall back to the bundled resource unless a debug config is in use.
     */
    override fun clearRemoteConfig(): Completable = keyValueRepository.removePermanentKey(REMOTE_CONFIG_JSON)

    /**
     * The second element of the pair is the parsed config.
     */
    override fun getRemoteConfig(): Single<RemoteConfigDto> = getDebugOrDefaultConfig().map { it.second }

    /**
     * The first element of the pair is the raw JSON the config was parsed from.
     */
    override fun getRemoteConfigJson(): Single<String> = getDebugOrDefaultConfig().map { it.first }

    // Uses the debug config when one is stored and enabled; otherwise, or if it fails to parse,
    // falls back to the stored remote config and then to the bundled one.
    private fun getDebugOrDefaultConfig(): Single<Pair<String, RemoteConfigDto>> {
        // True only if debug JSON exists and the flag reads enabled; stored debug JSON with flag
        // "false" goes straight to the remote config.
        return Single.zip(
            keyValueRepository.contains(DEBUG_REMOTE_CONFIG_JSON),
            isDebugConfigEnabled(),
            BiFunction { a: Boolean, b: Boolean ->
                a && b
            },
        ).flatMap<Pair<String, RemoteConfigDto>> {
            if (it) {
                loadDebugConfig().onErrorResumeNext {
                    loadRemoteConfig()
                }
            } else {
                loadRemoteConfig()
            }
        }
    }

    private fun loadDebugConfig() = Single.fromCallable {
        val json = keyValueRepository.getString(DEBUG_REMOTE_CONFIG_JSON, "")
        json to parseRemoteConfig(json)
    }

    /**
     * A missing flag defaults to "false"; toBoolean accepts only "true", ignoring case.
     */
    private fun debugConfigEnabled(): Boolean =
        keyValueRepository.getString(DEBUG_REMOTE_CONFIG_JSON_ENABLED, "false").toBoolean()

    private fun loadRemoteConfig() =
        keyValueRepository.containsPermanentKey(REMOTE_CONFIG_JSON).flatMap<Pair<String, RemoteConfigDto>> {
            if (it) {
                // A stored copy that fails to parse is skipped for the bundled one but is not
                // removed from the store.
                loadStoredConfig().onErrorResumeNext {
                    loadBundledConfig()
                }
            } else loadBundledConfig()
        }

    private fun loadStoredConfig() = Single.fromCallable {
        val json = keyValueRepository.getPermanentString(REMOTE_CONFIG_JSON, "")
        json to parseRemoteConfig(json)
    }

    /**
     * This is the last source: a read or parse failure here errors the whole lookup.
     */
    private fun loadBundledConfig() = Single.fromCallable {
        val json = context.readRawResource(resourceId)
        json to parseRemoteConfig(json)
    }

    /**
     * Returns true only when parsing succeeds; failures throw and isValidJson turns them into
     * false.
     */
    private fun validateAndParseConfig(json: String) = parseRemoteConfig(json).let { true }

    /**
     * The !! turns a null parse result into an exception, so every loader fails the same way as on
     * malformed JSON.
     */
    private fun parseRemoteConfig(json: String) =
        moshi.adapter(RemoteConfigDto::class.java).fromJson(json)!!

    /**
     * REMOTE_CONFIG_JSON lives in the permanent store; the two debug keys live in the regular
     * store.
     */
    companion object {
        private const val REMOTE_CONFIG_JSON = "remote config json"
        private const val DEBUG_REMOTE_CONFIG_JSON = "debug remote config json"
        private const val DEBUG_REMOTE_CONFIG_JSON_ENABLED = "debug remote config json enabled"
    }
}
