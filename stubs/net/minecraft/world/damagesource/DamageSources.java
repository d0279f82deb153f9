// Stand-in for Minecraft's DamageSources: the sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource(null); }

    public DamageSource m_269254_() { return new DamageSource(null); }

    public DamageSource playerAttack(Player player) { return new DamageSource(player); }
}
