/*
 * Pairs the category-list screen with its presenter. The view asks the presenter for data or
 * navigation, and the presenter answers by calling one of the three setters, each of which
 * replaces the contents of a list. Presenter also inherits attachView, detachView and getView from
 * BasePresenter.
 */
package pro.melvilio.inmalls.screen.categories_list;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface INCategoriesListMvpContract {

    interface Presenter extends BasePresenter<View> {
        void getCategories(int categoryType);

        void filterINOwnersByCategoryTypeAndKeyword(int categoryType, String keyword);

        void showSpecifiedCategoriesList(INCategory category);

        void showChosenINOwner(INOwner INOwner);

        void showINOwnersByCategory(long categoryId);
    }

    interface View extends BaseView {
        void setCategoryRecyclerView(ArrayList<INCategory> categories);
        void setCategoryTypesRecyclerView(ArrayList<INCategory> categoryTypes);
        void setFilteredINOwnersRecyclerView(ArrayList<INOwner> owners);
    }
}
