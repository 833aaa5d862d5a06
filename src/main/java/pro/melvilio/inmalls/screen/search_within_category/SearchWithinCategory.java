/*
 * Fragment that only inflates the fragment_search_within_category layout, without attaching it to
 * the container, and adds no behavior of its own.
 */
package pro.melvilio.inmalls.screen.search_within_category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pro.melvilio.inmalls.R;

public class SearchWithinCategory extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_within_category, container, false);
    }

}
