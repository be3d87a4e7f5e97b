/*
 * Holds the fixed resource ids of the gamma key table, laid out like the alpha and beta tables: a
 * default id, a kind id, and primary and secondary maps over the keys 1 to 12 and -1 to -12. All
 * of it is assigned once in static fields during class initialisation. It is exposed through the
 * single INSTANCE, so every caller reads the same ids and the same map objects, and nothing here
 * changes afterwards.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

/**
 * The private constructor means INSTANCE is the only object. Since all fields are static, every
 * getter call returns the same data.
 */
public final class KeyTableGamma {

    /**
     * Created first among the static fields, because initialisers run top to bottom. The maps
     * below are still null while the constructor runs, so the constructor must stay free of reads
     * from them.
     */
    public static final KeyTableGamma INSTANCE = new KeyTableGamma();

    /**
     * Backs getDefaultCode. It comes from ResourceIds, unlike kindCode, which comes from
     * KeyTableIds.
     */
    private static final int defaultCode = ResourceIds.gammaDefault;

    private static final int kindCode = KeyTableIds.gammaTable;

    // MAIN LAYER
    private static final Map<Integer, Integer> primaryMap = MapBuilder.mapOf(
            PairFactory.of(1, ResourceIds.gammaPrimary1),
            PairFactory.of(2, ResourceIds.gammaPrimary2),
            PairFactory.of(3, ResourceIds.gammaPrimary3),
            PairFactory.of(4, ResourceIds.gammaPrimary4),
            PairFactory.of(5, ResourceIds.gammaPrimary5),
            PairFactory.of(6, ResourceIds.gammaPrimary6),

            PairFactory.of(7, ResourceIds.gammaPrimary7),
            PairFactory.of(8, ResourceIds.gammaPrimary8),
            PairFactory.of(9, ResourceIds.gammaPrimary9),
            PairFactory.of(10, ResourceIds.gammaPrimary10),
            PairFactory.of(11, ResourceIds.gammaPrimary7),
            PairFactory.of(12, ResourceIds.gammaPrimary12),

            PairFactory.of(-1, ResourceIds.gammaPrimaryMinus1),
            PairFactory.of(-2, ResourceIds.gammaPrimaryMinus2),
            PairFactory.of(-3, ResourceIds.gammaPrimaryMinus3),
            PairFactory.of(-4, ResourceIds.gammaPrimaryMinus4),
            PairFactory.of(-5, ResourceIds.gammaPrimaryMinus5),
            PairFactory.of(-6, ResourceIds.gammaPrimaryMinus6),

            PairFactory.of(-7, ResourceIds.gammaPrimaryMinus7),
            PairFactory.of(-8, ResourceIds.gammaPrimaryMinus8),
            PairFactory.of(-9, ResourceIds.gammaPrimaryMinus9),
            PairFactory.of(-10, ResourceIds.gammaPrimaryMinus10),
            PairFactory.of(-11, ResourceIds.gammaPrimaryMinus7),
            PairFactory.of(-12, ResourceIds.gammaPrimaryMinus12)
    );

    // SECONDARY LAYER
    private static final Map<Integer, Integer> secondaryMap = MapBuilder.mapOf(
            PairFactory.of(1, ResourceIds.gammaSecondary1),
            PairFactory.of(2, ResourceIds.gammaSecondary2),
            PairFactory.of(3, ResourceIds.gammaSecondary3),
            PairFactory.of(4, ResourceIds.gammaSecondary4),
            PairFactory.of(5, ResourceIds.gammaSecondary5),
            PairFactory.of(6, ResourceIds.gammaSecondary6),

            PairFactory.of(7, ResourceIds.gammaSecondary7),
            PairFactory.of(8, ResourceIds.gammaSecondary8),
            PairFactory.of(9, ResourceIds.gammaSecondary9),
            PairFactory.of(10, ResourceIds.gammaSecondary10),
            PairFactory.of(11, ResourceIds.gammaSecondary7),
            PairFactory.of(12, ResourceIds.gammaSecondary12),

            PairFactory.of(-1, ResourceIds.gammaSecondaryMinus1),
            PairFactory.of(-2, ResourceIds.gammaSecondaryMinus2),
            PairFactory.of(-3, ResourceIds.gammaSecondaryMinus3),
            PairFactory.of(-4, ResourceIds.gammaSecondaryMinus4),
            PairFactory.of(-5, ResourceIds.gammaSecondaryMinus5),
            PairFactory.of(-6, ResourceIds.gammaSecondaryMinus6),

            PairFactory.of(-7, ResourceIds.gammaSecondaryMinus7),
            PairFactory.of(-8, ResourceIds.gammaSecondaryMinus8),
            PairFactory.of(-9, ResourceIds.gammaSecondaryMinus9),
            PairFactory.of(-10, ResourceIds.gammaSecondaryMinus10),
            PairFactory.of(-11, ResourceIds.gammaSecondaryMinus7),
            PairFactory.of(-12, ResourceIds.gammaSecondaryMinus12)
    );

    /**
     * Left empty since the class keeps no per-instance state.
     */
    private KeyTableGamma() {}

    /**
     * Returns the fixed default id, independent of any key lookup.
     */
    public final int getDefaultCode() { return defaultCode; }

    /**
     * Returns the primary map field itself, not a copy, so all callers share one object. It holds
     * 24 keys, 1 to 12 and -1 to -12, with no entry for 0 or for values past 12 in either sign.
     * Key 11 maps to the same id as key 7, and -11 to the same as -7.
     */
    public final Map<Integer, Integer> getPrimaryMap() { return primaryMap; }

    /**
     * Has the same 24 keys as the primary map, so the two maps can be queried with one key. It
     * keeps the same sharing of ids between 11 and 7 and between -11 and -7, and is returned
     * without copying.
     */
    public final Map<Integer, Integer> getSecondaryMap() { return secondaryMap; }

    /**
     * Returns the KeyTableIds value stored in kindCode.
     */
    public final int getKindCode() { return kindCode; }

}
