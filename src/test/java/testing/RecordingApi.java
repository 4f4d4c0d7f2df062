package testing;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** An api that records each call as [method, arguments...] and answers from a table. */
public final class RecordingApi {
    public final List<List<Object>> calls = new ArrayList<>();

    /** An answer that is a Throwable is thrown. */
    public <T> T as(Class<T> api, Map<String, Object> answers) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] {api}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) {
                call.addAll(Arrays.asList(args));
            }
            calls.add(call);
            Object answer = answers.get(method.getName());
            if (answer instanceof Throwable) {
                throw (Throwable) answer;
            }
            return answer;
        }));
    }
}
