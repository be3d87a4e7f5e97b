/*
 * Singleton that supplies a base resource id, a table id and two lookup tables, each turning the
 * signed numbers 1 to 12 and -1 to -12 into resource ids. The static initializer fixes every value
 * once, on first use of the class. Since the getters are instance methods reading static fields,
 * callers go through INSTANCE.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

public final class KeyMapTertiary {
   public static final KeyMapTertiary INSTANCE;
   private static final int baseCode;
   /**
    * Main table with 24 entries, in which 7 and 11 point to one id and -7 and -11 to another, so
    * an id does not always identify a single key. Keys outside ±1..12, such as 0, are missing, and
    * Map.get returns null for them.
    */
   private static final Map<Integer, Integer> codeMap;
   /**
    * Alternative table built the same way from the TERTIARY_ALT ids, with identical keys and the
    * same 7/11 and -7/-11 sharing.
    */
   private static final Map<Integer, Integer> altCodeMap;
   private static final int tableCode;

   private KeyMapTertiary() {
   }

   public final int getBaseCode() {
      return baseCode;
   }

   public final Map<Integer, Integer> getCodeMap() {
      return codeMap;
   }

   public final Map<Integer, Integer> getAltCodeMap() {
      return altCodeMap;
   }

   public final int getTableCode() {
      return tableCode;
   }

   static {
      // The instance is built first, which is fine because the empty constructor touches none of
      // the fields assigned below.
      KeyMapTertiary var0 = new KeyMapTertiary();
      INSTANCE = var0;
      baseCode = ResourceIds.TERTIARY_BASE;
      tableCode = KeyTableIds.TERTIARY;
      // Example: get(11) returns TERTIARY_7_11, the same id as get(7), and get(-11) returns
      // TERTIARY_MINUS_7_11, the same id as get(-7).
      codeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.TERTIARY_1), PairFactory.of(2, ResourceIds.TERTIARY_2), PairFactory.of(3, ResourceIds.TERTIARY_3), PairFactory.of(4, ResourceIds.TERTIARY_4), PairFactory.of(5, ResourceIds.TERTIARY_5), PairFactory.of(6, ResourceIds.TERTIARY_6), PairFactory.of(7, ResourceIds.TERTIARY_7_11), PairFactory.of(8, ResourceIds.TERTIARY_8), PairFactory.of(9, ResourceIds.TERTIARY_9), PairFactory.of(10, ResourceIds.TERTIARY_10), PairFactory.of(11, ResourceIds.TERTIARY_7_11), PairFactory.of(12, ResourceIds.TERTIARY_12), PairFactory.of(-1, ResourceIds.TERTIARY_MINUS_1), PairFactory.of(-2, ResourceIds.TERTIARY_MINUS_2), PairFactory.of(-3, ResourceIds.TERTIARY_MINUS_3), PairFactory.of(-4, ResourceIds.TERTIARY_MINUS_4), PairFactory.of(-5, ResourceIds.TERTIARY_MINUS_5), PairFactory.of(-6, ResourceIds.TERTIARY_MINUS_6), PairFactory.of(-7, ResourceIds.TERTIARY_MINUS_7_11), PairFactory.of(-8, ResourceIds.TERTIARY_MINUS_8), PairFactory.of(-9, ResourceIds.TERTIARY_MINUS_9), PairFactory.of(-10, ResourceIds.TERTIARY_MINUS_10), PairFactory.of(-11, ResourceIds.TERTIARY_MINUS_7_11), PairFactory.of(-12, ResourceIds.TERTIARY_MINUS_12));
      altCodeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.TERTIARY_ALT_1), PairFactory.of(2, ResourceIds.TERTIARY_ALT_2), PairFactory.of(3, ResourceIds.TERTIARY_ALT_3), PairFactory.of(4, ResourceIds.TERTIARY_ALT_4), PairFactory.of(5, ResourceIds.TERTIARY_ALT_5), PairFactory.of(6, ResourceIds.TERTIARY_ALT_6), PairFactory.of(7, ResourceIds.TERTIARY_ALT_7_11), PairFactory.of(8, ResourceIds.TERTIARY_ALT_8), PairFactory.of(9, ResourceIds.TERTIARY_ALT_9), PairFactory.of(10, ResourceIds.TERTIARY_ALT_10), PairFactory.of(11, ResourceIds.TERTIARY_ALT_7_11), PairFactory.of(12, ResourceIds.TERTIARY_ALT_12), PairFactory.of(-1, ResourceIds.TERTIARY_ALT_MINUS_1), PairFactory.of(-2, ResourceIds.TERTIARY_ALT_MINUS_2), PairFactory.of(-3, ResourceIds.TERTIARY_ALT_MINUS_3), PairFactory.of(-4, ResourceIds.TERTIARY_ALT_MINUS_4), PairFactory.of(-5, ResourceIds.TERTIARY_ALT_MINUS_5), PairFactory.of(-6, ResourceIds.TERTIARY_ALT_MINUS_6), PairFactory.of(-7, ResourceIds.TERTIARY_ALT_MINUS_7_11), PairFactory.of(-8, ResourceIds.TERTIARY_ALT_MINUS_8), PairFactory.of(-9, ResourceIds.TERTIARY_ALT_MINUS_9), PairFactory.of(-10, ResourceIds.TERTIARY_ALT_MINUS_10), PairFactory.of(-11, ResourceIds.TERTIARY_ALT_MINUS_7_11), PairFactory.of(-12, ResourceIds.TERTIARY_ALT_MINUS_12));
   }
}
