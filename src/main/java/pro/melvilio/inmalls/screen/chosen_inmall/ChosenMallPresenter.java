/*
 * Presenter that picks one random owner from each category that has more than one owner and hands
 * that list to the view. attachView creates the model with this presenter as both of its
 * listeners, so attachView must come before getRandomCategories. The model's category callback
 * then drives the selection, and detachView clears both references.
 */
package pro.melvilio.inmalls.screen.chosen_inmall;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwner;
import pro.melvilio.inmalls.data.owners_and_categories_model.ModelINOwnerImpl;
import pro.melvilio.inmalls.screen.MainActivity;

public class ChosenMallPresenter implements ChosenMallMvpContract.Presenter, ModelListener.INOwnersModelListener, ModelListener.AllCategoriesListener {

    private ModelINOwner model;
    private ChosenMallMvpContract.View view;

    @Override
    public void attachView(ChosenMallMvpContract.View view) {
        this.view = view;
        model = new ModelINOwnerImpl(this, this);
    }

    @Override
    public void detachView() {
        this.model = null;
        this.view = null;
    }

    @Override
    public ChosenMallMvpContract.View getView() {
        return this.view;
    }

    @Override
    public void getRandomCategories() {
        model.getAllCategories();
    }

    /**
     * The view's activity must be a MainActivity, otherwise the cast throws; the owner is opened
     * with "_menu" as the second argument.
     */
    @Override
    public void showClickedInOwnerContent(INOwner owner) {
        ((MainActivity) view.getActivity()).startINOwner(owner, "_menu");
    }

    @Override
    public void onINOwnersReceived(ArrayList<INOwner> owners) {
    } // DO NOTHING

    @Override
    public void onAllCategoriesReceived(ArrayList<String> uniqueCategoryNames) {
        ArrayList<INOwner> randomOwners = new ArrayList<>();
        ArrayList<INOwner> owners = model.getAllOwners();
        ArrayList<INOwner> randomCategoriedOwners;
        // Only categories with two or more owners contribute. With Cafe holding three owners and
        // Books one, the result holds one random Cafe owner and nothing from Books.
        // TextUtils.equals makes the name match null-safe.
        for (String categoryName : uniqueCategoryNames) {
            randomCategoriedOwners = new ArrayList<>();
            for (INOwner owner: owners) {
                if (TextUtils.equals(categoryName, owner.Category.Name)) randomCategoriedOwners.add(owner);
            }
            if (randomCategoriedOwners.size() > 1) {
                Random random = new Random();
                randomOwners.add(randomCategoriedOwners.get(random.nextInt(randomCategoriedOwners.size())));
            }
        }
        view.setRandomOwners(randomOwners);
    }
}
