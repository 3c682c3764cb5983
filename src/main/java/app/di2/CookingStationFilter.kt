package app.di2

// Keeps only keys that name a known ThermomixVersion (case-insensitive) and resolves them ignoring case.
fun List<String>.filterKnownStations(): List<ThermomixVersion> {
    // The filter and the lookup both ignore case. So "tm6" and "TM6" are both
    // kept.
    return this
        .filter { key ->
            ThermomixVersion.entries.any { tmKey -> key.equals(tmKey.key, ignoreCase = true) }
        }
        .mapNotNull { key -> ThermomixVersion.entries.firstOrNull { tmKey -> key.equals(tmKey.key, ignoreCase = true) } }
}
