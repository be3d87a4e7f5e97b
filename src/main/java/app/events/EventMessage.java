package app.events;

public class EventMessage {
    public final EventType type;
    private Object payload;

    public EventMessage(EventType type) {
        this.type = type;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getValue() {
        return payload;
    }
}
