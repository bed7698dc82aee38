/*
 * Server-to-client packet carrying a player's balance and debt. On arrival it replaces whatever
 * screen is open with a new phone home screen built from those two values. Both item use and every
 * finished phone action lead back here.
 */
package com.solvabex.racconmoney;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SyncPhoneMessage {
    private final int balance;
    private final int debt;

    public SyncPhoneMessage(int balance, int debt) {
        this.balance = balance;
        this.debt = debt;
    }

    /**
     * The two ints are read in the same order `toBytes` writes them: balance, then debt.
     */
    public SyncPhoneMessage(FriendlyByteBuf buf) {
        this.balance = buf.readInt();
        this.debt = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(balance);
        buf.writeInt(debt);
    }

    public void handle(CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            // Client side open Phone Home Screen
            Minecraft.getInstance().setScreen(new PhoneHomeScreen(balance, debt));
        });
        context.setPacketHandled(true);
    }
}
