package app.analytics

/**
 * A `BinaryFunction` is a generic function that takes two parameters.
 *
 */
interface BinaryFunction<P1, P2, R> : Function<R> {
    /**
     * Operator form lets an instance be called directly as f(a, b).
     */
    operator fun invoke(p1: P1, p2: P2): R
}
