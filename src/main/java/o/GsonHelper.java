/*
 * Reads one whole JSON value from a token reader into a tree element through the shared element
 * adapter. It turns reader and number failures into Gson's unchecked syntax or I/O exceptions.
 */
package o;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

public final class GsonHelper {
    /**
     * This is true when ClassRegistry.lookup finds OptionalComponent, and it is worked out once
     * for each instance.
     */
    public final boolean isAvailable = ClassRegistry.lookup(OptionalComponent.class) != null;

    public static TreeElement parse(TokenReader source) {
        boolean lenient = false;
        try {
            // The flag is true only around the first peek, so an end of input met later while
            // reading the value is reported as a syntax error.
            lenient = true;
            source.peek();
            lenient = false;

            return TreeAdapters.ELEMENT_ADAPTER.read(source);
        } catch (EOFException e) {
            // An input that ends before any token yields the empty element
            if (!lenient) {
                throw new JsonSyntaxException(e);
            } else {
                return EmptyElement.INSTANCE;
            }
        } catch (MalformedJsonException j) {
            throw new JsonSyntaxException(j);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // A number that cannot be parsed is reported as a syntax error, not as a
            // NumberFormatException.
            throw new JsonSyntaxException(e);
        }
    }
}
