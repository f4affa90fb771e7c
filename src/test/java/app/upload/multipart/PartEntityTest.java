/*
 * Checks that PartEntity.writeTo passes an IOException from the output stream on to its caller. A
 * 30 KiB temp file of zeros is wrapped in a PartSource and written to a stream whose every write
 * throws. The file is deleted in finally, whatever the outcome.
 */
package app.upload.multipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import app.upload.source.PartSource;

@RunWith(RobolectricTestRunner.class)
public class PartEntityTest {

    @Test
    public void writeFailureReachesTheCaller() throws Exception {
        File file = File.createTempFile("part", ".txt");
        try {
            Files.write(file.toPath(), new byte[30 * 1024]);
            PartEntity entity = new PartEntity(new PartSource(file, 30 * 1024, 0, true));
            // Only the single-byte write is overridden; OutputStream's array writes call it by
            // default, so every write path throws.
            OutputStream dropped = new OutputStream() {
                @Override public void write(int b) throws IOException {
                    throw new IOException("connection reset");
                }
            };
            try {
                entity.writeTo(dropped);
                fail("a body that was not sent was reported as written");
            } catch (IOException e) {
                // Matching the message shows the caller got the stream's own exception.
                assertEquals("connection reset", e.getMessage());
            }
        } finally {
            file.delete();
        }
    }
}
