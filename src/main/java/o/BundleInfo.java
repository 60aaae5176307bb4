package o;

/**
 * A JSON model read and written by BundleInfoTypeAdapter.
 */
public final class BundleInfo {
    public String sixthText;
    public String thirdText;
    public String secondText;
    public String firstText;
    public String fifthText;
    public String fourthText;
}
