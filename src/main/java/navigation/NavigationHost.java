/*
 * Declares one method, navigator, that returns an RxJava Completable.
 */
package navigation;

import io.reactivex.rxjava3.core.Completable;

public interface NavigationHost {
    Completable navigator();
}
