// Stand-in: Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Block {

    public final Set<String> tags;
    public final Item item;

    public Block(String name, String... tags) {
        this.tags = Set.of(tags);
        item = BuiltInRegistries.ITEM.register(name, new BlockItem(this, new Item.Properties()));
    }

    /**
     * Puts the drop at the exact block centre, with no random offset as in the game.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        level.entities.add(new ItemEntity(level, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, stack));
    }
}
