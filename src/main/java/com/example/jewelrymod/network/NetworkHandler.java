/*
 * Defines the mod's network channel and its four packet types. Two go from server to client: one
 * triggers a client-side item display, the other refreshes a client cache of item state. Two go
 * from client to server and ask the server to activate an item, one of them carrying a target
 * entity id. register() needs to run before any send method, because each message class only gets
 * its id when it is registered. Every handler hands its work to the game thread through
 * enqueueWork and then marks the packet handled.
 */
package com.example.jewelrymod.network;

import com.example.jewelrymod.item.KouliangBinglinglingItem;
import com.example.jewelrymod.item.ModItems;
import com.example.jewelrymod.item.YinXingItem;
import com.example.jewelrymod.item.ZhuZhuItem;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
  /**
   * Both the version supplier and the two acceptance checks use this string with equals, so client
   * and server only connect on this channel when both carry exactly "1".
   */
  private static final String PROTOCOL = "1";
  public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
      new ResourceLocation("luyubaubles", "main"),
      () -> PROTOCOL,
      PROTOCOL::equals,
      PROTOCOL::equals
  );

  /**
   * Discriminator counter, advanced once per registration. It gives the four messages ids 0, 1, 2
   * and 3 in declaration order, so client and server must register in the same order or packets
   * decode as the wrong type.
   */
  private static int id = 0;

  public static void register() {
    CHANNEL.messageBuilder(FuchenReviveS2C.class, id++, NetworkDirection.PLAY_TO_CLIENT)
        .encoder(FuchenReviveS2C::encode).decoder(FuchenReviveS2C::decode)
        .consumerMainThread(FuchenReviveS2C::handle).add();

    CHANNEL.messageBuilder(YinXingActivateC2S.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(YinXingActivateC2S::encode).decoder(YinXingActivateC2S::decode)
        .consumerMainThread(YinXingActivateC2S::handle).add();

    CHANNEL.messageBuilder(ZhuZhuActivateC2S.class, id++, NetworkDirection.PLAY_TO_SERVER)
        .encoder(ZhuZhuActivateC2S::encode).decoder(ZhuZhuActivateC2S::decode)
        .consumerMainThread(ZhuZhuActivateC2S::handle).add();

        // 寇量物品状态同步
        CHANNEL.messageBuilder(KouliangStateS2C.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(KouliangStateS2C::encode).decoder(KouliangStateS2C::decode)
            .consumerMainThread(KouliangStateS2C::handle).add();
  }

  public static void sendReviveDisplay(ServerPlayer player) {
    // Addressed to this one player only. The message has no payload; its arrival is the whole
    // signal.
    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FuchenReviveS2C());
  }

  public static class FuchenReviveS2C {
    /**
     * Nothing is written, and decode reads nothing back, so the packet body is empty.
     */
    public static void encode(FuchenReviveS2C msg, FriendlyByteBuf buf) {}
    public static FuchenReviveS2C decode(FriendlyByteBuf buf) { return new FuchenReviveS2C(); }
    public static void handle(FuchenReviveS2C msg, Supplier<NetworkEvent.Context> ctxSup) {
      NetworkEvent.Context ctx = ctxSup.get();
      ctx.enqueueWork(() -> {
        // 在客户端播放浮尘往生的物品激活动画
        var stack = new ItemStack(ModItems.FUCHEN_WANGSHENG.get());
        Minecraft.m_91087_().f_91063_.m_109113_(stack);
      });
      // Marked handled at once; the queued work runs later on the game thread.
      ctx.setPacketHandled(true);
    }
  }

  // 客户端→服务端：尝试激活印星
  public static void sendYinXingActivate() {
    CHANNEL.sendToServer(new YinXingActivateC2S());
  }
  public static class YinXingActivateC2S {
    public static void encode(YinXingActivateC2S msg, FriendlyByteBuf buf) {}
    public static YinXingActivateC2S decode(FriendlyByteBuf buf) { return new YinXingActivateC2S(); }
    public static void handle(YinXingActivateC2S msg, Supplier<NetworkEvent.Context> ctxSup) {
      NetworkEvent.Context ctx = ctxSup.get();
      ctx.enqueueWork(() -> {
        ServerPlayer sp = ctx.getSender();
        // With no sending server player there is nothing to activate, so the packet is dropped.
        if (sp == null) return;
        YinXingItem.tryActivate(sp);
      });
      ctx.setPacketHandled(true);
    }
  }

  // 客户端→服务端：尝试激活逐烛，携带目标实体 ID
  public static void sendZhuZhuActivate(int targetId) {
    CHANNEL.sendToServer(new ZhuZhuActivateC2S(targetId));
  }
  public static class ZhuZhuActivateC2S {
    private final int targetId;
    public ZhuZhuActivateC2S(int targetId) { this.targetId = targetId; }
    public static void encode(ZhuZhuActivateC2S msg, FriendlyByteBuf buf) {
      // The target id is the only field; decode reads it back with the matching call, so the two
      // must change together.
      buf.m_130130_(msg.targetId);
    }
    public static ZhuZhuActivateC2S decode(FriendlyByteBuf buf) {
      return new ZhuZhuActivateC2S(buf.m_130242_());
    }
    public static void handle(ZhuZhuActivateC2S msg, Supplier<NetworkEvent.Context> ctxSup) {
      NetworkEvent.Context ctx = ctxSup.get();
      // The id comes from the client, so the server looks it up in the sender's own level. A
      // missing or non-living entity, or one farther than the sender's entity reach (with 3 blocks
      // to spare, as the crosshair measures from the eyes to the entity's edge), means nothing
      // happens.
      ctx.enqueueWork(() -> {
        ServerPlayer sp = ctx.getSender();
        if (sp == null) return;
        var level = sp.m_9236_();
        Entity e = level.m_6815_(msg.targetId);
        // With an entity reach of 3.0 the bound is 6.0, and the value on the next line is compared
        // against 6.0 × 6.0 = 36.0.
        double reach = sp.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22135_() + 3.0;
        // The pattern match rejects both null and non-living entities, since instanceof is false
        // for null, and gives the typed reference passed to tryActivate.
        if (e instanceof LivingEntity le && sp.m_20280_(le) <= reach * reach) {
          ZhuZhuItem.tryActivate(sp, le);
        }
      });
      ctx.setPacketHandled(true);
    }
  }

  // 服务端→玩家：同步寇量物品的状态（剩余次数与各项步数）
  public static void sendKouliangState(ServerPlayer player, int usesRemaining, int atkSteps, int defSteps, int spdSteps, int interactSteps, int attackRangeSteps) {
    // Every field is sent each time, and only to the given player.
    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new KouliangStateS2C(usesRemaining, atkSteps, defSteps, spdSteps, interactSteps, attackRangeSteps));
  }

  public static class KouliangStateS2C {
    private final int uses; private final int atkSteps; private final int defSteps; private final int spdSteps; private final int interactSteps; private final int attackRangeSteps;
    public KouliangStateS2C(int uses, int atkSteps, int defSteps, int spdSteps, int interactSteps, int attackRangeSteps) {
      this.uses = uses; this.atkSteps = atkSteps; this.defSteps = defSteps; this.spdSteps = spdSteps; this.interactSteps = interactSteps; this.attackRangeSteps = attackRangeSteps;
    }
    public static void encode(KouliangStateS2C msg, FriendlyByteBuf buf) {
      // Written in fixed order: uses, atk, def, spd, interact, attackRange. Decode reads them in
      // the same order, so adding or moving a field means changing both methods together, or
      // values land in the wrong fields.
      buf.m_130130_(msg.uses);
      buf.m_130130_(msg.atkSteps);
      buf.m_130130_(msg.defSteps);
      buf.m_130130_(msg.spdSteps);
      buf.m_130130_(msg.interactSteps);
      buf.m_130130_(msg.attackRangeSteps);
    }
    public static KouliangStateS2C decode(FriendlyByteBuf buf) {
      int uses = buf.m_130242_(); int atk = buf.m_130242_(); int def = buf.m_130242_();
      int spd = buf.m_130242_(); int interact = buf.m_130242_(); int attackRange = buf.m_130242_();
      return new KouliangStateS2C(uses, atk, def, spd, interact, attackRange);
    }
    public static void handle(KouliangStateS2C msg, Supplier<NetworkEvent.Context> ctxSup) {
      NetworkEvent.Context ctx = ctxSup.get();
      ctx.enqueueWork(() -> {
        // 更新客户端缓存
        KouliangBinglinglingItem.ClientData.updateFromServer(msg.uses, msg.atkSteps, msg.defSteps, msg.spdSteps, msg.interactSteps, msg.attackRangeSteps);
      });
      ctx.setPacketHandled(true);
    }
  }
}
