// Stand-in for Minecraft's en_us language: the game's own names for the attributes it ships, then
// every assets/<namespace>/lang/en_us.json on the class path. A missing key shows the key itself.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModLoader;

public class Language {
    private static Map<String, String> table;

    public static synchronized String get(String key) {
        if (table == null) {
            // Only these ten game keys are built in, so any other vanilla key shows as the raw key
            // here, unlike in Minecraft, whose own language file names them all.
            table = new HashMap<>(Map.of(
                    "attribute.name.generic.max_health", "Max Health",
                    "attribute.name.generic.knockback_resistance", "Knockback Resistance",
                    "attribute.name.generic.movement_speed", "Speed",
                    "attribute.name.generic.attack_damage", "Attack Damage",
                    "attribute.name.generic.attack_speed", "Attack Speed",
                    "attribute.name.generic.armor", "Armor",
                    "attribute.name.generic.armor_toughness", "Armor Toughness",
                    "attribute.name.generic.luck", "Luck",
                    "forge.entity_reach", "Entity Reach",
                    "forge.block_reach", "Block Reach"));
            for (Path file : ModLoader.resources("assets", "*/lang/en_us.json")) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    table.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return table.getOrDefault(key, key);
    }
}
