package app.quantity

import android.os.Parcelable

/** An amount as the screens show it: a [QuantityValueViewModel] or a [QuantityRangeViewModel]. */
abstract class QuantityFormat : Parcelable
