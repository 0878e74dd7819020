/*
 * Awards skill XP under the key "skillXp" through PlayerUtils for block breaks, relic experience
 * gains, mob kills and sustained sprinting, and turns it into skill points. Break and kill rewards
 * are multiplied by getModifier, which reads the XP_BOOST amplifier and returns 0 without that
 * effect. Each player tick call checks the total and, once it reaches 250, resets it and grants
 * one skill point through PlayerSkillsUtils.
 */
package it.callefen.arcaneabilities.events;

import it.hurts.sskirillss.relics.api.events.leveling.ExperienceAddEvent;
import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.init.EffectRegistry;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber(modid = "arcane_abilities")
public class XpEvents {

    // One count per player object, so other players and the other side's copy of the player
    // neither add to it nor reset it.
    private static final Map<Player, Integer> sprintTickCounter = Collections.synchronizedMap(new WeakHashMap<>());

        @SubscribeEvent
        public void onBreakBlock(@NotNull BlockEvent.BreakEvent event) {
            // Ottieni lo stato del blocco e controlla se è breakabile
            BlockState state = event.getState();
            Player player = event.getPlayer();
            Level world = player.m_9236_();
            BlockPos pos = event.getPos();

            int xpGain = 0;

            // Se il blocco è breakabile, gestiamo l'aggiunta di XP
            if (state.m_60800_(world, pos) > 0) {
                // With exp 3 and XP_BOOST at amplifier 1 the modifier is 2, giving 1 + 2*3*2 = 13;
                // without the effect the modifier is 0, so any break passing the m_60800_ check
                // gives just 1.
                xpGain = 1 + 2 * event.getExpToDrop() * getModifier(player);
                PlayerUtils.setSkillValue(player, "skillXp", PlayerUtils.getSkillValue(player, "skillXp") + xpGain);
            }
        }







        @SubscribeEvent
        public static void onExperienceAdd(ExperienceAddEvent event) {
            if (event.getEntity() instanceof Player player) {
                // Integer division halves the amount and drops the remainder: 5 gives 2, 1 gives
                // 0.
                int xpGain = event.getAmount() / 2;
                PlayerUtils.setSkillValue(player, "skillXp", PlayerUtils.getSkillValue(player,"skillXp") + xpGain);
            }
        }



        @SubscribeEvent
        public static void onMobKill(LivingDeathEvent event) {
            // Check if the killer is a player
            Entity attacker = event.getSource().m_7639_();
            if (!(attacker instanceof Player player)) {
                return;

            }

            LivingEntity mob = event.getEntity();

            // Get the mob's max health
            AttributeInstance maxHealthAttr = mob.m_21051_(Attributes.f_22276_);
            if (maxHealthAttr == null) {
                return;

            }

            // Both steps truncate: a max health of 25.5 becomes 25 and then 2, and anything below
            // 10 gives 0; the result is then multiplied by getModifier, so kills add nothing
            // without XP_BOOST.
            int maxHealth = (int) maxHealthAttr.m_22135_();

            // Calculate 10.0% of the mob's max health
            int experience = (int) (maxHealth * 0.1);

            // Add experience to the player's capability
            PlayerUtils.setSkillValue(player, "skillXp", PlayerUtils.getSkillValue(player,"skillXp") + experience * getModifier(player));
        }

        private static int getModifier(Player player) {
            Collection<MobEffectInstance> activeEffects = player.m_21220_();

            return activeEffects.stream()
                    .filter(effect -> effect.m_19544_() == EffectRegistry.XP_BOOST.get()) // Check if it's the desired effect
                    .findFirst()
                    .map(MobEffectInstance::m_19564_) // Get the amplifier
                    .map(amplifier -> amplifier + 1)  // If the amplifier is 1, return 2
                    .orElse(0);        // If no effect is found, return 0
        }



        @SubscribeEvent
        public void onPlayerTick(TickEvent.PlayerTickEvent event) {
            Player player = event.player;

            // Counts handler calls, not ticks: there is no phase check, so one sprinting tick can
            // add twice, and any non-sprinting call resets the run to 0.
            if (player.m_20142_()) {
                sprintTickCounter.merge(player, 1, Integer::sum);
            } else {
                sprintTickCounter.put(player, 0);
            }

            // After 300 counted calls the run restarts from 0 and adds 1 XP.
            if (sprintTickCounter.get(player) >= 300) {
                sprintTickCounter.put(player, 0);
                PlayerUtils.setSkillValue(player, "skillXp", PlayerUtils.getSkillValue(player,"skillXp") + 1);
            }

            // Reaching 250 resets XP to 0 instead of subtracting, so a total of 262 loses the
            // extra 12, and at most one skill point is granted per call.
            if (PlayerUtils.getSkillValue(player,"skillXp") >= 250) {
                PlayerUtils.setSkillValue(player, "skillXp", 0);
                PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) + 1);
                player.m_5661_(Component.m_237113_("§r+1 SkillPoint"), true);
            }


        }


}
