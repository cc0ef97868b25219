package com.talrotro.lectern_hub;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/// Lets lecterns hold pocket computers and exposes them to other computers as a peripheral.

@Mod(value = LecternHub.MODID)
public class LecternHub {

    public static final String NAME = "Lectern Hub";

    public static final Logger LOGGER = LogManager.getLogger(NAME);

    public static final String MODID = "lectern_hub";

    public LecternHub() {

        // The mod event bus is fetched but nothing is registered on it; this instance is
        // registered only on the Forge game bus below.
        FMLJavaModLoadingContext.get().getModEventBus();

        MinecraftForge.EVENT_BUS.register(this);

    }

}
