/*
 * Shows one mall owner's details, taken from the INOwner stored under INOWNER_FRAGMENT in the
 * fragment arguments. onCreateView reads that owner and announces the screen to the bottom menu.
 * onViewCreated then binds the views, fills them from the owner and wires clicks, so the owner
 * must already be read by then. The favourite star records toggles in shared preferences, and
 * onPause sends those preferences to the back end. The map image and the grey circle both open
 * INMallMapFragment with the same owner.
 */
package pro.melvilio.inmalls.screen.owner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.core.FragmentFactory;
import pro.melvilio.inmalls.data.shared_preferences_handler.FavouriteINObjectsHandler;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.screen.common.SearchlessToolbar;
import pro.melvilio.inmalls.screen.inmap.INMallMapFragment;
import pro.melvilio.inmalls.utils.ImageSetter;

public class INOwnerFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "INOwnerFragment";

    /**
     * Argument key for the owner, read in onCreateView and reused as the key when passing the
     * owner on to the map screen.
     */
    public static final String INOWNER_FRAGMENT = "INOWNER_FRAGMENT";
    public static final String INOWNER_MENU_TYPE = "INOWNER_MENU_TYPE";

    private SearchlessToolbar toolbar;
    private INOwner owner;
    private Switch favouriteStar;
    private TextView tvTitle, tvCategory, tvOwnerName, tvWorkHours, tvPhone, tvWebsite, tvOwnerDesc;
    private ImageView ivTitleImage, ivMap;
    private CircleImageView civGrey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity must implement HeraldOfTheNewFragment or this cast throws
        // ClassCastException, and getArguments() must be non-null for the reads below.
        BottomMenuStateHandler.HeraldOfTheNewFragment heraldOfTheNewFragment = (BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity();
        String currentFragmentClassName = getClass().getName();
        // The bottom menu key is the full class name followed by this argument; if the argument is
        // absent, string concatenation appends the text "null" instead.
        Object bottomMenuType = getArguments().get("BOTTOM_MENU_TYPE");
        heraldOfTheNewFragment.alertBottomMenuAboutNewFragment(currentFragmentClassName + bottomMenuType);

        View view = inflater.inflate(R.layout.fragment_owner, container, false);

        owner = (INOwner) getArguments().getSerializable(INOWNER_FRAGMENT);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initializeViews(view);
        // Must follow initializeViews, because it writes into the fields and the toolbar that
        // initializeViews assigns.
        setViewsData();
        setOnClickListeners();
        INCore.getInstance().getService().saveActionStamp("INOWNER_LOADED", t -> {});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Favourite clicks on this screen go through shared preferences, and this call copies them
        // to the back end each time the screen pauses.
        FavouriteINObjectsHandler.updateFavouritesInBackEndFromSharedPreferences(getContext());
    }

    private void initializeViews(View view) {
        favouriteStar = view.findViewById(R.id.image_view_favourite_star);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCategory = view.findViewById(R.id.tvCategory);
        tvOwnerName = view.findViewById(R.id.tvOwnerName);
        tvWorkHours = view.findViewById(R.id.tvWorkHours);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvWebsite = view.findViewById(R.id.tvWebsite);
        tvOwnerDesc = view.findViewById(R.id.tvOwnerDesc);
        ivTitleImage = view.findViewById(R.id.ivTitleImage);
        ivMap = view.findViewById(R.id.ivMap);
        civGrey = view.findViewById(R.id.civGrey);
        toolbar = new SearchlessToolbar(this);
        // The toolbar is created here so that setViewsData can set its title and listeners
        // afterwards.
        toolbar.instantiateSearchlessToolbar();
    }

    private void setViewsData() {
        ImageSetter.setImageWithFit(owner.getImage(), ivTitleImage);
        tvTitle.setText(owner.Name);
        tvCategory.setText(owner.Category.Name);
        tvOwnerName.setText(owner.Address);
        tvPhone.setText(owner.Phone);
        tvWebsite.setText(owner.Website);
        tvOwnerDesc.setText(owner.Description);
        // The owner id becomes a string key, e.g. id 42 becomes "42", the same form the star's
        // click listener passes when toggling.
        favouriteStar.setChecked(FavouriteINObjectsHandler.checkIfThisINObjectIsFavourite(favouriteStar.getContext(), owner.getId() + ""));
        toolbar.setTitle(owner.Category.Name);
        toolbar.setOnClickListeners();
    }

    private void setOnClickListeners() {
        tvWebsite.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://" + tvWebsite.getText().toString()));
            startActivity(intent);
        });
        // Both views share onClick below, so either one opens the map for this owner.
        ivMap.setOnClickListener(this);
        civGrey.setOnClickListener(this);
        // Adds or removes this owner's id under the "FAVORITE_OWNERS" group, while the Switch
        // flips its own checked state on click.
        favouriteStar.setOnClickListener(v -> FavouriteINObjectsHandler
                .addOrRemoveINObjectToOrFromFavoritesInSharedPreferences(favouriteStar.getContext(), owner.getId() + "", "FAVORITE_OWNERS"));
    }

    @Override
    public void onClick(View v) {
        INCore.getInstance().getService().saveActionStamp("INMAP_FROM_INOWNER_STARTED", t -> {});
        Bundle bundle = new Bundle();
        // The owner goes to INMallMapFragment under the same key it arrived with; the host
        // activity must implement FragmentFactory for the cast below.
        bundle.putParcelable(INOWNER_FRAGMENT, owner);
        ((FragmentFactory) getActivity()).startFragmentWithArguments(INMallMapFragment.class, bundle);
    }
}
