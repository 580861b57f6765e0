// Stand-in: Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

public final class SpawnEggItem extends Item {

    public SpawnEggItem() { super(new Properties()); }

    public static Optional<Holder<Item>> byId(EntityType type) {
        return Optional.of(new Holder<>(type.spawnEgg));
    }
}
