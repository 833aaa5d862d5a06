package pro.melvilio.indoorssdk.map.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

import pro.melvilio.indoorssdk.model.INBuilding;
import pro.melvilio.indoorssdk.model.INRoom;

/** Stands in for the SDK's map renderer, plainly: it shows the building's name and the names of the selected rooms. */
public class INMapView extends TextView {

    private INBuilding building;
    private ArrayList<INRoom> selectedRooms = new ArrayList<>();

    public INMapView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    void setBuilding(INBuilding building) {
        this.building = building;
        draw();
    }

    public void selectRooms(ArrayList<INRoom> rooms) {
        selectedRooms = new ArrayList<>(rooms);
        draw();
    }

    private void draw() {
        StringBuilder text = new StringBuilder(building == null ? "" : building.Name);
        for (INRoom room : selectedRooms) {
            text.append('\n').append(room.Name);
        }
        setText(text);
    }
}
