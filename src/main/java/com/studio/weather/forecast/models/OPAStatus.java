/*
 * Three-state progress value: none, loading or completed.
 */
package com.studio.weather.forecast.models;

public enum OPAStatus {
    NONE, LOADING, COMPLETED
}
