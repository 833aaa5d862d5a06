/*
 * Defines the MVP contract for the owner list: the View receives owner lists and reports its
 * category code, and the Presenter loads, filters and opens owners and starts the matching search
 * screen.
 */
package pro.melvilio.inmalls.screen.inowners_list;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface INOwnersListMvpContract {

    interface View extends BaseView{

        /**
         * Matches Fragment.getActivity, so a fragment fulfils it without extra code; the presenter
         * casts the result to MainActivity.
         */
        Activity getActivity();

        void setReceivedINOwners(ArrayList<INOwner> data);

        int getViewType();

    }

    interface Presenter extends BasePresenter<View>{

        void getINOwnersByCategoryType(int categoryType);

        void filterINOwnersByCategoryTypeAndKeyword(int categoryType, String keyword);

        void showChosenINOwner(INOwner data);

        void startCategorySearchList(int categoryType);

        void getRandomCategories();

        void onBuildingIsEmpty();

        void setINOwnersFromBundle(Bundle arguments);

    }

}
