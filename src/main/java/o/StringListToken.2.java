package o;

import java.util.List;

public final class StringListToken extends CapturedType<List<String>> {
}
