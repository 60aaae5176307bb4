/*
 * Keeps the generic type List<MetadataConsentsRIDPIIDataRequest> available at runtime through this
 * empty subclass.
 */
package o;

import java.util.List;

public final class ListTypeToken extends personalize$lambda$0<List<MetadataConsentsRIDPIIDataRequest>> {
}
