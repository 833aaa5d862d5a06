package pro.melvilio.indoorssdk.model;

/** Stands in for the SDK's favourite room record of a user. */
public class INFavouriteRoom {

    public long RoomId;
    public long OwnerId;
    public long ApplicationId;
    public long UserId;
    public long CreatedAt;
    public long UpdatedAt;
    public int Deleted;

    public long getRoomId() {
        return RoomId;
    }
}
