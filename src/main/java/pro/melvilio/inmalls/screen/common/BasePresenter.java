/*
 * A presenter is attached to a view of type V and detached.
 */
package pro.melvilio.inmalls.screen.common;

public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();

    V getView();
}
