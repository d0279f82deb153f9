/*
 * Bootstraps the mod: the constructor attaches the item, attribute and tab registers to the mod
 * event bus, sets up networking, then subscribes the static handlers of ForgeEventHandlers on the
 * Forge bus.
 */
package com.example.jewelrymod;

import com.example.jewelrymod.item.ModItems;
import com.example.jewelrymod.network.NetworkHandler;
import com.example.jewelrymod.setup.ForgeEventHandlers;
import com.example.jewelrymod.setup.ModAttributes;
import com.example.jewelrymod.setup.ModTabs;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(JewelryMod.MODID)
public class JewelryMod {
    /**
     * Must match the modid string written out in ClientKeyBindings' annotation and the luyubaubles
     * prefix used by every translation key in these classes.
     */
    public static final String MODID = "luyubaubles";

    public JewelryMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.REGISTER.register(bus);
        ModAttributes.ATTRIBUTES.register(bus);
        ModTabs.TABS.register(bus);
        NetworkHandler.register();

        MinecraftForge.EVENT_BUS.register(ForgeEventHandlers.class);
    }
}
