/*
 * Receives a skill id from a client button click and applies it on the server to the sending
 * player's skills. handler queues the work on the main thread. There handleButtonAction checks the
 * string returned by PlayerSkillsUtils.getSwipe, changes purchase, active or level state, and
 * deducts the costs found in SkillManager. The class registers itself with Network at common
 * setup.
 */
package it.callefen.arcaneabilities.network.messages;

import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.data.SkillManager;
import it.callefen.arcaneabilities.network.Network;
import it.callefen.arcaneabilities.utils.ToggleUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SkillsButtonMessage {

    /**
     * Sent as a plain string; the buffer constructor reads exactly what buffer writes.
     */
    private final String skillid;

    public SkillsButtonMessage(FriendlyByteBuf buffer) {
        this.skillid = buffer.m_130277_();
    }

    public SkillsButtonMessage(String skillid) {
        this.skillid = skillid;
    }

    public static void buffer(SkillsButtonMessage message, FriendlyByteBuf buffer) {
        buffer.m_130070_(message.skillid);
    }

    public static void handler(SkillsButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // The sender is the player whose click produced this message, so the changes apply to
            // that player's skills.
            Player entity = context.getSender();
            handleButtonAction(entity, message.skillid);
        });
        context.setPacketHandled(true);
    }

    public static void handleButtonAction(Player player, String skill) {
        player.m_9236_();
        // All five flags are read before anything changes, so isEnabled holds the state before
        // this click and the toggle below flips exactly that value.
        boolean isPurchased = PlayerSkillsUtils.isSkillPurchasedById(player, skill);
        boolean isConnectedSkillPurchased = PlayerSkillsUtils.isConnectedSkillUnlocked(player, skill);
        boolean isEnabled = PlayerSkillsUtils.isSkillActiveById(player, skill);
        boolean canPurchase = PlayerSkillsUtils.mayPlayerPurchase(player, skill);
        boolean mayPlayerUpgrade = PlayerSkillsUtils.mayPlayerUpgrade(player, skill);

        // The player's current mode decides whether the click buys, toggles or upgrades the skill
        if ("buy".equals(PlayerSkillsUtils.getSwipe(player))) {
            // A purchase needs all three checks: allowed to buy, not yet owned, and the connected
            // skill unlocked. Any other mode string leaves the skill untouched.
            if (canPurchase && !isPurchased && isConnectedSkillPurchased) {
                PlayerSkillsUtils.setSkillPurchasedById(player, skill, true);
                // Once the checks pass, the cost is subtracted with no further check here. With 5
                // points and a cost of 2, the player is left with 3.
                PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) - SkillManager.getCostById(skill));
                // A new purchase also raises the level by one and turns the skill on, so a freshly
                // bought skill starts active.
                PlayerSkillsUtils.addSkillLevelById(player, skill, 1);
                PlayerSkillsUtils.setSkillActiveById(player, skill, true);
            }
        } else if ("swipe".equals(PlayerSkillsUtils.getSwipe(player))) {
            if (isPurchased) {
                // Only owned skills can be toggled. Active becomes inactive and inactive becomes
                // active, and then ToggleUtils.toggle is called for the player.
                PlayerSkillsUtils.setSkillActiveById(player, skill, !isEnabled);
                ToggleUtils.toggle(player);
            }
        } else if ("upgrade".equals(PlayerSkillsUtils.getSwipe(player))) {
            if (isPurchased && mayPlayerUpgrade && isConnectedSkillPurchased) {
                PlayerSkillsUtils.addSkillLevelById(player, skill, 1);
                // An upgrade adds one level and charges getUpCostById, which is separate from the
                // purchase cost used by getCostById.
                PlayerSkillsUtils.setSkillPoints(player, PlayerSkillsUtils.getSkillPoints(player) - SkillManager.getUpCostById(skill));
            }
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        Network.addNetworkMessage(SkillsButtonMessage.class, SkillsButtonMessage::buffer, SkillsButtonMessage::new, SkillsButtonMessage::handler);
    }
}
