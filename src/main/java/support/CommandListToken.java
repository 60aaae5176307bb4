package support;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson's captured type List<String>, for a web-socket command's commands. */
public final class CommandListToken extends TypeToken<List<String>> {
}
