/*
 * Round-trips a StorageBucket through Java serialization in memory and checks that both the name
 * given to its constructor and a metadata entry added afterwards come back.
 */
package jss.storage.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StorageBucketTest {

    @Test
    public void serializedBucketKeepsItsNameAndMetadata() throws Exception {
        StorageBucket bucket = new StorageBucket("files.example");
        bucket.addMetadata("owner", "doctor1");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bucket);
        }
        // Reads from the bytes just written; the cast fails if an object of another type comes
        // back.
        StorageBucket read = (StorageBucket) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("files.example", read.getName());
        assertEquals("doctor1", read.getMetadata("owner"));
    }
}
