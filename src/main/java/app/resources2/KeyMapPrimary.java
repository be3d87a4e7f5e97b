/*
 * Singleton that pairs a base resource id and a table id with two lookup tables, each translating
 * the signed numbers 1 to 12 and -1 to -12 into resource ids. The static initializer sets every
 * value once, on first use of the class. The getters are instance methods, so callers reach them
 * through INSTANCE.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

public final class KeyMapPrimary {
   public static final KeyMapPrimary INSTANCE;
   private static final int baseCode;
   /**
    * Main table with 24 entries, in which 7 and 11 map to the same id, as do -7 and -11, so a
    * value cannot be traced back to a single key. Keys such as 0 or 13 have no entry, and Map.get
    * returns null for them.
    */
   private static final Map<Integer, Integer> codeMap;
   /**
    * Alternative table with the same 24 keys and the same sharing for 7/11 and -7/-11, filled from
    * the ALT set of resource ids.
    */
   private static final Map<Integer, Integer> altCodeMap;
   private static final int tableCode;

   private KeyMapPrimary() {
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
      // The instance is made before the other fields are set, which does no harm because the empty
      // constructor reads none of them.
      KeyMapPrimary var0 = new KeyMapPrimary();
      INSTANCE = var0;
      baseCode = ResourceIds.PRIMARY_BASE;
      tableCode = KeyTableIds.PRIMARY;
      // Example: codeMap.get(7) and codeMap.get(11) both give PRIMARY_7_11, while get(-11) gives
      // PRIMARY_MINUS_7_11, which is not the id of the positive pair.
      codeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.PRIMARY_1), PairFactory.of(2, ResourceIds.PRIMARY_2), PairFactory.of(3, ResourceIds.PRIMARY_3), PairFactory.of(4, ResourceIds.PRIMARY_4), PairFactory.of(5, ResourceIds.PRIMARY_5), PairFactory.of(6, ResourceIds.PRIMARY_6), PairFactory.of(7, ResourceIds.PRIMARY_7_11), PairFactory.of(8, ResourceIds.PRIMARY_8), PairFactory.of(9, ResourceIds.PRIMARY_9), PairFactory.of(10, ResourceIds.PRIMARY_10), PairFactory.of(11, ResourceIds.PRIMARY_7_11), PairFactory.of(12, ResourceIds.PRIMARY_12), PairFactory.of(-1, ResourceIds.PRIMARY_MINUS_1), PairFactory.of(-2, ResourceIds.PRIMARY_MINUS_2), PairFactory.of(-3, ResourceIds.PRIMARY_MINUS_3), PairFactory.of(-4, ResourceIds.PRIMARY_MINUS_4), PairFactory.of(-5, ResourceIds.PRIMARY_MINUS_5), PairFactory.of(-6, ResourceIds.PRIMARY_MINUS_6), PairFactory.of(-7, ResourceIds.PRIMARY_MINUS_7_11), PairFactory.of(-8, ResourceIds.PRIMARY_MINUS_8), PairFactory.of(-9, ResourceIds.PRIMARY_MINUS_9), PairFactory.of(-10, ResourceIds.PRIMARY_MINUS_10), PairFactory.of(-11, ResourceIds.PRIMARY_MINUS_7_11), PairFactory.of(-12, ResourceIds.PRIMARY_MINUS_12));
      altCodeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.PRIMARY_ALT_1), PairFactory.of(2, ResourceIds.PRIMARY_ALT_2), PairFactory.of(3, ResourceIds.PRIMARY_ALT_3), PairFactory.of(4, ResourceIds.PRIMARY_ALT_4), PairFactory.of(5, ResourceIds.PRIMARY_ALT_5), PairFactory.of(6, ResourceIds.PRIMARY_ALT_6), PairFactory.of(7, ResourceIds.PRIMARY_ALT_7_11), PairFactory.of(8, ResourceIds.PRIMARY_ALT_8), PairFactory.of(9, ResourceIds.PRIMARY_ALT_9), PairFactory.of(10, ResourceIds.PRIMARY_ALT_10), PairFactory.of(11, ResourceIds.PRIMARY_ALT_7_11), PairFactory.of(12, ResourceIds.PRIMARY_ALT_12), PairFactory.of(-1, ResourceIds.PRIMARY_ALT_MINUS_1), PairFactory.of(-2, ResourceIds.PRIMARY_ALT_MINUS_2), PairFactory.of(-3, ResourceIds.PRIMARY_ALT_MINUS_3), PairFactory.of(-4, ResourceIds.PRIMARY_ALT_MINUS_4), PairFactory.of(-5, ResourceIds.PRIMARY_ALT_MINUS_5), PairFactory.of(-6, ResourceIds.PRIMARY_ALT_MINUS_6), PairFactory.of(-7, ResourceIds.PRIMARY_ALT_MINUS_7_11), PairFactory.of(-8, ResourceIds.PRIMARY_ALT_MINUS_8), PairFactory.of(-9, ResourceIds.PRIMARY_ALT_MINUS_9), PairFactory.of(-10, ResourceIds.PRIMARY_ALT_MINUS_10), PairFactory.of(-11, ResourceIds.PRIMARY_ALT_MINUS_7_11), PairFactory.of(-12, ResourceIds.PRIMARY_ALT_MINUS_12));
   }
}
