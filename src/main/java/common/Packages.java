package common;

import com.google.gson.annotations.SerializedName;

import o.PackageInfo;

/**
 * The package an XLA belongs to, from the {@code <packages><package name=".." ver=".."/>} element of
 * its XLAmeta: the package name and version the XLA lists and updates are keyed by.
 */
public class Packages {
    @SerializedName("package")
    public PackageInfo info;

    @Override
    public String toString() {
        return "ClassPojo [package = " + info + "]";
    }
}
