package common

import android.content.Intent
import app.di.modules.changeActionData as changeParcelableActionData
import com.evromex.android.foundation.presentation.detailinfo.HomeDetailInfo

/**
 * Rewrites the intent's HomeDetailInfo; other action data is left as it is, and an intent without
 * action data keeps none.
 */
fun Intent.changeActionData(change: (HomeDetailInfo) -> HomeDetailInfo) =
    changeParcelableActionData { data -> (data as? HomeDetailInfo)?.let(change) ?: data }
