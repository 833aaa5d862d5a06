/*
 * Connects the malls view to the FetchINMallsUC use case. The constructor has the DataComponent
 * fill the use case field, then registers this presenter as its listener, so fetch results and
 * load progress come back through the on… callbacks. The list callback reaches the view only while
 * one is attached. The content-load callbacks and setCurrentINMall use the view directly, so they
 * need a view attached whose activity is a MainActivity.
 */
package pro.melvilio.inmalls.screen.inmalls;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import javax.inject.Inject;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.dependencyinjection.data.DataComponent;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.usecase.FetchINMallsUC;

public class INMallsMvpPresenter implements INMallsMvpContract.Presenter, FetchINMallsUC.Listener {

    private static final String TAG = "INMallsMvpPresenter";

    private INMallsMvpContract.View view;
    @Inject
    FetchINMallsUC fetchINMallsUseCase;

    public INMallsMvpPresenter(DataComponent dataComponent) {
        // Injection must come first: fetchINMallsUseCase stays null until inject fills it, and the
        // next line uses it.
        dataComponent.inject(this);
        fetchINMallsUseCase.registerListener(this);
    }

    @Override
    public void getMalls() {
        fetchINMallsUseCase.fetchINMalls();
    }

    @Override
    public void showINBuildingRandomOwners(INBuilding iNBuilding) {
        ((MainActivity)getView().getActivity()).startRandomINOwners();
    }

    @Override
    public void attachView(INMallsMvpContract.View view) {
        this.view = view;
        Log.d(TAG, "attachView: "+this);
        Log.d(TAG, "attachView: vot tak vot tovarisch usecase: "+fetchINMallsUseCase);
    }

    @Override
    public void detachView() {
        this.view = null;
        // Clearing the view, unregistering and ceasing together stop further callbacks and the use
        // case's work.
        fetchINMallsUseCase.unregisterListener(this);
        fetchINMallsUseCase.ceaseOperations();
    }

    @Override
    public INMallsMvpContract.View getView() {
        return this.view;
    }

    @Override
    public void getINBuildingContent(INBuilding iNBuilding) {
        // The blur dialog is shown before the fetch starts so that progress updates find it
        // showing.
        view.blurOn();
        fetchINMallsUseCase.fetchINMallContent(iNBuilding);
    }

    @Override
    public void setCurrentINMall(INBuilding iNBuilding) {
        Log.d(TAG, "setCurrentINMall: settim current bulding");
        fetchINMallsUseCase.setCurrentINBuilding(iNBuilding);
        ((MainActivity) this.view.getActivity()).startPostponedCategoryOrFilters(iNBuilding.Id);
    }

    @Override
    public void onFetchINMallsUseCaseSucceeded(ArrayList<INBuilding> iNBuildings) {
        if (this.view != null) {
            view.onMallsReceived(iNBuildings);
        }
    }

    @Override
    public void onFetchINMallsUseCaseFailed() {
        // Failure is only logged; the view is not told.
        Log.d(TAG, "onFetchINMallsUseCaseFailed: FAIL");
    }

    @Override
    public void onFetchINMallContentUseCaseSucceeded(long iNBuildingId) {
        // The dialog is hidden before navigating to the loaded building's categories or filters.
        view.blurOff();
        Log.d(TAG, "onFetchINMallContentUseCaseSucceeded: "+iNBuildingId);
        ((MainActivity) this.view.getActivity()).startPostponedCategoryOrFilters(iNBuildingId);
    }

    @Override
    public void onFetchINMallContentUseCaseFailed() {
        // Hides the blur and tells the user the mall did not load.
        view.blurOff();
        Toast.makeText(view.getActivity(), "Не удалось загрузить ТЦ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFetchINMallContentUseCaseProgressUpdate(float value) {
        Log.d(TAG, "onFetchINMallContentUseCaseProgressUpdate: PROGRESS VALUE IS "+value);
        // Every update goes to the view; the fragment applies it only while its dialog is showing.
        getView().updateProgressView(value);
    }
}
