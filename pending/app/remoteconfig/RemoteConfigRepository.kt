package app.remoteconfig

import android.content.Context
import app.realm.RawResourceReader
import app.realm.ReleaseChannel
import com.evromex.android.foundation.data.home.mobile.MobileConfigHomeLinksDto
import com.squareup.moshi.Moshi
import com.garrorio.remoteconfig.android.data.remoteconfig.RemoteConfigDto
import gf.b_2
import gf.w_2
import home.HomeRepository
import jf.c_2
import keyvalue.KeyValueRepository
import mobile.MobileRepository
import mobile.MobileSource

/**
 * Serves the config from an enabled debug copy first, then the last fetched copy, then the bundled
 * raw resource.
 */
class RemoteConfigRepository(
    private val moshi: Moshi,
    private val context: Context,
    private val api: MobileSource,
    private val homeRepository: HomeRepository,
    private val keyValueRepository: KeyValueRepository,
    private val resourceId: Int,
) : MobileRepository {

    override fun isDebugConfigEnabled(): w_2<Boolean> = w_2.w {
        debugConfigEnabled()
    }

    override fun saveDebugConfig(enabled: Boolean, json: String): b_2 =
        isValidJson(json).s {
            if (it) {
                keyValueRepository.putString(DEBUG_REMOTE_CONFIG_JSON, json).g(
                    keyValueRepository.putString(DEBUG_REMOTE_CONFIG_JSON_ENABLED, "$enabled"),
                )
            } else {
                // Invalid JSON leaves both stored debug values unchanged.
                b_2.B(Error("invalid json"))
            }
        }

    override fun fetchRemoteConfig(): b_2 = homeRepository.getHome().r {
        // Pre-release builds fetch the pre-release link. A links object of any other type throws
        // on the cast, and a missing link passes null.
        api.getRemoteConfig(
            if (ReleaseChannel.isPreRelease()) {
                (it.links as MobileConfigHomeLinksDto).preReleaseConfig?.href
            } else {
                (it.links as MobileConfigHomeLinksDto).config?.href
            },
        )
    }.s {
        val remoteConfigDto =
            moshi.adapter(RemoteConfigDto::class.java).fromJson(it)
        // This is stricter than isValidJson: a config without feature toggles is rejected, so it
        // never replaces the stored copy.
        if (remoteConfigDto == null || remoteConfigDto.featureToggles.isEmpty()) {
            b_2.B(RuntimeException("invalid remote config"))
        } else {
            keyValueRepository.putString(REMOTE_CONFIG_JSON, it)
        }
    }

    override fun isValidJson(json: String): w_2<Boolean> =
        w_2.w { validateAndParseConfig(json) }.F {
            false
        }

    /**
     * Debug keys are kept, so an enabled debug config still takes precedence after clearing.
     */
    override fun clearRemoteConfig(): b_2 = keyValueRepository.remove(REMOTE_CONFIG_JSON)

    override fun getRemoteConfig(): w_2<RemoteConfigDto> = getDebugOrDefaultConfig().z { it.second }

    override fun getRemoteConfigJson(): w_2<String> = getDebugOrDefaultConfig().z { it.first }

    // Uses the debug config when one is stored and enabled; otherwise, or if it fails to parse,
    // falls back to the stored remote config and then to the bundled one.
    private fun getDebugOrDefaultConfig(): w_2<Pair<String, RemoteConfigDto>> {
        return w_2.T(
            keyValueRepository.contains(DEBUG_REMOTE_CONFIG_JSON),
            isDebugConfigEnabled(),
            c_2 { a: Boolean, b: Boolean ->
                a && b
            },
        ).r<Pair<String, RemoteConfigDto>> {
            // The debug copy is used only when its JSON key exists and the flag reads true.
            if (it) {
                loadDebugConfig().D {
                    loadRemoteConfig()
                }
            } else {
                loadRemoteConfig()
            }
        }
    }

    private fun loadDebugConfig() = w_2.w {
        val json = keyValueRepository.getString(DEBUG_REMOTE_CONFIG_JSON, "")
        json to parseRemoteConfig(json)
    }

    /**
     * A missing flag reads as "false". toBoolean accepts "true" in any letter case and nothing
     * else.
     */
    private fun debugConfigEnabled(): Boolean =
        keyValueRepository.getString(DEBUG_REMOTE_CONFIG_JSON_ENABLED, "false").toBoolean()

    /**
     * Without a stored copy, this goes straight to the bundled config.
     */
    private fun loadRemoteConfig() =
        keyValueRepository.contains(REMOTE_CONFIG_JSON).r<Pair<String, RemoteConfigDto>> {
            if (it) {
                loadStoredConfig().D {
                    loadBundledConfig()
                }
            } else loadBundledConfig()
        }

    private fun loadStoredConfig() = w_2.w {
        val json = keyValueRepository.getString(REMOTE_CONFIG_JSON, "")
        json to parseRemoteConfig(json)
    }

    private fun loadBundledConfig() = w_2.w {
        val json = RawResourceReader.readRawResource(context, resourceId)
        json to parseRemoteConfig(json)
    }

    private fun validateAndParseConfig(json: String) = parseRemoteConfig(json).let { true }

    /**
     * The !! turns a JSON null literal into an exception, so callers see a failure rather than a
     * null config.
     */
    private fun parseRemoteConfig(json: String) =
        moshi.adapter(RemoteConfigDto::class.java).fromJson(json)!!

    /**
     * These are storage keys. Renaming one orphans values already saved under it.
     */
    companion object {
        private const val REMOTE_CONFIG_JSON = "remote config json"
        private const val DEBUG_REMOTE_CONFIG_JSON = "debug remote config json"
        private const val DEBUG_REMOTE_CONFIG_JSON_ENABLED = "debug remote config json enabled"
    }
}
