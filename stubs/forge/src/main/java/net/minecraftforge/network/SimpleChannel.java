// Stand-in of Forge's SimpleChannel (host API), plain, written from this project's callers.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Each message goes out encoded, comes in decoded, and reaches the consumer on the other side. */
public class SimpleChannel {
    private final Identifier name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    private final Map<Integer, Class<?>> ids = new HashMap<>();

    SimpleChannel(Identifier name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, PacketDistributor.PacketTarget target) {
        MessageBuilder<Object> builder = (MessageBuilder<Object>) messages.get(message.getClass());
        if (builder == null) throw new IllegalArgumentException("Message not registered on " + name + ": " + message.getClass());
        // Encodes, decodes and hands the message to the consumer within this one call, where Forge
        // sends the bytes over the connection.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeInt(builder.id);
        builder.encoder.accept(message, buf);
        Class<?> type = ids.get(buf.readInt());
        MessageBuilder<Object> receiver = (MessageBuilder<Object>) messages.get(type);
        Object decoded = receiver.decoder.apply(buf);
        receiver.consumer.accept(decoded, new CustomPayloadEvent.Context(target.toServer() ? target.sender() : null));
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        /**
         * The stored consumer runs at once on the sending thread, where Forge runs it on the
         * receiving side's main thread.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            if (channel.ids.containsKey(id)) throw new IllegalStateException("Message id " + id + " used twice on " + channel.name);
            channel.messages.put(type, this);
            channel.ids.put(id, type);
            return channel;
        }
    }
}
