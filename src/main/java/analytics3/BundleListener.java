package analytics3;

import android.os.Bundle;

// receives a bundle
public interface BundleListener {

    /**
     * A single abstract method, so a lambda can implement this listener.
     */
    void handle(Bundle bundle);

}
