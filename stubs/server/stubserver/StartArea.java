package stubserver;

import com.google.gson.JsonObject;

/** The endpoints of the app's start requests. */
public class StartArea implements StubServer.Area {
    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset(JsonObject seed) {
    }
}
