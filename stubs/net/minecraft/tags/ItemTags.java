// Stand-in: Minecraft's ItemTags.
package net.minecraft.tags;

public final class ItemTags {

    public static final String PICKAXES = "pickaxes";
    public static final String SHOVELS = "shovels";
}
