package o;

import java.util.List;

/**
 * The captured type List<byte[]>, under the name SecRequestAdapter uses for a delivery request's
 * responses.
 */
public final class getCard_name extends personalize$lambda$0<List<byte[]>> {
}
