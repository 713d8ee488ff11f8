/*
 * Holds an Owner and eleven memo caches of decoded annotation data, each keyed by the kind of
 * declaration it serves. Ten of them map a key to a list of AnnotationItem; propertyConstants maps
 * a property to a single ArgumentValue.
 */
package metadata

import proto.AnnotationItem
import proto.ClassKey
import proto.ConstantIndexKey
import proto.ConstructorKey
import proto.EnumEntryKey
import proto.FunctionKey
import proto.ParameterKey
import proto.PropertyKey
import proto.TypeAliasKey
import proto.TypeKey
import storage.MemoCache
import storage.Owner

/**
 * Getter and setter annotations share the PropertyKey type but live in separate caches, so one
 * property can hold a different list for each. The class is open and only stores what it is given.
 */
open class AnnotationCaches(
    val owner: Owner,
    // accepted but not kept
    integerConstants: MemoCache<ConstantIndexKey, Int>,
    val classAnnotations: MemoCache<ClassKey, List<AnnotationItem>>,
    val constructorAnnotations: MemoCache<ConstructorKey, List<AnnotationItem>>,
    val functionAnnotations: MemoCache<FunctionKey, List<AnnotationItem>>,
    val propertyAnnotations: MemoCache<PropertyKey, List<AnnotationItem>>,
    val propertyGetterAnnotations: MemoCache<PropertyKey, List<AnnotationItem>>,
    val propertySetterAnnotations: MemoCache<PropertyKey, List<AnnotationItem>>,
    val enumEntryAnnotations: MemoCache<EnumEntryKey, List<AnnotationItem>>,
    val propertyConstants: MemoCache<PropertyKey, AnnotationItem.ArgumentValue>,
    val typeAliasAnnotations: MemoCache<TypeAliasKey, List<AnnotationItem>>,
    val parameterAnnotations: MemoCache<ParameterKey, List<AnnotationItem>>,
    val typeAnnotations: MemoCache<TypeKey, List<AnnotationItem>>,
)
