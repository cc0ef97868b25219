/*
 * Runs the mod in an in-memory server and Level. loadMod must run first: it builds LecternHub,
 * registers LecternPeripheralProvider on the Forge bus and loads the mixin config, so later block
 * entities and lectern calls see them. Tests place a lectern holding an item, fetch its
 * peripheral, mount it on a second computer and call its Lua functions by name. Other tests check
 * that placing or dropping a tagged pocket computer links or unlinks a modem below. Server,
 * registry and loaded handlers are shared, while level, computers and stacks are fresh for each
 * test.
 */
package com.talrotro.lectern_hub;

import com.talrotro.lectern_hub.block.lectern.LecternPeripheralProvider;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.computer.core.ServerComputerRegistry;
import dan200.computercraft.shared.computer.core.ServerContext;
import dan200.computercraft.shared.lectern.CustomLecternBlock;
import dan200.computercraft.shared.lectern.CustomLecternBlockEntity;
import dan200.computercraft.shared.peripheral.modem.wired.WiredModemFullBlockEntity;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.loading.MixinLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static dan200.computercraft.core.computer.ComputerSide.BOTTOM;
import static dan200.computercraft.core.computer.ComputerSide.LEFT;
import static dan200.computercraft.shared.Capabilities.CAPABILITY_PERIPHERAL;
import static org.junit.jupiter.api.Assertions.*;

// Plays the host's part as Forge, a player and a computer do: main is the example.
public class LecternHubTest {

    static final MinecraftServer SERVER = new MinecraftServer();

    /**
     * get on this registry returns pocket only for this registry's own session id together with an
     * instance id it registered.
     */
    static final ServerComputerRegistry REGISTRY = ServerContext.get(SERVER).registry();

    /**
     * BELOW is (0, 63, 0), where tests put a modem or another lectern.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0), BELOW = POS.m_7918_(0, -1, 0);

    final Level level = new Level(SERVER, false);

    /**
     * pocket (id 5, label Notes) sits on the lectern, and computer mounts the lectern peripheral
     * on LEFT and calls it.
     */
    final ServerComputer pocket = new ServerComputer(5, "Notes"), computer = new ServerComputer(1, "Desk");

    /**
     * Both tags resolve to pocket, and book differs only by being a plain Item.
     */
    final ItemStack stack = new ItemStack(new PocketComputerItem(), tags()), book = new ItemStack(new Item(), tags());

    @BeforeAll
    static void loadMod() throws Exception {
        new LecternHub();
        MinecraftForge.EVENT_BUS.register(LecternPeripheralProvider.class);
        MixinLoader.addConfiguration("lectern_hub.mixins.json");
    }

    /**
     * Registers pocket under a fresh UUID on each call, so every stack built here resolves to the
     * same computer.
     */
    CompoundTag tags() {
        return new CompoundTag().put("SessionId", REGISTRY.getSessionID()).put("InstanceId", REGISTRY.register(pocket));
    }

    void place(ItemStack held) {
        CustomLecternBlock.replaceLectern(level, POS, new BlockState(), held);
    }

    void drop(ItemStack held) {
        CustomLecternBlock.dropItem(level, POS, new BlockState(), held);
    }

    /**
     * Gives null when the block entity has no peripheral, and throws NullPointerException when
     * nothing is at pos.
     */
    IPeripheral peripheral(BlockPos pos) {
        return level.getExistingBlockEntity(pos).getCapability(CAPABILITY_PERIPHERAL, null).resolve().orElse(null);
    }

    /**
     * Remounts the current lectern on each call, so the latest place is used; void functions
     * answer null, and an unknown name throws NoSuchMethodException.
     */
    List<Object> lua(String... functions) throws Exception {
        computer.setPeripheral(LEFT, peripheral(POS));
        List<Object> answers = new ArrayList<>();
        for (String function : functions) answers.add(computer.call(LEFT, function));
        return answers;
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        LecternHubTest host = new LecternHubTest();
        host.level.blockEntities.put(BELOW, new WiredModemFullBlockEntity(host.level));
        host.place(host.stack);
        System.out.println("placed; its bottom: " + host.pocket.getPeripheral(BOTTOM).getType() + "; lectern: " + host.peripheral(POS).getType());
        // The isOn answers after turnOn, reboot and shutdown should read true, true, false, as
        // luaControlsTheHeldPocketComputer checks.
        String[] functions = {"isPocket", "getID", "getLabel", "isOn", "turnOn", "isOn", "reboot", "isOn", "shutdown", "isOn"};
        System.out.println(String.join(", ", functions) + " -> " + host.lua(functions));
        host.drop(host.stack);
        System.out.println("dropped; its bottom: " + host.pocket.getPeripheral(BOTTOM) + "; getID -> " + host.lua("getID"));
    }

    @Test
    void modsTomlNamesTheMod() throws Exception {
        // The file must contain modId with the MODID value in double quotes, and a missing
        // mods.toml throws NullPointerException.
        assertTrue(new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes()).contains("modId=\"" + LecternHub.MODID + "\""));
    }

    @Test
    void everyLecternAndNothingElseGetsItsOwnPeripheral() {
        place(stack);
        IPeripheral peripheral = peripheral(POS);
        BlockEntity lectern = level.getExistingBlockEntity(POS);
        assertEquals("cc_lectern", peripheral.getType());
        // UP, WEST and the null side all give the same peripheral object.
        assertSame(peripheral, lectern.getCapability(CAPABILITY_PERIPHERAL, Direction.UP).resolve().get());
        assertSame(peripheral, lectern.getCapability(CAPABILITY_PERIPHERAL, Direction.WEST).resolve().get());
        assertTrue(lectern.getCapability(new Capability<>(), null).resolve().isEmpty());
        assertTrue(new BlockEntity(level).getCapability(CAPABILITY_PERIPHERAL, null).resolve().isEmpty());
        // Placing again makes a new lectern entity with a new peripheral object.
        place(stack);
        assertFalse(peripheral(POS).equals(peripheral));
    }

    @Test
    void luaControlsTheHeldPocketComputer() throws Exception {
        place(stack);
        lua("turnOn");
        assertTrue(pocket.isOn());
        lua("shutdown");
        assertFalse(pocket.isOn());
        lua("reboot");
        assertTrue(pocket.isOn());
    }

    @Test
    void luaAsksAboutTheHeldPocketComputer() throws Exception {
        pocket.turnOn();
        place(stack);
        assertEquals(List.of(5, "Notes", true, true), lua("getID", "getLabel", "isOn", "isPocket"));
    }

    @Test
    void luaFindsNothingWithoutAPocketComputerThatResolves() throws Exception {
        // Neither an untagged pocket item nor book, whose tags do name pocket, reaches it: getID
        // gives -1, isOn gives false, the others give null, and isPocket is true only for the
        // pocket item.
        for (ItemStack held : List.of(new ItemStack(new PocketComputerItem(), null), book)) {
            place(held);
            assertEquals(Arrays.asList(null, null, -1, null, false, held != book), lua("turnOn", "reboot", "getID", "getLabel", "isOn", "isPocket"));
        }
        assertFalse(pocket.isOn());
    }

    @Test
    void placingAPocketComputerLinksOnlyAModemBelow() {
        // A client-side level, nothing below, and a lectern below must all leave BOTTOM unset.
        Level client = new Level(SERVER, true);
        client.blockEntities.put(BELOW, new WiredModemFullBlockEntity(client));
        CustomLecternBlock.replaceLectern(client, POS, new BlockState(), stack);
        place(stack);
        level.blockEntities.put(BELOW, new CustomLecternBlockEntity(level));
        place(stack);
        level.blockEntities.put(BELOW, new WiredModemFullBlockEntity(level));
        // The session id is one off, so the registry returns null.
        place(new ItemStack(new PocketComputerItem(), tags().put("SessionId", REGISTRY.getSessionID() + 1)));
        assertNull(pocket.getPeripheral(BOTTOM));
        place(stack);
        assertSame(peripheral(BELOW), pocket.getPeripheral(BOTTOM));
    }

    @Test
    void droppingAPocketComputerUnlinksIt() {
        level.blockEntities.put(BELOW, new WiredModemFullBlockEntity(level));
        place(stack);
        // The first drop empties the lectern, yet drop(stack) still unlinks, so unlinking follows
        // the dropped stack and not the lectern's contents.
        drop(ItemStack.EMPTY);
        drop(book);
        assertNotNull(pocket.getPeripheral(BOTTOM));
        drop(stack);
        assertNull(pocket.getPeripheral(BOTTOM));
    }
}
