package app.shoppinglist.domain

/** An ingredient's amount: a single value or a range. */
sealed interface Quantity {
    fun isValid(): Boolean
}

data class QuantityValue(val value: Double?) : Quantity {
    override fun isValid(): Boolean = value != null
}

data class QuantityRange(val from: Double?, val to: Double?) : Quantity {
    override fun isValid(): Boolean = from != null && to != null
}
