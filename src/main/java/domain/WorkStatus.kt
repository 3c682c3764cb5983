package domain

/** Whether a created recipe is kept to its author or shared publicly; the backend sends the name. */
enum class WorkStatus {
    PRIVATE,
    PUBLIC
}

/** An unknown or empty name reads as [WorkStatus.PRIVATE]. */
fun toWorkStatus(name: String?): WorkStatus = WorkStatus.values().firstOrNull { it.name == name } ?: WorkStatus.PRIVATE

object WorkStatusMapper {
    fun toWorkStatus(name: String?): WorkStatus = domain.toWorkStatus(name)

    /** The privileges when the config names no tier for the recipe count: no limit, nothing allowed. */
    fun defaultPrivileges(): CustomerRecipePrivileges =
        CustomerRecipePrivileges(0, 0, false, false, false, false, false, false, false)
}
