package testing;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the Dart side of an engine's messenger, since no Dart runs in the tests. */
public final class DartSide {
    /** What {@link #send} answers when the platform has not replied. */
    private static final Object NO_REPLY = new Object();

    private final DartExecutor executor;

    public DartSide(DartExecutor executor) {
        this.executor = executor;
    }

    public Object send(String channel, MessageCodec<Object> codec, Object message) {
        Object[] answer = {NO_REPLY};
        executor.handleMessageFromDart(channel, codec.encodeMessage(message), reply -> answer[0] = codec.decodeMessage(reply));
        return answer[0];
    }

    /** A method call's answer: [result], [code, message, details], null if not implemented. */
    public Object call(String channel, String method, Object arguments) {
        return send(channel, StandardMessageCodec.INSTANCE, Arrays.asList(method, arguments));
    }

    /** The [method, arguments] of each call that the platform made on the channel, in order. */
    public List<List<?>> callsToDart(String channel) {
        List<List<?>> calls = new ArrayList<>();
        for (DartExecutor.Message message : executor.getMessagesToDart()) {
            if (message.channel().equals(channel)) {
                calls.add((List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message.message()));
            }
        }
        return calls;
    }
}
