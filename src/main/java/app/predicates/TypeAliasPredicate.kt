/*
 * A predicate over a SimpleType that is true only for a type alias declared directly inside a
 * class; classes, top-level aliases and null classifiers give false.
 */
package app.predicates

import app.analytics.ResultCallback
import app.descriptors.ClassifierDescriptor
import app.descriptors.TypeAliasDescriptor
import app.descriptors.ClassDescriptor
import app.typesystem.KotlinType
import app.typesystem.SimpleType
import kotlin.jvm.internal.Lambda

object TypeAliasPredicate : Lambda<Boolean>(1), ResultCallback {
    override fun invoke(it: Any?): Boolean {
        val type: KotlinType = it as SimpleType
        val classifier: ClassifierDescriptor? = type.constructor.declarationDescriptor
        return classifier is TypeAliasDescriptor && classifier.containingDeclaration is ClassDescriptor
    }
}
