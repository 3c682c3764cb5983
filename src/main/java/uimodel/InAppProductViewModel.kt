package uimodel

/** The offered subscription as the purchase screen shows it. */
data class InAppProductViewModel(
    val name: String,
    val description: String,
    val durationInMonths: Int,
    val formattedPrice: String
)
