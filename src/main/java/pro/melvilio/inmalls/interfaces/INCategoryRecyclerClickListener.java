/*
 * Click callbacks for category lists. They add category and parent-category clicks to the
 * owner-item and favourite-star callbacks inherited from INOwnerOnClickListener.
 */
package pro.melvilio.inmalls.interfaces;

import pro.melvilio.indoorssdk.model.INCategory;

public interface INCategoryRecyclerClickListener extends INOwnerOnClickListener {
    void clickItem(INCategory selectedCategory);
    void clickParentItem(INCategory selectedCategory);
}
