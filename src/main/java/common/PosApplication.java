package common;

/** The point of sale's Application under the name this package's screens use (see o.XipApp). */
public class PosApplication extends app.MainApplication {
}
