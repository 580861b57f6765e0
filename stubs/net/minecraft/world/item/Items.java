// Stand-in: Minecraft's Items.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;

public final class Items {

    public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", ItemTags.PICKAXES);
    public static final Item DIAMOND_SHOVEL = tool("diamond_shovel", ItemTags.SHOVELS);

    private static Item tool(String name, String tag) {
        Item item = BuiltInRegistries.ITEM.register(name, new Item(new Item.Properties()));
        item.tags = Set.of(tag);
        item.maxDamage = 1561;
        return item;
    }
}
