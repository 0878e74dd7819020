// Stand-in for the relics library: it.hurts.sskirillss.relics.api.events.leveling.ExperienceAddEvent, written from this mod's calls.
package it.hurts.sskirillss.relics.api.events.leveling;

import lombok.Getter;
import lombok.Setter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Posted before a relic gains experience; the amount may be changed, and cancelling keeps it from the relic. */
@Getter
public class ExperienceAddEvent extends LivingEvent {
    private final ItemStack stack;
    @Setter
    private int amount;

    public ExperienceAddEvent(LivingEntity entity, ItemStack stack, int amount) {
        super(entity);
        this.stack = stack;
        this.amount = amount;
    }
}
