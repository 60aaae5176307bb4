package app;

/** The point of sale's Application under the name the notification page uses (see o.XipApp). */
public class MainApplication extends o.PosApplication {
}
