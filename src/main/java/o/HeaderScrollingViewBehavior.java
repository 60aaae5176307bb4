/*
 * Kotlin's Charsets.UTF_8 under the name the SDKs read it from (as valueOf, charset or CHARSET).
 */
package o;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class HeaderScrollingViewBehavior {
    public static final Charset valueOf = StandardCharsets.UTF_8;
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private HeaderScrollingViewBehavior() {
    }
}
