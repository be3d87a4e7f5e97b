/*
 * Holds an ordered map of 13 integer keys to symbol resource ids, plus a default code. Both are
 * set once in static fields and read through the single INSTANCE. Its default is a KeyTableIds
 * value.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.LinkedHashMap;

public final class SymbolTableF {

    public static final SymbolTableF INSTANCE = new SymbolTableF();
    /**
     * Assigned after INSTANCE, because static initialisers run in textual order. This is harmless
     * only while the constructor stays empty.
     */
    private static final int defaultCode = KeyTableIds.symbolTableF;

    private static final LinkedHashMap<Integer, Integer> map = MapBuilder.linkedMapOf(
            PairFactory.of(1, ResourceIds.symbolF1),
            PairFactory.of(-1, ResourceIds.symbolFMinus1),
            PairFactory.of(4, ResourceIds.symbolF4),
            PairFactory.of(-4, ResourceIds.symbolFMinus4),
            PairFactory.of(3, ResourceIds.symbolF3),
            PairFactory.of(5, ResourceIds.symbolF5),
            PairFactory.of(9, ResourceIds.symbolF9),
            PairFactory.of(10, ResourceIds.symbolF10),
            PairFactory.of(6, ResourceIds.symbolF6),
            PairFactory.of(11, ResourceIds.symbolF11),
            PairFactory.of(2, ResourceIds.symbolF2),
            PairFactory.of(8, ResourceIds.symbolF8),
            PairFactory.of(12, ResourceIds.symbolF12)
    );

    private SymbolTableF() {}

    /**
     * Returns the shared map without copying. It iterates in insertion order, which for the listed
     * pairs is 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12. There is no entry for 7.
     */
    public final LinkedHashMap<Integer, Integer> getMap() { return map; }

    public final int getDefaultCode() { return defaultCode; }

}
