/*
 * Serializable margins; bottom starts at 22, the other three at 0.
 */
package com.studio.weather.forecast.models;

import java.io.Serializable;

public class RadarMargin implements Serializable {
    public int left;
    public int right;
    public int top;
    public int bottom = 22;
}
