package app.tracking

/** The way the planner shows the week, with the value tracked when the user switches to it. */
enum class PlannerMode(val trackingValue: String) {
    VALUE_MODE_CALENDAR("calendar"),
    VALUE_MODE_LIST("list")
}
