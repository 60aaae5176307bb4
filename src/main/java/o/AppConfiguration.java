package o;

/** The point of sale's Application under the name the menu builder uses (see o.XipApp). */
public class AppConfiguration extends XipApp {

    public static AppConfiguration getInstance() {
        return (AppConfiguration) XipApp.getInstance();
    }
}
