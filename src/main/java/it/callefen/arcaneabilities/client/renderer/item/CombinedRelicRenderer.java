/*
 * Renders an item by alternating, once per second, between the two items whose ids its tag stores
 * under "Parent1" and "Parent2". The ids are resolved through the Forge item registry and cached
 * per renderer. With no tag, nothing is drawn; if either parent fails the m_41619_ check, the
 * inherited rendering runs instead. The GUI context draws into its own buffer source with a
 * lighting toggle, while other contexts use the buffer passed in.
 */
package it.callefen.arcaneabilities.client.renderer.item;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class CombinedRelicRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Keyed by registry id, with no removal, so it grows with each distinct parent id and hands
     * back the same ItemStack instance on every frame.
     */
    private final Map<ResourceLocation, ItemStack> parentCache = new HashMap<>();

    public CombinedRelicRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;

        ItemStack parent1 = getParentStack(tag, "Parent1");
        ItemStack parent2 = getParentStack(tag, "Parent2");

        if (parent1.m_41619_() || parent2.m_41619_()) {
            super.m_108829_(stack, transformType, poseStack, buffer, packedLight, packedOverlay);
            return;
        }

        long cycleDuration = 2000;
        long time = System.currentTimeMillis();
        // Each half of the 2000 ms cycle shows one parent: at time % 2000 = 400 the first is
        // chosen, and at 1500 the second.
        boolean showFirst = (time % cycleDuration) < (cycleDuration / 2);
        ItemStack itemToRender = showFirst ? parent1 : parent2;

        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        BakedModel model = itemRenderer.m_174264_(itemToRender, Minecraft.m_91087_().f_91073_, Minecraft.m_91087_().f_91074_, 0);

        poseStack.m_85836_();

        poseStack.m_85837_(0.5, 0.5, 0.5);

        if (transformType == ItemDisplayContext.GUI) {
            RenderSystem.applyModelViewMatrix();
            MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();

            // Taken from the chosen parent's model, so it can differ between the two parents as
            // the display alternates.
            boolean flatLight = !model.m_7547_();

            if (flatLight) {
                Lighting.m_84930_();
            }

            // Uses ItemDisplayContext.NONE and the locally fetched bufferSource, not the incoming
            // transformType and buffer.
            itemRenderer.m_115143_(itemToRender, ItemDisplayContext.NONE, false, poseStack, bufferSource, packedLight, packedOverlay, model);

            // Closes out the local buffer source before the lighting toggle is reversed.
            bufferSource.m_109911_();
            RenderSystem.enableDepthTest();

            if (flatLight) {
                Lighting.m_84931_();
            }
        } else if (!itemToRender.m_41619_()) {
            itemRenderer.m_115143_(itemToRender, transformType, false, poseStack, buffer, packedLight, packedOverlay, model);
        }

        poseStack.m_85849_();
    }

    private ItemStack getParentStack(CompoundTag tag, String key) {
        // A missing key yields ItemStack.f_41583_, which then meets the m_41619_ check in the
        // caller.
        if (!tag.m_128441_(key)) return ItemStack.f_41583_;
        ResourceLocation id = new ResourceLocation(tag.m_128461_(key));
        // The lambda runs only for an id not yet cached; later calls with the same id reuse the
        // stored stack.
        return parentCache.computeIfAbsent(id, loc -> new ItemStack(ForgeRegistries.ITEMS.getValue(loc)));
    }
}
