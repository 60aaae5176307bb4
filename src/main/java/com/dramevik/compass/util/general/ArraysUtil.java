/*
 * Linear membership tests over a List or an array, stopping at the first element that matches
 * value.
 */
package com.dramevik.compass.util.general;

import java.util.List;

public class ArraysUtil {

    /**
     * An element matches when its equals accepts value or when it is the same reference; an empty
     * list gives false.
     */
    public static <T> boolean valueInArray(T value, List<T> array) {
        for (T t : array) {
            if (t.equals(value)) {
                return true;
            }
            if (t == value) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean valueInArray(T value, T[] array) {
        for (T t : array) {
            if (t.equals(value)) {
                return true;
            }
            if (t == value) {
                return true;
            }
        }
        return false;
    }
}
