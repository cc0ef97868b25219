// Stand-in for CC:Tweaked.
package dan200.computercraft.shared.computer.core;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

public record ServerContext(ServerComputerRegistry registry) {

    private static final Map<MinecraftServer, ServerContext> CONTEXTS = new WeakHashMap<>();

    public static ServerContext get(MinecraftServer server) {
        // Created on demand, whereas CC:Tweaked throws if not started.
        return CONTEXTS.computeIfAbsent(server, s -> new ServerContext(new ServerComputerRegistry()));
    }
}
