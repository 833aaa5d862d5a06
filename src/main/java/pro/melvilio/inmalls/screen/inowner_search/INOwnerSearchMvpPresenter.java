/*
 * Implements the owner search presenter and also listens for category and owner results from the
 * model. Of its callbacks, only the parent-category one acts, and it does so by writing a debug
 * log. The view reference is read through getView and cleared by detachView.
 */
package pro.melvilio.inmalls.screen.inowner_search;

import android.util.Log;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.data.ModelListener;

public class INOwnerSearchMvpPresenter implements INOwnerSearchMvpContract.Presenter,
        ModelListener.INCategoryModelListener, ModelListener.INOwnersModelListener {

    // Constants
    private static final String TAG = "INOwnerSearchMvpPres";

    /**
     * Matches the "_menu" suffix that INOwnerListFragment appends for non-filter lists when it
     * announces itself to the bottom menu.
     */
    public static final String MENU_TAG = "_menu";

    INOwnerSearchMvpContract.View view;



    @Override
    public void onCategoryModelListenerReceived(ArrayList<INCategory> categories) {

    }

    @Override
    public void onINOwnersReceived(ArrayList<INOwner> inOwners) {

    }

    @Override
    public void getINOwners(int categoryType) {

    }

    @Override
    public void startCategorySearchList() {

    }

    @Override
    public void onCategoryParentModelListenerReceived(ArrayList<INCategory> categoryTypes) {
        Log.d(TAG, "INOwnerSearchMvpPres: RECEIVED CATEGORYTIPES");
    }

    @Override
    public void attachView(INOwnerSearchMvpContract.View view) {

    }

    @Override
    public void detachView() {
    // After this call getView returns null, so callers must check the result before using the
    // view.
    view = null;
    }

    @Override
    public INOwnerSearchMvpContract.View getView() {
        return view;
    }
}
