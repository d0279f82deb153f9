/*
 * Declares this mod's item registry entries under the "luyubaubles" namespace through one Forge
 * DeferredRegister. Each field registers a supplier under a lowercase id; the supplier builds the
 * item with m_41487_(1) and a rarity, and the RegistryObject resolves to that instance once the
 * register has run. The first nine entries pass Rarity.EPIC and the last six pass Rarity.COMMON.
 */
package com.example.jewelrymod.item;

public class ModItems {

    /**
     * Suppliers run only when the item registry is populated through this register, not when the
     * class loads; before then a RegistryObject has no item to return.
     */
    public static final net.minecraftforge.registries.DeferredRegister<net.minecraft.world.item.Item> REGISTER =
            net.minecraftforge.registries.DeferredRegister.create(net.minecraftforge.registries.ForgeRegistries.ITEMS, "luyubaubles");

    // Register items as RegistryObject
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> OATH_ZHE = REGISTER.register("oath_zhe", () -> new OathZheItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    /**
     * The id becomes the registry name under the namespace, e.g. "huaisu_baiyu" gives
     * luyubaubles:huaisu_baiyu; ids must be unique within this register and use lowercase
     * resource-location characters.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> HUAISU_BAIYU = REGISTER.register("huaisu_baiyu", () -> new HuaisuBaiyuItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> FUCHEN_WANGSHENG = REGISTER.register("fuchen_wangsheng", () -> new FuchenWangshengItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> SAVIOR_MING = REGISTER.register("savior_ming", () -> new SaviorMingItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> YIN_XING = REGISTER.register("yin_xing", () -> new YinXingItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BAISHUI_JIEYISUOSHI = REGISTER.register("baishui_jieyisuoshi", () -> new BaishuiJieyisuoshiItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> HEZILIDE_CHA = REGISTER.register("hezilide_cha", () -> new HezilideChaItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ZHU_ZHU = REGISTER.register("zhu_zhu", () -> new ZhuZhuItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    /**
     * This id yields luyubaubles:kouliang_binglingling, which lines up with the
     * item.luyubaubles.kouliang_binglingling keys that KouliangBinglinglingItem hardcodes for its
     * name and tooltip; renaming the id here breaks that match.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> KOULIANG_BINGLINGLING = REGISTER.register("kouliang_binglingling", () -> new KouliangBinglinglingItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.EPIC)));
    /**
     * From here on the entries pass Rarity.COMMON instead of EPIC; the other properties are the
     * same.
     */
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> ZHEWAN_DE_HULUOBO = REGISTER.register("zhewan_de_huluobo", () -> new ZhewanDeHuluoboItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.COMMON)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> YUNDUO_JIANQIAO = REGISTER.register("yunduo_jianqiao", () -> new YunduoJianqiaoItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.COMMON)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> XIAO_LINGDANG = REGISTER.register("xiao_lingdang", () -> new XiaoLingDangItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.COMMON)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> BRACELET = REGISTER.register("bracelet", () -> new BraceletItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.COMMON)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> CHARM = REGISTER.register("charm", () -> new CharmItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.COMMON)));
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> NECKLACE = REGISTER.register("necklace", () -> new NecklaceItem(new net.minecraft.world.item.Item.Properties().m_41487_(1).m_41497_(net.minecraft.world.item.Rarity.COMMON)));

}
