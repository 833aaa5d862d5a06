package pro.melvilio.indoorssdk.model;

import java.util.ArrayList;

/** Stands in for the SDK's building (a mall): its list data, and its content once INService.loadBuilding has filled it. */
public class INBuilding {

    public long Id;
    public long ApplicationId;
    public String Name;
    public String Address;
    public String Image;
    public double Lat;
    public double Lon;
    public ArrayList<INCategory> CategoryTree;
    public ArrayList<INRoom> Rooms;
    public ArrayList<INOwner> Owners;

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public double getLat() {
        return Lat;
    }

    public double getLon() {
        return Lon;
    }

    public boolean isReady() {
        return CategoryTree != null;
    }

    public void cleanup() {
        CategoryTree = null;
        Rooms = null;
        Owners = null;
    }
}
