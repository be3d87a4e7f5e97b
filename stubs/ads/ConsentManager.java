// Stands in for the consent SDK's stored consent state: gathered once a request has answered.
package ads;

public class ConsentManager {
    private static final ConsentManager INSTANCE = new ConsentManager();
    private boolean gathered;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public boolean isGathered() {
        return gathered;
    }

    void setGathered() {
        gathered = true;
    }
}
