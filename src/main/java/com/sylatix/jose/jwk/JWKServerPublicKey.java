/*
 * Holds the server-side JSON Web Key fields on top of JWKPublicKey. Gson's SerializedName
 * annotations map each field to its JWK member name, so the object can be read from or written to
 * JSON directly. Apart from plain getters and setters, setKeyOperation appends one operation to
 * the key operations list.
 */
package com.sylatix.jose.jwk;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class JWKServerPublicKey extends JWKPublicKey {
    /**
     * Values for the JWK use member; getUse and setUse accept any string, so nothing here forces
     * use to be one of these two.
     */
    public static final String ENCRYPTION_USE = "enc";
    public static final String SIGNATURE_USE = "sig";

    @SerializedName("key_ops")
    private List<String> keyOperations = new ArrayList<>();

    @SerializedName("alg")
    private String keyAlgorithm;

    @SerializedName("x5u")
    private String x509URL;

    @SerializedName("x5c")
    private List<String> x509CertificateChain;

    @SerializedName("x5t")
    private String x509CertificateThumbprint;

    @Override
    public String getUse() {
        // Reads the use field inherited from JWKPublicKey, unchanged.
        return use;
    }

    @Override
    public void setUse(String use) {
        this.use = use;
    }

    public List getKeyOperations() {
        return keyOperations;
    }

    public void setKeyOperations(List keyOperations) {
        this.keyOperations = keyOperations;
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public String getX509URL() {
        return x509URL;
    }

    public void setX509URL(String x509URL) {
        this.x509URL = x509URL;
    }

    public List<String> getX509CertificateChain() {
        return x509CertificateChain;
    }

    public void setX509CertificateChain(List<String> x509CertificateChain) {
        this.x509CertificateChain = x509CertificateChain;
    }

    public String getX509CertificateThumbprint() {
        return x509CertificateThumbprint;
    }

    public void setX509CertificateThumbprint(String x509CertificateThumbprint) {
        this.x509CertificateThumbprint = x509CertificateThumbprint;
    }

    /**
     * Appends to whatever list is currently held, so a list handed in through setKeyOperations is
     * modified in place.
     */
    public void setKeyOperation(String operation) { this.keyOperations.add(operation); }
}
