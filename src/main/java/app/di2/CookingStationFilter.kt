package app.di2

// Keeps only keys that name a known ThermomixVersion (case-insensitive) and resolves them by exact key.
fun List<String>.filterKnownStations(): List<ThermomixVersion> {
    // The filter ignores case but fromKey does not. So "tm6" passes the filter yet is dropped by
    // mapNotNull, while "TM6" is kept.
    return this
        .filter { key ->
            ThermomixVersion.entries.any { tmKey -> key.equals(tmKey.key, ignoreCase = true) }
        }
        .mapNotNull { key -> ThermomixVersion.fromKey(key) }
}
