/*
 * Pairs a KotlinType with a separate nullable flag; both are read-only.
 */
package descriptors

import types.KotlinType

class TypeWithFlag(val type: KotlinType, val nullable: Boolean)
