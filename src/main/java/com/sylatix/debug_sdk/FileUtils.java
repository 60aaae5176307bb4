/*
 * Path helpers over java.io.File. ensureDirectories walks a chain of name chunks under a root and
 * creates each level. resolveFile uses it to create every chunk but the last as a directory, then
 * returns a File for the last chunk inside them. Neither method creates the final file itself.
 */
package com.sylatix.debug_sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

import o.ByteArrays;
import o.NullChecks;

public abstract class FileUtils {
    public static final File ensureDirectories(File file, String... strArr) {
        if (file == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("root")), NullChecks.class.getName());
        }
        if (strArr == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("chunks")), NullChecks.class.getName());
        }
        String[] strArr2 = strArr;
        File fileResolveFile = file;
        for (String str : strArr2) {
            fileResolveFile = new File(fileResolveFile, str);
            // The mkdirs result is ignored, so an existing directory or a failed creation both
            // move on to the next chunk; with no chunks, the root is returned unchanged.
            fileResolveFile.mkdirs();
        }
        return fileResolveFile;
    }

    public static final File resolveFile(File file, String... strArr) {
        if (file == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("root")), NullChecks.class.getName());
        }
        if (strArr == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("chunks")), NullChecks.class.getName());
        }
        // All chunks but the last one are created as directories; the last one names the file
        int count = strArr.length - 1;
        if (count < 0) {
            count = 0;
        }
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        Collection parentChunks;
        // Takes the first count chunks: none, all, just the first, or a copied prefix.
        if (count == 0) {
            parentChunks = CollectionsKt.emptyList();
        } else if (count >= strArr.length) {
            parentChunks = kotlin.collections.ArraysKt.toList(strArr);
        } else if (count != 1) {
            ArrayList<String> taken = new ArrayList<>(count);
            int added = 0;
            for (String str : strArr) {
                taken.add(str);
                if (++added == count) {
                    break;
                }
            }
            parentChunks = taken;
        } else {
            parentChunks = CollectionsKt.listOf(strArr[0]);
        }
        String[] parentArray = (String[]) parentChunks.toArray(new String[0]);
        // Example: chunks "a", "b" and "c.txt" give count 2, so root/a and root/a/b are created
        // and root/a/b/c.txt is returned.
        File fileEnsureDirectories = ensureDirectories(file, Arrays.copyOf(parentArray, parentArray.length));
        if (strArr.length != 0) {
            String str = strArr[strArr.length - 1];
            return new File(fileEnsureDirectories, str);
        }
        // With no chunks, count is 0, nothing beyond the root is touched, and this exception is
        // thrown.
        throw new NoSuchElementException("Array is empty.");
    }
}
