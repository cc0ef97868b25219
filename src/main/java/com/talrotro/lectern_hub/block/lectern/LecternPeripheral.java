/*
 * Exposes the pocket computer held in a ComputerCraft lectern to attached computers as a
 * peripheral of type cc_lectern. Each Lua function first checks through isValid that the lectern
 * holds a pocket computer item. It then takes the stack from getPocket and finds the running
 * ServerComputer in the server's computer registry, using the stack's SessionId and InstanceId tag
 * values. If no pocket computer is held or no matching computer is found, the functions do nothing
 * or return -1, false or null.
 */
package com.talrotro.lectern_hub.block.lectern;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.computer.core.ServerComputerRegistry;
import dan200.computercraft.shared.computer.core.ServerContext;
import dan200.computercraft.shared.lectern.CustomLecternBlockEntity;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

// Peripheral exposing the pocket computer held in a lectern to attached computers.
public class LecternPeripheral implements IPeripheral {

    private int invalidSides = 0;

    /**
     * The lectern this peripheral reads from, fixed for the peripheral's lifetime;
     * LecternPeripheralProvider creates one peripheral per lectern block entity.
     */
    private final CustomLecternBlockEntity blkEntity;

    public LecternPeripheral(CustomLecternBlockEntity blkEntity) {
        this.blkEntity = blkEntity;
    }

    @Override
    public String getType() {
        return "cc_lectern";
    }

    @Override
    public boolean equals(@Nullable IPeripheral iPeripheral) {
        // Identity comparison, so only this exact object counts as equal and a second
        // LecternPeripheral on the same lectern is a different peripheral.
        return this == iPeripheral;
    }

    /**
     * Returns the UUID stored under InstanceId, or null when the stack has no CompoundTag or the
     * key check fails.
     */
    @javax.annotation.Nullable
    public static UUID getInstanceID(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();

        return tag != null && tag.m_128403_("InstanceId") ? tag.m_128342_("InstanceId") : null;
    }

    /**
     * Returns the int under SessionId, falling back to -1 when the tag is absent or the key check
     * fails.
     */
    private static int getSessionID(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("SessionId") ? tag.m_128451_("SessionId") : -1;
    }

    /**
     * The live computer is matched by both ids, so a stack without a tag queries the registry with
     * -1 and null.
     */
    @javax.annotation.Nullable
    public static ServerComputer getServerComputer(ServerComputerRegistry registry, ItemStack stack) {
        return registry.get(getSessionID(stack), getInstanceID(stack));
    }

    /**
     * Takes the registry from the server's ServerContext, then delegates to the registry overload.
     */
    @javax.annotation.Nullable
    public static ServerComputer getServerComputer(MinecraftServer server, ItemStack stack) {
        return getServerComputer(ServerContext.get(server).registry(), stack);
    }

    @Override
    public void attach(@Nonnull IComputerAccess computer) { //Does NOT turn the computer on or anything like that when attaching
        IPeripheral.super.attach(computer);
    }

    @Override
    public void detach(@Nonnull IComputerAccess computer) {
        IPeripheral.super.detach(computer);
    }

    public ItemStack getPocket() {
        // Returns null when the block entity has no level or the level's f_46443_ flag is set.
        // Otherwise it returns the held stack, but only if its item is a PocketComputerItem.
        if (blkEntity.m_58904_() == null || blkEntity.m_58904_().f_46443_) {
            return null;
        }

        ItemStack stack = blkEntity.getItem();

        if (stack.m_41720_() instanceof PocketComputerItem) {
            return stack;
        } else {
            return null;
        }
    }

    public ServerComputer getPocketComputer(ItemStack stack) {
        return getServerComputer(blkEntity.m_58904_().m_7654_(), stack);
    }

    /**
     * Checks only the held item's type, without getPocket's level checks; every Lua function below
     * uses it as its first guard.
     */
    public boolean isValid() {
        return blkEntity.getItem().m_41720_() instanceof PocketComputerItem;
    }

    @LuaFunction
    public final void turnOn() {
        // With no pocket computer on the lectern, the call silently does nothing instead of
        // raising a Lua error; shutdown and reboot follow the same pattern.
        if (!isValid()) {
            return;
        }

        ServerComputer computer = getPocketComputer(getPocket());

        if (computer != null) computer.turnOn();
    }

    @LuaFunction
    public final void shutdown() {
        if (!isValid()) {
            return;
        }

        ServerComputer computer = getPocketComputer(getPocket());

        if (computer != null) computer.shutdown();
    }

    @LuaFunction
    public final void reboot() {
        if (!isValid()) {
            return;
        }

        ServerComputer computer = getPocketComputer(getPocket());

        if (computer != null) computer.reboot();
    }

    @LuaFunction
    public final int getID() {
        if (!isValid()) {
            return -1;
        }

        ServerComputer computer = getPocketComputer(getPocket());

        // -1 stands both for an empty lectern and for a pocket computer with no matching running
        // computer, and isPocket is how Lua tells the two apart.
        return computer != null ? computer.getID() : -1;
    }

    @LuaFunction
    public final boolean isOn() {
        if (!isValid()) {
            return false;
        }

        ServerComputer computer = getPocketComputer(getPocket());

        return computer != null && computer.isOn();
    }

    @javax.annotation.Nullable
    @LuaFunction
    public final String getLabel() {
        if (!isValid()) {
            return null;
        }

        ServerComputer computer = getPocketComputer(getPocket());

        return computer != null ? computer.getLabel() : null;
    }

    @LuaFunction
    public final boolean isPocket() {
        return isValid();
    }
}
