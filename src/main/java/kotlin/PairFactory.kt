package kotlin

/**
 * Returns a [Pair] containing the values provided.
 */
infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
