/*
 * Main menu screen with six image buttons, each forwarding its click to a MainMvpPresenter that
 * opens the matching section through the host activity. Lifecycle order matters: onAttach builds
 * the presenter and hands it the activity as all nine starters. onCreateView tells the bottom menu
 * which fragment is now shown, and onViewCreated requests location access, binds the buttons and
 * sets their listeners. onDetach drops the presenter's reference to this fragment. The host
 * activity must be a MainActivity that implements the herald and every starter interface, or the
 * casts throw ClassCastException.
 */
package pro.melvilio.inmalls.screen.main;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.FragmentStarter;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.screen.common.BaseView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainMenuFragment extends Fragment implements MainMvpContract.View, BaseView {

    private static final String TAG = "MainMenuFragment";
    private static final int REQUEST_LOCATION_PERMISSION = 128;

    private ImageButton ibMalls;
    private ImageButton ibAmusements;
    private ImageButton ibShops;
    private ImageButton ibFood;
    private ImageButton ibServices;
    private ImageButton ibSpecialOffers;

    private MainMvpContract.Presenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cast to the herald and told the simple class name,
        // "MainMenuFragment", so the bottom menu can reflect which screen is active.
        BottomMenuStateHandler.HeraldOfTheNewFragment herald = (BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity();
        herald.alertBottomMenuAboutNewFragment(this.getClass().getSimpleName());

        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, so the permission check repeats each time the menu is shown
        // again.
        requestLocationPermission();
        setUi(view);
        setOnClickListeners();
        // Records that the menu loaded; the callback is empty, so the answer is ignored.
        INCore.getInstance().getService().saveActionStamp("MAIN_MENU_FRAGMENT_LOADED", answer -> {});
    }

    /**
     * Besides finding the buttons, this asks the host MainActivity to show its bottom bar and
     * white status bar.
     */
    private void setUi(View view) {
        ibMalls = view.findViewById(R.id.image_button_malls);
        ibAmusements = view.findViewById(R.id.image_amusements);
        ibShops = view.findViewById(R.id.image_shops);
        ibFood = view.findViewById(R.id.image_food);
        ibServices = view.findViewById(R.id.image_services);
        ibSpecialOffers = view.findViewById(R.id.image_special_offers);
        ((MainActivity) getActivity()).showBottomBar();
        ((MainActivity) getActivity()).setStatusBarWhite();
    }

    private void setOnClickListeners() {
        // presenter is never null here because onAttach creates it before onViewCreated runs.
        ibMalls.setOnClickListener(v -> presenter.onMallsClickListener(v));
        ibAmusements.setOnClickListener(v -> presenter.onAmusementsClickListener(v));
        ibShops.setOnClickListener(v -> presenter.onShopsClickListener(v));
        ibFood.setOnClickListener(v -> presenter.onFoodClickListener(v));
        ibServices.setOnClickListener(v -> presenter.onServicesClickListener(v));
        ibSpecialOffers.setOnClickListener(v -> presenter.onSpecialOffersClickListener(v));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is created on each attach, so state from a previous attachment is not
        // carried over.
        initializePresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the view reference keeps the presenter from holding a detached fragment.
        presenter.detachView();
    }

    @Override
    public void initializePresenter() {
        presenter = new MainMvpPresenter();
        // The same activity is cast to each of the nine starter interfaces, so all navigation goes
        // back through it.
        presenter.setFragmentStarter((FragmentStarter.MallsStarter) getActivity(),
                (FragmentStarter.AmusementsStarter) getActivity(),
                (FragmentStarter.ShopsStarter) getActivity(),
                (FragmentStarter.FoodStarter) getActivity(),
                (FragmentStarter.ServicesStarter) getActivity(),
                (FragmentStarter.SpecialOffersStarter) getActivity(),
                (FragmentStarter.ProfileStarter) getActivity(),
                (FragmentStarter.INMapStarter) getActivity(),
                (FragmentStarter.FiltersStarter) getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: DESTROYED TOOO");
    }



    @AfterPermissionGranted(REQUEST_LOCATION_PERMISSION)
    public void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Asks only when fine location is not yet granted; the result is delivered to the
        // activity's onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this.getContext(), perms)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

}
