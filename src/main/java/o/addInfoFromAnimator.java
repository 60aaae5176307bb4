/*
 * Indexes the classes of a protobuf package fragment by class id and serves lookups on that index.
 * The constructor resolves each class's fully qualified name through the name resolver with
 * valueOf.ReaderException and keeps the classes in their proto order. A lookup returns a
 * whenAllSuccess built from the resolver, the class proto, the type table and the source element
 * that the supplied function gives for that id. Unknown ids yield null.
 */
package o;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public final class addInfoFromAnimator implements whenAllComplete {
    private final zzeb<zzwp, SourceElementProvider> classSource;
    final Map<zzwp, ProtoBuf.Class> classesByClassId;
    private final zzvz nameResolver;
    private final TypeTable2 typeTable;

    public addInfoFromAnimator(ProtoBuf.PackageFragment packageFragment, zzvz nameResolver, TypeTable2 typeTable, zzeb<? super zzwp, ? extends SourceElementProvider> function1) {
        NullChecks.HWType(packageFragment, "");
        NullChecks.HWType(nameResolver, "");
        NullChecks.HWType(typeTable, "");
        NullChecks.HWType(function1, "");
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        // The function's wildcard type is narrowed by an unchecked cast so that it can be stored
        // as a plain zzeb.
        this.classSource = (zzeb<zzwp, SourceElementProvider>) function1;
        List<ProtoBuf.Class> classList = packageFragment.getClass_List();
        NullChecks.valueOf(classList, "");
        Iterable<ProtoBuf.Class> iterable = classList;
        int capacity = MapFactory.RemoteActionCompatParcelizer(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // The capacity derived from the class count is raised to at least 16. A later class with
        // the same id replaces an earlier one.
        Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (ProtoBuf.Class clazz : iterable) {
            linkedHashMap.put(valueOf.ReaderException(this.nameResolver, clazz.getFqName()), clazz);
        }
        this.classesByClassId = linkedHashMap;
    }

    @Override // o.whenAllComplete
    public final whenAllSuccess RemoteActionCompatParcelizer(zzwp classId) {
        // A null id is rejected with a NullPointerException naming classId, passed through
        // NullChecks.values.
        if (classId == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("classId")), NullChecks.class.getName());
        }
        ProtoBuf.Class clazz = this.classesByClassId.get(classId);
        if (clazz == null) {
            return null;
        }
        // The source function is called on every lookup, so its result is not cached here.
        return new whenAllSuccess(this.nameResolver, clazz, this.typeTable, this.classSource.invoke(classId));
    }
}
