package torrevik.paylibrary;

/**
 * The outcome of a SarawakPay request: the pay app's flag and its status. Its text is what the
 * app hands on to Dart.
 */
public class BaseCallbackBean {
    private final String flag;
    private final int status;

    private BaseCallbackBean(Builder builder) {
        flag = builder.flag;
        status = builder.status;
    }

    @Override
    public String toString() {
        return "BaseCallbackBean{flag='" + flag + "', status=" + status + "}";
    }

    public static class Builder {
        private String flag;
        private int status;

        public Builder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public BaseCallbackBean builder() {
            return new BaseCallbackBean(this);
        }
    }
}
