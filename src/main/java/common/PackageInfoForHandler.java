package common;

/** The package of the XLA a home screen has loaded: its name, and the package id and version from its meta. */
public class PackageInfoForHandler {
    public String xlaName;
    public String packageId;
    public String packageVersion;
}
