// Stand-in for Curios: top.theillusivec4.curios.Curios (the mod class), written from this mod's calls.
package top.theillusivec4.curios;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

@Mod("curios")
public class Curios {
    public Curios() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /** Each tick of a living entity ticks its worn stacks: inventoryTick, then curioTick. */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        CuriosApi.Slots slots = CuriosApi.getSlots(entity);

        for (int i = 0; i < slots.getSlots(); i++) {
            ItemStack stack = slots.getStackInSlot(i);

            if (stack.m_41619_())
                continue;

            stack.m_41666_(entity.m_9236_(), entity, i, false);

            if (stack.m_41720_() instanceof ICurioItem curio)
                curio.curioTick(slots.getContext(i), stack);
        }
    }
}
