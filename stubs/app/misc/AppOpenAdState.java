// Stands in for the ad SDK's app-open ad state; the ad never loads, so it is never showing.
package app.misc;

public class AppOpenAdState {
    public static boolean isShowing() {
        return false;
    }
}
