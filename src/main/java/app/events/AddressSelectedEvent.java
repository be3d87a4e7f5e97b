package app.events;

public class AddressSelectedEvent {
    public final EventType type;
    public long addressId;

    public AddressSelectedEvent(EventType type) {
        this.type = type;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
}
