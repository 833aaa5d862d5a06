package pro.melvilio.indoorssdk.model;

/** Stands in for the SDK's favourite building record of a user. */
public class INFavouriteBuilding {

    public long BuildingId;
    public long ApplicationId;
    public long UserId;
    public long CreatedAt;
    public long UpdatedAt;
    public int Deleted;

    public long getBuildingId() {
        return BuildingId;
    }
}
