/*
 * Adds only the public eventType string to JAMModelBase's fields.
 */
package tracking;

import com.talrivel.model.JAMModelBase;

/**
 * An event for the attribution trackers, told apart by its eventType.
 */
public class TrackEvent extends JAMModelBase {
    public String eventType;
}
