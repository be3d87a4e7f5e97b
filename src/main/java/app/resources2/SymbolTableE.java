/*
 * Holds a 13-entry ordered map of integer keys to symbol resource ids, plus a default code. Both
 * are assigned once when the class initialises and exposed through INSTANCE. The default comes
 * from KeyTableIds.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.LinkedHashMap;

public final class SymbolTableE {

    public static final SymbolTableE INSTANCE = new SymbolTableE();

    private static final int defaultCode = KeyTableIds.symbolTableE;

    private static final LinkedHashMap<Integer, Integer> map = MapBuilder.linkedMapOf(
            PairFactory.of(1, ResourceIds.symbolE1),
            PairFactory.of(-1, ResourceIds.symbolEMinus1),
            PairFactory.of(4, ResourceIds.symbolE4),
            PairFactory.of(-4, ResourceIds.symbolEMinus4),
            PairFactory.of(3, ResourceIds.symbolE3),
            PairFactory.of(5, ResourceIds.symbolE5),
            PairFactory.of(9, ResourceIds.symbolE9),
            PairFactory.of(10, ResourceIds.symbolE10),
            PairFactory.of(6, ResourceIds.symbolE6),
            PairFactory.of(11, ResourceIds.symbolE11),
            PairFactory.of(2, ResourceIds.symbolE2),
            PairFactory.of(8, ResourceIds.symbolE8),
            PairFactory.of(12, ResourceIds.symbolE12)
    );

    private SymbolTableE() {}

    /**
     * Returns the map itself, not a copy. Iteration follows insertion order, which for the listed
     * pairs is 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12. Keys 7, 0 and any negative other than
     * -1 and -4 have no entry.
     */
    public final LinkedHashMap<Integer, Integer> getMap() { return map; }

    public final int getDefaultCode() { return defaultCode; }

}
