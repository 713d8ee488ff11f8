/*
 * A marker identifying a type parameter in the type-system abstraction.
 */
package app.types

interface TypeParameterMarker : TypeSystemMarker
