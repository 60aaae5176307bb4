/*
 * Wraps one NotificationCompat.Builder per NotificationBuilder. Each setter forwards to that
 * builder and returns the wrapper, so calls chain, and build() turns everything set so far into a
 * Notification.
 */
package o

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * The notification builder and big-text style the kernel's notifications are made with: each
 * called member hands on to AndroidX's NotificationCompat.
 */
object NotificationSupport {

    class NotificationBuilder(context: Context, channelId: String) {
        /**
         * Every setter changes this one builder, so a wrapper reused after build() keeps its
         * earlier settings.
         */
        private val builder = NotificationCompat.Builder(context, channelId)

        fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }

        fun setContentText(text: CharSequence?) = apply { builder.setContentText(text) }

        fun setWhen(time: Long) = apply { builder.setWhen(time) }

        fun setContentTitle(title: CharSequence?) = apply { builder.setContentTitle(title) }

        fun setTicker(text: CharSequence?) = apply { builder.setTicker(text) }

        fun setStyle(style: NotificationCompat.Style?) = apply { builder.setStyle(style) }

        fun setContentIntent(intent: PendingIntent?) = apply { builder.setContentIntent(intent) }

        fun setShowWhen(show: Boolean) = apply { builder.setShowWhen(show) }

        fun setOngoing(ongoing: Boolean) = apply { builder.setOngoing(ongoing) }

        fun setPriority(priority: Int) = apply { builder.setPriority(priority) }

        /**
         * For example, (100, 40, false) shows a bar 40% full, and indeterminate true shows an
         * animated bar whatever the numbers.
         */
        fun setProgress(max: Int, progress: Int, indeterminate: Boolean) =
            apply { builder.setProgress(max, progress, indeterminate) }

        fun addAction(icon: Int, title: CharSequence?, intent: PendingIntent?) =
            apply { builder.addAction(icon, title, intent) }

        fun build(): Notification = builder.build()
    }

    /**
     * Adds nothing to BigTextStyle, so an instance can be passed to setStyle.
     */
    class ExpandedTextStyle : NotificationCompat.BigTextStyle()
}
