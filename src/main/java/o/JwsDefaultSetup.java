/*
 * JOSE object whose default constructor limits the allowed algorithms unless a system property
 * opts out.
 */
package o;

import org.jose4j.jwa.AlgorithmConstraints;

public class JwsDefaultSetup extends JoseObject {
    private String encoding = "UTF-8";

    public JwsDefaultSetup() {
        // Boolean.getBoolean is true only when the property text equals true, ignoring case.
        if (!Boolean.getBoolean("org.jose4j.jws.default-allow-none")) {
            setAlgorithmConstraints(AlgorithmConstraints.valueOf);
        }
    }
}
