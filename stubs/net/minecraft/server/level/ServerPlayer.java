// Stand-in for Minecraft's ServerPlayer: a player on the integrated server, with a respawn point
// (null until the host sets one).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public BlockPos m_8961_() { return respawnPosition; }

    /**
     * Always the overworld here; Minecraft's ServerPlayer returns its stored respawn dimension.
     */
    public ResourceKey<Level> m_8963_() { return Level.f_46428_; }

    public boolean m_8964_() { return false; }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_9236_().removeEntity(this);
            level.addFreshEntity(this);
        }
        m_6021_(x, y, z);
    }
}
