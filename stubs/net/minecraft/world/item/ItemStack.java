// Stand-in for Minecraft's ItemStack: an item with its tag and damage; its tooltip is the name,
// the item's hover text, what Curios adds, then ItemTooltipEvent.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import top.theillusivec4.curios.common.CuriosHandler;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private CompoundTag tag;
    private int damage;

    public ItemStack(Item item) { this.item = item; }

    public boolean m_41619_() { return item == null; }

    public Item m_41720_() { return item; }

    public boolean m_150930_(Item other) { return item == other; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41763_() { return item != null && item.maxDamage > 0; }

    public int m_41773_() { return damage; }

    /**
     * Damage is held in a field here, not in the stack's tag as in Minecraft, so m_41784_ never
     * shows it.
     */
    public void m_41721_(int damage) { this.damage = Math.max(0, damage); }

    /**
     * Adds no enchantment or attribute-modifier lines, unlike Minecraft's tooltip.
     */
    public List<Component> getTooltipLines(TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(item.m_7626_(this));
        item.m_7373_(this, null, lines, flag);
        CuriosHandler.appendTooltip(this, lines);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, lines));
        return lines;
    }
}
