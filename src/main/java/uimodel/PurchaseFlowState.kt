package uimodel

/** Progress of restoring a purchase: being validated, failed (nothing to restore), or completed. */
data class PurchaseFlowState(
    val isValidating: Boolean = false,
    val isFailed: Boolean = false,
    val isCompleted: Boolean = false
)
