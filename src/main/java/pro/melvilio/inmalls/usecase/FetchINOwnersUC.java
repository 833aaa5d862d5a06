/*
 * Builds owner and category lists from the current building's CategoryTree in the shared INService
 * and delivers them to registered listeners. The fetch methods pick a top-level CategoryTree
 * entry, a category type, by its index in the list and collect the Owners of that entry's Children
 * categories. When the building is not ready or has no tree, the fetch methods ask the service to
 * load it and finish in the completion callback. fetchINOwnerCategoriesByCategoryTypeUC also turns
 * blur on and reports progress, then reruns both fetches if the building is ready. Keyword search
 * matches owner names, category names and parsed keyword strings through KeywordsComparator, and
 * drops repeats while keeping first-seen order.
 */
package pro.melvilio.inmalls.usecase;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.core.BaseObservable;
import pro.melvilio.inmalls.utils.KeywordsComparator;

public class FetchINOwnersUC extends BaseObservable<FetchINOwnersUC.Listener> {

    private static final String TAG = "FetchINOwnersUC";

    /**
     * Counts progress callbacks of loadINBuildingData; the limit is 15, so setting it to 15 ends
     * progress reports.
     */
    private int loadProgress;
    private final INService inService;



    public interface Listener {
        void onFetchINOwnersUCSucceeded(ArrayList<INOwner> INOwners, boolean byCategoryType);

        void onFetchINOwnersUCFailed();

        void onFetchINMallContentUseCaseProgressUpdate(float progress);

        void setBlurOn();

        void onFetchINOwnersCategoriesUCSucceeded(ArrayList<INCategory> INOwnerCategories);

        void onFetchINMallContentUseCaseSucceeded(long id);

        void onFetchINOwnersCategoriesUCFailed();
    }

    public FetchINOwnersUC(INService inService) {
        this.inService = inService;
    }


    public void ceaseOperations() {
        inService.cancelAllRequests();
    }


    /**
     * categoryType is an index into CategoryTree, not an Id, and an index outside the list throws
     * IndexOutOfBoundsException. Owners are merged through a LinkedHashSet: children with owners
     * [a, b] and [b, c] give [a, b, c].
     */
    public void fetchINOwnersByCategoryTypeUC(int categoryType) {
        final Set<INOwner> INOwnersSet = new LinkedHashSet<>(0);
        final ArrayList<INOwner> INOwners = new ArrayList<>();

        if (inService.currentApplication.CurrentBuilding.isReady() && !inService.currentApplication.CurrentBuilding.CategoryTree.isEmpty()) {
            for (INCategory category : inService.currentApplication.CurrentBuilding.CategoryTree.get(categoryType).Children) {
                INOwnersSet.addAll(category.Owners);
            }
            INOwners.addAll(INOwnersSet);
            inOwnersByCategoryTypeLoaded(INOwners);
        }
        else {
            inService.loadBuilding(inService.currentApplication.CurrentBuilding,
                    null,
                    result -> {
                        INBuilding loadedBuilding = (INBuilding) result;
                        // A null or empty tree in the loaded building still leads to a
                        // notification, with an empty list.
                        if (loadedBuilding.CategoryTree != null && !loadedBuilding.CategoryTree.isEmpty()) {
                            for (INCategory category : loadedBuilding.CategoryTree.get(categoryType).Children) {
                                INOwnersSet.addAll(category.Owners);
                            }
                        }
                        INOwners.addAll(INOwnersSet);
                        inOwnersByCategoryTypeLoaded(INOwners);
                    });
        }
    }



    /**
     * When the building is ready, reports the Children of the CategoryTree entry at index
     * categoryType; otherwise turns blur on and starts a load that reports progress.
     */
    public void fetchINOwnerCategoriesByCategoryTypeUC(int categoryType) {
        if (inService.currentApplication.CurrentBuilding.isReady()) {
            ArrayList<INCategory> INOwnerCategories = extractSpecifiedCategoryByCategoryType(inService.currentApplication.CurrentBuilding, categoryType);
            if (inService.currentApplication.CurrentBuilding.isReady()) {
                inOwnerCategoriesLoaded(INOwnerCategories);
            }
        } else {
            setBlurOn();
            loadINBuildingData(categoryType);
        }
    }

    private void loadINBuildingData(int categoryType) {
        loadProgress = 0;
        // The int 0 is widened to float, so the first report is 0.0.
        notifyProgress(loadProgress);
        inService.loadBuilding(inService.currentApplication.CurrentBuilding,
                result -> {
                    loadProgress += 1;
                    if (loadProgress < 15) {
                        notifyProgress((loadProgress + new Random().nextFloat() * 0.8f - 0.4f) / 15.0f);
                    }
                },
                result -> {
                    extractSpecifiedCategoryByCategoryType(inService.currentApplication.CurrentBuilding, categoryType);
                    // The fetches rerun only when the building is ready; otherwise
                    // fetchINOwnerCategoriesByCategoryTypeUC would go down its loading branch and
                    // start another load.
                    if (inService.currentApplication.CurrentBuilding.isReady()) {
                        Log.d(TAG, "loadINBuildingData: BUILDING IS READY 15!!!!!!!");
                        // Any later progress callback raises the count past 15, so no further
                        // progress is reported.
                        loadProgress = 15;
                        notifySucceededINBuildingLoaded(categoryType);
                    }
                });
    }

    // Reruns both fetches once the building has loaded
    private void notifySucceededINBuildingLoaded(int categoryType) {
        Log.d(TAG, "notifySucceededINBuildingLoaded: FetchINOwnersUC OKH....");
        // Each fetch notifies every listener itself, so they run once.
        fetchINOwnersByCategoryTypeUC(categoryType);
        // Runs after the owner fetch, so listeners get owners before categories.
        fetchINOwnerCategoriesByCategoryTypeUC(categoryType);
    }


    private void notifyProgress(float progress) {
        for (Listener listener : getListeners()) {
            listener.onFetchINMallContentUseCaseProgressUpdate(progress);
        }
    }

    /**
     * Every listener receives the same list instance, with byCategoryType set to true.
     */
    private void inOwnersByCategoryTypeLoaded(ArrayList<INOwner> INOwners) {
        Log.d(TAG, "inOwnersByCategoryTypeLoaded: ZAGRUZILI OWNEROV CATEGORY: " + INOwners.size());
        for (Listener listener : getListeners()) {
            listener.onFetchINOwnersUCSucceeded(INOwners, true);
        }
    }

    /**
     * Same callback as the category path, but with byCategoryType false.
     */
    private void inOwnersBySearchTextLoaded(ArrayList<INOwner> INOwners) {
        Log.d(TAG, "inOwnersBySearchTextLoaded: ZAGRUZILI OWNEROV SEARCHTEXT: " + INOwners.size());
        for (Listener listener : getListeners()) {
            listener.onFetchINOwnersUCSucceeded(INOwners, false);
        }
    }

    private void setBlurOn() {
        for (Listener listener : getListeners()) {
            listener.setBlurOn();
        }
    }


    private void inOwnerCategoriesLoaded(ArrayList<INCategory> INOwnerCategories) {
        for (Listener listener : getListeners()) {
            Log.d(TAG, "inOwnerCategoriesLoaded: FetchINOwnersUC LOADED");
            listener.onFetchINOwnersCategoriesUCSucceeded(INOwnerCategories);
        }
    }





    /**
     * Collects the names of all second-level categories in tree order and keeps the first copy of
     * each name. Example: children named Food, Shoes, Food give [Food, Shoes].
     */
    private ArrayList<String> extractAllCategoriesFromBuildingStrings(INBuilding forEditing) {
        ArrayList<String> unique = new ArrayList<>();
        ArrayList<String> output = new ArrayList<>();
        for (INCategory category: forEditing.CategoryTree) {
            for (INCategory childCategory: category.Children) {
                output.add(childCategory.Name);
            }
        }
        unique.addAll(output);
        LinkedHashSet<String> hashSet = new LinkedHashSet<>(unique);
        return new ArrayList<>(hashSet);
    }


    /**
     * Same walk as the name version, but keeps the category objects and drops repeats as judged by
     * INCategory's equals and hashCode.
     */
    private ArrayList<INCategory> extractAllCategoriesFromBuilding(INBuilding forEditing) {
        ArrayList<INCategory> unique = new ArrayList<>();
        ArrayList<INCategory> output = new ArrayList<>();
        for (INCategory category: forEditing.CategoryTree) {
            for (INCategory childCategory: category.Children) {
                output.add(childCategory);
            }
        }
        unique.addAll(output);
        LinkedHashSet<INCategory> hashSet = new LinkedHashSet<>(unique);
        return new ArrayList<>(hashSet);
    }

    /**
     * Matches top-level entries by Id rather than by index, and collects the children of every
     * entry whose Id equals categoryType.
     */
    private ArrayList<INCategory> extractAllCategoriesFromBuildingByCategoryType(INBuilding forEditing, int categoryType) {
        ArrayList<INCategory> unique = new ArrayList<>();
        ArrayList<INCategory> output = new ArrayList<>();
        for (INCategory category: forEditing.CategoryTree) {
                if(category.Id == categoryType){
                    for (INCategory childCategory : category.Children) {
                        output.add(childCategory);
                    }
                }
        }
        unique.addAll(output);
        LinkedHashSet<INCategory> hashSet = new LinkedHashSet<>(unique);
        return new ArrayList<>(hashSet);
    }


    /**
     * Returns only the top-level entries, in tree order.
     */
    private ArrayList<INCategory> extractAllCategoryTypes(INBuilding forEditing) {
        ArrayList<INCategory> allCategoryTypes = new ArrayList<>();
        for (INCategory category: forEditing.CategoryTree) {
            allCategoryTypes.add(category);
        }
        return allCategoryTypes;
    }

    /**
     * Matches by Id, so it can return several entries, or none.
     */
    private ArrayList<INCategory> extractCategoryTypesByCategory(INBuilding forEditing, int targetCategoryId) {
        ArrayList<INCategory> categoryTypesByCategory = new ArrayList<>();
        for (INCategory category: forEditing.CategoryTree) {
            if(category.Id == targetCategoryId){
            categoryTypesByCategory.add(category);
            }
        }
        return categoryTypesByCategory;
    }

    /**
     * Copies the Children into a new list, so callers can change the result without touching the
     * tree.
     */
    private ArrayList<INCategory> extractSpecifiedCategoryByCategoryType(INBuilding forEditing, int targetCategoryType) {
        ArrayList<INCategory> categoryTypesByCategory = new ArrayList<>();
            for (INCategory childCategory: forEditing.CategoryTree.get(targetCategoryType).Children) {
                categoryTypesByCategory.add(childCategory);
            }

        return categoryTypesByCategory;
    }

    /**
     * Category type 10 selects owners of all categories and reports them with byCategoryType
     * false; any other value is an index into CategoryTree, and the result is reported with
     * byCategoryType true. The filtering is the same in the loaded branch and the in-memory
     * branch.
     */
    public void fetchINOwnersByCategoryTypeAndKeyword(int INOwnerCategoryType, String searchText, boolean searchInCategoryName) {
        Log.d(TAG, "fetchINOwnersByCategoryTypeAndKeyword: YRRRA " + searchText + " " + INOwnerCategoryType);
        if (inService.currentApplication.CurrentBuilding.CategoryTree == null) {
            inService.loadBuilding(inService.currentApplication.CurrentBuilding,
                    null, result -> {
                        Log.d(TAG, "fetchINOwnersByCategoryTypeAndKeyword: IZ ZAGRUZHENNOGO MOLLA");
                        // category type 10 stands for all categories, as below
                        ArrayList<INOwner> owners = INOwnerCategoryType != 10 ? extractINOwnersFromCategories(extractSpecifiedCategoryType((INBuilding) result, INOwnerCategoryType)) : getAllOwners();
                        // With empty text and searchInCategoryName false the list is cleared, so
                        // listeners get an empty result. With empty text and searchInCategoryName
                        // true, filtrateInOwners returns the list unfiltered.
                        if (!searchInCategoryName && (searchText == null || searchText.isEmpty())) {
                            owners.clear();
                        }
                        if (INOwnerCategoryType != 10) inOwnersByCategoryTypeLoaded(filtrateInOwners(owners, searchText, false));
                        else inOwnersBySearchTextLoaded(filtrateInOwners(owners, searchText, false));
                    });
        } else {
            // category type 10 stands for all categories
            if (INOwnerCategoryType != 10) {
                ArrayList<INOwner> owners = extractINOwnersFromCategories(extractSpecifiedCategoryType(inService.currentApplication.CurrentBuilding, INOwnerCategoryType));
                if (!searchInCategoryName && (searchText == null || searchText.isEmpty())) {
                    Log.d(TAG, "fetchINOwnersByCategoryTypeAndKeyword: newKeyword" + searchText);
                    owners.clear();
                }
                inOwnersByCategoryTypeLoaded(filtrateInOwners(owners, searchText, false));
            } else {
                // Stays empty unless there is search text or searchInCategoryName is true; only
                // then is every owner taken.
                ArrayList<INOwner> owners = new ArrayList<>();
                if (!searchInCategoryName && (searchText == null || searchText.isEmpty())) {
                    Log.d(TAG, "fetchINOwnersByCategoryTypeAndKeyword: FULLLLIST ???");
                } else {
                    Log.d(TAG, "fetchINOwnersByCategoryTypeAndKeyword: vseh ovnerov?");
                    owners = getAllOwners();
                }
                inOwnersBySearchTextLoaded(filtrateInOwners(owners, searchText, false));
            }
        }
    }

    private ArrayList<INCategory> extractSpecifiedCategoryType(INBuilding forEditing, int targetCategoryType) {
        ArrayList<INCategory> categoryTypesByCategory = new ArrayList<>();
        for (INCategory childCategory: forEditing.CategoryTree.get(targetCategoryType).Children) {
                categoryTypesByCategory.add(childCategory);
        }

        return categoryTypesByCategory;
    }

    /**
     * Keeps repeats: an owner listed in two categories appears twice, and only filtrateInOwners
     * with non-empty text collapses them.
     */
    private ArrayList<INOwner> extractINOwnersFromCategories(ArrayList<INCategory> forEditing) {
        ArrayList<INOwner> dataList = new ArrayList<>();
                for (INCategory category: forEditing) {
                    for (INOwner owner: category.Owners) {
                        dataList.add(owner);
                    }
                }
        return dataList;
    }

    /**
     * With non-empty text, keeps each owner once if any of its keywords passes
     * KeywordsComparator.compareMethod, in input order. With null or empty text it returns the
     * input list itself.
     */
    private ArrayList<INOwner> filtrateInOwners(ArrayList<INOwner> INOwners, String searchText, boolean searchInCategoryName) {

        if (searchText != null && !searchText.isEmpty()) {
            ArrayList<INOwner> filtratedINOwners = new ArrayList<>();
            LinkedHashSet<INOwner> checkSet = new LinkedHashSet<>();

            for (INOwner owner : INOwners) {
                Set<String> ownerKeyWords = getINOwnerKeyWords(owner, searchInCategoryName);
                for (String combineStringItem : ownerKeyWords) {
                    // Matching does not stop after the first hit, and the LinkedHashSet ignores
                    // repeat adds of the same owner.
                    if (KeywordsComparator.compareMethod(combineStringItem, searchText, searchInCategoryName)) {
                        checkSet.add(owner);
                    }
                }
            }
            filtratedINOwners.addAll(checkSet);
            return filtratedINOwners;
        }
        return INOwners;
    }


    private Set<String> getINOwnerKeyWords(INOwner owner, boolean searchInCategoryName) {
        Set<String> keywords = new HashSet<>(0);
        // owner.Category must be non-null; its name is always a keyword, and the owner's name and
        // parsed keywords are added only when searchInCategoryName is false.
        keywords.add(owner.Category.getName());
        if (!searchInCategoryName) {
            keywords.add(owner.getName());
            Set<String> keywordsSet = new HashSet<>(KeywordsComparator.parseKeyWordsString(owner.getKeywords()));
            keywords.addAll(keywordsSet);
        }
        return keywords;
    }


    /**
     * Has three outcomes: null when CurrentBuilding has no tree, an empty list when there is no
     * CurrentBuilding, and otherwise the owners of all child categories with repeats removed in
     * first-seen order.
     */
    public ArrayList<INOwner> getAllOwners() {
        Log.d(TAG, "getAllOwners: DOSTAYOM VSEH OWNEROV");
        ArrayList<INOwner> INOwnersOfCategoryType = new ArrayList<>();
        ArrayList<INOwner> subset = new ArrayList<>();
        if(inService.currentApplication.CurrentBuilding != null) {
            if(inService.currentApplication.CurrentBuilding.CategoryTree == null) {
                return null;
            } else {

            for (INCategory parentCategory : inService.currentApplication.CurrentBuilding.CategoryTree) {
                for (INCategory childCategory : parentCategory.Children) {
                    INOwnersOfCategoryType.addAll(childCategory.Owners);
                }
            }
            Set<INOwner> uniqueOwners;
            uniqueOwners = new LinkedHashSet<>(INOwnersOfCategoryType);
            INOwnersOfCategoryType = new ArrayList<>(uniqueOwners);

        }
            return INOwnersOfCategoryType;}
        return subset;

    }


}
