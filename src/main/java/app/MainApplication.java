package app;

/** The point of sale's Application under the name the notification page uses (see o.XipApp). */
public class MainApplication extends o.PosApplication {
    /** The notification or offer page the notification screen opens, or null. */
    public NotificationLink notificationLink;
}
