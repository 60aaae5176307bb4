/*
 * Adapts the platform's default locale list into a LocaleListWrapper of AppLocale entries, one per
 * platform locale in the same order. The result is cached under a lock, so callers get the same
 * wrapper back until the platform returns a different list instance. It also turns a language tag
 * into a single locale delegate.
 */
package o

import android.os.LocaleList
import java.util.Locale

class LocaleListImpl : LocaleSource {

    private val lock = LockObject()

    private var cachedList: LocaleList? = null

    private var cachedWrapper: LocaleListWrapper? = null

    override fun currentLocaleList(): LocaleListWrapper {
        // Read before taking the lock; the identity check below compares this snapshot with the
        // cached list.
        val platformList = LocaleList.getDefault()

        synchronized(lock) {
            // Reuse the cached wrapper only while the platform list is the same instance
            cachedWrapper?.let { cached ->
                if (platformList === cachedList) {
                    return cached
                }
            }

            val size = platformList.size()
            val list = List(size) { index ->
                AppLocale(LocaleWrapper(platformList.get(index)) as LocaleDelegate)
            }

            val wrapper = LocaleListWrapper(list)
            // Both cache fields are set together under the lock, so a wrapper is only ever reused
            // with the list it was built from.
            cachedList = platformList
            cachedWrapper = wrapper
            return wrapper
        }
    }

    override fun parseLanguageTag(languageTag: String): LocaleDelegate {
        // Malformed tags do not throw here; forLanguageTag yields a best-effort or undefined
        // locale.
        val locale = Locale.forLanguageTag(languageTag)

        return LocaleWrapper(locale)
    }
}
