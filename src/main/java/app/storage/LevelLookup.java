/*
 * Identifiable wrapper around an integer function: lookup boxes the level, calls the function and
 * unboxes the result, and getId returns the stored id.
 */
package app.storage;

import app.files.Identifiable;

import kotlin.jvm.functions.Function1;

public final class LevelLookup implements Identifiable {
   private int id;
   private Function1<Integer, Integer> levels;

   public final int lookup(int level) {
      return ((Number) this.levels.invoke(Integer.valueOf(level))).intValue();
   }

   @Override
   public int getId() {
      return this.id;
   }
}
