/*
 * Tests the owner list screens. A section opened while its mall loads shows "Загрузка N%", then
 * its places with sub-category, favourite star and offer badge, which follow the OWNER_EVENTS and
 * FAVORITE_OWNERS sets. Another test rebinds one holder in both row adapters. A third narrows the
 * shops section by sub-category and by typed text. Preferences are committed before open so the
 * first read sees them.
 */
package pro.melvilio.inmalls.screen.inowners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.Visit;
import pro.melvilio.inmalls.common_adapter.BaseRecyclerAdapter;
import pro.melvilio.inmalls.screen.MainActivity;
import pro.melvilio.inmalls.viewpager.CustomViewPager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class INOwnersFragmentTest extends Visit {

    // "Загрузка N%" while the mall loads, then the section's places with category, star and offer badge.
    @Test
    public void sectionListsItsPlaces() {
        // One id in both sets, so in the result the first row has the star and badge and the
        // second has neither.
        context.getSharedPreferences("INMallsApplication", Context.MODE_PRIVATE).edit()
                .putStringSet("OWNER_EVENTS", new HashSet<>(Collections.singleton("108")))
                .putStringSet("FAVORITE_OWNERS", new HashSet<>(Collections.singleton("108"))).commit();
        // open(0) leaves no mall current, so choosing one at the next steps starts its loading.
        MainActivity activity = open(0);
        click(screen(activity), R.id.image_amusements);
        // performClick does not run the main looper, leaving queued tasks for the loop below.
        find(screen(activity), "ТРЦ Северное сияние").performClick();
        String loading = null;
        // Runs one task at a time and samples the overlay after each. Draining all at once would
        // only show the end state, where the overlay is already hidden. loading keeps the last
        // text seen.
        while (!shadowOf(getMainLooper()).isIdle()) {
            shadowOf(getMainLooper()).runOneTask();
            View overlay = activity.findViewById(R.id.cl_progress_bar);
            if (overlay != null && overlay.isShown()) loading = text(overlay, R.id.dialogProgressTextview);
        }
        // String.valueOf turns a null into "null", so the failure message shows that no progress
        // text was ever seen.
        assertTrue(String.valueOf(loading), String.valueOf(loading).matches("Загрузка \\d+%"));
        assertFalse(activity.findViewById(R.id.cl_progress_bar).isShown());
        RecyclerView places = screen(activity).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Кинотеатр Луч", "Прыг-Скок"), column(places, R.id.text_view_event_label));
        assertEquals(Arrays.asList("Кино", "Детям"), column(places, R.id.text_view_mall_address));
        View cinema = places.getChildAt(0), jumps = places.getChildAt(1);
        assertTrue(((Switch) cinema.findViewById(R.id.image_view_favourite_star)).isChecked());
        assertFalse(((Switch) jumps.findViewById(R.id.image_view_favourite_star)).isChecked());
        assertTrue(cinema.findViewById(R.id.image_view_sort_of_percent).isShown());
        assertFalse(jumps.findViewById(R.id.image_view_sort_of_percent).isShown());
    }

    // A row holder bound to a place with an offer, then to one without: the badge is hidden, in both row adapters.
    @Test
    public void recycledRowHidesTheOfferBadge() {
        // Only OWNER_EVENTS is set, so position 0 has an offer and position 1 does not.
        context.getSharedPreferences("INMallsApplication", Context.MODE_PRIVATE).edit()
                .putStringSet("OWNER_EVENTS", new HashSet<>(Collections.singleton("108"))).commit();
        MainActivity activity = open(10232);
        click(screen(activity), R.id.image_amusements);
        RecyclerView places = screen(activity).findViewById(R.id.recyclerView);
        RecyclerView.Adapter section = places.getAdapter();
        // Built over the section adapter's own list, so both adapters bind the same places at the
        // same positions.
        RecyclerView.Adapter list = new pro.melvilio.inmalls.screen.inowners_list.adapter.INOwnerRecyclerAdapter(
                ((BaseRecyclerAdapter<INOwner, ?, ?>) section).list, null);
        for (RecyclerView.Adapter adapter : Arrays.asList(section, list)) {
            // One holder bound to 0 and then 1 is what recycling does. The badge must end GONE,
            // not merely INVISIBLE.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(places, 0);
            adapter.onBindViewHolder(holder, 0);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.image_view_sort_of_percent).getVisibility());
            adapter.onBindViewHolder(holder, 1);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.image_view_sort_of_percent).getVisibility());
        }
    }

    // The magnifier shows the sub-categories, a tap narrows the list; text finds places by prefix.
    @Test
    public void searchInASection() {
        MainActivity activity = open(10232);
        click(screen(activity), R.id.image_shops);
        click(screen(activity), R.id.image_button_search_magnifier);
        // The category list lives in the activity outside the fragment screen, hence
        // activity.findViewById.
        RecyclerView categories = activity.findViewById(R.id.recycler_view_categories);
        assertEquals(Arrays.asList("Одежда", "Обувь", "Электроника"), column(categories, R.id.text_view_category));
        tap(categories, "Обувь");
        // A category tap must bring the pager back to page 0.
        assertEquals(0, ((CustomViewPager) activity.findViewById(R.id.inowners_data_container)).getCurrentItem());
        assertEquals(Arrays.asList("Шаг"),
                column(screen(activity).findViewById(R.id.recyclerView), R.id.text_view_event_label));

        click(screen(activity), R.id.image_button_search_magnifier);
        ((EditText) activity.findViewById(R.id.edit_text_search_bar)).setText("ДЖИН");
        // Lets the text-change work run before the result list is read. "ДЖИН" finding "Джинсовый
        // двор" shows the match ignores case.
        idle();
        RecyclerView found = activity.findViewById(R.id.recycler_view_found_inowners);
        assertEquals(Arrays.asList("Мода Плюс", "Джинсовый двор"), column(found, R.id.text_view_event_label));
        tap(found, "Джинсовый двор");
        assertEquals("Джинсовый двор", text(screen(activity), R.id.tvTitle));
    }
}
