package common;

/** The point of sale's Application under the name the user list uses (see o.XipApp). */
public class AppConfiguration extends PosApplication {

    public static AppConfiguration getInstance() {
        return (AppConfiguration) o.XipApp.getInstance();
    }
}
