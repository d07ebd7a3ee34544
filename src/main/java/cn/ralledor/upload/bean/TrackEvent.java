/*
 * Mutable value object describing one tracking event: an id, a label, a URL and optional
 * attributes held either as a map or as a plain array. Setters and appendAttribute return the same
 * instance so calls can be chained, and checkValue reports whether the required text fields are
 * filled in.
 */
package cn.ralledor.upload.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TrackEvent {

    private String eventId;
    private String eventlabel;
    private String url;
    private Map<String, Object> attributes;
    /**
     * Kept apart from the attributes map; only setAttributeArray writes it, and nothing here
     * merges the two.
     */
    private Object[] attributeArray;

    /**
     * Leaves url null, so checkValue reports a missing url until setUrl is called.
     */
    public TrackEvent(String eventId, String eventlabel) {
        this.eventId = eventId;
        this.eventlabel = eventlabel;
    }

    public TrackEvent(String eventId, String eventlabel, String url) {
        this.eventId = eventId;
        this.eventlabel = eventlabel;
        this.url = url;
    }

    public TrackEvent() {
    }

    /**
     * Creates the map on first use; after setAttributes, entries go into the map object that was
     * passed in, and a duplicate key overwrites the earlier value.
     */
    public TrackEvent appendAttribute(String key, Object val) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(key, val);
        return this;
    }

    /**
     * Checks eventId, then label, then url, and returns the first problem found, or null when all
     * three are non-empty; for example, eventId "a" with an empty label yields "a 缺少 eventlabel"
     * even if url is also empty.
     */
    public String checkValue() {
        if (TextUtils.isEmpty(eventId)) {
            return "缺少 eventId";
        }
        if (TextUtils.isEmpty(eventlabel)) {
            return eventId + " 缺少 eventlabel";
        }
        if (TextUtils.isEmpty(url)) {
            return eventId + " 缺少 url";
        }
        return null;
    }

    public Object[] getAttributeArray() {
        return attributeArray;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventlabel() {
        return eventlabel;
    }

    public String getUrl() {
        return url;
    }

    public TrackEvent setAttributeArray(Object[] attributeArray) {
        this.attributeArray = attributeArray;
        return this;
    }

    public TrackEvent setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
        return this;
    }

    public TrackEvent setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public TrackEvent setEventlabel(String eventlabel) {
        this.eventlabel = eventlabel;
        return this;
    }

    public TrackEvent setUrl(String url) {
        this.url = url;
        return this;
    }
}
