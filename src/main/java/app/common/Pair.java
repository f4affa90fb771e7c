package app.common;

/**
 * 哪里都用得到的Pair
 */
public class Pair<T, R> {

    /**
     * Set only in of(). With no setters, a pair never changes after creation, and either value may
     * be null.
     */
    private T first;
    private R second;

    public T getFirst() {
        return first;
    }

    public R getSecond() {
        return second;
    }

    /**
     * Convenience method for creating an appropriately typed pair.
     * @param a the first object in the Pair
     * @param b the second object in the pair
     * @return a Pair that is templatized with the types of a and b
     */
    public static <A, B> Pair<A, B> of(A a, B b) {
        Pair<A, B> p = new Pair<>();
        p.first = a;
        p.second = b;
        return p;
    }

}
