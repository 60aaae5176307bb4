package o;

/**
 * A JSON model read and written by LevelTypeAdapter.
 */
public final class Level {
    public LevelDetail[] details;
    public String description;
    public String title;
    public String code;
    public String status;
    public String createdDate;
}
