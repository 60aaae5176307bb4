/*
 * Appends bytes to one growing buffer in call order. The add calls return the builder so they
 * chain, and size and build may be called at any point without ending the collecting.
 */
package com.dramevik.compass.util.builder;

import java.io.ByteArrayOutputStream;

/**
 * Collects bytes in order. Each int added stands for one byte (its low 8 bits).
 */
public class ByteArrayBuilder {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public ByteArrayBuilder add(int... values) {
        for (int value : values) {
            buffer.write(value & 0xFF);
        }
        return this;
    }

    public ByteArrayBuilder add(byte[] bytes) {
        if (bytes != null) {
            buffer.write(bytes, 0, bytes.length);
        }
        return this;
    }

    /**
     * Copies the whole buffer on each call, so reading many bytes this way costs one copy apiece;
     * an index outside 0 to size()-1 throws.
     */
    public byte get(int index) {
        return build()[index];
    }

    public int size() {
        return buffer.size();
    }

    public byte[] build() {
        return buffer.toByteArray();
    }
}
