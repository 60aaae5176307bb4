package o;

import java.util.List;

/**
 * A JSON model holding a list of ErrorResponse, read and written by ErrorResponseListAdapter.
 */
public final class ErrorResponseList {
    public List<ErrorResponse> items;
}
