package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** A fragment transaction of [fragmentManager]: what the screens call on it, handed to AndroidX. */
class BackStackRecord(fragmentManager: FragmentManager) {
    private val transaction = fragmentManager.beginTransaction()

    fun replace(containerViewId: Int, fragment: Fragment): BackStackRecord =
        apply { transaction.replace(containerViewId, fragment) }

    /** Commits the transaction. */
    fun valueOf(): Int = transaction.commit()
}
