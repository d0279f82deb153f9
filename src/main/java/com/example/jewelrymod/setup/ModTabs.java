/*
 * Registers one creative tab, jewelry, in the luyubaubles namespace through a deferred register.
 * Its title comes from translation key itemGroup.luyubaubles, its icon is an OATH_ZHE stack, and
 * it lists fifteen mod items in the display callback.
 */
package com.example.jewelrymod.setup;

import com.example.jewelrymod.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "luyubaubles");

    /**
     * The icon supplier and the content callback call ModItems only when they run, so the items
     * just need to exist by the time the tab builds its icon and contents.
     */
    public static final RegistryObject<CreativeModeTab> JEWELRY = TABS.register("jewelry", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.luyubaubles"))
            .m_257737_(() -> new ItemStack(ModItems.OATH_ZHE.get()))
            .m_257501_((parameters, output) -> {
                // Items appear in the tab in the order they are passed to output, so reordering
                // these calls reorders the tab.
                output.m_246326_(ModItems.OATH_ZHE.get());
                output.m_246326_(ModItems.HUAISU_BAIYU.get());
                output.m_246326_(ModItems.FUCHEN_WANGSHENG.get());
                output.m_246326_(ModItems.SAVIOR_MING.get());
                output.m_246326_(ModItems.YIN_XING.get());

                output.m_246326_(ModItems.BAISHUI_JIEYISUOSHI.get());
                output.m_246326_(ModItems.HEZILIDE_CHA.get());
                output.m_246326_(ModItems.ZHU_ZHU.get());
                output.m_246326_(ModItems.KOULIANG_BINGLINGLING.get());
                output.m_246326_(ModItems.ZHEWAN_DE_HULUOBO.get());
                output.m_246326_(ModItems.YUNDUO_JIANQIAO.get());
                output.m_246326_(ModItems.XIAO_LINGDANG.get());
                output.m_246326_(ModItems.BRACELET.get());
                output.m_246326_(ModItems.CHARM.get());
                output.m_246326_(ModItems.NECKLACE.get());
            })
            .m_257652_());
}
