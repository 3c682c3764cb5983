package app.realm

/** Turns one model into another, such as a DTO into its domain model. */
interface Mapper<in I, out O> {
    fun map(input: I): O
}
