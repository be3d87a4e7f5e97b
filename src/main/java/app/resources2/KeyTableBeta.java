/*
 * Holds the fixed resource ids of the beta key table, in the same layout as the alpha table: a
 * default id, a kind id, and primary and secondary maps keyed by 1 to 12 and -1 to -12. Everything
 * is set once in static fields at class initialisation. It is read through the single shared
 * INSTANCE, so all callers see identical ids and the same map objects.
 */
package app.resources2;

import collections.MapBuilder;
import tuples.PairFactory;

import java.util.Map;

/**
 * The private constructor keeps INSTANCE as the only object. With all state static, the getters
 * give the same result from any reference.
 */
public final class KeyTableBeta {

    /**
     * Declared before the other static fields, so it is created while they are still unassigned.
     * The constructor must not read the maps, which would still be null at that point.
     */
    public static final KeyTableBeta INSTANCE = new KeyTableBeta();

    /**
     * Backs getDefaultCode, drawn from ResourceIds. The kind id comes from KeyTableIds instead.
     */
    private static final int defaultCode = ResourceIds.betaDefault;

    private static final int kindCode = KeyTableIds.betaTable;

    // MAIN LAYER
    private static final Map<Integer, Integer> primaryMap = MapBuilder.mapOf(
            PairFactory.of(1, ResourceIds.betaPrimary1),
            PairFactory.of(2, ResourceIds.betaPrimary2),
            PairFactory.of(3, ResourceIds.betaPrimary3),
            PairFactory.of(4, ResourceIds.betaPrimary4),
            PairFactory.of(5, ResourceIds.betaPrimary5),
            PairFactory.of(6, ResourceIds.betaPrimary6),

            PairFactory.of(7, ResourceIds.betaPrimary7),
            PairFactory.of(8, ResourceIds.betaPrimary8),
            PairFactory.of(9, ResourceIds.betaPrimary9),
            PairFactory.of(10, ResourceIds.betaPrimary10),
            PairFactory.of(11, ResourceIds.betaPrimary7),
            PairFactory.of(12, ResourceIds.betaPrimary12),

            PairFactory.of(-1, ResourceIds.betaPrimaryMinus1),
            PairFactory.of(-2, ResourceIds.betaPrimaryMinus2),
            PairFactory.of(-3, ResourceIds.betaPrimaryMinus3),
            PairFactory.of(-4, ResourceIds.betaPrimaryMinus4),
            PairFactory.of(-5, ResourceIds.betaPrimaryMinus5),
            PairFactory.of(-6, ResourceIds.betaPrimaryMinus6),

            PairFactory.of(-7, ResourceIds.betaPrimaryMinus7),
            PairFactory.of(-8, ResourceIds.betaPrimaryMinus8),
            PairFactory.of(-9, ResourceIds.betaPrimaryMinus9),
            PairFactory.of(-10, ResourceIds.betaPrimaryMinus10),
            PairFactory.of(-11, ResourceIds.betaPrimaryMinus7),
            PairFactory.of(-12, ResourceIds.betaPrimaryMinus12)
    );

    // SECONDARY LAYER
    private static final Map<Integer, Integer> secondaryMap = MapBuilder.mapOf(
            PairFactory.of(1, ResourceIds.betaSecondary1),
            PairFactory.of(2, ResourceIds.betaSecondary2),
            PairFactory.of(3, ResourceIds.betaSecondary3),
            PairFactory.of(4, ResourceIds.betaSecondary4),
            PairFactory.of(5, ResourceIds.betaSecondary5),
            PairFactory.of(6, ResourceIds.betaSecondary6),

            PairFactory.of(7, ResourceIds.betaSecondary7),
            PairFactory.of(8, ResourceIds.betaSecondary8),
            PairFactory.of(9, ResourceIds.betaSecondary9),
            PairFactory.of(10, ResourceIds.betaSecondary10),
            PairFactory.of(11, ResourceIds.betaSecondary7),
            PairFactory.of(12, ResourceIds.betaSecondary12),

            PairFactory.of(-1, ResourceIds.betaSecondaryMinus1),
            PairFactory.of(-2, ResourceIds.betaSecondaryMinus2),
            PairFactory.of(-3, ResourceIds.betaSecondaryMinus3),
            PairFactory.of(-4, ResourceIds.betaSecondaryMinus4),
            PairFactory.of(-5, ResourceIds.betaSecondaryMinus5),
            PairFactory.of(-6, ResourceIds.betaSecondaryMinus6),

            PairFactory.of(-7, ResourceIds.betaSecondaryMinus7),
            PairFactory.of(-8, ResourceIds.betaSecondaryMinus8),
            PairFactory.of(-9, ResourceIds.betaSecondaryMinus9),
            PairFactory.of(-10, ResourceIds.betaSecondaryMinus10),
            PairFactory.of(-11, ResourceIds.betaSecondaryMinus7),
            PairFactory.of(-12, ResourceIds.betaSecondaryMinus12)
    );

    /**
     * Empty because no per-instance state exists to initialise.
     */
    private KeyTableBeta() {}

    /**
     * Returns the stored default id as is; it does not depend on any key.
     */
    public final int getDefaultCode() { return defaultCode; }

    /**
     * Returns the primary map field itself, without copying, so every caller shares it. Keys cover
     * 1 to 12 and -1 to -12, and a lookup of 0 or of 13 finds no entry. Key 11 resolves to the
     * same id as key 7, and -11 to the same as -7.
     */
    public final Map<Integer, Integer> getPrimaryMap() { return primaryMap; }

    /**
     * Uses the same 24 keys as the primary map, including the shared ids for 11 and 7 and for -11
     * and -7. It is handed out as the same object on every call.
     */
    public final Map<Integer, Integer> getSecondaryMap() { return secondaryMap; }

    /**
     * Returns the KeyTableIds value stored in kindCode.
     */
    public final int getKindCode() { return kindCode; }

}
