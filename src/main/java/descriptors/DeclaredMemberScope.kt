/*
 * Builds a declared, non-expect member descriptor by mapping the constructor's inputs onto the
 * fields of MemberDescriptorImpl.
 */
package descriptors

import annotations.Annotations
import core.CallableMemberDescriptor
import core.ClassDescriptor
import core.ProtoMessage
import core.ProtoName

/**
 * Annotations are always empty and type null; setter is true exactly when functions is non-null,
 * so passing null yields a member without one.
 */
class DeclaredMemberScope(
    ownerDescriptor: ClassDescriptor,
    properties: ProtoMessage,
    functions: ProtoMessage?,
    nameResolver: ProtoName,
) : MemberDescriptorImpl(
    ownerDescriptor,
    Annotations.EMPTY,
    properties.modality(),
    properties.visibility(),
    setter = functions != null,
    name = nameResolver.name,
    isExternal = properties.isExternal,
    containerSource = null, kind = CallableMemberDescriptor.Kind.DECLARATION, isExpect = false, type = null,
)
