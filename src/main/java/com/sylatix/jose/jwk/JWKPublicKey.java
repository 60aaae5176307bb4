package com.sylatix.jose.jwk;

/**
 * Base of the public keys in JWK form: holds the "use" member ("enc" or "sig").
 */
public abstract class JWKPublicKey {
    protected String use;

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }
}
