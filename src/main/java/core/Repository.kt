package core

/** A store of the app's data; the logout handlers list holds one of each. */
interface Repository
