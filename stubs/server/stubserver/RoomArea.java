package stubserver;

import com.google.gson.JsonObject;

/** The endpoints of the app's room requests. */
public class RoomArea implements StubServer.Area {
    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset(JsonObject seed) {
    }
}
