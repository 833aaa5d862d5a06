package pro.melvilio.indoorssdk.model;

import java.util.ArrayList;

/** Stands in for the SDK's application: a set of buildings, one of them current. */
public class INApplication {

    public long Id;
    public ArrayList<INBuilding> Buildings = new ArrayList<>();
    public INBuilding CurrentBuilding;

    public long getId() {
        return Id;
    }
}
