/*
 * Deserializes objects while resolving each class name in the stream through a caller-supplied
 * ClassLoader rather than the default lookup.
 */
package app.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class ClassLoaderObjectInputStream extends ObjectInputStream {

    final ClassLoader loader;

    ClassLoaderObjectInputStream(InputStream input, ClassLoader loader) throws IOException {
        super(input);
        this.loader = loader;
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // Passing false loads the class without running its static initializers; an unknown name
        // throws ClassNotFoundException.
        Class< ? > clazz = Class.forName(desc.getName(), false, loader);
        if (clazz != null) {
            return clazz;
        }
        return super.resolveClass(desc);
    }

}
