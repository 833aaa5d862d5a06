/*
 * Declares the model that lists owners and categories of the current building. Most methods return
 * nothing and hand their results to listeners held by the implementation; getFavoriteOwners,
 * getAllOwners and getFilteredINOwnersCache return lists directly.
 */
package pro.melvilio.inmalls.data.owners_and_categories_model;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;

public interface ModelINOwner {
    void getINOwners(int parentCategoryId, String categoryName, boolean shouldFilterProducts);
    void loadFavouriteINOwnersFromEmptyBuilding();
    void getRandomINOwners();
    ArrayList<INOwner> getFavoriteOwners(ArrayList<String> shopsId);

    void getFavouriteINOwnersFromINProfile();

    void getAllCategories();
    ArrayList<INOwner> getAllOwners();

    void addFilterToTheSet(String filterName);
    void getINOwnersAfterReset();
    void getINCategories(int parentCategoryId);
    void getParentCategories();
    void resetCache();

    ArrayList<INOwner> getFilteredINOwnersCache();
    boolean shouldChooseFilters();

}
