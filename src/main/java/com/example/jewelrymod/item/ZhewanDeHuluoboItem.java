/*
 * Defines a Curios accessory allowed only in ring slots that scales the wearer's speed by 1.05
 * while worn and shows one tooltip line. canEquip checks the slot identifier, and
 * getAttributeModifiers returns the single modifier built on the uuid Curios supplies.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ZhewanDeHuluoboItem extends Item implements ICurioItem {
    public ZhewanDeHuluoboItem(Properties props) { super(props); }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return true; }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // 仅可装备在 ring 槽位
        return "ring".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        var b = ImmutableMultimap.<Attribute, AttributeModifier>builder();
        // MULTIPLY_TOTAL scales the final value by 1 + 0.05, so a speed of 0.1 becomes 0.105.
        b.put(Attributes.f_22279_, new AttributeModifier(uuid, "luyubaubles_ring_speed", 0.05D, AttributeModifier.Operation.MULTIPLY_TOTAL));
        return b.build();
    }

    @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip uses a general ring key rather than one named after this item.
        tooltip.add(Component.m_237115_("item.luyubaubles.ring.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
