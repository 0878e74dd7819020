/*
 * A consumable rune that, through m_5922_, grants skill experience to a ServerPlayer. It adds a
 * random amount to the player's "skillXp" value through PlayerUtils, sometimes adds one skill
 * point through PlayerSkillsUtils, and spawns one RelicExperienceOrbEntity with a random velocity.
 * It then plays a sound and a spark burst tinted by the stack's "type" tag, and shrinks the stack
 * by one. m_5551_ draws a ring of eight sparks whose radius scales with its count argument, and
 * m_8105_ fixes the value 40 that both particle formulas read.
 */
package it.callefen.arcaneabilities.items;

import it.hurts.sskirillss.relics.entities.RelicExperienceOrbEntity;
import it.hurts.sskirillss.relics.init.EntityRegistry;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;

import java.awt.Color;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class XpRune extends Item {
    public XpRune() {
        super(new Properties().m_41487_(4).m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (world.m_5776_()) return InteractionResultHolder.m_19098_(stack);

        player.m_6672_(hand);

        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public @NotNull ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        if (!world.m_5776_() && entity instanceof ServerPlayer player) {
            ServerLevel level = (ServerLevel) player.m_9236_();

            // The roll is offset by one and added to the value already stored under "skillXp", so
            // repeated runes accumulate on the same key.
            int xp = 1 + level.f_46441_.m_216332_(14, 80);
            int currentXp = PlayerUtils.getSkillValue(player, "skillXp");
            PlayerUtils.setSkillValue(player, "skillXp", currentXp + xp);

            // This is a separate random draw from the experience roll: a result below 0.05 adds
            // exactly one skill point to the current total.
            if (level.f_46441_.m_188500_() < 0.05) PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) + 1);

            int orbs = Math.max(1 / RelicExperienceOrbEntity.getMaxExperience(), level.f_46441_.m_188503_(1) + 1);

            RelicExperienceOrbEntity orb = new RelicExperienceOrbEntity(EntityRegistry.RELIC_EXPERIENCE_ORB.get(), level);

            orb.m_20219_(player.m_20182_());
            orb.setExperience(1 / orbs);
            // The factor -1 + 2r maps r from 0..1 onto -1..1 before the 0.15 scale, giving
            // horizontal components within ±0.15, and for the same r the vertical part 0.1 + 0.2r
            // ranges from 0.1 to 0.3.
            orb.m_20334_((-1f + 2f * level.f_46441_.m_188501_()) * 0.15f, 0.1f + level.f_46441_.m_188501_() * 0.2f, (-1f + 2f * level.f_46441_.m_188501_()) * 0.15f);
            level.m_7967_(orb);

            // A missing tag reads as 1, and any value other than 2, 3 or 4 falls to the purple
            // default, the same colour the charging ring in m_5551_ uses.
            Color color = switch (NBTUtils.getInt(stack, "type", 1)) {
                case 2 -> new Color(110, 111, 217);
                case 3 -> new Color(102, 162, 213);
                case 4 -> new Color(217, 168, 111);
                default -> new Color(163, 111, 217);
            };

            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1f, 1f);

            // With m_8105_ fixed at 40, the spark receives (40 - 15) * 0.005 = 0.125 and the
            // particle count is (int) ((40 - 5) * 0.5) = 17.
            level.m_8767_(ParticleUtils.constructSimpleSpark(color,
                            (this.m_8105_(stack) - 15) * 0.005f,
                            14,
                            0.95f),
                    player.m_20185_(), player.m_20186_() + player.m_20192_(), player.m_20189_(),
                    (int) ((this.m_8105_(stack) - 5) * 0.5f),
                    0.25, player.m_20192_() * 0.1f, 0.3, 0.1);

            // One rune is removed per completed use unless f_35937_ is set on the player's
            // m_150110_().
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);

        }

        // The same stack instance is returned, already shrunk if a rune was consumed.
        return stack;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int count) {
        if (!level.m_5776_()) {
            ServerLevel world = (ServerLevel) entity.m_9236_();

            // The radius grows linearly with count: count 40 gives 3.0 and count 10 gives 0.75.
            float radius = 0.075f * count;
            double playerY = entity.m_20186_() + 1;

            Color color = new Color(163, 111, 217);

            for (int i = 0; i < 8; i++) {
                // Eight points sit 45 degrees apart, and all of them are rotated by 0.03 radians
                // per unit of count, so the ring turns as count changes.
                float angle = (float) (Math.PI * 2.0 * i / 8.0) + 0.01f * (count * 3);

                // Adding PI inside the cosine negates it, which mirrors the ring along X relative
                // to the Z term.
                double extraX = radius * Math.cos(Math.PI + angle) + entity.m_20185_();
                double extraZ = radius * Math.sin(angle) + entity.m_20189_();

                // The value 0.015 * (40 - count) is floored at 0.2: count 30 gives 0.15, which is
                // raised to 0.2, while count 0 gives 0.6.
                world.m_8767_(ParticleUtils.constructSimpleSpark(color,
                                Math.max(0.2f, 0.015f * (this.m_8105_(stack) - count)),
                                30,
                                0.7f),
                        extraX, playerY, extraZ, 1, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 40;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Only a slot change triggers the animation, so NBT or count changes on a stack that stays
        // in the same slot do not.
        return slotChanged;
    }

    /**
     * Reads the stack's "type" tag (default 1) only when a player is given; a null player yields
     * 0, which no case of the colour switch uses.
     */
    public static int get(ItemStack item, Player player) {
        if (player != null) {
            return NBTUtils.getInt(item, "type", 1);
        }

        return 0;
    }
}
