/*
 * Shows an indoor map as the view of a map MVP pair. onAttach creates the presenter and attaches
 * itself to it; onCreateView tells the host activity which fragment opened; onViewCreated asks the
 * presenter for the current building and, if the arguments hold an INOwner under
 * "INOWNER_FRAGMENT", for that owner's rooms. The presenter answers through showMap, which sets
 * the building and tint, and showRooms, which selects rooms on the map view. onDetach detaches the
 * presenter.
 */
package pro.melvilio.inmalls.screen.inmap;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.map.views.INMapFragment;
import pro.melvilio.indoorssdk.map.views.INMapView;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.model.INRoom;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.INMallsApplication;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;

public class INMallMapFragment extends INMapFragment implements INMallMapMvpContract.View {

    private static final String TAG = "INMallMapFragment";
    INMallMapMvpContract.Presenter presenter;
    /**
     * Assigned only in onMapReady, so showRooms depends on the map being ready first.
     */
    private INMapView mapView;
    private INOwner owner;

    @Override
    public void onMapReady(INMapView mapView) {
        this.mapView = mapView;
        this.mapView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.perrywinkle)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter already exists here, because onAttach runs before onViewCreated.
        presenter.setMap();

        if(getArguments() != null) {
            owner = (INOwner) getArguments().getSerializable("INOWNER_FRAGMENT");
            if(owner != null)
                presenter.getRooms(owner);
        }

        // Records that the map screen loaded; the callback ignores the result.
        INCore.getInstance().getService().saveActionStamp("INMAP_FRAGMENT_LOADED", result -> {
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter has to be created before attachView can be called on it.
        initializePresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void initializePresenter() {
        // The activity's application must be an INMallsApplication so its DataComponent can inject
        // the presenter.
        presenter = new INMallMapMvpPresenter(((INMallsApplication) getActivity().getApplication()).getDataComponent());
    }

    @Override
    public void showMap(INBuilding building) {
        setBuilding(building);
        setTintColor(getResources().getColor(R.color.perrywinkle));
    }

    @Override
    public void showRooms(ArrayList<INRoom> rooms) {
        mapView.selectRooms(rooms);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
