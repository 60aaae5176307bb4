/*
 * Holds one package-private version string, and toString is its only method.
 */
package common;

public class Version {
    String version;

    @Override
    public String toString(){
        return "ClassPojo [version = "+version+"]";
    }
}
