package o;

/** The point of sale's Application under the name the XLA engine uses (see o.XipApp). */
public class PosApplication extends AppConfiguration {

    public static PosApplication getInstance() {
        return (PosApplication) XipApp.getInstance();
    }
}
