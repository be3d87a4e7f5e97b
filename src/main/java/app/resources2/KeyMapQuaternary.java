/*
 * Singleton holding a base resource id, a table id and one lookup table from the signed numbers 1
 * to 12 and -1 to -12 to resource ids, all set once by the static initializer and read through
 * INSTANCE. Unlike the primary, tertiary and quinary maps, it has no alternative table.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

public final class KeyMapQuaternary {
   public static final KeyMapQuaternary INSTANCE = new KeyMapQuaternary();
   private static final int baseCode;
   /**
    * Has 24 entries, and unlike the secondary table, the sign makes no difference for 7 and 11
    * here, so get(-11) returns the same id as get(7). A key outside ±1..12, such as 0, is absent,
    * and Map.get returns null.
    */
   private static final Map<Integer, Integer> codeMap;
   private static final int tableCode;

   private KeyMapQuaternary() {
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
      baseCode = ResourceIds.QUATERNARY_BASE;
      tableCode = KeyTableIds.QUATERNARY;
      // keys 7, 11, -7 and -11 all share one value
      codeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.QUATERNARY_1), PairFactory.of(2, ResourceIds.QUATERNARY_2), PairFactory.of(3, ResourceIds.QUATERNARY_3), PairFactory.of(4, ResourceIds.QUATERNARY_4), PairFactory.of(5, ResourceIds.QUATERNARY_5), PairFactory.of(6, ResourceIds.QUATERNARY_6), PairFactory.of(7, ResourceIds.QUATERNARY_PLUS_MINUS_7_11), PairFactory.of(8, ResourceIds.QUATERNARY_8), PairFactory.of(9, ResourceIds.QUATERNARY_9), PairFactory.of(10, ResourceIds.QUATERNARY_10), PairFactory.of(11, ResourceIds.QUATERNARY_PLUS_MINUS_7_11), PairFactory.of(12, ResourceIds.QUATERNARY_12), PairFactory.of(-1, ResourceIds.QUATERNARY_MINUS_1), PairFactory.of(-2, ResourceIds.QUATERNARY_MINUS_2), PairFactory.of(-3, ResourceIds.QUATERNARY_MINUS_3), PairFactory.of(-4, ResourceIds.QUATERNARY_MINUS_4), PairFactory.of(-5, ResourceIds.QUATERNARY_MINUS_5), PairFactory.of(-6, ResourceIds.QUATERNARY_MINUS_6), PairFactory.of(-7, ResourceIds.QUATERNARY_PLUS_MINUS_7_11), PairFactory.of(-8, ResourceIds.QUATERNARY_MINUS_8), PairFactory.of(-9, ResourceIds.QUATERNARY_MINUS_9), PairFactory.of(-10, ResourceIds.QUATERNARY_MINUS_10), PairFactory.of(-11, ResourceIds.QUATERNARY_PLUS_MINUS_7_11), PairFactory.of(-12, ResourceIds.QUATERNARY_MINUS_12));
   }
}
