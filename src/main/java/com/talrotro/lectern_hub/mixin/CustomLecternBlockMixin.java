/*
 * Hooks ComputerCraft's lectern block so that a pocket computer placed on a lectern is linked to a
 * full wired modem directly below it, and unlinked when the lectern drops its item. Both
 * injections run at the head of the target methods, before the lectern's own logic. They find the
 * pocket computer's ServerComputer from its SessionId and InstanceId with the helpers below. The
 * link is made by setting the computer's bottom peripheral and removed by setting it to null.
 */
package com.talrotro.lectern_hub.mixin;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.shared.Capabilities;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.computer.core.ServerComputerRegistry;
import dan200.computercraft.shared.computer.core.ServerContext;
import dan200.computercraft.shared.lectern.CustomLecternBlock;
import dan200.computercraft.shared.peripheral.modem.wired.WiredModemFullBlockEntity;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CustomLecternBlock.class)
public class CustomLecternBlockMixin {

    @Unique @Nullable
    private static UUID getInstanceID(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();

        return tag != null && tag.m_128403_("InstanceId") ? tag.m_128342_("InstanceId") : null;
    }

    @Unique private static int getSessionID(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("SessionId") ? tag.m_128451_("SessionId") : -1;
    }

    @Unique @Nullable
    private static ServerComputer getServerComputer(ServerComputerRegistry registry, ItemStack stack) {
        return registry.get(getSessionID(stack), getInstanceID(stack));
    }

    @Unique @Nullable
    private static ServerComputer getServerComputer(MinecraftServer server, ItemStack stack) {
        return getServerComputer(ServerContext.get(server).registry(), stack);
    }

    // When a pocket computer is placed on a lectern, attach a full wired modem below the lectern
    // as the pocket computer's bottom peripheral.
    @Inject(method = "replaceLectern", at = @At("HEAD"))
    private static void replaceLectern(Level level, BlockPos pos, BlockState blockState, ItemStack item, CallbackInfo ci) {
        // Returns early when the level's f_46443_ flag is set, the same guard as
        // LecternPeripheral.getPocket.
        if (level.f_46443_) {
            return;
        }

        if (item.m_41720_() instanceof PocketComputerItem) {
            ServerComputer serverComp = getServerComputer(level.m_7654_(), item);
            // Offset (0, -1, 0) is the block directly under the lectern; for example, a lectern at
            // y=64 checks y=63. getExistingBlockEntity returns null rather than creating a block
            // entity.
            BlockEntity peripheralBlock = level.getExistingBlockEntity(pos.m_7918_(0, -1, 0));

            // Nothing is linked if there is no block entity below or the registry has no computer
            // for this stack.
            if (peripheralBlock == null || serverComp == null) return;

            // Only a full wired modem qualifies, and its peripheral is requested for the DOWN
            // side. If that capability is absent, ifPresent leaves the computer unchanged.
            if (peripheralBlock instanceof WiredModemFullBlockEntity) {
                peripheralBlock.getCapability(Capabilities.CAPABILITY_PERIPHERAL, Direction.DOWN).ifPresent(periph -> {
                    serverComp.setPeripheral(ComputerSide.BOTTOM, periph);
                });
            }
        }
    }

    @Inject(method = "dropItem", at = @At("HEAD"))
    private static void dropItem(Level level, BlockPos pos, BlockState state, ItemStack stack, CallbackInfo ci) {
        if (!stack.m_41619_() && stack.m_41720_() instanceof PocketComputerItem) {
            // Clears whatever bottom peripheral the pocket computer has, whoever set it, so the
            // computer no longer reaches the modem once it leaves the lectern.
            ServerComputer serverComp = getServerComputer(level.m_7654_(), stack);
            // Reset access to peripheral, detaches the computer
            if (serverComp != null) serverComp.setPeripheral(ComputerSide.BOTTOM, null);
        }
    }

}
