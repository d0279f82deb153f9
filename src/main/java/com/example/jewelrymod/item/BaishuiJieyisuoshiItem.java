/*
 * Curio for the signature slot whose bonuses follow the wearer's food: each tick curioTick
 * recomputes three amounts from foodLevel plus saturation and reconciles one modifier per
 * attribute, each keyed by a fixed UUID. onUnequip removes the same three UUIDs, so the tick path
 * and the unequip path must agree on those constants. getAttributeModifiers returns nothing, so no
 * bonus comes through the Curios modifier path. The tooltip and name methods only build display
 * text.
 */
package com.example.jewelrymod.item;

import com.example.jewelrymod.setup.ModAttributes;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class BaishuiJieyisuoshiItem extends Item implements ICurioItem {
    /**
     * Fixed UUIDs let each tick find the modifier it added earlier and replace it rather than
     * stack another copy.
     */
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString("3b5a0e18-2c8c-4e66-9db7-f43e32d1e3c4");
    public static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("8b1e9e6b-6d5a-4c2a-b2a8-1c9c4c7f2e11");
    private static final UUID CRIT_CHANCE_MODIFIER_ID = UUID.fromString("f2a6d2a4-3b0e-4d7b-9f41-9b2b5a0c1e21");
    private static final UUID CRIT_DAMAGE_MODIFIER_ID = UUID.fromString("a4c7e1b2-9d3f-4c8e-8a17-5d6c2b9f3e44");

    public BaishuiJieyisuoshiItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Only the slot identified as signature accepts this item; any other slot id, including
        // null, returns false.
        return "signature".equals(slotContext.identifier());
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Runs only where m_5776_ on the entity's m_9236_ is false, and only for players, since
        // the food values are read from Player.
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }
        if (!(slotContext.entity() instanceof Player player)) {
            return;
        }
        // Bonuses scale with the current food level plus saturation
        float saturation = player.m_36324_().m_38722_();
        int foodLevel = player.m_36324_().m_38702_();
        // Example: foodLevel 20 and saturation 5 give totalFood 25, so amount is 75 on f_22284_,
        // with 50 for crit chance and 250 for crit damage.
        double totalFood = foodLevel + saturation;
        double amount = totalFood * 3.0;
        AttributeInstance inst = player.m_21051_(Attributes.f_22284_);
        if (inst != null) {
            AttributeModifier existing = inst.m_22111_(ARMOR_MODIFIER_ID);
            // Reconcile step: a modifier whose m_22218_ differs from amount is removed and treated
            // as absent, then re-added with the new value when nonzero; an unchanged value is left
            // in place, so a steady food level adds and removes nothing.
            if (existing != null && existing.m_22218_() != amount) {
                inst.m_22120_(ARMOR_MODIFIER_ID);
                existing = null;
            }
            // When amount drops to 0 the stale modifier was already removed above, so nothing is
            // re-added.
            if (amount != 0.0 && existing == null) {
                inst.m_22118_(new AttributeModifier(ARMOR_MODIFIER_ID, "luyubaubles_baishui_armor", amount, AttributeModifier.Operation.ADDITION));
            }
            if (amount == 0.0 && existing != null) {
                inst.m_22120_(ARMOR_MODIFIER_ID);
            }
        }
        // Same reconcile pattern as above, with factors 2 for crit chance and 10 for crit damage,
        // each on its own UUID.
        double critChanceAmount = totalFood * 2.0;
        double critDamageAmount = totalFood * 10.0;
        AttributeInstance critChanceInst = player.m_21051_(ModAttributes.CRIT_CHANCE.get());
        if (critChanceInst != null) {
            AttributeModifier existing = critChanceInst.m_22111_(CRIT_CHANCE_MODIFIER_ID);
            if (existing != null && existing.m_22218_() != critChanceAmount) {
                critChanceInst.m_22120_(CRIT_CHANCE_MODIFIER_ID);
                existing = null;
            }
            if (critChanceAmount != 0.0 && existing == null) {
                critChanceInst.m_22118_(new AttributeModifier(CRIT_CHANCE_MODIFIER_ID, "luyubaubles_baishui_crit_chance", critChanceAmount, AttributeModifier.Operation.ADDITION));
            }
            if (critChanceAmount == 0.0 && existing != null) {
                critChanceInst.m_22120_(CRIT_CHANCE_MODIFIER_ID);
            }
        }
        // Crit damage uses the totalFood times 10 value computed above; the whole block is skipped
        // when the instance is null.
        AttributeInstance critDamageInst = player.m_21051_(ModAttributes.CRIT_DAMAGE.get());
        if (critDamageInst != null) {
            AttributeModifier existing = critDamageInst.m_22111_(CRIT_DAMAGE_MODIFIER_ID);
            if (existing != null && existing.m_22218_() != critDamageAmount) {
                critDamageInst.m_22120_(CRIT_DAMAGE_MODIFIER_ID);
                existing = null;
            }
            if (critDamageAmount != 0.0 && existing == null) {
                critDamageInst.m_22118_(new AttributeModifier(CRIT_DAMAGE_MODIFIER_ID, "luyubaubles_baishui_crit_damage", critDamageAmount, AttributeModifier.Operation.ADDITION));
            }
            if (critDamageAmount == 0.0 && existing != null) {
                critDamageInst.m_22120_(CRIT_DAMAGE_MODIFIER_ID);
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        // Same guards as curioTick; then each of the three UUIDs is removed without checking
        // whether a modifier is present.
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }
        if (!(slotContext.entity() instanceof Player player)) {
            return;
        }
        AttributeInstance inst = player.m_21051_(Attributes.f_22284_);
        if (inst != null) {
            inst.m_22120_(ARMOR_MODIFIER_ID);
        }
        AttributeInstance critChanceInst = player.m_21051_(ModAttributes.CRIT_CHANCE.get());
        if (critChanceInst != null) {
            critChanceInst.m_22120_(CRIT_CHANCE_MODIFIER_ID);
        }
        AttributeInstance critDamageInst = player.m_21051_(ModAttributes.CRIT_DAMAGE.get());
        if (critDamageInst != null) {
            critDamageInst.m_22120_(CRIT_DAMAGE_MODIFIER_ID);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // With Screen.m_96638_ true the description is followed by a blank line and the extended
        // text; otherwise a hint is assembled from prefix, a gold literal Shift, and suffix.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("item.luyubaubles.baishui_jieyisuoshi.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.luyubaubles.baishui_jieyisuoshi.tooltip.shift").m_130940_(ChatFormatting.DARK_PURPLE));
        } else {
            tooltip.add(Component.m_237115_("item.luyubaubles.baishui_jieyisuoshi.tooltip").m_130940_(ChatFormatting.GRAY));
            MutableComponent prefix = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
            MutableComponent shift = Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD);
            MutableComponent suffix = Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE);
            tooltip.add(prefix.m_7220_(shift).m_7220_(suffix));
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The display name is the translated item key styled gold.
        MutableComponent name = Component.m_237115_("item.luyubaubles.baishui_jieyisuoshi");
        return name.m_130940_(ChatFormatting.GOLD);
    }

    /**
     * Returns an empty map because all bonuses of this item are managed by curioTick and
     * onUnequip.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        return ImmutableMultimap.of();
    }
}
