/*
 * Holds one named int constant; private constructors keep both classes from being instantiated.
 */
package app.identity.provider;

    public final class ResourceIds {
        private ResourceIds() {
        }

        public static final class string {
            public static final int PHCEngineSDK_jdsdk_name = 2131755008;

            private string() {
            }
        }
    }
