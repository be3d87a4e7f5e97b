// Stands in for Play Billing's Purchase. The stand-in client never creates one: nothing is ever bought.
package com.android.billingclient.api;

public final class Purchase {
}
