/*
 * Describes a conversation person by name, icon, URI, key and bot and importance flags; Helper
 * builds a platform android.app.Person from it.
 */
package o;

import android.app.Person;

import java.util.Objects;

public final class animateAppearance {
    androidx.core.graphics.drawable.IconCompat icon;
    boolean isBot;
    boolean isImportant;
    String key;
    CharSequence name;
    String uri;

    static class Helper {
        static Person toPerson(animateAppearance appearance) {
            Person.Builder builder = new Person.Builder();
            builder.setName(appearance.name);
            androidx.core.graphics.drawable.IconCompat iconCompat = appearance.icon;
            // A null icon is passed on as null rather than converted.
            builder.setIcon(iconCompat != null ? iconCompat.toIcon() : null);
            builder.setUri(appearance.uri);
            builder.setKey(appearance.key);
            builder.setBot(appearance.isBot);
            builder.setImportant(appearance.isImportant);
            return builder.build();
        }
    }

    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof animateAppearance)) {
            return false;
        }
        animateAppearance other = (animateAppearance) obj;
        String str = this.key;
        // When both keys are null, people match on name text, URI and both flags. Otherwise only
        // the keys are compared, so a keyed and an unkeyed person never match.
        if (str == null && other.key == null) {
            return Objects.equals(Objects.toString(this.name), Objects.toString(other.name)) && Objects.equals(this.uri, other.uri) && Objects.equals(Boolean.valueOf(this.isBot), Boolean.valueOf(other.isBot)) && Objects.equals(Boolean.valueOf(this.isImportant), Boolean.valueOf(other.isImportant));
        }
        return Objects.equals(str, other.key);
    }

    public final int hashCode() {
        String str = this.key;
        if (str != null) {
            return str.hashCode();
        }
        // Without a key, the hash uses the name and URI. The flag slots are the constant FALSE, so
        // the flags never change it.
        return Objects.hash(this.name, this.uri, Boolean.FALSE, Boolean.FALSE);
    }
}
