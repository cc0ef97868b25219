package com.talrotro.lectern_hub;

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

        // The mod event bus is fetched but nothing is registered on it. This class has no
        // @SubscribeEvent methods, so it stays off the Forge game bus too, which would reject it.
        FMLJavaModLoadingContext.get().getModEventBus();

    }

}
