/*
 * Reads, appends to and overwrites files by path. Each method holds the monitor of the interned
 * "lock" literal while it uses the file, so these calls run one at a time within the JVM. Each
 * stream is closed in a finally block even when the I/O throws.
 */
package com.dramevik.compass.util.general;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper {

    /*
        Appends given information to the end of the file
     */
    public static void appendLine(String filename, String line) throws IOException {
        File file = new File(filename);
        synchronized ("lock") {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file, true));
                writer.write(line + "\n");
            } finally {
                if (writer != null) writer.close();
            }
        }
    }

    /**
     * Rebuilds the text line by line, so \r\n or \r endings become "\n" and the result for a
     * non-empty file ends with "\n"; bytes are decoded with the platform default charset.
     */
    public static String readFile(String filename) throws IOException {
        File file = new File(filename);
        StringBuilder out = new StringBuilder();
        synchronized ("lock") {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(file);
                BufferedReader br = new BufferedReader(fileReader);
                String line;
                while ((line = br.readLine()) != null) {
                    out.append(line);
                    out.append("\n");
                }
            } finally {
                if (fileReader != null) fileReader.close();
            }
        }
        return out.toString();
    }

    /**
     * Creates or truncates the file, so data replaces its previous contents.
     */
    public static void writeData(String filename, byte[] data) throws IOException {
        File file = new File(filename);
        synchronized ("lock") {
            FileOutputStream out = null;
            try {
                out = new java.io.FileOutputStream(file);
                out.write(data);
                out.flush();
            } finally {
                if (out != null) out.close();
            }
        }
    }

    public static void writeData(String filename, String data) throws IOException {
        writeData(filename, data.getBytes());
    }
}
