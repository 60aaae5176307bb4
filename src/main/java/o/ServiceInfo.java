package o;

/**
 * A JSON model read and written by ServiceInfoTypeAdapter.
 */
public final class ServiceInfo {
    public String fourthText;
    public String firstText;
    public String thirdText;
    public String secondText;
    public String fifthText;
    public String sixthText;
    public String seventhText;
}
