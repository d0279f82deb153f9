/*
 * Defines a Curios accessory that fits only the signature slot, grants a fixed bundle of stat
 * modifiers while worn, and gives the wearer one extra signature slot. Curios calls canEquip to
 * gate placement, onEquip and onUnequip to add and take back the extra slot under one shared UUID,
 * and getAttributeModifiers to read the stat bonuses for the slot it sits in. The item also
 * supplies a two-state tooltip and a gold display name.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class OathZheItem extends Item implements ICurioItem {
    /**
     * Key for the extra signature slot. onEquip adds the slot modifier under this id and onUnequip
     * removes it by the same id. Both must keep using this one constant, or the added slot is
     * never taken away.
     */
    private static final UUID SIGNATURE_SLOT_UUID = UUID.fromString("33b9b6c0-5d6c-4b3b-9c23-bc1b4f8d8e11");

    public OathZheItem(Properties props) {
        super(props);
    }

    /**
     * Lets the item be equipped straight from a use action. canEquip below is what limits it to
     * the signature slot.
     */
    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return true; }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // This is an exact match on the slot identifier. The item takes up one signature slot and
        // onEquip adds one back, so the wearer keeps the same number of other signature slots.
        return "signature".equals(slotContext.identifier());
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        LivingEntity entity = slotContext.entity();
        // The slot count changes only when the level's m_5776_ check is false. onUnequip uses the
        // same guard, so the add and the remove happen on the same side.
        if (!entity.m_9236_().m_5776_()) {
            CuriosApi.getCuriosHelper().getCuriosHandler(entity).ifPresent(handler -> {
                // ADDITION with 1.0 raises the signature slot count by exactly one. The permanent
                // form of the slot modifier is used here.
                handler.addPermanentSlotModifier("signature", SIGNATURE_SLOT_UUID, "luyubaubles_oath_zhe_charm_slot", 1.0D, AttributeModifier.Operation.ADDITION);
            });
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        LivingEntity entity = slotContext.entity();
        if (!entity.m_9236_().m_5776_()) {
            CuriosApi.getCuriosHelper().getCuriosHandler(entity).ifPresent(handler -> {
                // Removal goes by UUID alone, matching the id used when the slot was added.
                handler.removeSlotModifier("signature", SIGNATURE_SLOT_UUID);
            });
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // All modifiers share the uuid that Curios passes for this slot. Each one sits under a
        // different attribute key, so they do not replace one another.
        var b = ImmutableMultimap.<Attribute, AttributeModifier>builder();

        // These are flat ADDITION bonuses added on top of base values: 8 each to max health,
        // attack damage and armor, and 5 to toughness, as the modifier names show.
        b.put(Attributes.f_22276_, new AttributeModifier(uuid, "luyubaubles_oath_zhe_max_health", 8.0D, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22281_, new AttributeModifier(uuid, "luyubaubles_oath_zhe_attack_damage", 8.0D, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22284_, new AttributeModifier(uuid, "luyubaubles_oath_zhe_armor", 8.0D, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(uuid, "luyubaubles_oath_zhe_armor_toughness", 5.0D, AttributeModifier.Operation.ADDITION));
        // Knockback resistance gets a flat 0.4. The speed entry after it uses MULTIPLY_TOTAL, so
        // 0.10 scales the final value: a speed of 0.1 becomes 0.11, not 0.2.
        b.put(Attributes.f_22278_, new AttributeModifier(uuid, "luyubaubles_oath_zhe_knockback_resistance", 0.4D, AttributeModifier.Operation.ADDITION));
        // 移速：+10%（乘算）
        b.put(Attributes.f_22279_, new AttributeModifier(uuid, "luyubaubles_oath_zhe_movement_speed", 0.10D, AttributeModifier.Operation.MULTIPLY_TOTAL));

        b.put(Attributes.f_22286_, new AttributeModifier(uuid, "luyubaubles_oath_zhe_luck", 1.0D, AttributeModifier.Operation.ADDITION));
        // Block reach is looked up from the Forge registry through get() each time the map is
        // built.
        b.put(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(uuid, "luyubaubles_oath_zhe_block_reach", 1.0D, AttributeModifier.Operation.ADDITION));

        // Crit chance and crit damage come from the mod's own registered attributes. The numbers
        // 10 and 20 are added as-is, in whatever scale those attributes use.
        b.put(ModAttributes.CRIT_CHANCE.get(), new AttributeModifier(uuid, "luyubaubles_oath_zhe_crit_chance", 10.0D, AttributeModifier.Operation.ADDITION));
        b.put(ModAttributes.CRIT_DAMAGE.get(), new AttributeModifier(uuid, "luyubaubles_oath_zhe_crit_damage", 20.0D, AttributeModifier.Operation.ADDITION));
        // 魔法伤害：+8
        b.put(ModAttributes.MAGIC_DAMAGE.get(), new AttributeModifier(uuid, "luyubaubles_oath_zhe_magic_damage", 8.0D, AttributeModifier.Operation.ADDITION));

        // The built map is immutable, so callers cannot change the bonus set.
        return b.build();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Screen.m_96638_() picks the layout. When it is true, the tooltip shows the short line, a
        // blank line and the long purple text. Otherwise it shows the short line and the
        // hold-Shift hint.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("item.luyubaubles.oath_zhe.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.luyubaubles.oath_zhe.tooltip.shift").m_130940_(ChatFormatting.DARK_PURPLE));
        } else {
            tooltip.add(Component.m_237115_("item.luyubaubles.oath_zhe.tooltip").m_130940_(ChatFormatting.GRAY));
            // 使用统一的 tooltip i18n：
            // 第一段：tooltip.luyubaubles.hold_shift.prefix（普通紫色）
            // 第二段：Shift（金色）
            // 第三段：tooltip.luyubaubles.hold_shift.suffix（普通紫色）
            MutableComponent prefix = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
            MutableComponent shift = Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD);
            MutableComponent suffix = Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE);
            // Chaining shift and suffix onto prefix keeps all three pieces on one tooltip line,
            // each with its own colour.
            tooltip.add(prefix.m_7220_(shift).m_7220_(suffix));
        }
    }
    @Override
    public Component m_7626_(ItemStack stack) {
        // The name comes from this key and is coloured gold for every stack, whatever data the
        // stack holds.
        MutableComponent base = Component.m_237115_("item.luyubaubles.oath_zhe");
        return base.m_130940_(ChatFormatting.GOLD);
    }
}
