package o

import android.util.Patterns
import java.util.regex.Pattern

/** The patterns that the kernel's input checks match typed text against. */
object ValidationPatterns {
    fun emailPattern(): Pattern = Patterns.EMAIL_ADDRESS
}
