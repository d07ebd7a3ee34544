package kotlin

import platform.PlatformSupport

/**
 * Adds the specified exception to the list of exceptions that were
 * suppressed to deliver this exception.
 */
fun Throwable.addSuppressed(exception: Throwable) {
    // Adding an exception to itself is skipped, so it never suppresses itself.
    if (this !== exception) PlatformSupport.IMPLEMENTATIONS.addSuppressed(this, exception)
}
