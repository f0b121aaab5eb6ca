// Stand-in for the part of Firebase datatransport's Uploader that holds the ClientHealthMetricsStore:
// bridge.BackendProxy kind 8 resets the drop counts of this store after a metrics upload.
package scheduling;

import persistence.StoreAction;

public class StoreHolder {
    public final StoreAction eventStore;

    public StoreHolder(StoreAction eventStore) {
        this.eventStore = eventStore;
    }
}
