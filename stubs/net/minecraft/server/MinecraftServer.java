// Stand-in for the integrated MinecraftServer: one overworld; a server tick ticks it.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    /**
     * Only the overworld; Minecraft also has the nether and end.
     */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return key.equals(Level.f_46428_) ? overworld : null; }

    public ServerLevel overworld() { return overworld; }

    /** A player joins at the world spawn; the client's player when asClient. */
    public ServerPlayer addPlayer(boolean asClient) {
        ServerPlayer player = new ServerPlayer(this, overworld);
        var spawn = overworld.m_220360_();
        player.setPos(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        overworld.addFreshEntity(player);
        if (asClient) Minecraft.m_91087_().join(player);
        return player;
    }

    public void tick() { overworld.tick(); }
}
