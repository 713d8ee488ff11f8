/*
 * Declares an annotated member that also exposes one read-only boolean flag.
 */
package descriptors

import annotations.Annotated

interface FlaggedMember : Annotated {
    val isFlagSet: Boolean
}
