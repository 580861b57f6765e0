// Stand-in: Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

/**
 * Prints as a Java map, not as SNBT as in the game.
 */
public final class CompoundTag extends LinkedHashMap<String, Object> {

    public void putString(String key, String value) { put(key, value); }
}
