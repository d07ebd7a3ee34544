package common

/**
 * The process-wide singleton the train screens reference; it holds no state of its own.
 */
object AppSingleton
