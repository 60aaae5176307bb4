/*
 * Works out the running Java major version once, when the class is initialized, from the
 * java.version system property.
 */
package o;

public final class JavaVersion {
    private static final int majorVersion = getMajorJavaVersion();

    private static int getMajorJavaVersion() {
        String javaVersion = System.getProperty("java.version");
        int version = parseMajorVersion(javaVersion);
        if (version == -1) {
            version = parseLeadingDigits(javaVersion);
        }

        // Falls back to 6 when neither parser finds a number.
        return version == -1 ? 6 : version;
    }

    private static int parseMajorVersion(String vmVersion) {
        try {
            // Splits on dots and underscores: "1.8.0_292" gives 8 because a leading 1 means the
            // next component holds the version, while "11.0.2" gives 11.
            String[] versionComponents = vmVersion.split("[._]");
            int firstVersionComponent = Integer.parseInt(versionComponents[0]);
            if (firstVersionComponent == 1 && versionComponents.length > 1) {
                return Integer.parseInt(versionComponents[1]);
            } else {
                return firstVersionComponent;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Keeps only the leading digits, so "9-ea" gives 9; with no leading digit, parsing the empty
     * string throws and -1 is returned.
     */
    private static int parseLeadingDigits(String str) {
        try {
            StringBuilder capVersionBuilder = new StringBuilder();

            for(int i = 0; i < str.length(); ++i) {
                char c = str.charAt(i);
                if (!Character.isDigit(c)) {
                    break;
                }

                capVersionBuilder.append(c);
            }

            return Integer.parseInt(capVersionBuilder.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isAtLeastJava9() {
        return majorVersion >= 9;
    }
}
