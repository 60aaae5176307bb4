package o;

import android.content.Context;

/**
 * Resolves an app resource named in an XLA script ("res:string:app_name"): the text of a string
 * resource, or the id (as text) of a resource of another type; "" when there is none.
 */
public final class ResourceResolver {

    private ResourceResolver() {
    }

    public static String resolve(String name, String type, Context context) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, type, "com.solsafen.xippos");
        }
        if (id == 0) {
            return "";
        }
        if ("string".equals(type)) {
            return context.getString(id);
        }
        return String.valueOf(id);
    }
}
