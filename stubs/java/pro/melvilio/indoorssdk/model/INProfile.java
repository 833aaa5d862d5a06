package pro.melvilio.indoorssdk.model;

/** Stands in for the SDK's user profile. */
public class INProfile {

    public long Id;
    public String FirstName;
    public String LastName;
    public String Image;

    public long getId() {
        return Id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getImage() {
        return Image;
    }
}
