/*
 * Checks how the owners use case gathers places of mall 10232: by section, by search text, over
 * all sections and as a complete list. useCase opens the mall, builds the use case on the shared
 * service and registers a listener whose success callback replaces answer with the owners' names,
 * so each check reads answer after a fetch. The other callbacks are ignored.
 */
package pro.melvilio.inmalls.usecase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INCategory;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.indoorssdk.services.INService;
import pro.melvilio.inmalls.Visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FetchINOwnersUCTest extends Visit {

    /**
     * Cleared at each success, so anything added beforehand survives only if no success arrives.
     */
    private final List<String> answer = new ArrayList<>();

    private FetchINOwnersUC useCase() {
        open(10232);
        FetchINOwnersUC useCase = new FetchINOwnersUC(service());
        useCase.registerListener(new FetchINOwnersUC.Listener() {
            public void onFetchINOwnersUCSucceeded(ArrayList<INOwner> owners, boolean byCategoryType) {
                answer.clear();
                for (INOwner owner : owners) answer.add(owner.Name);
            }
            public void onFetchINOwnersUCFailed() {}
            public void onFetchINMallContentUseCaseProgressUpdate(float progress) {}
            public void setBlurOn() {}
            public void onFetchINOwnersCategoriesUCSucceeded(ArrayList<INCategory> categories) {}
            public void onFetchINMallContentUseCaseSucceeded(long id) {}
            public void onFetchINOwnersCategoriesUCFailed() {}
        });
        return useCase;
    }

    private static INService service() {
        return INCore.getInstance().getService();
    }

    // A section's places are those of its sub-categories, each once in first-seen order.
    @Test
    public void sectionPlacesOnceEach() {
        FetchINOwnersUC useCase = useCase();
        // The fourth entry of the loaded category tree, fetched below as type 3; an owner of its
        // second child is added to its first, so that owner now sits in two sub-categories.
        ArrayList<INCategory> services = service().currentApplication.CurrentBuilding.CategoryTree.get(3).Children;
        services.get(0).Owners.add(services.get(1).Owners.get(1));
        useCase.fetchINOwnersByCategoryTypeUC(3);
        // Three names in first-seen order, none repeated, though one owner belongs to two
        // sub-categories.
        assertEquals(Arrays.asList("Аптека Здоровье", "Цифра", "Мастерская Ключ"), answer);
    }

    // Search matches the prefix of a category name too; empty text finds nothing.
    @Test
    public void searchByCategoryPrefix() {
        FetchINOwnersUC useCase = useCase();
        // Type 10 searches every section; the text matches the start of a category name, not a
        // place name.
        useCase.fetchINOwnersByCategoryTypeAndKeyword(10, "электро", false);
        assertEquals(Arrays.asList("Цифра"), answer);
        // Empty text gives an empty list, not every place.
        useCase.fetchINOwnersByCategoryTypeAndKeyword(10, "", false);
        assertTrue(answer.isEmpty());
    }

    // Search in a mall not loaded yet answers once it has loaded, in a section and over all sections (10).
    @Test
    public void searchInAMallNotLoadedYet() {
        FetchINOwnersUC useCase = useCase();
        for (int type : new int[]{3, 10}) {
            INBuilding loaded = service().currentApplication.CurrentBuilding;
            // An empty building keeping only the loaded one's ids, so the mall content has to load
            // again before the search can answer.
            service().currentApplication.CurrentBuilding = new INBuilding();
            service().currentApplication.CurrentBuilding.Id = loaded.Id;
            service().currentApplication.CurrentBuilding.ApplicationId = loaded.ApplicationId;
            // A placeholder in answer makes the check fail unless a success arrives after loading
            // and replaces it.
            answer.add("нет ответа");
            useCase.fetchINOwnersByCategoryTypeAndKeyword(type, "электро", false);
            // Lets the mall load and the pending search deliver its answer.
            idle();
            assertEquals(Arrays.asList("Цифра"), answer);
        }
    }

    // Every place of the mall once; none without a loaded mall or without a mall.
    @Test
    public void allOwners() {
        FetchINOwnersUC useCase = useCase();
        // Mall 10232 has 11 distinct places.
        assertEquals(11, useCase.getAllOwners().size());
        service().currentApplication.CurrentBuilding = new INBuilding();
        // A building that is not loaded gives null, while no building at all gives an empty list.
        assertNull(useCase.getAllOwners());
        service().currentApplication.CurrentBuilding = null;
        assertTrue(useCase.getAllOwners().isEmpty());
    }
}
