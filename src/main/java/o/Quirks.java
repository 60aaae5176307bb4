/*
 * Builds the list of quirks for this device once, when the class loads, and wraps it in a
 * QuirkContainer.Holder. getHolder exposes that holder, and get looks up one quirk by class
 * through it.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class Quirks {
    private static final QuirkContainer.Holder holder;

    static {
        List<Quirk> arrayList = new ArrayList<>();
        if (PaddingQuirk.isAffected()) {
            arrayList.add(new PaddingQuirk());
        }
        // NextOffsetQuirk is initialised and added unconditionally. Every other quirk joins only
        // when its isAffected check passes.
        NextOffsetQuirk.init();
        arrayList.add(new NextOffsetQuirk());
        if (BaselineQuirk.isAffected()) {
            arrayList.add(new BaselineQuirk());
        }
        if (ModelQuirk.isAffected()) {
            arrayList.add(new ModelQuirk());
        }
        if (LocationOffsetQuirk.isAffected()) {
            arrayList.add(new LocationOffsetQuirk());
        }
        if (GravityQuirk.isAffected()) {
            arrayList.add(new GravityQuirk());
        }
        holder = new QuirkContainer.Holder(arrayList);
    }

    public static QuirkContainer.Holder getHolder() {
        return holder;
    }

    public static <T extends Quirk> T get(Class<T> cls) {
        return holder.get(cls);
    }
}
