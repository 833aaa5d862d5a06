/*
 * Collects navigation callbacks, with one nested interface per screen family, so a caller can
 * depend on just the starter it needs instead of the whole host. Most methods take no arguments.
 * The others carry what the next screen needs: a category id, a presenter for search, an owner
 * with its bottom-menu suffix, a mall id, or a building to load.
 */
package pro.melvilio.inmalls.interfaces;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INOwner;
import pro.melvilio.inmalls.screen.common.BasePresenter;

public interface FragmentStarter {
    /**
     * Only the outer interface declares this method, so a class that implements just a nested
     * starter is not required to provide it.
     */
    void startCategoryTypeById(long categoryId);

    interface MainMenuStarter {
        void startMainMenu();
    }

    interface MallsStarter {
        void startMalls();

        void startMallCategoryTypes();
    }

    interface AmusementsStarter {
        void startAmusements();

        void startAmusementsSearch();
    }

    interface ShopsStarter {
        void startShops();

        void startShopsSearch();
    }

    interface FoodStarter {
        void startFood();

        void startFoodSearch();
    }

    interface ServicesStarter {
        void startServicesSearch();

        void startServices();
    }

    interface RandomINOwnersStarter {
        void startCategoryTypesSearch();
        void startRandomINOwners();
    }

    interface SpecialOffersStarter {
        void startSpecialOffers();
    }

    interface ProfileStarter {
        void startProfile();
    }

    interface INMapStarter {
        void startInMap();
    }

    interface FiltersStarter {
        void startFiltersSearch();
        void startFilters();
    }

    interface SearchStarter {
        void startSearch(BasePresenter basePresenter);
    }

    interface FilteredInOwnersStarter {
        /**
         * bottomMenuType is the suffix ("_menu", "_filter", "_profile") the card reports to the bottom menu.
         */
        void startINOwner(INOwner owner, String bottomMenuType);
    }

    interface PostponedCategoryOrFiltersStarter {
        /**
         * The mall id is a boxed Long, so callers may pass null.
         */
        void startPostponedCategoryOrFilters(Long inMallId);
    }

    interface INMallLoadScreenStarter {
        void startINMallsLoadScreen(INBuilding inBuilding);
    }

    interface FavouriteInOwnersStarter {
        void startFavourites();
    }
}
