/*
 * Provides a signature-slot curio that grants two bonuses scaled from base attribute values. Its
 * static tryActivate moves a target entity to a random surface spot up to 10000 blocks from the
 * player. tryActivate needs an equipped ZHU_ZHU curio and a target other than the player. It
 * samples up to 32 random columns and moves the target only if one of them has a height above
 * m_141937_.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ZhuZhuItem extends Item implements ICurioItem {
    public ZhuZhuItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return "signature".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // MULTIPLY_BASE adds 0.10 and 0.20 times each attribute's base value, so a base of 20
        // gains 2.0 and 4.0.
        builder.put(Attributes.f_22276_, new AttributeModifier(uuid, "luyubaubles_zhu_zhu_max_health", 0.10D, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.put(Attributes.f_22281_, new AttributeModifier(uuid, "luyubaubles_zhu_zhu_attack", 0.20D, AttributeModifier.Operation.MULTIPLY_BASE));
        return builder.build();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // When Screen.m_96638_ is true, the extended line is shown. Otherwise the tooltip shows a
        // hint built from a prefix key, a gold "Shift" and a suffix key.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("item.luyubaubles.zhu_zhu.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.luyubaubles.zhu_zhu.tooltip.shift").m_130940_(ChatFormatting.DARK_PURPLE));
        } else {
            tooltip.add(Component.m_237115_("item.luyubaubles.zhu_zhu.tooltip").m_130940_(ChatFormatting.GRAY));
            MutableComponent hint = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
            hint = hint.m_7220_(Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD));
            hint = hint.m_7220_(Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE));
            tooltip.add(hint);
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        MutableComponent name = Component.m_237115_("item.luyubaubles.zhu_zhu");
        return name.m_130940_(ChatFormatting.GOLD);
    }

    public static void tryActivate(ServerPlayer player, LivingEntity target) {
        if (player == null) {
            return;
        }
        ServerLevel level = player.m_284548_();
        Optional<SlotResult> equipped = CuriosApi.getCuriosHelper().findFirstCurio(player, ModItems.ZHU_ZHU.get());
        if (equipped.isEmpty()) {
            return;
        }
        if (target == player) {
            return;
        }
        // These start at the player's position but are used only once ok becomes true, so a failed
        // search leaves the target where it is.
        boolean ok = false;
        double targetX = player.m_20185_();
        double targetY = player.m_20186_();
        double targetZ = player.m_20189_();
        // Up to 32 attempts to find a random surface spot within range, clamped to the world border
        for (int i = 0; i < 32; i++) {
            double range = 10000.0;
            // A random distance scaled by 10000 and a random angle scaled by 2π give the x and z
            // offsets from the player.
            double radius = level.f_46441_.m_188500_() * range;
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double dx = Math.cos(angle) * radius;
            double dz = Math.sin(angle) * radius;
            double candidateX = player.m_20185_() + dx;
            double candidateZ = player.m_20189_() + dz;
            WorldBorder border = level.m_6857_();
            double minX = border.m_61955_();
            double maxX = border.m_61957_();
            double minZ = border.m_61956_();
            double maxZ = border.m_61958_();
            // Keeps the candidate at least 2 blocks inside the border. For example, with minX =
            // -1000, a candidate at -1500 becomes -998.
            candidateX = Mth.m_14008_(candidateX, minX + 2.0, maxX - 2.0);
            candidateZ = Mth.m_14008_(candidateZ, minZ + 2.0, maxZ - 2.0);
            // Floors each coordinate to its block column. For example, 12.7 gives column 12 and a
            // final x of 12.5, while -998.0 stays -998 and gives -997.5.
            int tx = Mth.m_14107_(candidateX);
            int tz = Mth.m_14107_(candidateZ);
            // The height comes from the MOTION_BLOCKING_NO_LEAVES heightmap. A result at or below
            // m_141937_ is rejected, and the loop moves on to the next attempt.
            int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
            if (topY <= level.m_141937_()) {
                continue;
            }
            // Raises the position 0.1 above the surface so the target lands on top of the block
            // rather than inside it, at the centre of the column whose height was read.
            targetY = topY + 0.1;
            targetX = tx + 0.5;
            targetZ = tz + 0.5;
            ok = true;
            break;
        }
        if (!ok) {
            return;
        }
        // Server players are moved with m_8999_, which is passed the level and their current
        // m_146908_ and m_146909_ values. Other entities are moved with m_6021_, using the
        // coordinates only.
        if (target instanceof ServerPlayer sp) {
            sp.m_8999_(level, targetX, targetY, targetZ, sp.m_146908_(), sp.m_146909_());
        } else {
            target.m_6021_(targetX, targetY, targetZ);
        }
    }
}
