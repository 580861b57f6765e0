// Stand-in: Minecraft's TranslatableContents.
package net.minecraft.network.chat.contents;

public record TranslatableContents(String key) {

    public String getKey() { return key; }
}
