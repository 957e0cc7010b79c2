package app.ads2;

import functions.Function1Callback;
import network.ResponseCallbacks;

/**
 * A class that represents a listener for ad requests.
 */
public final class AdRequestListener implements ResponseCallbacks.SuccessListener, ResponseCallbacks.FailureListener {

    public final ServerClient client;
    public final Function1Callback listener;

    /**
     * The int argument is not stored; the success and failure listeners built in enqueueRequest
     * differ only by it.
     */
    public AdRequestListener(ServerClient serverClient, Function1Callback customAdClient, int i) {
        this.client = serverClient;
        this.listener = customAdClient;
    }

}
