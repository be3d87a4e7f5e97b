/*
 * Holds an ordered map from 13 integer keys to symbol resource ids, plus a default code. Both are
 * built once in static fields and read through the shared INSTANCE. The default code is taken from
 * KeyTableIds.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.LinkedHashMap;

public final class SymbolTableD {

    public static final SymbolTableD INSTANCE = new SymbolTableD();

    private static final int defaultCode = KeyTableIds.symbolTableD;

    private static final LinkedHashMap<Integer, Integer> map = MapBuilder.linkedMapOf(
            PairFactory.of(1, ResourceIds.symbolD1),
            PairFactory.of(-1, ResourceIds.symbolDMinus1),
            PairFactory.of(4, ResourceIds.symbolD4),
            PairFactory.of(-4, ResourceIds.symbolDMinus4),
            PairFactory.of(3, ResourceIds.symbolD3),
            PairFactory.of(5, ResourceIds.symbolD5),
            PairFactory.of(9, ResourceIds.symbolD9),
            PairFactory.of(10, ResourceIds.symbolD10),
            PairFactory.of(6, ResourceIds.symbolD6),
            PairFactory.of(11, ResourceIds.symbolD11),
            PairFactory.of(2, ResourceIds.symbolD2),
            PairFactory.of(8, ResourceIds.symbolD8),
            PairFactory.of(12, ResourceIds.symbolD12)
    );

    private SymbolTableD() {}

    /**
     * Hands back the same map object on every call. Iterating it visits keys in insertion order,
     * which for the listed pairs is 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12. Reordering those
     * pairs changes that sequence.
     */
    public final LinkedHashMap<Integer, Integer> getMap() { return map; }

    public final int getDefaultCode() { return defaultCode; }

}
