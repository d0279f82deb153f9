// Stand-in for Curios' slot handling. Slot types and sizes come from the data on the class path:
// data/*/curios/entities/*.json gives entities their slots, data/*/curios/slots/<id>.json a slot's
// base size (1 without one), data/curios/tags/items/<id>.json the items a slot takes. Equipping
// adds the item's attribute modifiers (id fixed per slot type and index), then calls onEquip;
// unequipping removes them, then calls onUnequip.
package top.theillusivec4.curios.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosHandler implements ICuriosItemHandler {
    private static Map<String, Double> baseSizes;
    private static Map<String, Set<String>> entitySlots;
    private static Map<String, Set<String>> tags;

    private final LivingEntity entity;
    private final Map<String, Map<UUID, AttributeModifier>> modifiers = new LinkedHashMap<>();
    private final Map<String, List<ItemStack>> stacks = new LinkedHashMap<>();

    public CuriosHandler(LivingEntity entity) {
        this.entity = entity;
        loadData();
        for (String slot : entitySlots.getOrDefault(entity.type.name, Set.of())) {
            modifiers.put(slot, new LinkedHashMap<>());
            stacks.put(slot, new ArrayList<>());
            resize(slot);
        }
    }

    /**
     * Read once per run from class-path files, where Curios reloads slot and entity data with each
     * data pack reload.
     */
    private static synchronized void loadData() {
        if (tags != null) return;
        baseSizes = new HashMap<>();
        entitySlots = new HashMap<>();
        tags = new HashMap<>();
        for (Path file : ModLoader.resources("data", "*/curios/slots/*.json")) {
            // Only size is read; Curios slot files also take fields such as order, icon and
            // operation, which this ignores.
            baseSizes.put(slotId(file), read(file).get("size").getAsDouble());
        }
        for (Path file : ModLoader.resources("data", "*/curios/entities/*.json")) {
            JsonObject json = read(file);
            for (JsonElement e : json.getAsJsonArray("entities")) {
                for (JsonElement slot : json.getAsJsonArray("slots")) {
                    entitySlots.computeIfAbsent(ResourceLocation.parse(e.getAsString()).path(), k -> new LinkedHashSet<>()).add(slot.getAsString());
                }
            }
        }
        for (Path file : ModLoader.resources("data", "curios/tags/items/*.json")) {
            for (JsonElement value : read(file).getAsJsonArray("values")) {
                // Each value is kept as a plain item id, so a "#" tag reference matches no item
                // here, unlike vanilla tags, which expand it.
                tags.computeIfAbsent(slotId(file), k -> new LinkedHashSet<>()).add(value.getAsString());
            }
        }
    }

    private static String slotId(Path file) { return file.getFileName().toString().replace(".json", ""); }

    private static JsonObject read(Path file) {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean tagged(String slot, Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && tags.getOrDefault(slot, Set.of()).contains(id.toString());
    }

    private static UUID slotUuid(String slot, int index) { return UUID.nameUUIDFromBytes((slot + index).getBytes(StandardCharsets.UTF_8)); }

    public List<ItemStack> slots(String slot) { return stacks.getOrDefault(slot, List.of()); }

    /** What the Curios screen does: the stack goes into the first free slot of that type, if the tag and canEquip agree. */
    public boolean equip(String slot, ItemStack stack) {
        List<ItemStack> list = stacks.get(slot);
        if (list == null || !(stack.m_41720_() instanceof ICurioItem curio) || !tagged(slot, stack.m_41720_())) return false;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).m_41619_()) continue;
            SlotContext context = new SlotContext(slot, entity, i);
            if (!curio.canEquip(context, stack)) return false;
            list.set(i, stack);
            curio.getAttributeModifiers(context, slotUuid(slot, i), stack).forEach((attribute, modifier) -> {
                AttributeInstance instance = entity.m_21051_(attribute);
                if (instance != null) instance.m_22118_(modifier);
            });
            curio.onEquip(context, ItemStack.EMPTY, stack);
            return true;
        }
        return false;
    }

    public boolean equipFromUse(ItemStack stack) {
        if (!(stack.m_41720_() instanceof ICurioItem curio)) return false;
        for (String slot : stacks.keySet()) {
            if (curio.canEquipFromUse(new SlotContext(slot, entity, 0), stack) && equip(slot, stack)) return true;
        }
        return false;
    }

    /**
     * No canUnequip check here, unlike Curios, which asks the item first.
     */
    public ItemStack unequip(String slot, int index) {
        ItemStack stack = stacks.get(slot).set(index, ItemStack.EMPTY);
        unequipped(slot, index, stack);
        return stack;
    }

    private void unequipped(String slot, int index, ItemStack stack) {
        if (!(stack.m_41720_() instanceof ICurioItem curio)) return;
        SlotContext context = new SlotContext(slot, entity, index);
        curio.getAttributeModifiers(context, slotUuid(slot, index), stack).forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance != null) instance.m_22120_(modifier.m_22209_());
        });
        curio.onUnequip(context, ItemStack.EMPTY, stack);
    }

    /** A slot that goes away gives up its stack. */
    private void resize(String slot) {
        List<ItemStack> list = stacks.get(slot);
        int size = (int) AttributeInstance.compute(baseSizes.getOrDefault(slot, 1.0), modifiers.get(slot).values());
        while (list.size() < size) list.add(ItemStack.EMPTY);
        while (list.size() > Math.max(0, size)) unequipped(slot, list.size() - 1, list.remove(list.size() - 1));
    }

    @Override
    public void addPermanentSlotModifier(String slot, UUID id, String name, double amount, AttributeModifier.Operation operation) {
        if (!stacks.containsKey(slot)) return;
        modifiers.get(slot).put(id, new AttributeModifier(id, name, amount, operation));
        resize(slot);
    }

    @Override
    public void removeSlotModifier(String slot, UUID id) {
        if (!stacks.containsKey(slot)) return;
        modifiers.get(slot).remove(id);
        resize(slot);
    }

    public List<SlotResult> find(Item item) {
        List<SlotResult> found = new ArrayList<>();
        stacks.forEach((slot, list) -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).m_150930_(item)) found.add(new SlotResult(new SlotContext(slot, entity, i), list.get(i)));
            }
        });
        return found;
    }

    public void tick() {
        stacks.forEach((slot, list) -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).m_41720_() instanceof ICurioItem curio) curio.curioTick(new SlotContext(slot, entity, i), list.get(i));
            }
        });
    }

    /** Curios' tooltip part: a grey "When worn:" line, then a blue line for each modifier the item gives in its slot. */
    public static void appendTooltip(ItemStack stack, List<Component> lines) {
        if (!(stack.m_41720_() instanceof ICurioItem curio)) return;
        loadData();
        String slot = tags.keySet().stream().filter(s -> tagged(s, stack.m_41720_())).findFirst().orElse("curio");
        var mods = curio.getAttributeModifiers(new SlotContext(slot, null, 0), slotUuid(slot, 0), stack);
        if (mods.isEmpty()) return;
        // Curios names the slot in this line and groups modifiers per slot; here one slot, the
        // first tag holding the item, stands for all.
        lines.add(Component.m_237113_("When worn:").m_130940_(ChatFormatting.GRAY));
        DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        mods.forEach((attribute, modifier) -> {
            boolean flat = modifier.operation == AttributeModifier.Operation.ADDITION;
            // Every amount gets a plus sign, where Curios, like vanilla, writes a negative amount
            // with a minus in red.
            String amount = "+" + format.format(modifier.m_22218_() * (flat ? 1 : 100)) + (flat ? " " : "% ");
            lines.add(Component.m_237113_(amount).m_7220_(Component.m_237115_(attribute.descriptionId)).m_130940_(ChatFormatting.BLUE));
        });
    }
}
