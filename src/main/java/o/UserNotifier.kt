package o

import android.content.Context
import android.widget.Toast

/** Tells the user something briefly, as a short toast. */
class UserNotifier private constructor(private val context: Context) {

    fun show(messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun from(context: Context): UserNotifier = UserNotifier(context)
    }
}
