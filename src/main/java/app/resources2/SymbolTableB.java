/*
 * Holds one ordered map from 13 integer keys to symbol resource ids, plus a default code. Both are
 * set once in static fields and shared through INSTANCE. The default is a KeyTableIds value, not a
 * ResourceIds one.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.LinkedHashMap;

public final class SymbolTableB {

    public static final SymbolTableB INSTANCE = new SymbolTableB();

    private static final int defaultCode = KeyTableIds.symbolTableB;

    private static final LinkedHashMap<Integer, Integer> map = MapBuilder.linkedMapOf(
            PairFactory.of(1, ResourceIds.symbolB1),
            PairFactory.of(-1, ResourceIds.symbolBMinus1),
            PairFactory.of(4, ResourceIds.symbolB4),
            PairFactory.of(-4, ResourceIds.symbolBMinus4),
            PairFactory.of(3, ResourceIds.symbolB3),
            PairFactory.of(5, ResourceIds.symbolB5),
            PairFactory.of(9, ResourceIds.symbolB9),
            PairFactory.of(10, ResourceIds.symbolB10),
            PairFactory.of(6, ResourceIds.symbolB6),
            PairFactory.of(11, ResourceIds.symbolB11),
            PairFactory.of(2, ResourceIds.symbolB2),
            PairFactory.of(8, ResourceIds.symbolB8),
            PairFactory.of(12, ResourceIds.symbolB12)
    );

    private SymbolTableB() {}

    /**
     * Returns the shared map without copying. Iteration follows insertion order, which for the
     * listed pairs is 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12. A lookup of 7, or of a negative
     * other than -1 or -4, finds no entry.
     */
    public final LinkedHashMap<Integer, Integer> getMap() { return map; }

    public final int getDefaultCode() { return defaultCode; }

}
