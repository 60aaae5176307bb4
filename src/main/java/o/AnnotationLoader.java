package o;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;

/**
 * A loader for the annotations and constants.
 *
 * @param <A> The implementation-specific class to represent the annotations
 * @param <C> The implementation-specific class to represent the compile-time constants
 */
public interface AnnotationLoader<A, C> extends kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationLoader<A> {
    /**
     * Load constant
     *
     * @param container  The container of the annotated declaration.
     * @param property   The annotated declaration
     * @param typeTable  The type table to resolve types with.
     * @return An implementation-specific object to represent the constant.
     */
    C loadPropertyConstant(ProtoContainer container , ProtoBuf.Property property, TypeTable typeTable);

    /**
     * Load a value for a property.
     *
     * @param container The container of the property.
     * @param property   The property.
     * @param typeTable  The type table to resolve types with.
     * @return An implementation-specific object to represent the value.
     */
    C loadPropertyAnnotations(ProtoContainer container , ProtoBuf.Property property, TypeTable typeTable);
}
