/*
 * Entry point for the mod. The constructor registers the client config spec and a factory that
 * opens ConfigScreen, then hooks onClientSetup on the mod event bus. That setup registers the key
 * bindings, subscribes KeyHandler, CameraHandler and CameraHUD to the Forge event bus, runs
 * CameraHandler.initReflection and logs the configured language.
 */
package com.dallatec.ircamera;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Main entry point for IR Cameras.
 */
@Mod(IRCameraMod.MOD_ID)
public class IRCameraMod {

    public static final String MOD_ID = "ircamera";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public IRCameraMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, IRConfig.CLIENT_SPEC);
        ModLoadingContext.get().registerExtensionPoint(
                ExtensionPoint.CONFIGGUIFACTORY,
                () -> (mc, parent) -> new ConfigScreen(parent));

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onClientSetup);
    }

    private void onClientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("[IR Cameras] Initializing camera system...");
        // Bindings are created before KeyHandler is subscribed, since onKeyInput skips any binding
        // that is still null.
        KeyHandler.register();
        MinecraftForge.EVENT_BUS.register(new KeyHandler());
        MinecraftForge.EVENT_BUS.register(new CameraHandler());
        MinecraftForge.EVENT_BUS.register(new CameraHUD());
        CameraHandler.initReflection();
        LOGGER.info("[IR Cameras] Ready. Language: {}", IRConfig.LANGUAGE.get());
    }
}
