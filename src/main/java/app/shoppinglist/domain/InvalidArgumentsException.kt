package app.shoppinglist.domain

/** The ordering partner refused the list's contents. */
class InvalidArgumentsException : RuntimeException()
