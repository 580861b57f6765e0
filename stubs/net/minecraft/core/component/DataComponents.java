// Stand-in: Minecraft's DataComponents.
package net.minecraft.core.component;

public final class DataComponents {

    /**
     * This is a plain string key, where the game uses a DataComponentType.
     */
    public static final String BLOCK_ENTITY_DATA = "block_entity_data";
}
