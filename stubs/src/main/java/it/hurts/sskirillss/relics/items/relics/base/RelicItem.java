// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.RelicItem, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base;

import it.hurts.sskirillss.relics.items.relics.base.data.RelicStorage;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** A relic is a curio; its data goes to RelicStorage when it is made. */
public abstract class RelicItem extends Item implements IRelicItem, ICurioItem {
    public RelicItem() {
        this(new Properties().m_41487_(1));
    }

    public RelicItem(Properties properties) {
        super(properties);
        RelicStorage.RELICS.put(this, constructDefaultRelicData());
    }

    /** Ticks in the inventory and in curio slots: keeps each ability's state in the tag and counts its cooldown down by one. */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        for (String ability : getRelicData().getAbilities().getAbilities().keySet())
            addAbilityCooldown(stack, ability, isAbilityOnCooldown(stack, ability) ? -1 : 0);
    }
}
