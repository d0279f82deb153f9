/*
 * Subscribes an empty handler for missing registry mappings on the Forge bus for mod id
 * luyubaubles, so such mappings get no action here.
 */
package com.example.jewelrymod.setup;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.MissingMappingsEvent;

@Mod.EventBusSubscriber(modid = "luyubaubles", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MissingMappingsHandler {
    @SubscribeEvent
    public static void onMissingMappings(MissingMappingsEvent event) {}
}
