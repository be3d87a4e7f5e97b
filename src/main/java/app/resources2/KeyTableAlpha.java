/*
 * Holds the fixed resource ids of the alpha key table: a default id, a kind id, and two parallel
 * lookup maps, primary and secondary. Each map is keyed by 1 to 12 and -1 to -12. All values are
 * set once in static fields when the class is initialised. They are read through getters on the
 * single shared INSTANCE, so every caller sees the same ids and the same map objects. Nothing in
 * the class changes after initialisation.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

/**
 * The private constructor leaves INSTANCE as the only object. Because all state is static, every
 * getter returns the same values whichever reference is used to call it.
 */
public final class KeyTableAlpha {

    /**
     * Static initialisers run in textual order, so INSTANCE is built before defaultCode, kindCode
     * and both maps are assigned. Anything added to the constructor that reads the maps would find
     * them still null.
     */
    public static final KeyTableAlpha INSTANCE = new KeyTableAlpha();

    /**
     * Backs getDefaultCode. It is drawn from ResourceIds, while kindCode below is drawn from
     * KeyTableIds.
     */
    private static final int defaultCode = ResourceIds.alphaDefault;

    private static final int kindCode = KeyTableIds.alphaTable;

    // MAIN LAYER
    private static final Map<Integer, Integer> primaryMap = MapBuilder.mapOf(
            PairFactory.of(1, ResourceIds.alphaPrimary1),
            PairFactory.of(2, ResourceIds.alphaPrimary2),
            PairFactory.of(3, ResourceIds.alphaPrimary3),
            PairFactory.of(4, ResourceIds.alphaPrimary4),
            PairFactory.of(5, ResourceIds.alphaPrimary5),
            PairFactory.of(6, ResourceIds.alphaPrimary6),

            PairFactory.of(7, ResourceIds.alphaPrimary7),
            PairFactory.of(8, ResourceIds.alphaPrimary8),
            PairFactory.of(9, ResourceIds.alphaPrimary9),
            PairFactory.of(10, ResourceIds.alphaPrimary10),
            PairFactory.of(11, ResourceIds.alphaPrimary7),
            PairFactory.of(12, ResourceIds.alphaPrimary12),

            PairFactory.of(-1, ResourceIds.alphaPrimaryMinus1),
            PairFactory.of(-2, ResourceIds.alphaPrimaryMinus2),
            PairFactory.of(-3, ResourceIds.alphaPrimaryMinus3),
            PairFactory.of(-4, ResourceIds.alphaPrimaryMinus4),
            PairFactory.of(-5, ResourceIds.alphaPrimaryMinus5),
            PairFactory.of(-6, ResourceIds.alphaPrimaryMinus6),

            PairFactory.of(-7, ResourceIds.alphaPrimaryMinus7),
            PairFactory.of(-8, ResourceIds.alphaPrimaryMinus8),
            PairFactory.of(-9, ResourceIds.alphaPrimaryMinus9),
            PairFactory.of(-10, ResourceIds.alphaPrimaryMinus10),
            PairFactory.of(-11, ResourceIds.alphaPrimaryMinus7),
            PairFactory.of(-12, ResourceIds.alphaPrimaryMinus12)
    );

    // SECONDARY LAYER
    private static final Map<Integer, Integer> secondaryMap = MapBuilder.mapOf(
            PairFactory.of(1, ResourceIds.alphaSecondary1),
            PairFactory.of(2, ResourceIds.alphaSecondary2),
            PairFactory.of(3, ResourceIds.alphaSecondary3),
            PairFactory.of(4, ResourceIds.alphaSecondary4),
            PairFactory.of(5, ResourceIds.alphaSecondary5),
            PairFactory.of(6, ResourceIds.alphaSecondary6),

            PairFactory.of(7, ResourceIds.alphaSecondary7),
            PairFactory.of(8, ResourceIds.alphaSecondary8),
            PairFactory.of(9, ResourceIds.alphaSecondary9),
            PairFactory.of(10, ResourceIds.alphaSecondary10),
            PairFactory.of(11, ResourceIds.alphaSecondary7),
            PairFactory.of(12, ResourceIds.alphaSecondary12),

            PairFactory.of(-1, ResourceIds.alphaSecondaryMinus1),
            PairFactory.of(-2, ResourceIds.alphaSecondaryMinus2),
            PairFactory.of(-3, ResourceIds.alphaSecondaryMinus3),
            PairFactory.of(-4, ResourceIds.alphaSecondaryMinus4),
            PairFactory.of(-5, ResourceIds.alphaSecondaryMinus5),
            PairFactory.of(-6, ResourceIds.alphaSecondaryMinus6),

            PairFactory.of(-7, ResourceIds.alphaSecondaryMinus7),
            PairFactory.of(-8, ResourceIds.alphaSecondaryMinus8),
            PairFactory.of(-9, ResourceIds.alphaSecondaryMinus9),
            PairFactory.of(-10, ResourceIds.alphaSecondaryMinus10),
            PairFactory.of(-11, ResourceIds.alphaSecondaryMinus7),
            PairFactory.of(-12, ResourceIds.alphaSecondaryMinus12)
    );

    /**
     * Empty on purpose: the constructor holds no per-instance state to set up.
     */
    private KeyTableAlpha() {}

    /**
     * Returns the fixed default id directly, with no map lookup involved.
     */
    public final int getDefaultCode() { return defaultCode; }

    /**
     * Returns the primary map field itself, not a copy, so all callers share one object. It has 24
     * keys, 1 to 12 and -1 to -12, and no entry for 0 or for anything beyond 12 in either
     * direction. Key 11 maps to the same id as key 7, and -11 to the same as -7, so looking up 11
     * or 7 yields one id.
     */
    public final Map<Integer, Integer> getPrimaryMap() { return primaryMap; }

    /**
     * Shares the primary map's 24 keys, so a key found in one map is found in the other. It
     * repeats the same pairing: 11 and 7 share an id, as do -11 and -7. It is also returned
     * without copying.
     */
    public final Map<Integer, Integer> getSecondaryMap() { return secondaryMap; }

    /**
     * Returns the KeyTableIds value held in kindCode, fixed at class initialisation.
     */
    public final int getKindCode() { return kindCode; }

}
