/*
 * Holds one event's handling rule: its id, handle type, priority, filter and label. Each setter
 * stores its value unchecked, so null and any int priority are kept as given; only the event id
 * can be read back.
 */
package com.tencent.odk.client.repository.vo;

/**
 * How the server config tells the SDK to treat one event id.
 */
public class EventHandle {
    private String eventId;
    private EventHandleType handleType;
    private int priority;
    private String filter;
    private String label;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setHandleType(EventHandleType handleType) {
        this.handleType = handleType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
