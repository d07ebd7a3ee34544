/*
 * A singleton whose string form is "kotlin.Unit".
 */
package kotlin

object KotlinUnit {
    override fun toString() = "kotlin.Unit"
}
