/*
 * Checks what loading the mod registers: fifteen items in a fixed order, the creative tab's
 * contents and icon, and four custom attributes. It also checks two key mappings and four network
 * message classes in registration order.
 */
package com.example.jewelrymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.jewelrymod.client.ClientKeyBindings;
import com.example.jewelrymod.item.ModItems;
import com.example.jewelrymod.network.NetworkHandler;
import com.example.jewelrymod.setup.ModAttributes;
import com.example.jewelrymod.setup.ModTabs;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ModLoadsTest {
    @Test
    void loadingRegistersItemsTabAttributesKeysAndChannel() {
        Game game = new Game();
        // Each item is looked up by id, so a missing id would put null into the list.
        List<Item> items = Stream.of("oath_zhe", "huaisu_baiyu", "fuchen_wangsheng", "savior_ming", "yin_xing", "baishui_jieyisuoshi",
                "hezilide_cha", "zhu_zhu", "kouliang_binglingling", "zhewan_de_huluobo", "yunduo_jianqiao", "xiao_lingdang",
                "bracelet", "charm", "necklace").map(name -> ForgeRegistries.ITEMS.entries.get(new ResourceLocation("luyubaubles", name))).toList();
        // The item registry must hold exactly these items and in this order.
        assertEquals(List.copyOf(ForgeRegistries.ITEMS.entries.values()), items);
        assertEquals(items, ModTabs.JEWELRY.get().getDisplayItems());
        assertSame(ModItems.OATH_ZHE.get(), ModTabs.JEWELRY.get().getIconItem().m_41720_());

        Zombie zombie = game.spawn(new Zombie(game.level), 3, 0);
        for (RegistryObject<Attribute> attribute : List.of(ModAttributes.CRIT_CHANCE, ModAttributes.CRIT_DAMAGE, ModAttributes.MAGIC_DAMAGE, ModAttributes.ARMOR_SHRED)) {
            assertEquals(0.0, game.value(attribute.get()));
            // Each custom attribute reads 0 on the player and has no instance at all on the
            // zombie.
            assertNull(zombie.m_21051_(attribute.get()));
        }

        assertEquals(List.of(ClientKeyBindings.ACTIVATE_YIN_XING, ClientKeyBindings.ACTIVATE_ZHU_ZHU), Minecraft.m_91087_().keyMappings);
        // The default keys are compared as character codes for X and C.
        assertEquals(List.of((int) 'X', (int) 'C'), Minecraft.m_91087_().keyMappings.stream().map(k -> k.key).toList());
        // The message classes must appear in this exact registration order.
        assertEquals(List.of(NetworkHandler.FuchenReviveS2C.class, NetworkHandler.YinXingActivateC2S.class, NetworkHandler.ZhuZhuActivateC2S.class,
                NetworkHandler.KouliangStateS2C.class), List.copyOf(NetworkHandler.CHANNEL.messages.keySet()));
    }
}
