/*
 * Lists special offers. It creates and attaches its presenter in onAttach, requests events for the
 * owner ids stored by INEventsHandler once the view exists, and shows the result through a fresh
 * INOwnerEventRecyclerAdapter. The same request repeats when the presenter asks for it or when
 * MainActivity reports that events were loaded; the fragment registers for that report in
 * onCreateView and unregisters in onDetach. Tapping a map view on a card opens INMallMapFragment
 * for that owner.
 */
package pro.melvilio.inmalls.screen.special_offers;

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

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INOwnerEvent;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.data.shared_preferences_handler.INEventsHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.EventsWereLoadedListener;
import pro.melvilio.inmalls.schema.INCustomOwnerEvent;
import pro.melvilio.inmalls.screen.INOwnerEventRecyclerClickListener;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;
import pro.melvilio.inmalls.screen.common.SearchlessToolbar;
import pro.melvilio.inmalls.screen.inmap.INMallMapFragment;

public class SpecialOffersListFragment extends Fragment implements INOwnerEventRecyclerClickListener,
        SpecialOffersListContract.View, EventsWereLoadedListener, BaseView {

    public static final int SPECIAL_OFFERS = 15;
    private static final String TAG = "SpecialOffersListFragme";

    private SpecialOffersListContract.Presenter presenter;
    private RecyclerView rvSpecialOffers;
    private ProgressBar progressBar;

    private SearchlessToolbar searchlessToolbar = new SearchlessToolbar(this);


    /**
     * Both casts require the host activity to be a MainActivity that also implements
     * BottomMenuStateHandler.HeraldOfTheNewFragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).
                alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());

        View view = inflater.inflate(R.layout.fragment_special_offers, container, false);
        rvSpecialOffers = (RecyclerView) view.findViewById(R.id.rvSpecialOffers);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_events);

        ((MainActivity) getActivity()).setEventsWereLoadedListener(this);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {

        Log.i("mytag", "onViewCreated");

        // The presenter already exists here because onAttach runs before the view is created. The
        // progress bar stays visible until setReceivedEvents hides it.
        getINEventsByIds();

        ((MainActivity) getActivity()).setStatusBarGradient();

        searchlessToolbar.instantiateSearchlessToolbar();
        searchlessToolbar.setTitle("Акции");
        searchlessToolbar.setOnClickListeners();

        INCore.getInstance().getService().saveActionStamp("SPECIAL_OFFERS_LIST_LOADED", o -> {});
    }

    /**
     * The layout manager is set only on the first call, and it must be linear because the adapter
     * casts it when a card is clicked. Each call swaps in a new adapter, so all cards are rebound
     * collapsed.
     */
    @Override
    public void setReceivedEvents(ArrayList<INCustomOwnerEvent> events) {
        progressBar.setVisibility(View.GONE);

        if (rvSpecialOffers.getLayoutManager() == null) {
            rvSpecialOffers.setLayoutManager(new LinearLayoutManager(getActivity()));

        }
        rvSpecialOffers.setAdapter(new INOwnerEventRecyclerAdapter(events, this));
    }


    private void getINEventsByIds() {
        // The stored owner ids decide which events are fetched, and the presenter rewrites that
        // store from each non-null result.
        presenter.getINEventsByIds(INEventsHandler.getINOwnerEventsIds(getContext()));
    }

    @Override
    public void callGetINEventsByIdsOnceAgain() {
        getINEventsByIds();
    }

    @Override
    public void itemClicked(INOwnerEvent event) {

    }

    /**
     * The owner travels as a Parcelable under the key INOWNER_FRAGMENT in the arguments of the map
     * fragment, which the activity starts through FragmentFactory.
     */
    @Override
    public void mapClicked(INOwner owner) {
        INCore.getInstance().getService().saveActionStamp("INMAP_FROM_SPECIAL_OFFER_STARTED", o -> {});

        Bundle bundle = new Bundle();
        bundle.putParcelable("INOWNER_FRAGMENT", owner);

        ((FragmentFactory) getActivity()).startFragmentWithArguments(INMallMapFragment.class, bundle);
    }

    //update events on events loaded
    @Override
    public void onEventsWereLoaded() {
        Log.d(TAG, "onEventsWereLoaded: AGA< EVENTESY ZAGRUZILIS CHTO DELAT DALSHE?");
        getINEventsByIds();
    }

    @Override
    public void initializePresenter() {
        // Called from onAttach, so each attach builds a new presenter, and attaching it may start
        // loading the current building.
        presenter = new SpecialOffersListPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("mytag", "onAttach");
        initializePresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("mytag", "onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("mytag", "onDetach");
        // Detaching clears the presenter's view, so results that arrive later are dropped instead
        // of reaching a detached fragment.
        presenter.detachView();
        ((MainActivity) getActivity()).removeEventsWereLoadedListener();
    }

}
