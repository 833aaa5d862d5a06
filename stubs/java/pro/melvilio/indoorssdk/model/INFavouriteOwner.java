package pro.melvilio.indoorssdk.model;

/** Stands in for the SDK's favourite owner record of a user. */
public class INFavouriteOwner {

    public long OwnerId;
    public long ApplicationId;
    public long UserId;
    public long CreatedAt;
    public long UpdatedAt;
    public int Deleted;

    public long getOwnerId() {
        return OwnerId;
    }
}
