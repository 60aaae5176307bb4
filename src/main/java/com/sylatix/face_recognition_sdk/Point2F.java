/*
 * Immutable 2D point with float coordinates, exposed both as public final fields and through
 * getters.
 */
package com.sylatix.face_recognition_sdk;

public final class Point2F {
    public final float x;
    public final float y;

    public Point2F(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return y;
    }
}
