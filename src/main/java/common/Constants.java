/*
 * Kotlin's Charsets.UTF_8 under the name some of the SDKs read it from.
 */
package common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {
    public static final Charset charset = StandardCharsets.UTF_8;

    private Constants() {
    }
}
