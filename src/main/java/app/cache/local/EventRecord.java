package app.cache.local;

/**
 * One stored event: its row id, its JSON content and its type, sent as the rst field.
 */
public class EventRecord {
    private final int id;
    private final String content;
    private final int type;
    private Object tag;

    EventRecord(int id, String content, int type) {
        this.id = id;
        this.content = content;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
