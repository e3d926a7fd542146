package stubserver;

import com.google.gson.JsonObject;

/** The endpoints of the app's menu requests. */
public class MenuArea implements StubServer.Area {
    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset(JsonObject seed) {
    }
}
