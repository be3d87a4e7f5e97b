/*
 * Receives a selected address id with its time-zone offset in milliseconds.
 */
package app.weather.ui;

public interface SelectionListener {
    void onSelected(long addressId, int offset);
}
