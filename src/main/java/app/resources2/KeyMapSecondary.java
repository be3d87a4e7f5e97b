/*
 * Singleton with a base resource id, a table id and a single map from the signed numbers 1 to 12
 * and -1 to -12 to resource ids, set once in the static initializer and reached through INSTANCE.
 * It has no alternative table.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

public final class KeyMapSecondary {
   public static final KeyMapSecondary INSTANCE = new KeyMapSecondary();
   private static final int baseCode;
   /**
    * Has 24 entries, in which 7 and 11 share an id and -7 and -11 share a different one. Any other
    * key, such as 0, is absent, and Map.get returns null.
    */
   private static final Map<Integer, Integer> codeMap;
   private static final int tableCode;

   private KeyMapSecondary() {
   }

   public final int getBaseCode() {
      return baseCode;
   }

   public final Map<Integer, Integer> getCodeMap() {
      return codeMap;
   }

   public final int getTableCode() {
      return tableCode;
   }

   static {
      baseCode = ResourceIds.SECONDARY_BASE;
      tableCode = KeyTableIds.SECONDARY;
      // Example: get(7) and get(11) both return SECONDARY_7_11, while get(-7) returns
      // SECONDARY_MINUS_7_11, so the sign still selects a separate id for this pair.
      codeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.SECONDARY_1), PairFactory.of(2, ResourceIds.SECONDARY_2), PairFactory.of(3, ResourceIds.SECONDARY_3), PairFactory.of(4, ResourceIds.SECONDARY_4), PairFactory.of(5, ResourceIds.SECONDARY_5), PairFactory.of(6, ResourceIds.SECONDARY_6), PairFactory.of(7, ResourceIds.SECONDARY_7_11), PairFactory.of(8, ResourceIds.SECONDARY_8), PairFactory.of(9, ResourceIds.SECONDARY_9), PairFactory.of(10, ResourceIds.SECONDARY_10), PairFactory.of(11, ResourceIds.SECONDARY_7_11), PairFactory.of(12, ResourceIds.SECONDARY_12), PairFactory.of(-1, ResourceIds.SECONDARY_MINUS_1), PairFactory.of(-2, ResourceIds.SECONDARY_MINUS_2), PairFactory.of(-3, ResourceIds.SECONDARY_MINUS_3), PairFactory.of(-4, ResourceIds.SECONDARY_MINUS_4), PairFactory.of(-5, ResourceIds.SECONDARY_MINUS_5), PairFactory.of(-6, ResourceIds.SECONDARY_MINUS_6), PairFactory.of(-7, ResourceIds.SECONDARY_MINUS_7_11), PairFactory.of(-8, ResourceIds.SECONDARY_MINUS_8), PairFactory.of(-9, ResourceIds.SECONDARY_MINUS_9), PairFactory.of(-10, ResourceIds.SECONDARY_MINUS_10), PairFactory.of(-11, ResourceIds.SECONDARY_MINUS_7_11), PairFactory.of(-12, ResourceIds.SECONDARY_MINUS_12));
   }
}
