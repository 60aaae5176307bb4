package com.sylatix.interleave;

/**
 * Turns the permutation table's array columns into text and back. Arrays are stored in the form
 * Arrays.toString gives, for example "[2, 0, 1]" or "[1.0, 2.5]"; an empty array is "[]".
 */
public final class IT2ArrayParser {

    public static String intArrayToString(int[] values) {
        return java.util.Arrays.toString(values);
    }

    /** The same text form as intArrayToString. */
    public static String toColumnString(int[] values) {
        return intArrayToString(values);
    }

    public final int[] parseIntArray(String text) {
        String[] parts = elements(text);
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    public final double[] parseDoubleArray(String text) {
        String[] parts = elements(text);
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Double.parseDouble(parts[i]);
        }
        return values;
    }

    private static String[] elements(String text) {
        String body = text.trim();
        if (body.startsWith("[")) {
            body = body.substring(1);
        }
        if (body.endsWith("]")) {
            body = body.substring(0, body.length() - 1);
        }
        body = body.trim();
        if (body.isEmpty()) {
            return new String[0];
        }
        String[] parts = body.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }
}
