// The stand-in host's start: loads the mods on the class path as Forge would, joins one player to
// the integrated server, and prints what the game now holds from them.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

public class Start {
    public static void main(String[] args) {
        ModLoader.load();
        ServerPlayer player = new MinecraftServer().addPlayer(true);
        System.out.println("Mods loaded: " + ModLoader.MOD_IDS);
        System.out.println("Items:");
        ForgeRegistries.ITEMS.entries.forEach((id, item) -> System.out.println("  " + id + "  " + name(item)));
        Registries.f_279569_.entries.forEach((id, tab) -> {
            System.out.println("Creative tab " + id + " \"" + tab.title.getString() + "\", icon " + name(tab.getIconItem().m_41720_()) + ":");
            tab.getDisplayItems().forEach(item -> System.out.println("  " + name(item)));
        });
        System.out.println("Key mappings:");
        Minecraft.m_91087_().keyMappings.forEach(k -> System.out.println("  " + Language.get(k.name) + " = " + (char) k.key + "  (" + Language.get(k.category) + ")"));
        System.out.println("Attributes of a player:");
        player.attributes().forEach(a -> System.out.println("  " + Language.get(a.attribute.descriptionId) + " = " + a.m_22135_()));
        NetworkRegistry.CHANNELS.forEach(channel -> {
            System.out.println("Channel " + channel.name + " messages:");
            channel.messages.values().forEach(m -> System.out.println("  " + m.id + " " + m.type.getSimpleName() + " " + m.direction));
        });
    }

    private static String name(Item item) { return item.m_7626_(new ItemStack(item)).getString(); }
}
