/*
 * Makes the relic ability description screen show the text and card art of the relic each ability
 * came from when the described stack is a CombinedRelicItem. Three redirects inside
 * renderBackground rewrite translation keys and texture paths through getAbilityOrigin, and a
 * fourth pages the stat list. An injection at the tail of renderBackground draws a blended card
 * for synergy abilities. Synergy abilities are recognised by the "synergy_" prefix on the shadowed
 * ability field, and each stat is resolved to the parent ability whose data lists it. Injections
 * at the head of init and render publish the stack to RelicsUtils before the screen builds or
 * draws.
 */
package it.callefen.arcaneabilities.mixins;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.hurts.sskirillss.relics.client.screen.description.AbilityDescriptionScreen;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.callefen.arcaneabilities.data.AbilityRelicsData;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;
import it.callefen.arcaneabilities.utils.RelicsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbilityDescriptionScreen.class, remap = false)
public class AbilityDescriptionScreenMixin {
	/**
	 * The stack the screen describes; every handler below reads it to decide whether the
	 * combined-relic logic applies.
	 */
	@Shadow
	public ItemStack stack;
	/**
	 * Id of the described ability; a "synergy_" prefix selects the synergy branches in every
	 * handler.
	 */
	@Shadow
	public String ability;
	
	/**
	 * Replaces each one-argument Component.translatable call in renderBackground. For synergy
	 * abilities, stat title keys are rebuilt under the parent that owns the stat, the ability name
	 * becomes both parent names joined by " & ", and the description comes from the "parent1"
	 * ability. For other abilities, the combined item's registry path in the key is swapped for
	 * the origin relic's path. Any case that cannot be resolved falls through to the unchanged
	 * key.
	 */
	@Redirect(method = "renderBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;translatable(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;", remap = true), remap = true)
	private MutableComponent modifyTranslate(String key) {
		if (stack.getItem() instanceof CombinedRelicItem relicItem) {
			if (ability.startsWith("synergy_")) {
				// For example "tooltip.relics.r.ability.synergy_x.stat.damage.title" yields statId
				// "damage", which is then looked up among the parents.
				if (key.contains(".stat.") && key.endsWith(".title")) {
					String statId = this.arcaneAbilities$getIdByKey(key);
					
					if (statId != null) {
						String ownerAbilityId = this.arcaneAbilities$findOwner(relicItem, statId);
						
						if (ownerAbilityId != null) {
							ResourceLocation statOriginId = relicItem.getAbilityOrigin(stack, ownerAbilityId);
							
							if (statOriginId != null) {
								return Component.translatable("tooltip.relics." + statOriginId.getPath() + ".ability." + ownerAbilityId + ".stat." + statId + ".title");
							}
						}
					}
				} else {
					CompoundTag tag = relicItem.getSynergyTag(stack, ability);
					
					if (tag != null) {
						// A key ending in the ability id itself is the ability's name key, as
						// opposed to its description or stat keys.
						if (key.endsWith(ability)) {
							List<String> parentIds = relicItem.getSynergyParents(stack, ability);
							
							// With fewer than two parents the name cannot be composed, so the
							// original key is used.
							if (parentIds != null && parentIds.size() >= 2) {
								MutableComponent component1 = this.arcaneAbilities$getComponent(relicItem, parentIds.get(0));
								MutableComponent component2 = this.arcaneAbilities$getComponent(relicItem, parentIds.get(1));
								
								return component1.append(Component.literal(" & ")).append(component2);
							}
						} else if (key.endsWith(".description")) {
							String parentId = tag.getString("parent1");
							ResourceLocation originId = relicItem.getAbilityOrigin(stack, parentId);
							
							if (originId != null) {
								return Component.translatable("tooltip.relics." + originId.getPath() + ".ability." + parentId + ".description");
							}
						}
					}
				}
			} else {
				ResourceLocation originId = relicItem.getAbilityOrigin(stack, ability);
				
				if (originId != null) {
					// String.replace swaps every occurrence: with origin path "c",
					// "tooltip.relics.a.ability.b" becomes "tooltip.relics.c.ability.b" when "a"
					// is the combined item's path.
					String newKey = key.replace(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath(), originId.getPath());
					
					return Component.translatable(newKey);
				}
			}
		}
		
		return Component.translatable(key);
	}
	
	/**
	 * Same rewriting for translatable calls that carry arguments, such as formatted stat values;
	 * args pass through unchanged. For synergy abilities only ".stat.<id>.value" keys are
	 * redirected to the owning parent; other synergy keys keep their original form.
	 */
	@Redirect(method = "renderBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;translatable(Ljava/lang/String;[Ljava/lang/Object;)Lnet/minecraft/network/chat/MutableComponent;", remap = true), remap = true)
	private MutableComponent modifyTranslateWithArgs(String key, Object[] args) {
		if (stack.getItem() instanceof CombinedRelicItem relicItem) {
			if (key.contains(".stat.") && key.endsWith(".value") && ability.startsWith("synergy_")) {
				String statId = this.arcaneAbilities$getIdByKey(key);
				
				if (statId != null) {
					String owner = this.arcaneAbilities$findOwner(relicItem, statId);
					
					if (owner != null) {
						ResourceLocation originId = relicItem.getAbilityOrigin(stack, owner);
						
						if (originId != null) {
							return Component.translatable("tooltip.relics." + originId.getPath() + ".ability." + owner + ".stat." + statId + ".value", args);
						}
					}
				}
			} else if (!ability.startsWith("synergy_")) {
				ResourceLocation originId = relicItem.getAbilityOrigin(stack, ability);
				
				if (originId != null) {
					String correctKey = key.replace(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath(), originId.getPath());
					
					return Component.translatable(correctKey, args);
				}
			}
		}
		
		return Component.translatable(key, args);
	}
	
	/**
	 * Runs after the background is drawn so the card lands on top. It draws nothing unless the
	 * ability is a synergy on a combined item with at least two parents whose AbilityData both
	 * resolve.
	 */
	@Inject(method = "renderBackground", at = @At("TAIL"), remap = false)
	private void renderSynergyIcon(GuiGraphics guiGraphics, CallbackInfo ci) {
		if (!ability.startsWith("synergy_") || !(stack.getItem() instanceof CombinedRelicItem relicItem))
			return;
		
		AbilityDescriptionScreen screen = (AbilityDescriptionScreen) (Object) this;
		List<String> parentIds = relicItem.getSynergyParents(stack, ability);
		
		if (parentIds == null || parentIds.size() < 2)
			return;
		
		AbilityData abilityData1 = AbilityRelicsData.get(parentIds.get(0)).orElse(null);
		AbilityData abilityData2 = AbilityRelicsData.get(parentIds.get(1)).orElse(null);
		
		if (abilityData1 == null || abilityData2 == null)
			return;
		
		// Top-left corner of the centred background; the card offsets below are relative to it.
		int x = (screen.width - screen.backgroundWidth) / 2;
		int y = (screen.height - screen.backgroundHeight) / 2;
		
		ResourceLocation texture1 = this.arcaneAbilities$getCardTexture(relicItem, abilityData1);
		ResourceLocation texture2 = this.arcaneAbilities$getCardTexture(relicItem, abilityData2);
		PoseStack poseStack = guiGraphics.pose();
		
		poseStack.pushPose();
		// Moves the card 67,57 into the background and 10 along z, so all later vertices are drawn
		// relative to that point.
		poseStack.translate(x + 67, y + 57, 10);
		
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.setShader(GameRenderer::getPositionColorShader);
		
		// An opaque black quad of the card's size goes down first, so the two half-transparent
		// textures blend over black rather than over the background.
		BufferBuilder bufferBuilder = Tesselator.getInstance().getBuilder();
		bufferBuilder.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
		
		// Card size shared by the black quad and both texture quads, so all three layers line up
		// exactly.
		float width = 34f;
		float height = 49f;
		
		bufferBuilder.vertex(poseStack.last().pose(), 0, 0, 0).color(0, 0, 0, 255).endVertex();
		bufferBuilder.vertex(poseStack.last().pose(), 0, height, 0).color(0, 0, 0, 255).endVertex();
		bufferBuilder.vertex(poseStack.last().pose(), width, height, 0).color(0, 0, 0, 255).endVertex();
		bufferBuilder.vertex(poseStack.last().pose(), width, 0, 0).color(0, 0, 0, 255).endVertex();
		
		Tesselator.getInstance().end();
		
		// The first texture fades from opaque at the left to clear at the right and the second
		// does the opposite; their alphas sum to 1 everywhere, giving a crossfade from the first
		// parent to the second.
		this.arcaneAbilities$drawGradientTexture(poseStack, texture1, 0, 0, width, height, true);
		this.arcaneAbilities$drawGradientTexture(poseStack, texture2, 0, 0, width, height, false);
		
		RenderSystem.disableBlend();
		poseStack.popPose();
	}
	
	/**
	 * Builds the card path under the "relics" namespace from the parent's origin relic path and
	 * the name its icon function returns for the local player. Falls back to the location "null"
	 * when there is no local player or the parent has no origin.
	 */
	@Unique
	private ResourceLocation arcaneAbilities$getCardTexture(CombinedRelicItem relicItem, AbilityData abilityData) {
		LocalPlayer player = Minecraft.getInstance().player;
		
		if (player == null)
			return new ResourceLocation("null");
		
		ResourceLocation parentOrigin = relicItem.getAbilityOrigin(stack, abilityData.getId());
		
		if (parentOrigin == null)
			return new ResourceLocation("null");
		
		String iconName = abilityData.getIcon().apply(player, stack, abilityData.getId());
		
		return new ResourceLocation("relics", "textures/gui/description/cards/" + parentOrigin.getPath() + "/" + iconName + ".png");
	}
	
	/**
	 * Every ResourceLocation built in renderBackground passes through here. For a non-synergy
	 * ability with a known origin, only the file name is kept and moved into the origin's card
	 * folder: "textures/gui/description/cards/a/b.png" with origin path "c" becomes
	 * ".../cards/c/b.png". Synergy abilities and abilities without an origin keep the original
	 * path.
	 */
	@Redirect(method = "renderBackground", at = @At(value = "NEW", target = "net/minecraft/resources/ResourceLocation", remap = true), remap = true)
	private ResourceLocation getTexture(String namespace, String path) {
		if (stack.getItem() instanceof CombinedRelicItem relicItem) {
			ResourceLocation originId = relicItem.getAbilityOrigin(stack, ability);
			
			if (ability.startsWith("synergy_") && originId != null)
				return new ResourceLocation(namespace, path);
			else if (originId == null)
				return new ResourceLocation(namespace, path);
			
			String newPath = path.substring(path.lastIndexOf('/') + 1);
			String result = "textures/gui/description/cards/" + originId.getPath() + "/" + newPath;
			
			return new ResourceLocation(namespace, result);
		}
		
		return new ResourceLocation(namespace, path);
	}
	
	/**
	 * Draws the texture on a white-tinted quad whose alpha changes only across x: leftRight true
	 * runs 1 to 0 from left to right, false runs 0 to 1. It uses the pose's current matrix, so the
	 * caller's translation applies, and it relies on the caller having enabled blending.
	 */
	@Unique
	private void arcaneAbilities$drawGradientTexture(PoseStack poseStack, ResourceLocation texture, float x, float y, float width, float height, boolean leftRight) {
		RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
		RenderSystem.setShaderTexture(0, texture);
		
		Tesselator tesselator = Tesselator.getInstance();
		BufferBuilder bufferBuilder = tesselator.getBuilder();
		
		float alpha1 = leftRight ? 1 : 0;
		float alpha2 = leftRight ? 0 : 1;
		
		float x2 = x + width;
		float y2 = y + height;
		
		bufferBuilder.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
		
		bufferBuilder.vertex(poseStack.last().pose(), x, y, 0).uv(0, 0).color(1, 1, 1, alpha1).endVertex();
		bufferBuilder.vertex(poseStack.last().pose(), x, y2, 0).uv(0, 1).color(1, 1, 1, alpha1).endVertex();
		bufferBuilder.vertex(poseStack.last().pose(), x2, y2, 0).uv(1, 1).color(1, 1, 1, alpha2).endVertex();
		bufferBuilder.vertex(poseStack.last().pose(), x2, y, 0).uv(1, 0).color(1, 1, 1, alpha2).endVertex();
		
		tesselator.end();
	}
	
	/**
	 * Uses the origin relic's translated ability name, or the raw id as literal text when no
	 * origin is recorded.
	 */
	@Unique
	private MutableComponent arcaneAbilities$getComponent(CombinedRelicItem relicItem, String abilityId) {
		ResourceLocation origin = relicItem.getAbilityOrigin(stack, abilityId);
		
		return origin != null ? Component.translatable("tooltip.relics." + origin.getPath() + ".ability." + abilityId) : Component.literal(abilityId);
	}
	
	/**
	 * Returns the text between ".stat." and the last dot, e.g. "a.stat.damage.value" gives
	 * "damage". For "x.stat." the start index (7) passes the last dot (6), so null is returned;
	 * callers check for ".stat." first because indexOf would otherwise return -1.
	 */
	@Unique
	private @Nullable String arcaneAbilities$getIdByKey(String key) {
		try {
			int start = key.indexOf(".stat.") + 6;
			int lastIndex = key.lastIndexOf('.');
			
			if (start >= lastIndex)
				return null;
			
			return key.substring(start, lastIndex);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Redirects Set.iterator calls in renderBackground. A synergy ability with more than four
	 * stats shows four at a time, turning the page every 2000 ms. With 10 stats there are 3 pages;
	 * when (time / 2000) % 3 is 2, start is 8 and end is 10, so the last two stats show. Page
	 * contents follow the set's iteration order.
	 */
	@Redirect(method = "renderBackground", at = @At(value = "INVOKE", target = "Ljava/util/Set;iterator()Ljava/util/Iterator;", remap = false), remap = true)
	private Iterator<String> getStats(Set<String> stats) {
		if (ability.startsWith("synergy_") && stats.size() > 4) {
			List<String> allStats = new ArrayList<>(stats);
			long time = System.currentTimeMillis();
			int pageCount = (int)Math.ceil(allStats.size() / 4.0);
			int page = (int) ((time / 2000) % pageCount);
			int start = page * 4;
			int end = Math.min(start + 4, allStats.size());
			
			return allStats.subList(start, end).iterator();
		}
		
		return stats.iterator();
	}
	
	/**
	 * Finds the first parent id in the synergy tag's "ParentAbilities" string list (NBT type 8)
	 * whose registered stats contain statId. If two parents share a stat, the earlier one wins;
	 * null is returned when there is no tag or no match.
	 */
	@Unique
	private @Nullable String arcaneAbilities$findOwner(CombinedRelicItem relicItem, String statId) {
		CompoundTag tag = relicItem.getSynergyTag(stack, ability);
		
		if (tag == null)
			return null;
		
		ListTag parentIds = tag.getList("ParentAbilities", 8);
		
		for (Tag parentIdTag : parentIds) {
			String id = parentIdTag.getAsString();
			AbilityData abilityData = AbilityRelicsData.get(id).orElse(null);
			
			if (abilityData != null && abilityData.getStats().containsKey(statId))
				return id;
		}
		
		return null;
	}
	
	/**
	 * Publishes the stack to RelicsUtils at the start of every frame, before any rendering of this
	 * screen runs.
	 */
	@Inject(
			method = "render",
			at = @At("HEAD"),
			remap = true
	)
	private void setupRenderContext(GuiGraphics guiGraphics, int x, int y, float partialTicks, CallbackInfo ci) {
		if (stack.getItem() instanceof CombinedRelicItem) {
			RelicsUtils.setCurrentStack(stack);
		}
	}
	
	@Inject(method = "init", remap = true, at = @At("HEAD"))
	private void setupInitContext(CallbackInfo ci) {
		// The stack is null-checked here, unlike in render, before publishing it ahead of screen
		// setup.
		if (stack != null && stack.getItem() instanceof CombinedRelicItem) {
			RelicsUtils.setCurrentStack(stack);
		}
	}
}
