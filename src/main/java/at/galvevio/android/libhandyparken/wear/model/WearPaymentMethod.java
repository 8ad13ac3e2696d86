package at.galvevio.android.libhandyparken.wear.model;

import java.io.Serializable;

/**
 * A payment method as the watch offers it: id, name and priority. Serializable, as it travels inside
 * the WearCity list of the cities asset (and as JSON for the business paybox method).
 */
public class WearPaymentMethod implements Serializable {
    private final String id;
    private final String name;
    private final int priority;

    public WearPaymentMethod(String id, String name, int priority) {
        this.id = id;
        this.name = name;
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
