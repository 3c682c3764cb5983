package navigation;

import gf.b_2;

/**
 * Implementers supply navigator(); the interface declares nothing else.
 */
public interface NavigationHost {
    b_2 navigator();
}
