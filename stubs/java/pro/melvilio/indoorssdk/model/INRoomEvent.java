package pro.melvilio.indoorssdk.model;

/** Stands in for the SDK's room event; the app only names the type. */
public class INRoomEvent {
}
