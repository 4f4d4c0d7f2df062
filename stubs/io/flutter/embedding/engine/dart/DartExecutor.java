// Stand-in for the Flutter engine's Java embedding: the messenger between the platform and Dart.
// No Dart runs here, so a run plays the Dart side: handleMessageFromDart delivers a message to the
// platform's handler, and getMessagesToDart lists what the platform sent, in order.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    public record Message(String channel, ByteBuffer message) {
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final List<Message> messagesToDart = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        messagesToDart.add(new Message(channel, message));
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A channel with no handler answers with an empty reply, as the engine does. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    public List<Message> getMessagesToDart() {
        return messagesToDart;
    }
}
