/*
 * Removes the operator-warning lines from the tooltip of stacks holding WelleRio.SPAWNER_ITEM,
 * leaving every other item's tooltip unchanged. It runs after the game builds the tooltip and
 * filters that finished list.
 */
package com.wellerio.mixin;

import com.wellerio.WelleRio;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class SpawnerTooltipMixin {
	/**
	 * Injecting at RETURN means the hook sees the completed line list and edits that same list in
	 * place.
	 */
	@Inject(method = "getTooltipLines", at = @At("RETURN"))
	private void jolu$removeSpawnerOperatorWarning(
		Item.TooltipContext context,
		Player player,
		TooltipFlag flag,
		CallbackInfoReturnable<List<Component>> cir
	) {
		// The double cast is needed because the mixin class is not declared as an ItemStack,
		// though at runtime this is the target stack.
		ItemStack stack = (ItemStack) (Object) this;
		if (stack.getItem() != WelleRio.SPAWNER_ITEM) {
			return;
		}

		cir.getReturnValue().removeIf(SpawnerTooltipMixin::isOperatorWarning);
	}

	private static boolean isOperatorWarning(Component component) {
		// Matching is by translation key, so a line is removed whatever language renders it.
		if (component.getContents() instanceof TranslatableContents contents) {
			String key = contents.getKey();
			return key.equals("item.op_warning.line1")
				|| key.equals("item.op_warning.line2")
				|| key.equals("item.op_warning.line3")
				|| key.equals("item.op_block_warning.line1")
				|| key.equals("item.op_block_warning.line2")
				|| key.equals("item.op_block_warning.line3");
		}

		// Components with non-translatable contents, such as literal text, are always kept.
		return false;
	}
}
