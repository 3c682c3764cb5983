/*
 * Supplies a filter whose accepts always returns false. Its shared factory ignores both arguments
 * and returns the one shared INSTANCE.
 */
package filter;

public class NoOpFilter implements Filter {
    static final NoOpFilter INSTANCE = new NoOpFilter();
    private static final FilterFactory FACTORY = new DefaultFactory();

    public static class DefaultFactory implements FilterFactory {
        @Override
        public Filter create(U3.a_2 source, boolean flag) {
            return NoOpFilter.INSTANCE;
        }
    }

    public static FilterFactory getFactory() {
        return FACTORY;
    }

    @Override
    public boolean accepts(Object obj, Filter.Input input) {
        return false;
    }
}
