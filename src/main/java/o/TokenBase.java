/*
 * Base for a JOSE token object that holds a header set, a key, algorithm constraints and a
 * provider context. The header holder caches two derived forms: headerJson, the headers as JSON,
 * and encodedHeader, that JSON's UTF-8 bytes run through the holder's encoder codec. Each cached
 * form is computed here only while it is still null.
 */
package o;

import java.security.Key;
import java.util.Collections;
import java.util.Set;

import org.jose4j.jca.ProviderContext;
import org.jose4j.jwa.AlgorithmConstraints;

public abstract class TokenBase {
    /**
     * Shared by every instance that does not get its own context.
     */
    private static final ProviderContext DEFAULT_PROVIDER_CONTEXT = new ProviderContext();
    private String compactSerialization;
    private HeaderEncoder encoder = new HeaderEncoder();
    public HeaderHolder headerHolder = new HeaderHolder();
    private boolean validated = true;
    private AlgorithmConstraints constraints = AlgorithmConstraints.values;
    private Set<String> headerNames = Collections.emptySet();
    private ProviderContext providerContext = DEFAULT_PROVIDER_CONTEXT;
    public Key key;

    /**
     * Returns the encoded header. It builds headerJson first when missing, then encodes that
     * JSON's UTF-8 bytes with the holder's encoder, not with this object's encoder field. The
     * result is cached in the holder.
     */
    protected final String getCompactSerialization() {
        HeaderHolder holder = this.headerHolder;
        if (holder.encodedHeader == null) {
            if (holder.headerJson == null) {
                holder.headerJson = JsonUtil.toJson(holder.headers);
            }
            String json = holder.headerJson;
            HeaderEncoder headerEncoder = holder.encoder;
            byte[] bytes = StringUtil.getBytes(json, "UTF-8");
            holder.encodedHeader = StringUtil.newString(headerEncoder.codec.encode(bytes), "UTF-8");
        }
        return holder.encodedHeader;
    }

    public final HeaderHolder getHeaderHolder() {
        return this.headerHolder;
    }

    public final String getHeader(String headerName) {
        // A header stored as a non-String value makes this cast throw ClassCastException.
        return (String) this.headerHolder.headers.get(headerName);
    }

    public final boolean isValidated() {
        return this.validated;
    }

    protected final AlgorithmConstraints getConstraints() {
        return this.constraints;
    }

    public final void setAlgorithmConstraints(AlgorithmConstraints constraints) {
        this.constraints = constraints;
    }

    protected final ProviderContext getProviderContext() {
        return this.providerContext;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getClass().getSimpleName());
        HeaderHolder holder = this.headerHolder;
        if (holder.headerJson == null) {
            holder.headerJson = JsonUtil.toJson(holder.headers);
        }
        stringBuilder.append(holder.headerJson);
        if (this.compactSerialization != null) {
            stringBuilder.append("->").append(this.compactSerialization);
        }
        return stringBuilder.toString();
    }
}
