// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level {

    public final boolean f_46443_;

    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    private final MinecraftServer server;

    public Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.f_46443_ = clientSide;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    /**
     * Just a map lookup, with no chunks involved.
     */
    public BlockEntity getExistingBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }
}
