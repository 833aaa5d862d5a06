/*
 * Sends the fragment's requests to one FetchINOwnersUC and passes its results back to the attached
 * view. The constructor injects the use case and registers this presenter as its listener. That
 * registration lasts until detachView unregisters it and stops the use case. Each success and
 * progress callback dereferences getView() with no null check, so the callbacks must not arrive
 * after detachView.
 */
package pro.melvilio.inmalls.screen.inowners;

import android.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.dependencyinjection.data.DataComponent;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.usecase.FetchINOwnersUC;

public class INOwnersMvpPresenter implements INOwnersMvpContract.Presenter, FetchINOwnersUC.Listener {
    private static final String TAG = INOwnersMvpPresenter.class.getSimpleName();
    @Inject
    FetchINOwnersUC fetchINOwnersUseCase;

    private INOwnersMvpContract.View view;

    public INOwnersMvpPresenter(DataComponent component) {
        // Injection must come first, because fetchINOwnersUseCase is null until inject fills it.
        component.inject(this);
        fetchINOwnersUseCase.registerListener(this);
    }

    @Override
    public void filterINOwnersByCategoryTypeAndKeyword(int categoryType, String keyword) {
        Log.d(TAG, "filterINOwnersByCategoryTypeAndKeyword: FETCHIM " + keyword);
        fetchINOwnersUseCase.fetchINOwnersByCategoryTypeAndKeyword(10, keyword, false);
    }

    @Override
    public void showINOwnerListByCategory(INCategory oneCategory) {
        Log.d(TAG, "showINOwnerListByCategory: " + oneCategory);
        // Shifts the category's type id down by one, so id 3 is sent as 2. The category name is
        // used as the keyword, with the same false flag as keyword filtering.
        fetchINOwnersUseCase.fetchINOwnersByCategoryTypeAndKeyword((int) oneCategory.getCategoryTypeId() - 1, oneCategory.Name, false);
    }

    /**
     * The view's activity must be a MainActivity. The tag is passed through unchanged.
     */
    @Override
    public void showINOwnerWithComparisonTag(INOwner owner, String tag) {
        ((MainActivity) view.getActivity()).startINOwner(owner, tag);
    }

    @Override
    public void attachView(INOwnersMvpContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Clears the view, then unregisters and stops the use case. This is the only place where
        // the constructor's registration is released.
        view = null;
        fetchINOwnersUseCase.unregisterListener(this);
        fetchINOwnersUseCase.ceaseOperations();
    }

    @Override
    public INOwnersMvpContract.View getView() {
        return view;
    }

    @Override
    public void getINOwners(int categoryType) {
        Log.d(TAG, "getINOwners: 123 " + fetchINOwnersUseCase + " inownertype "+ categoryType);
        fetchINOwnersUseCase.fetchINOwnersByCategoryTypeUC(categoryType);
    }

    @Override
    public void getCategories(int categoryType) {
        Log.d(TAG, "getCategories: get CATEGORIES for type " + categoryType);
        fetchINOwnersUseCase.fetchINOwnerCategoriesByCategoryTypeUC(categoryType);
    }

    @Override
    public void onFetchINOwnersUCSucceeded(ArrayList<INOwner> owners, boolean byCategoryType) {
        Log.d(TAG, "onFetchINOwnersUCSucceeded: ZDRASSTE " + owners.size());
        // The byCategoryType flag picks the target list in the view. getView() is not null-checked, so
        // results must not arrive after detachView.
        getView().setINOwnerList(owners, byCategoryType);
        getView().blurOff();
    }

    /**
     * Leaves the view and overlay unchanged.
     */
    @Override
    public void onFetchINOwnersUCFailed() {

    }

    @Override
    public void onFetchINOwnersCategoriesUCSucceeded(ArrayList<INCategory> categories) {
        Log.d(TAG, "onFetchINOwnersCategoriesUCSucceeded: FetchINOwnersUC ZAGRUZILOS ZDANIECE");
        getView().setINCategoryList(categories);
        getView().blurOff();
    }

    @Override
    public void onFetchINOwnersCategoriesUCFailed() {

    }

    /**
     * Shows the overlay through the view. The view must still be attached.
     */
    @Override
    public void setBlurOn() {
        getView().blurOn();

    }

    @Override
    public void onFetchINMallContentUseCaseSucceeded(long objectsTotalQuantity) {
        Log.d(TAG, "onFetchINMallContentUseCaseSucceeded: BLUR OFFINGUEM OMAE WA MOI SINDEIRYU");
        getView().blurOff();
    }

    /**
     * Passes the progress through unscaled; the fragment applies the factor of 100.
     */
    @Override
    public void onFetchINMallContentUseCaseProgressUpdate(float progress) {
        getView().updateProgressView(progress);
    }
}
