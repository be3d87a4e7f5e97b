package app.base;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Progress of a fragment's async layout inflation, in order from NONE to INITIALIZED.
 */
public enum InflateState {
   NONE,     // chưa inflate
   INFLATING, // đang inflate
   INFLATED,  // inflate xong
   INITIALIZED;
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
