package tuples;

import kotlin.Pair;

public class PairFactory {

    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }
}
