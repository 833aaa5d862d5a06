package pro.melvilio.indoorssdk.map.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pro.melvilio.indoorssdk.model.INBuilding;

/** Stands in for the SDK's map fragment: its view is an INMapView, handed to onMapReady before onCreateView returns. */
public class INMapFragment extends Fragment {

    private INMapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new INMapView(getContext());
        onMapReady(mapView);
        return mapView;
    }

    public void onMapReady(INMapView mapView) {
    }

    public void setBuilding(INBuilding building) {
        mapView.setBuilding(building);
    }

    public void setTintColor(int color) {
        mapView.setTextColor(color);
    }
}
