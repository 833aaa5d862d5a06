/*
 * Tests the filter screen, opened from the bottom menu with mall 10232 current. It covers the tag
 * list and the found count, chosen-tag colours and reset, the found places list and a place card.
 * found reads the count as text, and colour finds a tag's row by its label and reads its text
 * colour. The h2000dp qualifier gives a tall screen, so every row of these lists is laid out and
 * can be found.
 */
package pro.melvilio.inmalls.screen.filters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.Visit;
import pro.melvilio.inmalls.screen.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@Config(qualifiers = "h2000dp")
public class FilterFragmentTest extends Visit {

    private MainActivity openFilters() {
        MainActivity activity = open(10232);
        // Clicked from the decor view because the bottom menu lies outside the fragment screen.
        click(activity.getWindow().getDecorView(), R.id.action_filters);
        return activity;
    }

    private static String found(MainActivity activity) {
        return text(screen(activity), R.id.text_view_found_number);
    }

    /**
     * Only equality with the plain colour is checked, never an exact colour value.
     */
    private static int colour(MainActivity activity, String tag) {
        return ((TextView) find(screen(activity), tag).findViewById(R.id.tvTagItem)).getCurrentTextColor();
    }

    // Tags and count; a tag narrows it, reset clears the tags, "found" lists the places, a row opens one.
    @Test
    public void filtersFindPlaces() {
        MainActivity activity = openFilters();
        assertEquals(Arrays.asList("Одежда", "Обувь", "Электроника", "Кафе", "Рестораны", "Кино", "Детям",
                "Аптеки", "Ремонт"), column(screen(activity).findViewById(R.id.rv_tags), R.id.tvTagItem));
        assertEquals("11", found(activity));
        int plain = colour(activity, "Кино");
        tap(screen(activity), "Кино");
        assertEquals("1", found(activity));
        assertNotEquals(plain, colour(activity, "Кино"));
        // Reset brings the count back to 11 and Кино back to the plain colour.
        click(screen(activity), R.id.button_toolbar_reset);
        assertEquals("11", found(activity));
        assertEquals(plain, colour(activity, "Кино"));

        // Кафе alone gives 2, the two places listed in this order after "found" is pressed.
        tap(screen(activity), "Кафе");
        assertEquals("2", found(activity));
        click(screen(activity), R.id.image_button_filters_found);
        RecyclerView places = screen(activity).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Кофейня Зерно", "Блинная Масленица"), column(places, R.id.text_view_event_label));
        tap(places, "Блинная Масленица");
        assertEquals("Блинная Масленица", text(screen(activity), R.id.tvTitle));
    }

    // A holder bound to the chosen tag Кино (5), again, then to Кафе (3): the colours follow each tag.
    @Test
    public void recycledTagShowsItsOwnColours() {
        MainActivity activity = openFilters();
        int plain = colour(activity, "Кафе");
        tap(screen(activity), "Кино");
        RecyclerView tags = screen(activity).findViewById(R.id.rv_tags);
        RecyclerView.Adapter adapter = tags.getAdapter();
        // A holder made by hand can be bound several times over, as recycling does. View type 1 is
        // passed as is.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(tags, 1);
        TextView tag = holder.itemView.findViewById(R.id.tvTagItem);
        // Position 5 is Кино in the tag order checked in filtersFindPlaces. Binding it twice
        // checks that a repeat bind keeps the chosen colour rather than flipping it.
        adapter.onBindViewHolder(holder, 5);
        adapter.onBindViewHolder(holder, 5);
        assertEquals(colour(activity, "Кино"), tag.getCurrentTextColor());
        // Position 3 is Кафе, not chosen, so the holder must fall back to the plain colour.
        adapter.onBindViewHolder(holder, 3);
        assertEquals(plain, tag.getCurrentTextColor());
    }

    // Tag counting: union of the chosen tags, a second tap unchooses, none counts all; a place in two sub-categories counts in each.
    @Test
    public void tagsCountTheirPlaces() {
        MainActivity activity = openFilters();
        // Trace: Кафе gives 2. Adding Кино gives 3 (2 + 1). Unchoosing Кафе leaves Кино's 1.
        // Unchoosing Кино leaves none chosen, so all 11 count.
        String[] taps = {"Кафе", "Кино", "Кафе", "Кино"};
        String[] counts = {"2", "3", "1", "11"};
        for (int i = 0; i < taps.length; i++) {
            tap(screen(activity), taps[i]);
            // taps[i] is the failure message, naming the step that broke.
            assertEquals(taps[i], counts[i], found(activity));
        }
    }
}
