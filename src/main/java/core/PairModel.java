package core;

/**
 * A JSON model read and written by ByteTypeAdapter.
 */
public final class PairModel {
    public DetailsModel details;
    public PartModel part;
}
