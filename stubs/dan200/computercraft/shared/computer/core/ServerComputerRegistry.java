// Stand-in for CC:Tweaked.
package dan200.computercraft.shared.computer.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ServerComputerRegistry {

    private final Map<UUID, ServerComputer> computers = new HashMap<>();

    public int getSessionID() {
        return System.identityHashCode(this);
    }

    public UUID register(ServerComputer computer) {
        UUID instanceId = UUID.randomUUID();
        computers.put(instanceId, computer);
        return instanceId;
    }

    public ServerComputer get(int sessionId, UUID instanceId) {
        return sessionId == getSessionID() ? computers.get(instanceId) : null;
    }
}
