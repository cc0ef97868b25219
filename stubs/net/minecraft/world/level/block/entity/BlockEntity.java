// Stand-in for Minecraft and Forge.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class BlockEntity implements ICapabilityProvider {

    private final Level level;

    private final List<ICapabilityProvider> capabilities = new ArrayList<>();

    public BlockEntity(Level level) {
        this.level = level;
        // Posts the attach event during construction, so subclass fields are not yet set.
        MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<>(this, capabilities));
    }

    public Level m_58904_() {
        return level;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return capabilities.stream().map(p -> p.getCapability(cap, side)).filter(o -> o.resolve().isPresent()).findFirst().orElse(LazyOptional.empty());
    }
}
