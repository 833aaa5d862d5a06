/*
 * Checks the special offers list. As a guest it leads to Welcome; once signed in it shows the
 * offers of the chosen or stored mall, a card expands and links to the map, and going back or
 * switching malls does not pile up entries. offers looks up the list through the activity at the
 * moment it is called.
 */
package pro.melvilio.inmalls.screen.special_offers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import pro.melvilio.inmalls.R;
import pro.melvilio.inmalls.launcher.Start;
import pro.melvilio.inmalls.screen.common.ShownScreens;
import pro.melvilio.inmalls.screen.inmap.INMallMapFragment;
import pro.melvilio.inmalls.screen.profile.WelcomeToINMallsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SpecialOffersListFragmentTest extends ShownScreens {

    // Welcome without a sign-in; signed in, the chosen mall's offers on the first visit; a card expands; its map link.
    @Test
    public void offersOfTheChosenMall() {
        // Launched with no stored mall, so after sign-in the offers tile first asks for a mall,
        // which tap chooses.
        View shown = launch(null);
        click(shown, R.id.image_special_offers);
        assertTrue(shown(main) instanceof WelcomeToINMallsFragment);
        signIn();
        // Back to the main menu so that its offers tile can be tapped again after sign-in.
        bottom(R.id.action_main_menu);
        click(shown, R.id.image_special_offers);
        tap(shown, "ТРЦ Северное сияние");
        // The chosen mall has three offers.
        assertEquals(3, offers().getAdapter().getItemCount());
        View card = find(shown, "Скидка 30% на платья");
        // A card starts collapsed, and a click shows its content.
        assertEquals(View.GONE, card.findViewById(R.id.constraint_event_content).getVisibility());
        card.performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.constraint_event_content).getVisibility());
        assertTrue(Start.texts(card).contains("Только в эти выходные."));
        click(card, R.id.ivMap);
        assertTrue(shown(main) instanceof INMallMapFragment);
        assertEquals("ТРЦ Северное сияние\n1-01\n1-02", Start.texts(shown).get(0));
    }

    // The list holds the current mall's offers once: a mall stored at launch, back from the map, then another mall chosen (via shops).
    @Test
    public void offersOfTheCurrentMallOnce() {
        // Mall 10232 is stored at launch, so the offers open without asking for a mall.
        View shown = launch(10232L);
        signIn();
        click(shown, R.id.image_special_offers);
        assertEquals(3, offers().getAdapter().getItemCount());
        // Opening the map from a card and going back must still show 3 offers, not 6, which is how
        // a list added twice would show.
        click(find(shown, "Капучино за полцены"), R.id.civGrey);
        main.onBackPressed();
        idle();
        assertEquals(3, offers().getAdapter().getItemCount());
        bottom(R.id.action_main_menu);
        // Another mall is chosen through the malls screen, and the offers then belong to that
        // mall.
        click(shown, R.id.image_button_malls);
        tap(shown, "ТЦ Речной");
        bottom(R.id.action_main_menu);
        click(shown, R.id.image_special_offers);
        assertNotNull(find(shown, "Круассан в подарок"));
    }

    // An expanded card's holder bound to another offer shows it collapsed.
    @Test
    public void recycledCardIsCollapsed() {
        View shown = launch(10232L);
        signIn();
        click(shown, R.id.image_special_offers);
        View card = find(shown, "Капучино за полцены");
        card.performClick();
        RecyclerView.ViewHolder holder = offers().getChildViewHolder(card);
        // Binding the same holder to a neighbouring position (1 if it held 0, else 0) imitates
        // recycling it for another offer.
        offers().getAdapter().onBindViewHolder(holder, holder.getAdapterPosition() == 0 ? 1 : 0);
        assertEquals(View.GONE, card.findViewById(R.id.constraint_event_content).getVisibility());
    }

    private RecyclerView offers() {
        return main.findViewById(R.id.rvSpecialOffers);
    }
}
