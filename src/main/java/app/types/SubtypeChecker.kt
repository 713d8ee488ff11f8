/*
 * A contract for deciding whether one simple type marker is a subtype of another.
 */
package app.types

interface SubtypeChecker {
    fun isSubtypeOf(subType: SimpleTypeMarker, superType: SimpleTypeMarker): Boolean
}
