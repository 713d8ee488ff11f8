/*
 * Abstract queries over type markers, extending subtype checking, plus default helpers built only
 * from those queries. The helpers accept either a simple type or an explicit TypeArgumentList for
 * argument access, and resolve flexible types to one of their bounds.
 */
package app.types

interface TypeSystemContext : SubtypeChecker {
    fun asSimpleType(receiver: KotlinTypeMarker): SimpleTypeMarker?
    fun isDenotable(type: SimpleTypeMarker): Boolean
    fun isCapturedType(type: TypeArgumentMarker): Boolean
    fun upperBoundOf(flexibleType: FlexibleTypeMarker): SimpleTypeMarker
    fun getCaptureStatus(type: CapturedTypeMarker): Int
    fun lowerBoundOf(flexibleType: FlexibleTypeMarker): SimpleTypeMarker
    fun isEqualTypes(projection: TypeProjectionMarker, type: TypeSystemMarker): Boolean
    fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullTypeMarker?
    fun getTypeConstructor(type: SimpleTypeMarker): TypeSystemMarker
    fun getType(argument: TypeArgumentMarker): KotlinTypeMarker
    fun makeNullable(type: SimpleTypeMarker): SimpleTypeMarker
    fun getArgument(constructor: TypeSystemMarker, index: Int): TypeProjectionMarker
    fun getTypeArgument(type: TypeParameterMarker): TypeProjectionMarker
    fun asTypeArgument(list: TypeArgumentListMarker): TypeArgumentMarker
    fun getVariance(argument: TypeArgumentMarker): Int
    fun getArgumentCountOf(a: KotlinTypeMarker): Int
    fun asFlexibleType(type: KotlinTypeMarker): FlexibleTypeMarker?
    fun getSimpleBound(type: KotlinTypeMarker): SimpleTypeMarker
    fun getTypeArgumentAt(a: KotlinTypeMarker, index: Int): TypeArgumentMarker
    fun areEqualTypes(a: TypeSystemMarker, b: TypeSystemMarker): Boolean
    fun getArgumentList(type: CapturedTypeMarker): TypeArgumentListMarker
    fun getTypeConstructor(type: KotlinTypeMarker): TypeSystemMarker

    /**
     * A SimpleTypeMarker is read through the abstract per-type overload, and a TypeArgumentList is
     * indexed directly. Any other form throws IllegalStateException naming the value and its
     * class.
     */
    fun getTypeArgumentAt(typeArguments: TypeArgumentListLike, index: Int): TypeArgumentMarker =
        when (typeArguments) {
            is SimpleTypeMarker -> getTypeArgumentAt(typeArguments as KotlinTypeMarker, index)
            is TypeArgumentList -> typeArguments[index]
            else -> throw IllegalStateException("unknown type argument list type: $typeArguments, ${typeArguments::class}")
        }

    /**
     * This uses the same dispatch as getTypeArgumentAt, so indices 0 until this count are valid
     * for either form.
     */
    fun getArgumentCount(typeArguments: TypeArgumentListLike): Int =
        when (typeArguments) {
            is SimpleTypeMarker -> getArgumentCountOf(typeArguments)
            is TypeArgumentList -> typeArguments.size
            else -> throw IllegalStateException("unknown type argument list type: $typeArguments, ${typeArguments::class}")
        }

    /**
     * Non-simple types, such as flexible ones, are never denotable here; a simple one defers to
     * the abstract SimpleTypeMarker overload.
     */
    fun isDenotable(receiver: KotlinTypeMarker): Boolean =
        receiver is SimpleTypeMarker && isDenotable(receiver)

    /**
     * A flexible type yields its lower bound; any other type must convert to a simple type, or the
     * !! throws NullPointerException.
     */
    fun getLowerBoundOrSelf(receiver: KotlinTypeMarker): SimpleTypeMarker {
        val flexibleType = asFlexibleType(receiver)
        return if (flexibleType == null) asSimpleType(receiver)!! else lowerBoundOf(flexibleType)
    }

    /**
     * When the type is not simple, getSimpleBound supplies the simple type whose constructor is
     * returned.
     */
    fun getSimpleTypeConstructor(receiver: KotlinTypeMarker): TypeSystemMarker =
        getTypeConstructor(asSimpleType(receiver) ?: getSimpleBound(receiver))

    /**
     * The upper-bound counterpart of getLowerBoundOrSelf, with the same rule for non-flexible
     * types.
     */
    fun getUpperBoundOrSelf(receiver: KotlinTypeMarker): SimpleTypeMarker {
        val flexibleType = asFlexibleType(receiver)
        return if (flexibleType == null) asSimpleType(receiver)!! else upperBoundOf(flexibleType)
    }
}
