/*
 * Defines a per-address cookie store: callers load the cookies to send for a URL and save the ones
 * received from it. The companion holds one shared store that keeps nothing.
 */
package core

import okhttp3.Cookie as StoredCookie
import okhttp3.HttpUrl as HttpAddress

public interface CookiePersistence {
    public fun loadCookies(url: HttpAddress): List<StoredCookie>

    public fun saveCookies(url: HttpAddress, cookies: List<StoredCookie>): Unit

    public companion object {
        /**
         * A single shared instance, exposed as a static field to Java callers.
         */
        @JvmField
        public val EMPTY: CookiePersistence = EmptyCookies()

        // Keeps no cookies: loads nothing and ignores saves.
        internal class EmptyCookies : CookiePersistence {
            public override fun loadCookies(url: HttpAddress): List<StoredCookie> {
                return emptyList<StoredCookie>()
            }

            public override fun saveCookies(url: HttpAddress, cookies: List<StoredCookie>) {
            }
        }
    }
}
