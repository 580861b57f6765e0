// Stand-in: Minecraft's Component.
package net.minecraft.network.chat;

public interface Component {

    Object getContents();
}
