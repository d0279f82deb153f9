/*
 * On the client, reworks the tooltips of five of the mod's items as each tooltip is built. It
 * first deletes every line whose style colour equals the blue formatting colour. It then replaces,
 * at the same position, each line whose colour equals the gray formatting colour. Tooltips of any
 * other item are left as they are.
 */
package com.example.jewelrymod.setup;

import com.example.jewelrymod.item.ModItems;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "luyubaubles", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientTooltipSuppressor {
  @SubscribeEvent
  public static void onTooltip(ItemTooltipEvent event) {
    ItemStack stack = event.getItemStack();
    Item item = stack.m_41720_();
    // Identity checks against the registered item instances; any other item returns before the
    // tooltip list is touched.
    if (!(item == ModItems.OATH_ZHE.get() || item == ModItems.FUCHEN_WANGSHENG.get() || item == ModItems.HUAISU_BAIYU.get() || item == ModItems.SAVIOR_MING.get() || item == ModItems.YIN_XING.get())) return;

    // 1) 移除蓝色的Tooltip行
    Iterator<Component> it = event.getToolTip().iterator();
    // Removal goes through the iterator, which lets lines be dropped during the loop without a
    // concurrent-modification failure.
    while (it.hasNext()) {
      var c = it.next();
      Integer blue = ChatFormatting.BLUE.m_126665_();
      TextColor color = c.m_7383_().m_131135_();
      // Comparing the int value with the Integer unboxes it, so equal values match; lines with no
      // colour of their own are kept.
      if (color != null && blue != null && color.m_131265_() == blue) {
        it.remove();
      }
    }

    // 2) 将灰色Tooltip行转为斜体
    List<Component> tooltip = event.getToolTip();
    for (int i = 0; i < tooltip.size(); i++) {
      Component c = tooltip.get(i);
      TextColor color = c.m_7383_().m_131135_();
      Integer gray = ChatFormatting.GRAY.m_126665_();
      boolean isGray = color != null && gray != null && color.m_131265_() == gray;
      if (isGray) {
        // Set by index keeps the line in its original place, so the order of the tooltip is
        // unchanged.
        tooltip.set(i, c.m_6881_().m_6270_(c.m_7383_().m_131155_(true)));
      }
    }
  }
}
