/*
 * Opens the card of "Кофейня Зерно" from the food section of mall 10232, with id 105 stored as a
 * favourite. It checks the card's texts in order, the title image and the star. A tap on the
 * website must start a VIEW intent for the site.
 */
package pro.melvilio.inmalls.screen.owner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.Visit;
import pro.melvilio.inmalls.launcher.Start;
import pro.melvilio.inmalls.screen.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class INOwnerFragmentTest extends Visit {

    // A place's card shows its image, texts and star; the website opens the browser.
    @Test
    public void cardShowsThePlace() {
        // 105 is the only favourite id, so the card's star is expected checked.
        context.getSharedPreferences("INMallsApplication", Context.MODE_PRIVATE).edit()
                .putStringSet("FAVORITE_OWNERS", new HashSet<>(Collections.singleton("105"))).commit();
        MainActivity activity = open(10232);
        click(screen(activity), R.id.image_food);
        tap(screen(activity), "Кофейня Зерно");
        View card = screen(activity);
        // The list is compared in order, so moving views in the layout breaks it. "Кафе" appears
        // twice on purpose.
        assertEquals(Arrays.asList("Кафе", "Кофейня Зерно", "Кафе", "Избранное", "2 этаж", "+7 495 000-01-05",
                "zerno.example", "Свежая обжарка каждый день.", "Карта"), Start.texts(card));
        assertTrue(card.findViewById(R.id.ivTitleImage).isShown());
        assertTrue(((Switch) card.findViewById(R.id.image_view_favourite_star)).isChecked());
        click(card, R.id.tvWebsite);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://zerno.example", browser.getDataString());
    }
}
