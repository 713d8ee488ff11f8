/*
 * A marker for a list of type arguments in the type-system abstraction.
 */
package app.types

interface TypeArgumentListMarker : TypeSystemMarker
