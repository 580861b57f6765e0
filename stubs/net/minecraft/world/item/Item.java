// Stand-in: Minecraft's Item.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Item {

    public Set<String> tags = Set.of();
    public int maxDamage;

    /**
     * Ignores properties, while the game takes durability and more from them.
     */
    public Item(Properties properties) {
    }

    public interface TooltipContext {
    }

    public static class Properties {

        public Properties setId(ResourceKey<Item> key) { return this; }

        public Properties modelId(Identifier id) { return this; }
    }
}
