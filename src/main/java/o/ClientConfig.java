package o;

/**
 * A JSON model read and written by ClientConfigTypeAdapter.
 */
public final class ClientConfig {
    public String firstText;
    public String thirdText;
    public String secondText;
    public Boolean flag;
    public int secondNumber;
    public int firstNumber;
}
