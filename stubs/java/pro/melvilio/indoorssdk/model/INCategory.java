package pro.melvilio.indoorssdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Stands in for the SDK's category: a category type (top level, Id = its index) or a sub-category holding owners. */
public class INCategory implements Serializable {

    public long Id;
    public String Name;
    public String Image;
    public long CategoryTypeId;
    public ArrayList<INCategory> Children = new ArrayList<>();
    public ArrayList<INOwner> Owners = new ArrayList<>();

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public long getCategoryTypeId() {
        return CategoryTypeId;
    }
}
