// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not on Maven Central): called members only.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
