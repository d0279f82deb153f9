// Stand-in for the Minecraft client: its controls, its game renderer, its player (joined to the
// integrated server), the entity under the crosshair (set by the host), and the client tick.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final GameRenderer f_91063_ = new GameRenderer();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Player f_91074_;
    public Entity f_91076_;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Joins the player to the server as this client's player; refused when a channel refuses the other side's version. */
    public void join(ServerPlayer player) {
        NetworkRegistry.CHANNELS.forEach(channel -> {
            if (!channel.accepts()) throw new IllegalStateException("Channel " + channel.name + " refused the version");
        });
        f_91074_ = player;
        f_91076_ = null;
    }

    /**
     * Only posts the two Forge tick events; Minecraft's client tick does far more.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
