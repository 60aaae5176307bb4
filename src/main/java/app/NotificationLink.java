/*
 * Plain url-and-title pair; NotificationWebViewActivity loads its url when the application holds
 * one.
 */
package app;

public final class NotificationLink extends Object {
    public String url;
    public String title;
}
