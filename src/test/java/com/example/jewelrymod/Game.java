package com.example.jewelrymod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

/** The loaded game for a test: the stand-in host loads the mod once a JVM; each Game is a fresh world with the client's player in it. */
final class Game {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player;

    Game() {
        ModLoader.load();
        // Shift state is a static shared by every test in the JVM, so each world starts with Shift
        // released.
        Screen.shiftDown = false;
        // Joins as the client's player too, so client ticks and key presses act on this player.
        player = server.addPlayer(true);
    }

    /** Client tick, then server tick. */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Minecraft.m_91087_().tick();
            server.tick();
        }
    }

    /** Puts the item into its slot as the Curios screen does. */
    ItemStack wear(RegistryObject<Item> item, String slot) {
        ItemStack stack = new ItemStack(item.get());
        // equip answers false when the slot refuses the stack; the message names the item and the
        // slot.
        assertTrue(player.curios.equip(slot, stack), item.id + " into " + slot);
        return stack;
    }

    <T extends Entity> T spawn(T entity, double x, double z) {
        entity.setPos(x, Level.GROUND + 1, z);
        level.addFreshEntity(entity);
        return entity;
    }

    double value(Attribute attribute) { return player.m_21051_(attribute).m_22135_(); }
}
