/*
 * Holds an ordered map of 13 integer keys to symbol resource ids, plus a default code. Both are
 * fixed at class initialisation and reached through the single INSTANCE. Its default is drawn from
 * KeyTableIds.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.LinkedHashMap;

public final class SymbolTableC {

    public static final SymbolTableC INSTANCE = new SymbolTableC();

    private static final int defaultCode = KeyTableIds.symbolTableC;

    private static final LinkedHashMap<Integer, Integer> map = MapBuilder.linkedMapOf(
            PairFactory.of(1, ResourceIds.symbolC1),
            PairFactory.of(-1, ResourceIds.symbolCMinus1),
            PairFactory.of(4, ResourceIds.symbolC4),
            PairFactory.of(-4, ResourceIds.symbolCMinus4),
            PairFactory.of(3, ResourceIds.symbolC3),
            PairFactory.of(5, ResourceIds.symbolC5),
            PairFactory.of(9, ResourceIds.symbolC9),
            PairFactory.of(10, ResourceIds.symbolC10),
            PairFactory.of(6, ResourceIds.symbolC6),
            PairFactory.of(11, ResourceIds.symbolC11),
            PairFactory.of(2, ResourceIds.symbolC2),
            PairFactory.of(8, ResourceIds.symbolC8),
            PairFactory.of(12, ResourceIds.symbolC12)
    );

    private SymbolTableC() {}

    /**
     * Returns the map field directly. Its LinkedHashMap type keeps insertion order, here 1, -1, 4,
     * -4, 3, 5, 9, 10, 6, 11, 2, 8, 12 for the pairs as listed. There is no entry for 7, and the
     * only negatives are -1 and -4.
     */
    public final LinkedHashMap<Integer, Integer> getMap() { return map; }

    public final int getDefaultCode() { return defaultCode; }

}
