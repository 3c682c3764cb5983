/*
 * Declares a factory that builds a Filter from a source and a flag.
 */
package filter;

public interface FilterFactory {
    Filter create(U3.a_2 source, boolean flag);
}
