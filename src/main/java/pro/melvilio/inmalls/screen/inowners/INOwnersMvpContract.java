/*
 * Defines the two sides of the owners screen. The view receives owner lists, categories, overlay
 * toggles and progress. The presenter accepts requests for owners, categories and keyword
 * filtering, and for opening one owner.
 */
package pro.melvilio.inmalls.screen.inowners;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface INOwnersMvpContract {
    interface View extends BaseView{
        /**
         * byCategoryType true targets the main owner list, false the search results.
         */
        void setINOwnerList(ArrayList<INOwner> owners,
                            boolean byCategoryType);
        void setINCategoryList(ArrayList<INCategory> categories);

        void blurOn();
        void blurOff();
        /**
         * The fragment's implementation multiplies value by 100 before showing it.
         */
        void updateProgressView(float value);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The presenter may ignore categoryType; the shown implementation passes a fixed type
         * instead.
         */
        void filterINOwnersByCategoryTypeAndKeyword(int categoryType, String keyword);

        void showINOwnerListByCategory(INCategory oneCategory);
        void showINOwnerWithComparisonTag(INOwner owner, String tag);

        void getINOwners(int categoryType);

        void getCategories(int categoryType);

    }
}
