/*
 * Holds one set of protobuf-lite extension descriptors for Kotlin metadata messages, together with
 * the registry they are used with. Each descriptor pairs a containing message type, such as
 * ProtoBuf.Class or ProtoBuf.Property, with the value it carries, mostly a list of
 * ProtoBuf.Annotation. Callers can then fetch annotations from the matching message kind. All
 * fields are final and set once in the constructor.
 */
package o;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public class MetadataExtensions {
    /**
     * Integer-valued extension of ProtoBuf.Package; private, with no accessor in this class.
     */
    private final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageExtension;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation;
    /**
     * functionAnnotation and extraFunctionAnnotation are two distinct extensions that both attach
     * annotation lists to ProtoBuf.Function messages.
     */
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> extraFunctionAnnotation;
    /**
     * Six annotation-list extensions attach to ProtoBuf.Property: the property, its getter, its
     * setter, its delegate, and the two named propertyExtension and propertyParameter. Which list
     * is read depends only on the descriptor used.
     */
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyGetterAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> delegateAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyExtensionAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyParameterAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation;
    /**
     * A seventh Property extension, but holding a single Annotation.Argument.Value rather than a
     * list.
     */
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue;
    /**
     * These three extend ValueParameter, Type and TypeParameter messages, so annotations can be
     * read from parameters, types and type parameters as well as from declarations.
     */
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> parameterAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation;
    public final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation;

    /**
     * In protobuf lite, a parser decodes an extension only if it is found in the registry passed
     * to it.
     */
    public final kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite registry;

    public MetadataExtensions(
            kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite registry,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageExtension,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> _extraFunctionAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyGetterAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> _delegateAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> _propertyExtensionAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> _propertyParameterAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> parameterAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation,
            GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation
    ) {
        // Thirteen arguments go through NullChecks.checkNotNull. The four underscore-prefixed ones
        // (extraFunction, delegate, propertyExtension and propertyParameter annotations) are not
        // checked here and are stored as given, so those fields may be null.
        NullChecks.checkNotNull(registry, "");
        NullChecks.checkNotNull(packageExtension, "");
        NullChecks.checkNotNull(constructorAnnotation, "");
        NullChecks.checkNotNull(classAnnotation, "");
        NullChecks.checkNotNull(functionAnnotation, "");
        NullChecks.checkNotNull(propertyAnnotation, "");
        NullChecks.checkNotNull(propertyGetterAnnotation, "");
        NullChecks.checkNotNull(propertySetterAnnotation, "");
        NullChecks.checkNotNull(enumEntryAnnotation, "");
        NullChecks.checkNotNull(compileTimeValue, "");
        NullChecks.checkNotNull(parameterAnnotation, "");
        NullChecks.checkNotNull(typeAnnotation, "");
        NullChecks.checkNotNull(typeParameterAnnotation, "");
        // Each parameter goes to the field of the same name, with the leading underscore dropped
        // for the four unchecked ones.
        this.registry = registry;
        this.packageExtension = packageExtension;
        this.constructorAnnotation = constructorAnnotation;
        this.classAnnotation = classAnnotation;
        this.functionAnnotation = functionAnnotation;
        this.extraFunctionAnnotation = _extraFunctionAnnotation;
        this.propertyAnnotation = propertyAnnotation;
        this.propertyGetterAnnotation = propertyGetterAnnotation;
        this.propertySetterAnnotation = propertySetterAnnotation;
        this.delegateAnnotation = _delegateAnnotation;
        this.propertyExtensionAnnotation = _propertyExtensionAnnotation;
        this.propertyParameterAnnotation = _propertyParameterAnnotation;
        this.enumEntryAnnotation = enumEntryAnnotation;
        this.compileTimeValue = compileTimeValue;
        this.parameterAnnotation = parameterAnnotation;
        this.typeAnnotation = typeAnnotation;
        this.typeParameterAnnotation = typeParameterAnnotation;
    }
}
