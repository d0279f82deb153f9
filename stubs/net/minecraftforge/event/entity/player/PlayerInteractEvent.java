// Stand-in for Forge's PlayerInteractEvent: a player using the stack in hand on something.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final ItemStack stack;

    public PlayerInteractEvent(Player player, ItemStack stack) {
        this.player = player;
        this.stack = stack;
    }

    public Player getEntity() { return player; }

    /**
     * Gives the constructor's stack, where Forge instead reads the player's item in the event's
     * hand.
     */
    public ItemStack getItemStack() { return stack; }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, Entity target, ItemStack stack) {
            super(player, stack);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
