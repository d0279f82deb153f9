/*
 * Provides a curio for the "signature" slot that grants two flat attribute bonuses and, through
 * tryActivate, starts a timed spherical wave around the wearer. tryActivate checks for the
 * equipped curio and a 120-second cooldown, then records the wave's start time, radius, centre and
 * last processed layer in the player's persistent data. tickWave reads that state and passes each
 * pending layer to applyShell, which rewrites blocks in that shell and damages nearby living
 * entities that are not bosses. clearWave drops the state when the wave ends or its data is
 * invalid, and tickWave then does nothing until the next activation.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class YinXingItem extends Item implements ICurioItem {
    /**
     * Holds the absolute level time at which the cooldown ends, stored in the player's persistent
     * data rather than in the stack's tag.
     */
    private static final String TAG_COOLDOWN = "luyubaubles_yin_xing_cd_until";
    /**
     * 2400 ticks, which is 120 seconds at the 20 ticks per second this expression assumes.
     */
    private static final int COOLDOWN_TICKS = 20 * 120;
    /**
     * The wave covers all of its layers within 60 ticks, and tickWave applies any layers still
     * left once elapsed goes past this.
     */
    private static final int DURATION_TICKS = 20 * 3;

    /**
     * tryActivate writes all six wave keys together and clearWave removes them together. The
     * radius key also serves as the flag tickWave checks for an active wave.
     */
    private static final String TAG_WAVE_START = "luyubaubles_yin_xing_wave_start";
    private static final String TAG_WAVE_RADIUS = "luyubaubles_yin_xing_wave_radius";
    private static final String TAG_WAVE_CENTER_X = "luyubaubles_yin_xing_wave_cx";
    private static final String TAG_WAVE_CENTER_Y = "luyubaubles_yin_xing_wave_cy";
    private static final String TAG_WAVE_CENTER_Z = "luyubaubles_yin_xing_wave_cz";
    private static final String TAG_WAVE_LAST_LAYER = "luyubaubles_yin_xing_wave_last_layer";

    public YinXingItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Only the slot identified as "signature" accepts the item, and the comparison is
        // case-sensitive.
        return "signature".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22284_, new AttributeModifier(uuid, "luyubaubles_yin_xing_armor", 12.0, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22285_, new AttributeModifier(uuid, "luyubaubles_yin_xing_armor_toughness", 4.0, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // When Screen.m_96638_ is true, the tooltip shows the base line, a blank line and the
        // extended purple line. Otherwise it shows the base line and a hint built from a prefix
        // key, a gold literal "Shift" and a suffix key.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("item.luyubaubles.yin_xing.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.luyubaubles.yin_xing.tooltip.shift").m_130940_(ChatFormatting.DARK_PURPLE));
        } else {
            tooltip.add(Component.m_237115_("item.luyubaubles.yin_xing.tooltip").m_130940_(ChatFormatting.GRAY));
            MutableComponent hint = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
            hint = hint.m_7220_(Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD));
            hint = hint.m_7220_(Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE));
            tooltip.add(hint);
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        MutableComponent name = Component.m_237115_("item.luyubaubles.yin_xing");
        return name.m_130940_(ChatFormatting.GOLD);
    }

    /**
     * Returns without effect for a null player or when no equipped YIN_XING curio is found. While
     * the cooldown runs, it only sends the remaining seconds through m_5661_ and changes no state.
     */
    public static void tryActivate(ServerPlayer player) {
        if (player == null) {
            return;
        }
        ServerLevel level = player.m_284548_();
        Optional<SlotResult> equipped = CuriosApi.getCuriosHelper().findFirstCurio(player, ModItems.YIN_XING.get());
        if (equipped.isEmpty()) {
            return;
        }
        long now = level.m_46467_();
        long cdUntil = player.getPersistentData().m_128454_(TAG_COOLDOWN);
        if (now < cdUntil) {
            long leftTicks = cdUntil - now;
            // Rounds up to whole seconds. For example, 21 ticks left gives (21+19)/20 = 2 and 20
            // ticks gives 39/20 = 1, so any positive remainder shows at least 1.
            long leftSeconds = (leftTicks + 19) / 20;
            MutableComponent msg = Component.m_237110_("item.luyubaubles.yin_xing.cooldown", leftSeconds).m_130940_(ChatFormatting.GRAY);
            player.m_5661_(msg, true);
            return;
        }
        // The cooldown is set before the wave is recorded. Because 2400 ticks is far longer than
        // the 60-tick wave, a repeat call to this method cannot overwrite a wave that is still
        // running.
        player.getPersistentData().m_128356_(TAG_COOLDOWN, now + COOLDOWN_TICKS);
        int radius = 32;
        // The centre is fixed at activation, so the wave stays where it started if the player
        // moves.
        BlockPos center = player.m_20183_();
        CompoundTag tag = player.getPersistentData();
        tag.m_128356_(TAG_WAVE_START, now);
        tag.m_128405_(TAG_WAVE_RADIUS, radius);
        tag.m_128405_(TAG_WAVE_CENTER_X, center.m_123341_());
        tag.m_128405_(TAG_WAVE_CENTER_Y, center.m_123342_());
        tag.m_128405_(TAG_WAVE_CENTER_Z, center.m_123343_());
        // -1 marks that no layer has been processed yet, so the first tickWave call begins with
        // layer 0.
        tag.m_128405_(TAG_WAVE_LAST_LAYER, -1);
    }

    /**
     * Each call turns the elapsed time into a target layer and applies every layer after the
     * stored last one up to that target. Layers are never skipped even when calls are sparse. When
     * the radius key is absent, there is no active wave.
     */
    public static void tickWave(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        CompoundTag tag = player.getPersistentData();
        if (!tag.m_128441_(TAG_WAVE_RADIUS)) {
            return;
        }
        int radius = tag.m_128451_(TAG_WAVE_RADIUS);
        // A radius of zero or less, a start time of zero or less, and a start later than now all
        // count as bad state. Each of these clears the wave without applying anything.
        if (radius <= 0) {
            clearWave(tag);
            return;
        }
        long start = tag.m_128454_(TAG_WAVE_START);
        if (start <= 0L) {
            clearWave(tag);
            return;
        }
        long now = level.m_46467_();
        long elapsed = now - start;
        if (elapsed < 0L) {
            clearWave(tag);
            return;
        }
        // Once past the duration, any layers still pending up to the full radius are applied at
        // once before the state is cleared, so a late call still finishes the wave.
        if (elapsed > DURATION_TICKS) {
            int lastLayer = tag.m_128451_(TAG_WAVE_LAST_LAYER);
            if (lastLayer < radius) {
                BlockPos center = new BlockPos(tag.m_128451_(TAG_WAVE_CENTER_X), tag.m_128451_(TAG_WAVE_CENTER_Y), tag.m_128451_(TAG_WAVE_CENTER_Z));
                for (int layer = lastLayer + 1; layer <= radius; layer++) {
                    applyShell(level, center, layer, player);
                }
            }
            clearWave(tag);
            return;
        }
        int lastLayer = tag.m_128451_(TAG_WAVE_LAST_LAYER);
        int totalLayers = radius + 1;
        // Maps elapsed ticks linearly onto layers 0 to radius. With radius 32 there are 33 layers:
        // elapsed 2 gives 66/60 = 1, elapsed 30 gives 990/60 = 16, and elapsed 60 gives 33, which
        // the next step clamps to 32.
        int targetLayer = (int) ((elapsed * totalLayers) / DURATION_TICKS);
        if (targetLayer > radius) {
            targetLayer = radius;
        }
        // Several ticks can map to the same layer, so nothing is applied again until the target
        // moves past the stored layer.
        if (targetLayer <= lastLayer) {
            return;
        }
        BlockPos center = new BlockPos(tag.m_128451_(TAG_WAVE_CENTER_X), tag.m_128451_(TAG_WAVE_CENTER_Y), tag.m_128451_(TAG_WAVE_CENTER_Z));
        for (int layer = lastLayer + 1; layer <= targetLayer; layer++) {
            applyShell(level, center, layer, player);
        }
        // Stored only after the layers are applied, so the next call resumes from the layer right
        // after targetLayer.
        tag.m_128405_(TAG_WAVE_LAST_LAYER, targetLayer);
    }

    /**
     * Removes every wave key but leaves the cooldown key in place.
     */
    private static void clearWave(CompoundTag tag) {
        tag.m_128473_(TAG_WAVE_START);
        tag.m_128473_(TAG_WAVE_RADIUS);
        tag.m_128473_(TAG_WAVE_CENTER_X);
        tag.m_128473_(TAG_WAVE_CENTER_Y);
        tag.m_128473_(TAG_WAVE_CENTER_Z);
        tag.m_128473_(TAG_WAVE_LAST_LAYER);
    }

    /**
     * Handles one layer. It rewrites blocks whose cell centres lie in the shell between prevRadius
     * and radius, then damages entities anywhere within radius. Here radius is the layer number,
     * not the wave's full radius.
     */
    private static void applyShell(ServerLevel level, BlockPos center, int radius, ServerPlayer owner) {
        int cx = center.m_123341_();
        int cy = center.m_123342_();
        int cz = center.m_123343_();
        int prevRadius = radius - 1;
        double r2 = (double) radius * (double) radius;
        // Layer 0 has no inner bound, so -1.0 together with the prevRadius >= 0 check keeps the
        // inner test from excluding anything.
        double prevR2 = prevRadius >= 0 ? (double) prevRadius * (double) prevRadius : -1.0;
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Distances run from the centre block's minimum corner to each cell's centre.
                    // Layer 0 (r2 = 0) matches no block, because the nearest cell centre is at
                    // 0.75. Layer 1 (r2 = 1, prevR2 = 0) matches exactly the 8 cells with offsets
                    // -1 or 0 on each axis, each at 0.75.
                    double ddx = dx + 0.5;
                    double ddy = dy + 0.5;
                    double ddz = dz + 0.5;
                    double dist2 = ddx * ddx + ddy * ddy + ddz * ddz;
                    // Only blocks in the shell between the previous and the current radius
                    if (dist2 > r2) {
                        continue;
                    }
                    if (prevRadius >= 0 && dist2 <= prevR2) {
                        continue;
                    }
                    mutablePos.m_122178_(cx + dx, cy + dy, cz + dz);
                    // Positions for which m_46749_ is false are skipped without reading their
                    // state.
                    if (!level.m_46749_(mutablePos)) {
                        continue;
                    }
                    BlockState state = level.m_8055_(mutablePos);
                    // States where m_60795_ is true and the f_50752_ block are left as they are.
                    // Every other block is replaced with the default state of f_50058_, using flag
                    // value 3.
                    if (state.m_60795_()) {
                        continue;
                    }
                    if (state.m_60713_(Blocks.f_50752_)) {
                        continue;
                    }
                    level.m_7731_(mutablePos, Blocks.f_50058_.m_49966_(), 3);
                }
            }
        }
        // The box reaches radius blocks out from the centre block, and the exact sphere test below
        // filters out entities in its corners.
        AABB box = new AABB(center).m_82400_(radius);
        // The owner and any EnderDragon or WitherBoss are never collected.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e -> e != owner && !isBoss(e));
        // Entity distances are measured from the middle of the centre block, half a block off from
        // the corner used for blocks.
        double cxD = cx + 0.5;
        double cyD = cy + 0.5;
        double czD = cz + 0.5;
        for (LivingEntity e : targets) {
            double dx = e.m_20185_() - cxD;
            double dy = e.m_20186_() - cyD;
            double dz = e.m_20189_() - czD;
            double dist2 = dx * dx + dy * dy + dz * dz;
            // This test covers the whole sphere, not just this shell, so an entity that is still
            // alive and in range is hit again on every later layer. The amount passed is
            // Float.MAX_VALUE.
            if (dist2 <= r2) {
                DamageSource src = level.m_269111_().m_269425_();
                e.m_6469_(src, Float.MAX_VALUE);
            }
        }
    }

    /**
     * Only these two types are exempt from the wave's damage.
     */
    private static boolean isBoss(LivingEntity entity) {
        if (entity instanceof EnderDragon) {
            return true;
        }
        if (entity instanceof WitherBoss) {
            return true;
        }
        return false;
    }
}
