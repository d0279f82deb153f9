/*
 * Creates two client-side key mappings when the mod bus fires RegisterKeyMappingsEvent, registers
 * them, and publishes them through static fields for other client code to read.
 */
package com.example.jewelrymod.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "luyubaubles", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientKeyBindings {
    /**
     * Both fields stay null until onRegisterKeyMappings runs, so any read before that event sees
     * null.
     */
    public static KeyMapping ACTIVATE_YIN_XING;
    public static KeyMapping ACTIVATE_ZHU_ZHU;

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Defaults are X and C; both share one category key, so they are listed together in the
        // controls screen.
        ACTIVATE_YIN_XING = new KeyMapping(
                "key.luyubaubles.yin_xing",
                GLFW.GLFW_KEY_X,
                "key.categories.luyubaubles"
        );
        ACTIVATE_ZHU_ZHU = new KeyMapping(
                "key.luyubaubles.zhu_zhu",
                GLFW.GLFW_KEY_C,
                "key.categories.luyubaubles"
        );
        event.register(ACTIVATE_YIN_XING);
        event.register(ACTIVATE_ZHU_ZHU);
    }
}
