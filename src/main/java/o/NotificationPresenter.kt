/*
 * Abstracts a notification surface that is built from a NotificationType and then driven by text
 * updates, an active flag and two unnamed boolean flags, with no call order enforced here.
 */
package o

import com.sylatix.compass.kernel.core.notification.NotificationType

interface NotificationPresenter {
   fun clear()

   fun update(text: String)

   fun create(type: NotificationType): CustomVersionedParcelable

   fun reset()

   fun setActive(active: Boolean)

   fun setFlags(first: Boolean, second: Boolean)

   fun refresh()
}
