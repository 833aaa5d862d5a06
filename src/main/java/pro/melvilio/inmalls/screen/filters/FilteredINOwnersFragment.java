package pro.melvilio.inmalls.screen.filters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.interfaces.BottomMenuStateHandler;
import pro.melvilio.inmalls.interfaces.INOwnerOnClickListener;
import pro.melvilio.inmalls.screen.inowners_list.adapter.INOwnerRecyclerAdapter;

/**
 * Shows an owner list that was filtered elsewhere and passed in the arguments. Taps go to the
 * listener given to newInstance.
 */
public class FilteredINOwnersFragment extends Fragment {

  private RecyclerView rvInOwnerList;
  private INOwnerRecyclerAdapter inOwnerRecyclerAdapter;
  private ProgressBar progressBar;
  private INOwnerOnClickListener listener;

  private static final String TAG = "FilteredINOwnersFragmen";

  public static FilteredINOwnersFragment newInstance(INOwnerOnClickListener listener) {
    FilteredINOwnersFragment fragment = new FilteredINOwnersFragment();
    // The listener is kept in a field, not in the arguments. A fragment built any other way has a
    // null listener. A listener that is a fragment is also made the target, which the system
    // restores when it recreates this fragment.
    fragment.listener = listener;
    if (listener instanceof Fragment) fragment.setTargetFragment((Fragment) listener, 0);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.include_inowners_list_content, container, false);
    ((BottomMenuStateHandler.HeraldOfTheNewFragment) getActivity()).alertBottomMenuAboutNewFragment(getClass().getSimpleName());
    return view;
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The arguments must hold the list under FILTERED_IN_OWNERS, the key FilterMvpPresenter uses
    // for its bundle.
    ArrayList<INOwner> iNOwners = getArguments().getParcelableArrayList(FilterMvpPresenter.FILTERED_IN_OWNERS);
    rvInOwnerList = view.findViewById(R.id.recyclerView);
    progressBar = view.findViewById(R.id.progressBar);
    inOwnerRecyclerAdapter = new INOwnerRecyclerAdapter(iNOwners, listener);
    rvInOwnerList.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvInOwnerList.setAdapter(inOwnerRecyclerAdapter);
    // The data is already present, so the spinner is hidden at once.
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A recreated fragment has lost the field; its restored target is the same listener.
    if (listener == null) listener = (INOwnerOnClickListener) getTargetFragment();
  }
}
