/*
 * Checks item tooltips as they render through the stubbed chat and language classes. Each test
 * first constructs a Game. It then builds tooltip lines through the tooltip helper, which holds
 * the static Shift flag up only for the duration of one call. The tests cover every item in the
 * Forge item registry, the colour and italic rules on two items, and the Shift lines of the
 * KOULIANG_BINGLINGLING item after its wearer attacks a zombie left at 1 health.
 */
package com.example.jewelrymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.jewelrymod.item.KouliangBinglinglingItem;
import com.example.jewelrymod.item.ModItems;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class TooltipTest {
    /**
     * Matches a dotted pair of letter or underscore runs, which is the shape of a translation key
     * shown raw when Language has no text for it. Digits break the match, so a line such as "+0.6"
     * passes, but any literal text with a dot between two letters fails the check.
     */
    private static final Pattern RAW_KEY = Pattern.compile("[A-Za-z_]+\\.[A-Za-z_]+");

    /**
     * Sets the flag that Screen.m_96638_ returns. The finally block clears it even when tooltip
     * building throws, so no later call or test sees Shift held.
     */
    private static List<Component> tooltip(Item item, boolean shift) {
        Screen.shiftDown = shift;
        try {
            return new ItemStack(item).getTooltipLines(TooltipFlag.NORMAL);
        } finally {
            Screen.shiftDown = false;
        }
    }

    /**
     * Gives null for a line with no colour set, which is why callers write blue.equals(rgb(line))
     * rather than the reverse.
     */
    private static Integer rgb(Component line) {
        TextColor color = line.m_7383_().m_131135_();
        return color == null ? null : color.m_131265_();
    }

    private static List<String> text(List<Component> lines) { return lines.stream().map(Component::getString).toList(); }

    @Test
    void everyTooltipReadsAsTextAndOverriddenNamesAreGold() {
        new Game();
        // Only these items may have a gold name line; every other registered item must have no
        // name colour at all.
        List<Item> gold = Stream.of(ModItems.OATH_ZHE, ModItems.HUAISU_BAIYU, ModItems.FUCHEN_WANGSHENG, ModItems.SAVIOR_MING, ModItems.YIN_XING,
                ModItems.BAISHUI_JIEYISUOSHI, ModItems.HEZILIDE_CHA, ModItems.ZHU_ZHU, ModItems.KOULIANG_BINGLINGLING).map(o -> o.get()).toList();
        // The stub registry keeps registration order, and each item is checked twice, first
        // without Shift and then with it.
        ForgeRegistries.ITEMS.entries.forEach((id, item) -> {
            for (boolean shift : new boolean[] {false, true}) {
                List<Component> lines = tooltip(item, shift);
                String name = lines.get(0).getString();
                // The name must match the id path once it is lowercased with spaces turned into
                // underscores: a name line reading "Gold Ring" passes only for path gold_ring.
                assertEquals(id.path(), name.toLowerCase(Locale.ROOT).replace(' ', '_'));
                assertEquals(gold.contains(item) ? ChatFormatting.GOLD.m_126665_() : null, rgb(lines.get(0)), name);
                // Needs at least two lines; a one-line tooltip fails with an index error rather
                // than this assertion.
                assertFalse(lines.get(1).getString().isBlank(), name);
                for (String line : text(lines)) assertFalse(RAW_KEY.matcher(line).find(), name + ": " + line);
            }
        });
    }

    @Test
    void suppressorDropsBlueAndItalicisesGreyOnItsItemsOnly() {
        new Game();
        Integer blue = ChatFormatting.BLUE.m_126665_(), grey = ChatFormatting.GRAY.m_126665_();
        List<Component> oath = tooltip(ModItems.OATH_ZHE.get(), false);
        assertTrue(oath.stream().noneMatch(line -> blue.equals(rgb(line))), text(oath).toString());
        List<Component> greyLines = oath.stream().filter(line -> grey.equals(rgb(line))).toList();
        assertEquals("When worn:", greyLines.get(greyLines.size() - 1).getString());
        // Exactly two grey lines are allowed, both italic, and the earlier check requires the last
        // one to read "When worn:".
        assertTrue(greyLines.size() == 2 && greyLines.stream().allMatch(line -> line.m_7383_().isItalic()));

        List<Component> bracelet = tooltip(ModItems.BRACELET.get(), false);
        // The blue lines must appear in this order, and no others.
        assertEquals(List.of("+1 Attack Damage", "+2 Armor"), text(bracelet.stream().filter(line -> blue.equals(rgb(line))).toList()));
        assertEquals(List.of(grey, grey), bracelet.stream().map(TooltipTest::rgb).filter(grey::equals).toList());
        // Italic must stay off every line of this item, not just its grey ones.
        assertTrue(bracelet.stream().noneMatch(line -> line.m_7383_().isItalic()));
    }

    @Test
    void kouliangShiftTooltipShowsWhatTheServerSynced() {
        Game game = new Game();
        game.wear(ModItems.KOULIANG_BINGLINGLING, "signature");
        Zombie zombie = game.spawn(new Zombie(game.level), 2, 0);
        zombie.m_21153_(1f);
        game.player.attack(zombie);
        // The test reads the count back instead of fixing it, so it holds however many uses the
        // attack adds.
        int uses = KouliangBinglinglingItem.getUses(game.player);
        assertTrue(uses >= 1);
        CompoundTag data = game.player.getPersistentData();
        List<String> lines = text(tooltip(ModItems.KOULIANG_BINGLINGLING.get(), true));
        // Compares the last six Shift lines with the player's persistent ints: speed is shown
        // ×0.6, interact range ×0.1 and attack range ×0.2, each to one decimal with a dot. For
        // example, a stored speed of 3 gives "Attack Speed: +1.8", and a missing key reads 0,
        // giving "+0.0".
        assertEquals(List.of("Kills: " + uses + "/2000",
                "Attack Damage: +" + data.m_128451_("luyubaubles_kouliang_atk"),
                "Armor: +" + data.m_128451_("luyubaubles_kouliang_def"),
                String.format(Locale.ROOT, "Attack Speed: +%.1f", data.m_128451_("luyubaubles_kouliang_spd") * 0.6),
                String.format(Locale.ROOT, "Interact Range: +%.1f", data.m_128451_("luyubaubles_kouliang_interact") * 0.1),
                String.format(Locale.ROOT, "Attack Range: +%.1f", data.m_128451_("luyubaubles_kouliang_attack_range") * 0.2)),
                lines.subList(lines.size() - 6, lines.size()));
    }
}
