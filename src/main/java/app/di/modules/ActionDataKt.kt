/*
 * Reads, writes and removes one Parcelable kept under a single private key in Bundles and Intents,
 * and converts DetailId values to and from strings and booleans. Every helper uses the same
 * ACTION_DATA key, so data put by one is found by the others.
 */
package app.di.modules

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

fun Bundle.getActionData() = getParcelable(ACTION_DATA) as Parcelable?

fun Intent.putActionDataToIntent(actionData: Parcelable?) = putExtra(ACTION_DATA, actionData)

fun Bundle.putActionDataToBundle(actionData: Parcelable?) = apply { putParcelable(ACTION_DATA, actionData) }
fun Bundle.removeActionDataFromBundle() = apply { remove(ACTION_DATA) }

fun Bundle.removeActionData() = apply { remove(ACTION_DATA) }

fun Intent.removeActionData() = removeExtra(ACTION_DATA)

/**
 * Runs the transform only when the intent's extras hold action data; otherwise it removes the key,
 * so the transform never receives null.
 */
fun Intent.changeActionData(changeParcelable: (Parcelable) -> Parcelable) {
    with (extras) {
        val actionData = this?.getActionData()
        if (actionData != null) {
            // putActionDataToIntent returns this same intent, so its extras are replaced with themselves
            // after the update.
            this@changeActionData.replaceExtras(
                this@changeActionData.putActionDataToIntent(changeParcelable(actionData))
            )
        }else {
            this@changeActionData.removeActionData()
        }
    }
}

/**
 * Null unless this is a DetailId; String.toBoolean then turns "true" in any letter case into true
 * and every other id, such as "yes", into false.
 */
fun Parcelable.getActionDataAsBoolean() = getDetailIdValue()?.run {
    toBoolean()
}

fun String.toDetailId() = DetailId(this)

/**
 * Stores the boolean as "true" or "false", which getActionDataAsBoolean reads back.
 */
fun Boolean.toDetailId() = DetailId(toString())

/**
 * Null when the extra is missing or holds another Parcelable type, because of the safe cast.
 */
fun Intent.getActionDataId() = (getParcelableExtra(ACTION_DATA) as? DetailId)?.id

fun Parcelable.getDetailIdValue() = (this as? DetailId)?.id

private const val ACTION_DATA: String = "action data"
