/*
 * Wraps MemberDeserializer.loadFunction as a two-argument callable reference object, usable
 * wherever a Function2 is expected; its owner and signature describe that method to reflection.
 */
package app.metadata

import kotlin.jvm.functions.Function2
import app.deserialization.MemberDeserializer
import app.protobuf.ProtoFunction
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Callable reference to [MemberDeserializer.loadFunction]. */
object LoadFunctionReference : FunctionReference(2), Function2 {
    /**
     * Argument order matters: the receiver comes first and the proto second, and a wrong type in
     * either slot throws ClassCastException.
     */
    override fun invokeBinary(p1: Any?, p2: Any?): Any = (p1 as MemberDeserializer).loadFunction(p2 as ProtoFunction)
    override val name: String get() = "loadFunction"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)
    override fun getSignature(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
}
