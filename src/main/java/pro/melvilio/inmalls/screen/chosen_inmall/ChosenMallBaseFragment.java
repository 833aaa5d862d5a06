/*
 * Fragment for one chosen building that lists one randomly picked owner for each qualifying
 * category. onAttach creates a ChosenMallPresenter and attaches itself to it. onViewCreated looks
 * up the list and the progress bar, then asks the presenter to load categories; the presenter
 * answers through setRandomOwners, which fills the list and hides the progress bar. Tapping an
 * owner goes back to the presenter, which opens that owner's screen, and onDetach releases the
 * presenter's references.
 */
package pro.melvilio.inmalls.screen.chosen_inmall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.screen.common.SearchlessToolbar;
import pro.melvilio.inmalls.screen.inowners_list.adapter.INOwnerRecyclerAdapter;

/**
 * The Screen for INOwners representing the user selected INBuilding from the InMalls list
 */
public class ChosenMallBaseFragment extends Fragment implements ChosenMallMvpContract.View, INOwnerOnClickListener, BaseView {

    private static final String TAG = "ChosenMallBaseFragment";
    public static final String IN_BUILDING_ID = "IN_BUILDING_ID";

    private ChosenMallMvpContract.Presenter presenter;

    private RecyclerView rvRandomOwners;
    private ProgressBar progressBar;
    private SearchlessToolbar toolbar;

    /**
     * Factory that stores the building id in the fragment arguments under IN_BUILDING_ID, so the
     * id survives when the system re-creates the fragment.
     */
    public static ChosenMallBaseFragment newInstance(long buildingId) {
        ChosenMallBaseFragment fragment = new ChosenMallBaseFragment();
        Bundle arguments= new Bundle();
        arguments.putLong(IN_BUILDING_ID,buildingId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The host activity must implement BottomMenuStateHandler.HeraldOfTheNewFragment, otherwise
     * the cast throws ClassCastException; it is told this fragment's simple class name.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BottomMenuStateHandler.HeraldOfTheNewFragment)getActivity()).alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inowners_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvRandomOwners = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        // The views are looked up before the load request so that setRandomOwners can use them
        // even if the result comes back at once. The presenter already exists here because
        // onAttach runs before onViewCreated.
        presenter.getRandomCategories();

        toolbar = new SearchlessToolbar(this);
        toolbar.instantiateSearchlessToolbar();
        toolbar.setTitle("ДЕМОЦЕНТР");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializePresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this the presenter's view and model are null, so it must not receive further
        // callbacks; a new presenter is built on the next attach.
        presenter.detachView();
    }

    @Override
    public void initializePresenter() {
        presenter = new ChosenMallPresenter();
        presenter.attachView(this);
    }

    @Override
    public void setRandomOwners(ArrayList<INOwner> randomOwners) {
        // Each call installs a fresh layout manager and adapter, which replaces any earlier list
        // rather than appending to it.
        rvRandomOwners.setLayoutManager(new LinearLayoutManager(getContext()));
        INOwnerRecyclerAdapter adapter = new INOwnerRecyclerAdapter(randomOwners, this);
        rvRandomOwners.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void itemClicked(INOwner owner) {
        Log.d(TAG, "clickItem: CLICKED ITEM ID: " + owner.Id);
        presenter.showClickedInOwnerContent(owner);
    }

    @Override
    public void onItemsFavouriteStarClicked(INOwner owner) {
        // do nothing
    }
}
