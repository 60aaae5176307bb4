package o

import android.content.Intent
import android.view.View
import app.MainApplication
import app.NotificationWebViewActivity

/** The dashboard's offer hint: opens the hint's page in the notification web view. */
class OffersClickListener(private val activity: DashboardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val application = activity.application as MainApplication
        application.notificationLink = application.currentOfferHint
        activity.startActivity(Intent(activity, NotificationWebViewActivity::class.java))
    }
}
