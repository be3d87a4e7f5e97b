/*
 * Singleton bundling a base resource id, a table id and two lookup tables that turn the signed
 * numbers 1 to 12 and -1 to -12 into resource ids. The static initializer fills all of it once,
 * when the class is first used. Callers read the values through INSTANCE, since the getters are
 * instance methods over static fields.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

public final class KeyMapQuinary {
   public static final KeyMapQuinary INSTANCE;
   private static final int baseCode;
   /**
    * Main table with 24 entries, in which 7 and 11 share one id and -7 and -11 share another, so
    * reverse lookup by value is ambiguous. Absent keys, such as 0 or -13, make Map.get return
    * null.
    */
   private static final Map<Integer, Integer> codeMap;
   /**
    * Alternative table with the same keys and the same pairing of 7/11 and -7/-11, filled from the
    * QUINARY_ALT ids.
    */
   private static final Map<Integer, Integer> altCodeMap;
   private static final int tableCode;

   private KeyMapQuinary() {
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
      // The instance is created ahead of the field assignments, which does no harm because the
      // constructor is empty and reads no field.
      KeyMapQuinary var0 = new KeyMapQuinary();
      INSTANCE = var0;
      baseCode = ResourceIds.QUINARY_BASE;
      tableCode = KeyTableIds.QUINARY;
      // Example: get(11) gives QUINARY_7_11, just as get(7) does, whereas get(-7) and get(-11)
      // both give QUINARY_MINUS_7_11.
      codeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.QUINARY_1), PairFactory.of(2, ResourceIds.QUINARY_2), PairFactory.of(3, ResourceIds.QUINARY_3), PairFactory.of(4, ResourceIds.QUINARY_4), PairFactory.of(5, ResourceIds.QUINARY_5), PairFactory.of(6, ResourceIds.QUINARY_6), PairFactory.of(7, ResourceIds.QUINARY_7_11), PairFactory.of(8, ResourceIds.QUINARY_8), PairFactory.of(9, ResourceIds.QUINARY_9), PairFactory.of(10, ResourceIds.QUINARY_10), PairFactory.of(11, ResourceIds.QUINARY_7_11), PairFactory.of(12, ResourceIds.QUINARY_12), PairFactory.of(-1, ResourceIds.QUINARY_MINUS_1), PairFactory.of(-2, ResourceIds.QUINARY_MINUS_2), PairFactory.of(-3, ResourceIds.QUINARY_MINUS_3), PairFactory.of(-4, ResourceIds.QUINARY_MINUS_4), PairFactory.of(-5, ResourceIds.QUINARY_MINUS_5), PairFactory.of(-6, ResourceIds.QUINARY_MINUS_6), PairFactory.of(-7, ResourceIds.QUINARY_MINUS_7_11), PairFactory.of(-8, ResourceIds.QUINARY_MINUS_8), PairFactory.of(-9, ResourceIds.QUINARY_MINUS_9), PairFactory.of(-10, ResourceIds.QUINARY_MINUS_10), PairFactory.of(-11, ResourceIds.QUINARY_MINUS_7_11), PairFactory.of(-12, ResourceIds.QUINARY_MINUS_12));
      altCodeMap = MapBuilder.mapOf(PairFactory.of(1, ResourceIds.QUINARY_ALT_1), PairFactory.of(2, ResourceIds.QUINARY_ALT_2), PairFactory.of(3, ResourceIds.QUINARY_ALT_3), PairFactory.of(4, ResourceIds.QUINARY_ALT_4), PairFactory.of(5, ResourceIds.QUINARY_ALT_5), PairFactory.of(6, ResourceIds.QUINARY_ALT_6), PairFactory.of(7, ResourceIds.QUINARY_ALT_7_11), PairFactory.of(8, ResourceIds.QUINARY_ALT_8), PairFactory.of(9, ResourceIds.QUINARY_ALT_9), PairFactory.of(10, ResourceIds.QUINARY_ALT_10), PairFactory.of(11, ResourceIds.QUINARY_ALT_7_11), PairFactory.of(12, ResourceIds.QUINARY_ALT_12), PairFactory.of(-1, ResourceIds.QUINARY_ALT_MINUS_1), PairFactory.of(-2, ResourceIds.QUINARY_ALT_MINUS_2), PairFactory.of(-3, ResourceIds.QUINARY_ALT_MINUS_3), PairFactory.of(-4, ResourceIds.QUINARY_ALT_MINUS_4), PairFactory.of(-5, ResourceIds.QUINARY_ALT_MINUS_5), PairFactory.of(-6, ResourceIds.QUINARY_ALT_MINUS_6), PairFactory.of(-7, ResourceIds.QUINARY_ALT_MINUS_7_11), PairFactory.of(-8, ResourceIds.QUINARY_ALT_MINUS_8), PairFactory.of(-9, ResourceIds.QUINARY_ALT_MINUS_9), PairFactory.of(-10, ResourceIds.QUINARY_ALT_MINUS_10), PairFactory.of(-11, ResourceIds.QUINARY_ALT_MINUS_7_11), PairFactory.of(-12, ResourceIds.QUINARY_ALT_MINUS_12));
   }
}
