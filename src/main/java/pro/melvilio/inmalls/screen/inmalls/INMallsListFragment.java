/*
 * Shows the list of malls for one state and lets the user open an active mall. onAttach builds the
 * presenter and attaches this view. onCreateView reads the state argument and starts a
 * DistanceToBuildingsManager with this fragment as its location listener. onViewCreated finds the
 * views and asks the presenter for malls, which come back through onMallsReceived, and each
 * location change asks again. blurOn, updateProgressView and blurOff drive a BlurredDialog while a
 * mall's content loads, and onStop syncs favourites when state is 0.
 */
package pro.melvilio.inmalls.screen.inmalls;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.INMallsApplication;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.INMallRecyclerClickListener;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.screen.common.BlurredDialog;
import pro.melvilio.inmalls.screen.common.SearchlessToolbar;
import pro.melvilio.inmalls.screen.inmalls.adapter.FavoritesMallsRecyclerAdapter;
import pro.melvilio.inmalls.screen.inmalls.adapter.INMallsRecyclerAdapter;
import pro.melvilio.inmalls.utils.DistanceToBuildingsManager;
import pro.melvilio.inmalls.utils.ListOfConstants;

public class INMallsListFragment extends Fragment implements INMallsMvpContract.View, INMallRecyclerClickListener, DistanceToBuildingsManager.OnLocationChangedListener, BaseView {

    private static final String TAG = "INMallsListFragment";
    private static final int REQUEST_LOCATION_PERMISSION = 128;
    private static final int TAG_ACCESS_LOCATION = 0x00000001;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private INMallsMvpContract.Presenter presenter;
    private INMallsRecyclerAdapter iNMallsRecyclerAdapter;
    private FavoritesMallsRecyclerAdapter favoritesMallsRecyclerAdapter;
    private SearchlessToolbar toolbar;
    private BlurredDialog blurredDialog;
    private DistanceToBuildingsManager distanceToBuildingsManager;
    private TextView textViewInfo;
    private LinearLayout mainLayout;
    private Parcelable recyclerViewState;
    private LinearLayoutManager manager;
    private int state;

    public INMallsListFragment() {

    }

    /**
     * The state travels in the fragment arguments under "state", so it survives re-creation;
     * onCreateView reads it back, and it stays 0 when there are no arguments.
     */
    public static INMallsListFragment newInstance(int state) {
        INMallsListFragment fragment = new INMallsListFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The hosting activity must implement BottomMenuStateHandler.HeraldOfTheNewFragment or the
     * cast throws; it is told this fragment's simple class name before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());

        View v = inflater.inflate(R.layout.fragment_malls_list, container, false);
        if (getArguments() != null) state = getArguments().getInt("state");
        distanceToBuildingsManager = new DistanceToBuildingsManager(getContext(), this);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        instantiateViews(view);
        setMalls();
    }

    @Override
    public void onMallsReceived(ArrayList<INBuilding> buildings) {
        // Null or empty lists are ignored, which leaves the progress bar visible.
        if (buildings == null || buildings.isEmpty()) return;

        progressBar.setVisibility(View.GONE);

        manager = new LinearLayoutManager(getContext());
        manager.setItemPrefetchEnabled(true);
        manager.setInitialPrefetchItemCount(20);

        // Saves the scroll position of the current layout manager before replacing it, then
        // restores it into the new one, so a refresh after a location change keeps the list where
        // it was.
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.setLayoutManager(manager);

        // The adapter is built from the first list that arrives; later calls reattach that same
        // adapter.
        if (iNMallsRecyclerAdapter == null) {
            iNMallsRecyclerAdapter = new INMallsRecyclerAdapter(buildings, distanceToBuildingsManager, this);
        }
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        iNMallsRecyclerAdapter.setSnackView(mainLayout);
        recyclerView.setAdapter(iNMallsRecyclerAdapter);
    }

    @Override
    public void blurOn() {
        Log.d(TAG, "blurOn: BLURON");
        blurredDialog.show();
    }

    @Override
    public void blurOff() {
        Log.d(TAG, "blurOff: BLUROFF");
        if (blurredDialog.isShowing()) {
            blurredDialog.hide();
        }
        onDestroy();
    }

    @Override
    public void updateProgressView(float value) {
        // Progress reaches the dialog only while it is showing, so values sent before blurOn or
        // after blurOff are dropped.
        if (blurredDialog.isShowing()) {
            blurredDialog.setProgress(value);
        }
    }

    /**
     * Requires the host to be MainActivity. The progress bar shown here is hidden by
     * onMallsReceived once a non-empty list arrives.
     */
    private void instantiateViews(View view) {
        ((MainActivity) getActivity()).setStatusBarGradient();
        mainLayout = (LinearLayout) view.findViewById(R.id.list);
        textViewInfo = (TextView) view.findViewById(R.id.infoText);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        blurredDialog = new BlurredDialog(getActivity(), R.style.BlurDialog);

        toolbar = new SearchlessToolbar(this);
        toolbar.instantiateSearchlessToolbar();
        toolbar.setOnClickListeners();

        toolbar.setTitle(getResources().getString(R.string.teceshechki));
    }


    private void setMalls() {
        presenter.getMalls();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built here, before onViewCreated, because setMalls uses it straight
        // away.
        initializePresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching also unregisters the presenter from its use case and stops that use case's
        // work.
        presenter.detachView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (iNMallsRecyclerAdapter != null) {
            // Favourites are synced only in state 0, and only once an adapter exists, that is
            // after a list has been received.
            if (state == 0) iNMallsRecyclerAdapter.syncFavoriteBuildingsWithServer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is made with the view, so its location updates stop with it.
        distanceToBuildingsManager.removeLocationUpdates();
    }

    @Override
    public void initializePresenter() {
        presenter = new INMallsMvpPresenter(((INMallsApplication) (getActivity().getApplication())).getDataComponent());
        presenter.attachView(this);
    }

    @Override
    public void itemClicked(INBuilding building) {
        // Tapping a building whose id is not in ListOfConstants.activeBuildings does nothing.
        if (ListOfConstants.activeBuildings.contains(building.getId())) {
            presenter.setCurrentINMall(building);
        }
    }

    @Override
    public void onLocationChanged(double lat, double lon) {
        // The coordinates go unused; the whole list is fetched again and onMallsReceived redraws
        // it.
        presenter.getMalls();
    }
}
