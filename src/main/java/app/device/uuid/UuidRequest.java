package app.device.uuid;

import android.content.Context;

/**
 * What a uuid chain resolves against: the context whose storage and device ids the strategies read.
 */
public final class UuidRequest {

    private final Context context;

    private UuidRequest(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "Request: context=" + (context == null ? "null" : context.getPackageName());
    }

    public static final class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public UuidRequest build() {
            return new UuidRequest(this);
        }
    }
}
