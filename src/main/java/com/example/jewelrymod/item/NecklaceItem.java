/*
 * Curio for the "necklace" slot that keeps one mob effect on its wearer while worn. Each curioTick
 * call, behind a level check, adds a 2-tick instance at amplifier 0 flagged ambient and not
 * visible, and onUnequip clears the effect under the same check. The tooltip adds one gray
 * translated line.
 */
package com.example.jewelrymod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class NecklaceItem extends Item implements ICurioItem {
    public NecklaceItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Only a slot whose identifier is exactly "necklace" accepts the item.
        return "necklace".equals(slotContext.identifier());
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        if (!slotContext.entity().m_9236_().m_5776_()) {
            // The 2-tick duration means the effect lapses almost at once when ticking stops, so
            // re-adding it each tick keeps it active only while worn.
            slotContext.entity().m_7292_(new MobEffectInstance(MobEffects.f_19607_, 2, 0, true, false));
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        if (!slotContext.entity().m_9236_().m_5776_()) {
            // Clearing here ends the effect at once instead of waiting for the last 2-tick
            // instance to run out.
            slotContext.entity().m_21195_(MobEffects.f_19607_);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.luyubaubles.necklace.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
