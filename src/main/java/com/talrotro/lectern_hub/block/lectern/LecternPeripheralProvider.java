/*
 * Attaches a peripheral capability to each CustomLecternBlockEntity as it is created, so computers
 * beside the lectern can find it. The class's annotation subscribes it to the Forge event bus, and
 * each lectern gets one LecternPeripheral that is returned for every side.
 */
package com.talrotro.lectern_hub.block.lectern;

import com.talrotro.lectern_hub.LecternHub;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.Capabilities;
import dan200.computercraft.shared.lectern.CustomLecternBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = LecternHub.MODID)
public class LecternPeripheralProvider {

    /**
     * Key of the capability provider on the block entity; Forge refuses two providers with the
     * same key on one object.
     */
    private static final ResourceLocation ID = new ResourceLocation(LecternHub.MODID, "pocket_computer");

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {

        if (event.getObject() instanceof CustomLecternBlockEntity lectern) {
            LecternPeripheral p = new LecternPeripheral(lectern);
            event.addCapability(ID, new ICapabilityProvider() {
                // Built once per lectern, so every query returns the same LecternPeripheral
                // instance, which its identity-based equals relies on.
                private final LazyOptional<IPeripheral> lazy = LazyOptional.of(() -> p);

                @NotNull
                @Override
                public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
                    // The side is ignored, so a query from any direction or with a null side gets
                    // the peripheral, and every other capability gets an empty optional.
                    if (cap == Capabilities.CAPABILITY_PERIPHERAL) {
                        return lazy.cast();
                    } else {
                        return LazyOptional.empty();
                    }
                }
            });
        }
    }

}
