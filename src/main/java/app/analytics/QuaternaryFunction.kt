package app.analytics

/**
 * A `QuaternaryFunction` is a generic function that takes four parameters.
 *
 */
interface QuaternaryFunction<P1, P2, P3, P4, R> : Function<R> {
    /**
     * Operator form lets an instance be called directly as f(a, b, c, d).
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
