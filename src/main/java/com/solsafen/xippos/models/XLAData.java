package com.solsafen.xippos.models;

/**
 * One XLA in the XMS server's lists and in the update exchange (SAPP, GAPP, DAPP, SDAPP): its name,
 * package and version, the first-time flag ft and the operation opt (ADD, ...). The field names
 * are the JSON keys of the "xlai" list.
 */
public class XLAData {
    private String xla;
    private String xpkg;
    private String xver;
    private String ft;
    private String opt;

    public String getXla() {
        return xla;
    }

    public void setXla(String xla) {
        this.xla = xla;
    }

    public String getXpkg() {
        return xpkg;
    }

    public void setXpkg(String xpkg) {
        this.xpkg = xpkg;
    }

    public String getXver() {
        return xver;
    }

    public void setXver(String xver) {
        this.xver = xver;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    @Override
    public String toString() {
        return "XLAData{xla='" + xla + "', xpkg='" + xpkg + "', xver='" + xver + "', ft='" + ft + "', opt='" + opt + "'}";
    }
}
