package o;

import java.util.List;

/** The captured type List<ErrorResponse>, as ErrorResponseListAdapter looks up its items' adapter. */
public final class ErrorResponseListToken extends personalize$lambda$0<List<ErrorResponse>> {
}
