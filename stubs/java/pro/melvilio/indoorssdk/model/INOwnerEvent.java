package pro.melvilio.indoorssdk.model;

/** Stands in for the SDK's owner event: a special offer of one owner. */
public class INOwnerEvent {

    public long Id;
    public long OwnerId;
    public String Title;
    public String Description;
    public String Image;
    public long CreatedAt;

    public long getId() {
        return Id;
    }

    public long getOwnerId() {
        return OwnerId;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getImage() {
        return Image;
    }
}
