/*
 * Singleton exposing two fixed integer codes, a base resource id and a table id, copied from
 * shared constants during class initialization and read through INSTANCE.
 */
package app.resources2;

public final class KeyMapConstants {
   public static final KeyMapConstants INSTANCE = new KeyMapConstants();
   private static final int baseCode;
   private static final int tableCode;

   private KeyMapConstants() {
   }

   public final int getBaseCode() {
      return baseCode;
   }

   public final int getTableCode() {
      return tableCode;
   }

   static {
      baseCode = ResourceIds.CONSTANTS_BASE;
      tableCode = KeyTableIds.CONSTANTS;
   }
}
