// Stand-in for the Curios API: top.theillusivec4.curios.api.SlotContext, written from this mod's calls.
package top.theillusivec4.curios.api;

public record SlotContext(String identifier, net.minecraft.world.entity.LivingEntity entity, int index, boolean cosmetic, boolean visible) {
}
