/*
 * Click callbacks for the main menu's section buttons, each receiving the tapped view;
 * MainMvpPresenter implements them by starting the matching section.
 */
package pro.melvilio.inmalls.screen.main;

import android.view.View;

public interface MainMenuOnClickListener {

    // Clicking of main redirecting buttons
    void onMallsClickListener(View view);
    void onAmusementsClickListener(View view);
    void onShopsClickListener(View view);
    void onFoodClickListener(View view);
    void onServicesClickListener(View view);
    void onSpecialOffersClickListener(View view);
    /**
     * MainMenuFragment sets listeners for the six section buttons only; nothing there calls this
     * profile callback.
     */
    void onProfileClickListener(View view);
}
