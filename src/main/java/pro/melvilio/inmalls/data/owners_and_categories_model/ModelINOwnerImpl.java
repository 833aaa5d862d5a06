/*
 * Reads owners and categories from the CurrentBuilding held by INCore's service and passes results
 * to listeners given through one of several constructors. Each constructor sets only some of the
 * listeners, the filter set and the cache, so a method may only be used on an object whose
 * constructor set every field that method reads. filteredINOwnersCache is shared state:
 * getAllOwners, getINOwners and the filter methods replace it or clear it in place, and
 * getFilteredINOwnersCache hands it out. When CategoryTree is null, getINOwners and
 * getAllCategories reload the building and reply from the load callback instead of at once.
 */
package pro.melvilio.inmalls.data.owners_and_categories_model;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.data.ModelListener.AllCategoriesListener;
import pro.melvilio.inmalls.data.ModelListener.EventsListener;
import pro.melvilio.inmalls.data.ModelListener.FavouriteINOwnerListener;
import pro.melvilio.inmalls.data.ModelListener.INCategoryModelListener;
import pro.melvilio.inmalls.data.ModelListener.INOwnersModelListener;
import pro.melvilio.inmalls.data.ModelListener.InOwnerListSizeListener;
import pro.melvilio.inmalls.data.ModelListener.RoomEventListener;
import pro.melvilio.inmalls.data.ModelListener.RoomListener;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.utils.KeywordsComparator;

public class ModelINOwnerImpl implements ModelINOwner, FavouriteINObjectsHandler.OnFavouriteObjectsReceivedListener {

    private static final String TAG = "ModelINOwnerImpl";

    private INOwnersModelListener modelINOwnerListener;
    /**
     * Filter names toggled on by addFilterToTheSet; an owner passes if its category name matches
     * any of them.
     */
    private HashSet<String> actualFiltersArray;
    /**
     * Last computed owner list. Because it is returned by reference and sometimes cleared in
     * place, a list a caller got earlier can become empty later.
     */
    private ArrayList<INOwner> filteredINOwnersCache;
    private INCategoryModelListener modelINCategoryListener;
    private AllCategoriesListener modelListenerAllCategories;
    private InOwnerListSizeListener modelSizeListener;
    private FavouriteINOwnerListener modelFavouriteINOwnerListener;
    private EventsListener eventsListener;
    private RoomEventListener roomEventListener;
    private RoomListener roomListener;
    /**
     * True while actualFiltersArray is non-empty after addFilterToTheSet; only
     * getINOwnersAfterReset sets it back to false.
     */
    private boolean shouldChooseFilters = false;

    /**
     * Suits the filter methods and getAllCategories; modelINOwnerListener stays null, so
     * getINOwners and getRandomINOwners cannot be used.
     */
    public ModelINOwnerImpl(AllCategoriesListener modelListenerAllCategories, InOwnerListSizeListener modelSizeListener) {
        this.modelListenerAllCategories = modelListenerAllCategories;
        this.modelSizeListener = modelSizeListener;
        actualFiltersArray = new HashSet<>();
        filteredINOwnersCache = new ArrayList<>();
    }

    /**
     * Only the favourites listener is set; the cache and the filter set stay null.
     */
    public ModelINOwnerImpl(FavouriteINOwnerListener modelFavouriteINOwnerListener) {
        this.modelFavouriteINOwnerListener = modelFavouriteINOwnerListener;
    }

    /**
     * Sets every field the listing, category-name and filter-count methods need.
     */
    public ModelINOwnerImpl(INOwnersModelListener modelINOwnerListener, AllCategoriesListener modelListenerAllCategories,
                            InOwnerListSizeListener modelSizeListener) {
        this.modelINOwnerListener = modelINOwnerListener;
        this.modelListenerAllCategories = modelListenerAllCategories;
        this.modelSizeListener = modelSizeListener;
        actualFiltersArray = new HashSet<>();
        filteredINOwnersCache = new ArrayList<>();
    }

    /**
     * No size listener is set, so addFilterToTheSet and getINOwnersAfterReset, which report counts
     * through it, do not fit this object.
     */
    public ModelINOwnerImpl(INOwnersModelListener modelINOwnerListener, AllCategoriesListener modelListenerAllCategories) {
        this.modelINOwnerListener = modelINOwnerListener;
        this.modelListenerAllCategories = modelListenerAllCategories;
        actualFiltersArray = new HashSet<>();
        filteredINOwnersCache = new ArrayList<>();
    }

    /**
     * Sets the category listener for getINCategories and getParentCategories; actualFiltersArray
     * stays null.
     */
    public ModelINOwnerImpl(INOwnersModelListener modelINOwnerListener, INCategoryModelListener modelINCategoryListener) {
        this.modelINOwnerListener = modelINOwnerListener;
        this.modelINCategoryListener = modelINCategoryListener;
        filteredINOwnersCache = new ArrayList<>();

    }

    public ModelINOwnerImpl(INOwnersModelListener modelINOwnerListener) {
        this.modelINOwnerListener = modelINOwnerListener;
        filteredINOwnersCache = new ArrayList<>();
    }

    /**
     * Every field is null; only getAllOwners and getFavoriteOwners work, and only while
     * CurrentBuilding is set.
     */
    public ModelINOwnerImpl() {

    }

    /**
     * Flattens the owners of each given category in order; an owner listed under two categories
     * appears twice.
     */
    private ArrayList<INOwner> extractOwnersFromCategories(ArrayList<INCategory> categories) {
        ArrayList<INOwner> inOwnersFromSpecifiedCategory = new ArrayList<>();
        for (INCategory category : categories) {
            for (INOwner inOwner : category.Owners) {
                inOwnersFromSpecifiedCategory.add(inOwner);
            }
        }
        return inOwnersFromSpecifiedCategory;
    }


    /**
     * Copies the Children of the entry CategoryTree.get(parentCategoryId) into a new list, so
     * callers can change the result without touching the tree.
     */
    private ArrayList<INCategory> extractSpecifiedCategoryType(INBuilding building, int parentCategoryId) {
        ArrayList<INCategory> categories = new ArrayList<>();
        INCategory category = building.CategoryTree.get(parentCategoryId);
        ArrayList<INCategory> subcategories = category.Children;
        Log.d(TAG, "extractSpecifiedCategoryType: " + subcategories);
        for (INCategory cat : subcategories) {
            categories.add(cat);
        }
        return categories;
    }
    private ArrayList<INCategory> extractAllParentCategories(INBuilding building) {
        ArrayList<INCategory> categories = new ArrayList<>();
        for (INCategory category : building.CategoryTree) {
            categories.add(category);
        }
        return categories;
    }

    /**
     * Sends getAllOwners' list as it is, in tree order with no shuffling; the listener gets null
     * when CategoryTree is null.
     */
    @Override
    public void getRandomINOwners(){
            ArrayList<INOwner> shopWrappers = getAllOwners();
        modelINOwnerListener.onINOwnersReceived(shopWrappers);

    }

    /**
     * Matches on the decimal form of getId, so an owner with id 42 is kept when shopsId holds
     * "42". The result follows getAllOwners' order, not the order of shopsId.
     */
    @Override
    public ArrayList<INOwner> getFavoriteOwners(ArrayList<String> shopsId) {
        ArrayList<INOwner> favoriteWrappers = new ArrayList<>();
        ArrayList<INOwner> favoriteWrappersObjects = getAllOwners();
        if(favoriteWrappersObjects==null) return null;
        for(INOwner wrapper: favoriteWrappersObjects){
            if (shopsId.contains(wrapper.getId()+"")){
                favoriteWrappers.add(wrapper);
            }
        }
        return favoriteWrappers;

    }


    @Override
    public void getFavouriteINOwnersFromINProfile(){
        // This object is passed as the listener, so the handler's result arrives in
        // onFavouriteObjectReceived.
        FavouriteINObjectsHandler.getFavouriteINOwnersFromINProfile(this);
    }



    @Override
    public void getINOwners(int parentCategoryId, String categoryName, boolean isFilterApplied) {
        // CurrentBuilding must be non-null here, because the next log line already reads its id.
        Log.d(TAG, "getINOwners: curbilding !null?: " + (INCore.getInstance().getService().currentApplication.CurrentBuilding != null));
        Log.d(TAG, "getINOwners: !isEmpty: " + INCore.getInstance().getService().currentApplication.CurrentBuilding.getId());
        // With a tree present, the reply is sent at once; otherwise the building is reloaded and
        // the reply comes from the callback.
        if (INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree != null) {
            // 10 stands for owners of every category
            if (parentCategoryId != 10) {
                ArrayList<INCategory> inCategories = extractSpecifiedCategoryType(INCore.getInstance().getService().currentApplication.CurrentBuilding,
                        parentCategoryId);
                // Replaces the cache with the owners of the chosen entry's subcategories,
                // duplicates kept.
                filteredINOwnersCache = extractOwnersFromCategories(inCategories);
                // With no filter flag and no category name, the listener gets an empty list. For
                // example, id 3, name "" and flag false give zero owners.
                if (!isFilterApplied && (categoryName == null || categoryName.isEmpty())) {
                    filteredINOwnersCache.clear();
                }
                // A null or empty name returns the cache object itself, so the listener then holds
                // the same list as filteredINOwnersCache.
                ArrayList<INOwner> filteredOwnerWrappers = filtrateInOwners(filteredINOwnersCache, categoryName, false);
                modelINOwnerListener.onINOwnersReceived(filteredOwnerWrappers);

            } else {
                if (isFilterApplied || (categoryName != null && !categoryName.isEmpty())) {
                    // The return value is ignored; getAllOwners is called only because it refills
                    // filteredINOwnersCache with every owner.
                    getAllOwners();

                } else {
                    // Clearing in place also empties any list an earlier getAllOwners or
                    // getFilteredINOwnersCache call returned.
                    filteredINOwnersCache.clear();
                }
                ArrayList<INOwner> filteredOwnerWrappers = filtrateInOwners(filteredINOwnersCache, categoryName, false);
                modelINOwnerListener.onINOwnersReceived(filteredOwnerWrappers);
            }
        } else {
            INCore.getInstance().getService().loadBuilding(INCore.getInstance().getService().currentApplication.CurrentBuilding, null,
                    (res) -> {
                        // The tree is read from the building passed to the callback, not from
                        // CurrentBuilding. 10 stands for owners of every category, as above.
                        if (parentCategoryId != 10) {
                            ArrayList<INCategory> inCategories = extractSpecifiedCategoryType((INBuilding) res, parentCategoryId);
                            filteredINOwnersCache = extractOwnersFromCategories(inCategories);
                        } else {
                            // Unlike the other branch, this reads CurrentBuilding's tree rather
                            // than res.
                            getAllOwners();
                        }
                        if (!isFilterApplied && (categoryName == null || categoryName.isEmpty())) {
                            filteredINOwnersCache.clear();
                        }
                        ArrayList<INOwner> filteredOwnerWrappers = filtrateInOwners(filteredINOwnersCache, categoryName, false);
                        modelINOwnerListener.onINOwnersReceived(filteredOwnerWrappers);
                    });
        }
    }

    @Override
    public void loadFavouriteINOwnersFromEmptyBuilding(){
        // The loaded building is not used; the listener only learns that the load finished.
        INCore.getInstance().getService().loadBuilding(INCore.getInstance().getService().currentApplication.CurrentBuilding,null,
                buidling -> {
            modelFavouriteINOwnerListener.onBuildingWasLoaded();
                });
    }

    @Override
    public void getAllCategories() {
        Log.d(TAG, "getAllCategories: IS NULL?: " + (INCore.getInstance().getService().currentApplication.CurrentBuilding == null));
        // When the tree is missing, the building is reloaded first; the callback then reads
        // CurrentBuilding rather than res.
        if (INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree == null) {
            Log.d(TAG, "getAllCategories: SRABATYVAEM, DA?");
            INCore.getInstance().getService().loadBuilding(INCore.getInstance().getService().currentApplication.CurrentBuilding, null,
                    (res) -> {
                        ArrayList<String> categoriesThisBuilding = extractAllCategoriesFromBuildingStrings(INCore.getInstance().getService().currentApplication.CurrentBuilding);
                        modelListenerAllCategories.onAllCategoriesReceived(categoriesThisBuilding);
                    });
        } else {
            ArrayList<String> categoriesThisBuilding = extractAllCategoriesFromBuildingStrings(INCore.getInstance().getService().currentApplication.CurrentBuilding);
            modelListenerAllCategories.onAllCategoriesReceived(categoriesThisBuilding);
        }
    }

    /**
     * Collects owners only from the second level, the Children of each top-level entry. Owners
     * attached to top-level entries themselves are skipped.
     */
    @Override
    public ArrayList<INOwner> getAllOwners() {
        ArrayList<INOwner> owners = new ArrayList<>();
        if (INCore.getInstance().getService().currentApplication.CurrentBuilding != null) {
            // Returns null without touching the cache; when CurrentBuilding is null, the previous
            // cache is returned unchanged instead.
            if (INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree == null) return null;
            for (INCategory parentCategory : INCore.getInstance().getService().currentApplication.CurrentBuilding.CategoryTree) {
                ArrayList<INCategory> inCategories = parentCategory.Children;
                for (INCategory engagedCategory : inCategories) {
                    owners.addAll(engagedCategory.Owners);
                }
            }
            // LinkedHashSet drops repeats while keeping first-seen order, so an owner under both
            // "Food" and "Cafe" appears once, at its first place.
            filteredINOwnersCache = new ArrayList<>(new LinkedHashSet<>(owners));
        }
        return filteredINOwnersCache;
    }

    /**
     * Builds the union of owners whose category name matches each active filter. The flag true
     * limits matching to the category name alone. The order follows HashSet iteration over the
     * filter names, so it is not the order in which filters were added.
     */
    private void getINOwnersUsingFilter(ArrayList<INOwner> everyINOwner) {
        filteredINOwnersCache.clear();
        for (String filterName : actualFiltersArray) {
            filteredINOwnersCache.addAll(filtrateInOwners(everyINOwner, filterName, true));
        }
        // Removes owners matched by more than one filter.
        filteredINOwnersCache = new ArrayList<>(new LinkedHashSet<>(filteredINOwnersCache));
        // The second argument is false here and true only after a reset.
        modelSizeListener.onListSizeReceived(filteredINOwnersCache.size(), false);
    }

    @Override
    public void addFilterToTheSet(String filterName) {
        Log.d(TAG, "addFilterToTheSet: FilterMvpPresenter (not) [actual filters array] " + actualFiltersArray);
        // A fresh copy, so assigning it to the cache below does not alias getAllOwners' list.
        ArrayList<INOwner> everyINOwner = new ArrayList<>(new LinkedHashSet<>(getAllOwners()));
        boolean hasFilterName = filterName != null;
        // Toggles the name: with {"Food"}, calling with "Food" empties the set, and the cache
        // becomes every owner. A null name leaves the set unchanged and only recomputes.
        if (actualFiltersArray.contains(filterName) && hasFilterName) {
            actualFiltersArray.remove(filterName);
        } else if (hasFilterName) {
            actualFiltersArray.add(filterName);
        }
        shouldChooseFilters = !actualFiltersArray.isEmpty();
        if (actualFiltersArray.isEmpty()) {
            filteredINOwnersCache = everyINOwner;
            modelSizeListener.onListSizeReceived(filteredINOwnersCache.size(), false);
        } else {
            getINOwnersUsingFilter(everyINOwner);
        }
    }

    @Override
    public void getINOwnersAfterReset() {
        actualFiltersArray.clear();
        shouldChooseFilters = false;
        // getAllOwners refills the cache with every owner; the count is reported with true to mark
        // a reset.
        modelSizeListener.onListSizeReceived(getAllOwners().size(), true);
    }

    @Override
    public void getINCategories(int parentCategoryId) {
        ArrayList<INCategory> categoryList;
        // Any id other than 9 gives the children of that tree entry; 9 gives every second-level
        // category across the building.
        if (parentCategoryId != 9) {
            categoryList = extractSpecifiedCategoryType(INCore.getInstance().getService().currentApplication.CurrentBuilding,
                    parentCategoryId);
        } else {
            categoryList = extractAllCategoriesFromBuilding(INCore.getInstance().getService().currentApplication.CurrentBuilding);
        }
        modelINCategoryListener.onCategoryModelListenerReceived(categoryList);
    }

    @Override
    public void getParentCategories() {
        ArrayList<INCategory> categoryList;
        // Passes the top-level entries, not their children.
        categoryList = extractAllParentCategories(INCore.getInstance().getService().currentApplication.CurrentBuilding);
        modelINCategoryListener.onCategoryParentModelListenerReceived(categoryList);
    }

    @Override
    public void resetCache() {
        // Only the filter set is cleared; shouldChooseFilters and the cache keep their values.
        actualFiltersArray.clear();
    }

    @Override
    public ArrayList<INOwner> getFilteredINOwnersCache() {
        return filteredINOwnersCache;
    }

    private ArrayList<INCategory> extractAllCategoriesFromBuilding(INBuilding buildingInfo) {
        ArrayList<INCategory> allCategories = new ArrayList<>();
        for (INCategory category : buildingInfo.CategoryTree) {
            for (INCategory engagedCategory : category.Children)
                allCategories.add(engagedCategory);
        }
        // Appending the list to itself doubles it; the LinkedHashSet on the next line drops
        // repeats by INCategory's equals, so each second-level category is left once, in
        // first-seen order.
        allCategories.addAll(allCategories);
        ArrayList<INCategory> allCategoriesFilteredAndSorted = new ArrayList<>(new LinkedHashSet<>(allCategories));
        return allCategoriesFilteredAndSorted;
    }

    private ArrayList<String> extractAllCategoriesFromBuildingStrings(INBuilding buildingInfo) {
        ArrayList<String> allCategories = new ArrayList<>();
        ArrayList<INCategory> tempList = new ArrayList<>();
        Log.d(TAG, "extractAllCategoriesFromBuildingStrings: " + buildingInfo + " is NULL: " + (buildingInfo.CategoryTree == null) + " or IS EMPTY: ");
        for (INCategory parentCategoryTemp : buildingInfo.CategoryTree) {
            for (INCategory engagedCategoryTemp : parentCategoryTemp.Children) {
                tempList.add(engagedCategoryTemp);
            }
        }
        for (INCategory INCategory : tempList) {
            allCategories.add(INCategory.Name);
        }
        // Categories sharing a name collapse into one entry, keeping first-seen order.
        ArrayList<String> arrayWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(allCategories));
        return arrayWithoutDuplicates;
    }

    private ArrayList<INOwner> filtrateInOwners(ArrayList<INOwner> inOwnerList, String filterName, boolean isNotFromActualFilterArray) {
        // With no name, the input list itself is returned, not a copy.
        if (filterName == null || filterName.isEmpty()) {
            return inOwnerList;
        }
        ArrayList<INOwner> filteredInOwnerList = new ArrayList<>();
        // An owner matching through several keywords is kept once, in input order.
        LinkedHashSet<INOwner> inOwnerLinkedHashSet = new LinkedHashSet<>();
        for (INOwner inOwner : inOwnerList) {
            Set<String> searchINOwnerKeyWords = getINOwnerKeyWords(inOwner, isNotFromActualFilterArray);
            for (String keyword : searchINOwnerKeyWords) {
                // KeywordsComparator decides the match, and the flag is passed on so it can
                // compare filter names differently from free-text search.
                if (KeywordsComparator.compareMethod(keyword, filterName, isNotFromActualFilterArray)) {
                    inOwnerLinkedHashSet.add(inOwner);
                }
            }

        }
        filteredInOwnerList.addAll(inOwnerLinkedHashSet);
        return filteredInOwnerList;
    }

    private Set<String> getINOwnerKeyWords(INOwner keywordsHolder, boolean isNotFromActualFilterArray) {

        Set<String> inOwnerKeyWordSet = new HashSet<>();
        // The category name is always a keyword, so an owner's Category must be non-null.
        inOwnerKeyWordSet.add(keywordsHolder.Category.getName());
        // Free-text search (flag false) also matches the owner's name and its parsed keyword
        // string; filter selection (flag true) uses the category name only.
        if (!isNotFromActualFilterArray) {
            inOwnerKeyWordSet.add(keywordsHolder.getName());
            Set<String> ownerKeywords = new HashSet<>(KeywordsComparator.parseKeyWordsString(keywordsHolder.getKeywords()));
            inOwnerKeyWordSet.addAll(ownerKeywords);
        }
        return inOwnerKeyWordSet;
    }

    @Override
    public boolean shouldChooseFilters() {
        return shouldChooseFilters;
    }


    @Override
    public void onFavouriteObjectReceived(Object ownersFetchResult) {

    }
}
