/*
 * Holds one ordered map from 13 integer keys to symbol resource ids, plus a default code. Both are
 * built once in static fields and read through the shared INSTANCE. Unlike the key tables, the
 * default here comes from KeyTableIds.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.LinkedHashMap;

public final class SymbolTableA {

    public static final SymbolTableA INSTANCE = new SymbolTableA();

    private static final int defaultCode = KeyTableIds.symbolTableA;

    private static final LinkedHashMap<Integer, Integer> map = MapBuilder.linkedMapOf(
            PairFactory.of(1, ResourceIds.symbolA1),
            PairFactory.of(-1, ResourceIds.symbolAMinus1),
            PairFactory.of(4, ResourceIds.symbolA4),
            PairFactory.of(-4, ResourceIds.symbolAMinus4),
            PairFactory.of(3, ResourceIds.symbolA3),
            PairFactory.of(5, ResourceIds.symbolA5),
            PairFactory.of(9, ResourceIds.symbolA9),
            PairFactory.of(10, ResourceIds.symbolA10),
            PairFactory.of(6, ResourceIds.symbolA6),
            PairFactory.of(11, ResourceIds.symbolA11),
            PairFactory.of(2, ResourceIds.symbolA2),
            PairFactory.of(8, ResourceIds.symbolA8),
            PairFactory.of(12, ResourceIds.symbolA12)
    );

    private SymbolTableA() {}

    /**
     * Returns the map field itself. As a LinkedHashMap it iterates in insertion order, which for
     * the listed pairs is 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12. Key 7 and negatives other
     * than -1 and -4 have no entry.
     */
    public final LinkedHashMap<Integer, Integer> getMap() { return map; }

    public final int getDefaultCode() { return defaultCode; }

}
