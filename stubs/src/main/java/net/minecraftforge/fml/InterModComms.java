// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.fml.InterModComms, written from this mod's calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class InterModComms {
    public record IMCMessage(String modId, String method, Supplier<?> messageSupplier) {}

    private static final List<IMCMessage> MESSAGES = new ArrayList<>();

    /**
     * Unlike Forge, messages are only stored, never delivered.
     */
    public static void sendTo(String modId, String method, Supplier<?> thing) { MESSAGES.add(new IMCMessage(modId, method, thing)); }
}
