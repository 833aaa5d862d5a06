/*
 * A single callback that receives the clicked item of type T.
 */
package pro.melvilio.inmalls.common_adapter;

public interface BaseRecyclerListener<T> {

    void itemClicked(T item);
}
