package domain

import java.util.Date

/** A recipe the customer created or imported, as listed in their created recipes. */
data class CustomerRecipe(
    val id: String,
    val createdAt: Date,
    val title: String,
    val imageUrl: String?,
    val workStatus: WorkStatus,
    val totalTime: String? = null
)
