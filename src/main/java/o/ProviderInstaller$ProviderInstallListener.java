/*
 * Represents the value of a class literal and turns it into a KClass type for a given module. The
 * value is either a NormalClass (a class id plus an array depth) or a LocalClass (a complete
 * Kotlin type). Companion.create builds it from an argument type by peeling off array layers and
 * counting them. createType then looks up the built-in KClass class and uses the type from
 * getKotlinType as its single type argument. getKotlinType rebuilds that type: it resolves the
 * class id in the module and wraps the result again in one array level for each counted layer.
 */
package o;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class ProviderInstaller$ProviderInstallListener extends TypeInfo<ProviderInstaller$ProviderInstallListener.ClassRepresentation> {
    public static final Companion Companion = new Companion((byte) 0);

    public ProviderInstaller$ProviderInstallListener(ClassRepresentation classRepresentation) {
        NullChecks.checkNotNullParameter(classRepresentation, "");
        super(classRepresentation);
    }

    public ProviderInstaller$ProviderInstallListener(ClassIdWithDepth classIdWithDepth) {
        NullChecks.checkNotNullParameter(classIdWithDepth, "");
        this(new ClassRepresentation.NormalClass(classIdWithDepth));
    }

    /**
     * Goes through the constructor chain: the class id and depth are wrapped in a
     * ClassIdWithDepth, then in a NormalClass. A depth of 0 means the class itself, and each extra
     * unit adds one array level when the type is rebuilt.
     */
    public ProviderInstaller$ProviderInstallListener(ClassId classId, int i) {
        NullChecks.checkNotNullParameter(classId, "");
        this(new ClassIdWithDepth(classId, i));
    }

    /**
     * Turns the stored representation back into a type that can serve as the KClass argument. Only
     * createType calls it, so its result always becomes the single argument of the KClass type.
     */
    private KotlinType getKotlinType(ModuleDescriptor module) {
        if (module == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.message("module")), NullChecks.class.getName());
        }
        ClassRepresentation value = getValue();
        if (value instanceof ClassRepresentation.LocalClass) {
            // The stored type is returned as it is. It already carries any array wrapping, because
            // create stores the whole argument type for local classes.
            return (KotlinType) ((ClassRepresentation.LocalClass) getValue()).type;
        }
        if (value instanceof ClassRepresentation.NormalClass) {
            ClassIdWithDepth classIdWithDepth = ((ClassRepresentation.NormalClass) getValue()).value;
            ClassId classId = classIdWithDepth.classId;
            int depth = classIdWithDepth.depth;
            ClassDescriptor classDescriptor = ClassResolver.findClass(module, classId);
            // If the class id does not resolve in this module, the result is an error type rather
            // than an exception. Its arguments are the class id text and the depth written as a
            // string.
            if (classDescriptor == null) {
                ErrorTypeKind errorTypeKind = ErrorTypeKind.UNRESOLVED_KCLASS_CONSTANT_VALUE;
                String classIdText = classId.toString();
                NullChecks.checkNotNull(classIdText, "");
                return (KotlinType) ErrorUtils.createErrorType(errorTypeKind, classIdText, String.valueOf(depth));
            }
            SimpleType defaultType = classDescriptor.getDefaultType();
            NullChecks.checkNotNull(defaultType, "");
            KotlinType typeOfClass = TypeUtils.getTypeOfClass((KotlinType) defaultType);
            // Wrap the class type in one array level per recorded depth
            for (int level = 0; level < depth; level++) {
                // For example, a depth of 2 on a resolved String class gives two invariant array
                // levels around the type taken from String's default type. A depth of 0 skips the
                // loop.
                typeOfClass = module.getBuiltIns().getArrayType(Variance.INVARIANT, typeOfClass);
                NullChecks.checkNotNull(typeOfClass, "");
            }
            return (KotlinType) typeOfClass;
        }
        // Reached only when the value is neither a LocalClass nor a NormalClass.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final KotlinType createType(ModuleDescriptor module) {
        if (module == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.message("module")), NullChecks.class.getName());
        }
        TypeAttributes.Companion companion = TypeAttributes.Companion;
        TypeAttributes attributes = TypeAttributes.Companion.getEmpty();
        KotlinBuiltIns builtIns = module.getBuiltIns();
        Name name = BuiltInTypes.instance.kClass.getShortName();
        if (name == null) {
            KotlinBuiltIns.reportNull(12);
        }
        // Looks up the KClass descriptor by its short name in the built-ins scope of the module.
        ClassDescriptor classDescriptor = SharedUtils.getClassByName(builtIns.getBuiltInsScope(), name, NoLookupLocation.FROM_BUILTINS);
        if (classDescriptor == null) {
            KotlinBuiltIns.reportNull(13);
        }
        if (classDescriptor == null) {
            KotlinBuiltIns.reportNull(21);
        }
        // The descriptor is null-checked before use, since the lookup above can return null.
        NullChecks.checkNotNull(classDescriptor, "");
        return (KotlinType) TypeFactory.simpleNotNullType(attributes, classDescriptor, CollectionsKt.listOf(new TypeProjectionImpl(getKotlinType(module))));
    }

    /**
     * A closed set of representations: its no-argument constructor is private, and the two nested
     * subclasses reach it through the byte constructor.
     */
    public abstract static class ClassRepresentation {
        public ClassRepresentation(byte b) {
            this();
        }

        private ClassRepresentation() {
        }

        public static final class NormalClass extends ClassRepresentation {
            public final ClassIdWithDepth value;

            public NormalClass(ClassIdWithDepth classIdWithDepth) {
                super((byte) 0);
                NullChecks.checkNotNullParameter(classIdWithDepth, "");
                this.value = classIdWithDepth;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof NormalClass)) {
                    return false;
                }
                NormalClass normalClass = (NormalClass) obj;
                ClassIdWithDepth classIdWithDepth = this.value;
                ClassIdWithDepth otherValue = normalClass.value;
                // The comparison handles null, but the constructor already rejects a null value.
                return classIdWithDepth == null ? otherValue == null : classIdWithDepth.equals(otherValue);
            }

            @Override
            public final int hashCode() {
                // Does not check for null; it relies on the constructor's non-null check on value.
                return this.value.hashCode();
            }

            @Override
            public final String toString() {
                return new StringBuilder("NormalClass(value=").append(this.value).append(')').toString();
            }
        }

        public static final class LocalClass extends ClassRepresentation {
            public final KotlinType type;

            public LocalClass(KotlinType kotlinType) {
                super((byte) 0);
                NullChecks.checkNotNullParameter(kotlinType, "");
                this.type = kotlinType;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LocalClass)) {
                    return false;
                }
                LocalClass localClass = (LocalClass) obj;
                KotlinType kotlinType = this.type;
                KotlinType otherType = localClass.type;
                // Equality delegates to the stored type's own equals.
                return kotlinType == null ? otherType == null : kotlinType.equals(otherType);
            }

            @Override
            public final int hashCode() {
                return this.type.hashCode();
            }

            @Override
            public final String toString() {
                return new StringBuilder("LocalClass(type=").append(this.type).append(')').toString();
            }
        }
    }

    public static final class Companion {
        public Companion(byte b) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns null for an error type, or for a classifier that is neither a ClassDescriptor
         * nor a ScopeMember. Otherwise it returns a new instance built from the innermost element
         * type.
         */
        public static TypeInfo<?> create(KotlinType kotlinType) {
            if (kotlinType == null) {
                throw NullChecks.throwNpe(new NullPointerException(NullChecks.message("argumentType")), NullChecks.class.getName());
            }
            if (SharedUtils.isErrorType(kotlinType)) {
                return null;
            }
            KotlinType elementType = kotlinType;
            int depth = 0;
            // Each pass takes the single argument of the current array type and counts one level.
            // For example, Array<Array<String>> ends with elementType String and depth 2. An array
            // type without exactly one argument makes single throw.
            while (KotlinBuiltIns.isArrayType(elementType)) {
                elementType = CollectionsKt.single(elementType.getDragCallbacks()).getType();
                NullChecks.checkNotNull(elementType, "");
                depth++;
            }
            ClassifierDescriptor declarationDescriptor = elementType.getConstructor().getDeclarationDescriptor();
            if (declarationDescriptor instanceof ClassDescriptor) {
                ClassId classId = ClassIdUtils.getClassId(declarationDescriptor);
                if (classId == null) {
                    // A class with no class id is stored as a LocalClass. It keeps the original
                    // argument type, not elementType, so the array layers survive without a depth
                    // count.
                    return new ProviderInstaller$ProviderInstallListener((ClassRepresentation) new ClassRepresentation.LocalClass(kotlinType));
                }
                return new ProviderInstaller$ProviderInstallListener(classId, depth);
            } else if (!(declarationDescriptor instanceof ScopeMember)) {
                return null;
            } else {
                // A ScopeMember classifier becomes the top-level Any class id with depth 0, and
                // any array depth counted above is dropped.
                ClassId anyClassId = ClassId.topLevel(BuiltInTypes.instance.anyType.getFqName());
                NullChecks.checkNotNull(anyClassId, "");
                return new ProviderInstaller$ProviderInstallListener(anyClassId, 0);
            }
        }
    }
}
