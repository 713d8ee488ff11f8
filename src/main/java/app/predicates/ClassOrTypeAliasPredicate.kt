/*
 * A one-argument predicate over a SimpleType. It is true when the type's constructor is declared
 * by a class or a type alias.
 */
package app.predicates

import app.analytics.ResultCallback
import app.descriptors.ClassDescriptor
import app.descriptors.ClassifierDescriptor
import app.descriptors.TypeAliasDescriptor
import app.typesystem.KotlinType
import app.typesystem.SimpleType
import kotlin.jvm.internal.Lambda

object ClassOrTypeAliasPredicate : Lambda<Boolean>(1), ResultCallback {
    override fun invoke(it: Any?): Boolean {
        // Any argument that is not a SimpleType throws ClassCastException.
        val type: KotlinType = it as SimpleType
        val classifier: ClassifierDescriptor? = type.constructor.declarationDescriptor
        // A null declaration descriptor or any other classifier kind yields false.
        return classifier is ClassDescriptor || classifier is TypeAliasDescriptor
    }
}
