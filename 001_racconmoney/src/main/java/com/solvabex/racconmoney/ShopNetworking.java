/*
 * Builds the mod's one network channel and registers ten message types on it, each with a buffer
 * constructor as decoder, a write method as encoder and a handler run on the main thread. The
 * channel uses protocol version 1 and accepts only peers reporting exactly 1. register must run
 * before sendToServer or sendToPlayer, because CHANNEL stays null until then. The two send helpers
 * only choose a destination, either the server or one player, and leave all encoding to the
 * registered message entries.
 */
package com.solvabex.racconmoney;

import com.solvabex.racconmoney.estate.ShowRegionMessage;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public class ShopNetworking {
    /**
     * Null until register runs; a send before that throws a NullPointerException.
     */
    public static SimpleChannel CHANNEL;

    public static void register() {
        // ID oluşturma
        Identifier id = Identifier.fromNamespaceAndPath("racconmoney", "messages");

        // exact(1) rejects a peer whose protocol version differs, so a change to any message
        // format should come with a new version number.
        CHANNEL = ChannelBuilder.named(id)
                .networkProtocolVersion(1)
                .acceptedVersions(Channel.VersionTest.exact(1))
                .simpleChannel();

        // IDs follow registration order from 0: ChangePrice 0, BuyItem 1, Atm 2, BuyAuctionItem 3,
        // SyncAuction 4, PosAction 5, ShowRegion 6, PhoneAction 7, SyncPhone 8, PhoneEstateAction 9.
        // Client and server must register in the same order, because inserting a message shifts
        // every later ID.
        int messageId = 0;

        // 1. Fiyat Değiştirme (Market Düzenle)
        CHANNEL.messageBuilder(ChangePriceMessage.class, messageId++)
                .decoder(ChangePriceMessage::new)
                .encoder(ChangePriceMessage::toBytes)
                .consumerMainThread(ChangePriceMessage::handle)
                .add();

        // 2. Eşya Satın Alma
        CHANNEL.messageBuilder(BuyItemMessage.class, messageId++)
                .decoder(BuyItemMessage::new)
                .encoder(BuyItemMessage::toBytes)
                .consumerMainThread(BuyItemMessage::handle)
                .add();

        // 3. ATM İşlemleri
        CHANNEL.messageBuilder(AtmMessage.class, messageId++)
                .decoder(AtmMessage::new)
                .encoder(AtmMessage::encode)
                .consumerMainThread(AtmMessage::handle)
                .add();

        // 4. Açık Artırma Satın Alma
        CHANNEL.messageBuilder(BuyAuctionItemMessage.class, messageId++)
                .decoder(BuyAuctionItemMessage::new)
                .encoder(BuyAuctionItemMessage::toBytes)
                .consumerMainThread(BuyAuctionItemMessage::handle)
                .add();

        // 5. Açık Artırma Senkronizasyonu (Sunucu -> Client)
        CHANNEL.messageBuilder(SyncAuctionMessage.class, messageId++)
                .decoder(SyncAuctionMessage::new)
                .encoder(SyncAuctionMessage::toBytes)
                .consumerMainThread(SyncAuctionMessage::handle)
                .add();
        // Registered the same way as the entries above: the buffer constructor decodes, toBytes
        // encodes, and handle runs on the main game thread instead of the network thread.
        CHANNEL.messageBuilder(PosActionMessage.class, messageId++)
                .decoder(PosActionMessage::new)
                .encoder(PosActionMessage::toBytes)
                .consumerMainThread(PosActionMessage::handle)
                .add();
        CHANNEL.messageBuilder(ShowRegionMessage.class, messageId++)
                .decoder(ShowRegionMessage::new)
                .encoder(ShowRegionMessage::toBytes)
                .consumerMainThread(ShowRegionMessage::handle)
                .add();
        CHANNEL.messageBuilder(PhoneActionMessage.class, messageId++)
                .decoder(PhoneActionMessage::new)
                .encoder(PhoneActionMessage::toBytes)
                .consumerMainThread(PhoneActionMessage::handle)
                .add();
        CHANNEL.messageBuilder(SyncPhoneMessage.class, messageId++)
                .decoder(SyncPhoneMessage::new)
                .encoder(SyncPhoneMessage::toBytes)
                .consumerMainThread(SyncPhoneMessage::handle)
                .add();
        CHANNEL.messageBuilder(PhoneEstateActionMessage.class, messageId++)
                .decoder(PhoneEstateActionMessage::new)
                .encoder(PhoneEstateActionMessage::toBytes)
                .consumerMainThread(PhoneEstateActionMessage::handle)
                .add();
    }

    // Client veya Server'dan karşı tarafa paket gönderme yardımcı metodları
    public static void sendToServer(Object msg) {
        // Sends from the client to the server, as the shop screen's buttons do.
        CHANNEL.send(msg, PacketDistributor.SERVER.noArg());
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // Sends to one server player only, not to everyone.
        CHANNEL.send(msg, PacketDistributor.PLAYER.with(player));
    }
}
