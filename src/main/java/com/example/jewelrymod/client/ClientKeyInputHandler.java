package com.example.jewelrymod.client;

import com.example.jewelrymod.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes on the Forge bus and only on the client distribution; each click of an activation key
 * asks the server to use the matching worn item.
 */
@Mod.EventBusSubscriber(modid = "luyubaubles", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientKeyInputHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases; handling only END reads the keys
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // While mc.f_91074_ is null, no key is read and nothing is sent.
        if (mc.f_91074_ == null) return;
        // Loops so that several clicks in one tick each send their own request.
        while (ClientKeyBindings.ACTIVATE_YIN_XING.m_90859_()) {
            NetworkHandler.sendYinXingActivate();
        }
        // Zhu Zhu needs a target: the entity under the crosshair, sent by its id.
        while (ClientKeyBindings.ACTIVATE_ZHU_ZHU.m_90859_()) {
            // With mc.f_91076_ null the click is used up but no request goes out.
            if (mc.f_91076_ != null) {
                NetworkHandler.sendZhuZhuActivate(mc.f_91076_.m_19879_());
            }
        }
    }
}
