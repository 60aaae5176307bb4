package com.sylatix.jose.jwk;

/**
 * Elliptic-curve public key in JWK form, as carried in the "epk" header of ECDH-ES: the curve
 * name and the base64url coordinates x and y.
 */
public class JWKECDHPublicKey extends JWKPublicKey {
    private String kty = "EC";
    private String crv;
    private String x;
    private String y;

    public String getCrv() {
        return crv;
    }

    public void setCrv(String crv) {
        this.crv = crv;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
