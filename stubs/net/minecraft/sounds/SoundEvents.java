// Stand-in: Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {

    public static final String SAND_BREAK = "block.sand.break";
    public static final Holder<String> GENERIC_EXPLODE = new Holder<>("entity.generic.explode");
    public static final String ITEM_PICKUP = "entity.item.pickup";
}
