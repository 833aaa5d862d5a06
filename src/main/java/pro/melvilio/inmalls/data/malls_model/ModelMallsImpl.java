/*
 * Builds the list of malls from the SDK's buildings and loads a chosen mall's content, making that
 * mall the current building. Results go to whichever listeners were passed to the constructor. The
 * list goes to MallsModelListener, and the end of a load is reported to LoadedMallListener.
 */
package pro.melvilio.inmalls.data.malls_model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

import pro.melvilio.indoorssdk.core.INCore;
import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.inmalls.data.ModelListener;
import pro.melvilio.inmalls.utils.ListOfConstants;

public class ModelMallsImpl implements ModelMalls {
    private static final String TAG = "ModelMallsImpl";
    int processingRequestCounter;
    private ModelListener.MallsModelListener modelListener;
    private ModelListener.LoadedMallListener loadedMallListener;

    /**
     * Any listener not passed in stays null. getInMalls needs a MallsModelListener, while
     * loadBuildingContent checks its listener before calling it.
     */
    public ModelMallsImpl(ModelListener.MallsModelListener modelListener) {
        this.modelListener = modelListener;
    }

    public ModelMallsImpl(ModelListener.LoadedMallListener loadedMallListener) {
        this.loadedMallListener = loadedMallListener;
    }

    public ModelMallsImpl(ModelListener.MallsModelListener modelListener, ModelListener.LoadedMallListener loadedMallListener) {
        this.modelListener = modelListener;
        this.loadedMallListener = loadedMallListener;
    }

    @Override
    public void getInMalls() {
        getAllMalls();
    }

    @Override
    public void loadBuildingContent(Long id) {
        Log.d(TAG, "loadBuildingContent: LODINGUEM KONTENT");
        // Every building with a matching id is loaded, not just the first. With no match, nothing
        // is loaded and no callback comes.
        for (INBuilding building: INCore.getInstance().getService().currentApplication.Buildings){
            if (Objects.equals(building.getId(), id)) {
                Log.d(TAG, "loadBuildingContent: AGA, POPALSYA MALL S AIDISHNIKOM: " + id);
                // When the load completes, the loaded building replaces CurrentBuilding, which the
                // events and map models read their categories and rooms from.
                INCore.getInstance().getService().loadBuilding(building, null, o -> {
                    Log.d(TAG, "loadBuildingContent: NY CHE ZAGRUZILISGRUZIS");
                    ArrayList<INBuilding> loadedBuildings = new ArrayList<>();
                    loadedBuildings.add((INBuilding) o);
                    INCore.getInstance().getService().currentApplication.CurrentBuilding = loadedBuildings.get(0);
                    if (loadedMallListener != null) {
                        loadedMallListener.onMallLoaded();
                    }
                });
            }
        }
    }

    /**
     * Selects the first building with this id, makes it current and reports it as a one-element
     * list; if none matches, no callback is made.
     */
    private void getOnlyAfiMall(){
        for (INBuilding building: INCore.getInstance().getService().currentApplication.Buildings){
            if (building.getId() == 10232L){
                ArrayList<INBuilding> listOfinBuilding = new ArrayList<>();
                listOfinBuilding.add(building);

                INCore.getInstance().getService().currentApplication.CurrentBuilding = listOfinBuilding.get(0);

                modelListener.onMallsReceived(listOfinBuilding);
                break;
            }
        }
    }

    private void getAllMalls(){
        // This is the application's own list, so the reordering below changes the shared Buildings
        // list in place.
        ArrayList<INBuilding> listOfinBuildings= INCore.getInstance().getService().currentApplication.Buildings;

        int replacementIndex = 0;

        // active buildings are moved to the front of the list, keeping their order
        for (int i = 0; i < listOfinBuildings.size(); i++) {
            // The swaps keep active buildings in order but can shuffle the others. Ids [A, B, C,
            // D] with B and D active become [B, A, C, D] at i=1 and then [B, D, C, A] at i=3.
            if (ListOfConstants.activeBuildings.contains(listOfinBuildings.get(i).getId())) {
                INBuilding temp = listOfinBuildings.get(replacementIndex);
                listOfinBuildings.set(replacementIndex, listOfinBuildings.get(i));
                listOfinBuildings.set(i, temp);

                Log.d(TAG, "getAllMalls: ADDRESS " + listOfinBuildings.get(replacementIndex).getAddress() + " index to swap: " + replacementIndex);
                replacementIndex++;
            }
        }
        // The listener gets the same list object, not a copy.
        modelListener.onMallsReceived(listOfinBuildings);
    }
}
