// Stand-in: Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

public final class EntityType {

    public static final EntityType ZOMBIE = new EntityType("zombie");

    public final Item spawnEgg;

    /**
     * Makes its own egg here; the game registers eggs in Items.
     */
    private EntityType(String name) {
        BuiltInRegistries.ENTITY_TYPE.register(name, this);
        spawnEgg = BuiltInRegistries.ITEM.register(name + "_spawn_egg", new SpawnEggItem());
    }
}
