// Stand-in: Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {

    public final Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();
    private final Map<String, Object> components = new HashMap<>();
    private final Item item;
    public int count = 1;
    public int damage;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }

    public int getCount() { return count; }

    public boolean isEmpty() { return count <= 0; }

    public boolean is(String tag) { return item.tags.contains(tag); }

    public boolean isDamageableItem() { return item.maxDamage > 0; }

    public int getDamageValue() { return damage; }

    public int getMaxDamage() { return item.maxDamage; }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public void set(String type, Object value) { components.put(type, value); }

    /**
     * Copies count and components only, not enchantments or damage; the game's copy keeps both.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.components.putAll(components);
        return copy;
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item) + (components.isEmpty() ? "" : " " + components.values());
    }
}
