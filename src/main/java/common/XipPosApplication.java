package common;

/** The point of sale's Application under the name the inner home screens use (see o.XipApp). */
public class XipPosApplication extends core.XipPosApplication {
}
