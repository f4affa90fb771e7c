/*
 * Gathers custom Android permission names that third-party push components depend on. They are
 * kept as string constants under the app's package prefix.
 */
package app.config;

/**
 * AppPermissions 用于集中定义第三方需要依赖的自定义权限。
 */
public final class AppPermissions {

    public static final class permission {

        public static final String MESSAGE_PERMISSION = "com.example.sampleclinic.push.permission.MESSAGE";

        /**
         * 小米推送权限
         */
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.example.sampleclinic.permission.MIPUSH_RECEIVE";

        public static final String C2D_MESSAGE_PERMISSION = "com.example.sampleclinic.permission.C2D_MESSAGE";


    }
}
