/*
 * Pairs the special offers screen with its presenter: the presenter loads events and pushes them
 * to the view, and the view can be asked to request them again.
 */
package pro.melvilio.inmalls.screen.special_offers;

import java.util.ArrayList;
import java.util.Set;

import pro.melvilio.inmalls.schema.INCustomOwnerEvent;
import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

interface SpecialOffersListContract {

    interface View extends BaseView {

        void setReceivedEvents(ArrayList<INCustomOwnerEvent> events);

        void callGetINEventsByIdsOnceAgain();
    }

    interface Presenter extends BasePresenter<View> {

        void getEvents();

        void getINEventsByIds(Set<String> ownerIdsWithEvent);
    }
}
