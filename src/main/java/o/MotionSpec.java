/*
 * Holds the name resolver, scope and type table shared by one entity read from Kotlin metadata
 * protobufs. ClassSpec derives a class id, kind and inner flag from a ProtoBuf.Class, while
 * TypeSpec carries a name it is given. The private constructor means only these nested classes can
 * extend it, and toString prints the subclass's simple name followed by type().
 */
package o;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

/**
 * Additional information about an entity of a ProtoBuf message.
 */
public abstract class MotionSpec {
    public final zzvz nameResolver;
    public final zzwg scope;
    public final zzmu typeTable;

    private MotionSpec(zzvz nameResolver, zzwg scope, zzmu typeTable) {
        this.nameResolver = nameResolver;
        this.scope = scope;
        this.typeTable = typeTable;
    }

    public abstract zzwq type();

    @Override
    public String toString() {
        return getClass().getSimpleName()+": "+type();
    }

    public static final class ClassSpec extends MotionSpec {
        final ProtoBuf.Class classProto;
        public final ClassSpec outerContext;
        public final zzwp classId;
        public final ProtoBuf.Class.Kind kind;
        public final boolean isInner;

        public ClassSpec(@SuppressWarnings("ParameterHidesMemberVariable") ProtoBuf.Class classProto,
                         zzvz nameResolver,
                         zzwg scope,
                         zzmu typeTable,
                         ClassSpec outerContext) {
            super(nameResolver, scope, typeTable);

            this.classProto = classProto;
            this.outerContext = outerContext;
            // classId comes from nameResolver and the proto's fq name via valueOf.ReaderException;
            // type() later reads the name from it.
            classId = valueOf.ReaderException(nameResolver, classProto.getFqName());
            ProtoBuf.Class.Kind classKind = zzvy.HWType.values(classProto.getFlags());
            // Flags with no matching kind fall back to CLASS, so kind is never null.
            kind = classKind == null ? ProtoBuf.Class.Kind.CLASS : classKind;
            // isInner is read from the same flags value as kind.
            isInner = zzvy.access$onBackPressed$s1027565324.HWType(classProto.getFlags());
        }

        @Override
        public zzwq type() {
            // The name is derived from classId on every call rather than stored.
            zzwq fqName = classId.RemoteActionCompatParcelizer();
            return fqName;
        }
    }

    public static final class TypeSpec extends MotionSpec {

        private final zzwq fqName;

        public TypeSpec(zzwq fqName, zzvz nameResolver, zzwg scope, zzmu typeTable) {
            super(nameResolver, scope, typeTable);
            this.fqName = fqName;
        }


        @Override
        public zzwq type() {
            return fqName;
        }
    }
}
