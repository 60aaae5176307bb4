/*
 * Represents a JSON object node whose members sit in Gson's insertion-ordered LinkedTreeMap;
 * equality and hash code depend only on those members.
 */
package o;

import com.google.gson.internal.LinkedTreeMap;

public final class JsonObjectNode extends JsonTreeNode {
	public final LinkedTreeMap<String, JsonTreeNode> members = new LinkedTreeMap<>(false);

	@Override
	public boolean equals(final Object obj) {
		return obj == this || obj instanceof JsonObjectNode && ((JsonObjectNode) obj).members.equals(members);
	}

	/**
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return members.hashCode();
	}
}
