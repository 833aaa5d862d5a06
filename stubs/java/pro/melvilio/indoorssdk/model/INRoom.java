package pro.melvilio.indoorssdk.model;

/** Stands in for the SDK's room: a named unit of a building and the owner in it. */
public class INRoom {

    public long Id;
    public long OwnerId;
    public long ApplicationId;
    public String Name;
    public INOwner Owner;
}
