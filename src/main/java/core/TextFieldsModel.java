package core;

/**
 * A JSON model read and written by ParcelArrayTypeAdapter.
 */
public final class TextFieldsModel {
    public String value;
    public String label;
    public String name;
    public String title;
    public String code;
}
