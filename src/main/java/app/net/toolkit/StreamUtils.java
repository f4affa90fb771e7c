/*
 * Moves bytes from an InputStream into memory, a string or a file in 16 KB chunks, reporting
 * progress through ProgressListener after each chunk is written. readString decodes what readBytes
 * collects. copyTo and writeToFileAt write to files and check a RequestContext.StopController
 * after each read so a transfer can end early. The methods close different streams: readBytes
 * leaves the input open, copyTo closes only the output, and writeToFileAt closes both the file and
 * the input.
 */
package app.net.toolkit;

import app.bridge.network.RequestContext;
import app.log.FLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class StreamUtils
{
    private static int bufferSize = 1024 * 16;

    public static String readString(InputStream input, String encoding) throws Exception 
    {
        return readString(input, encoding, null);
    }

    public static String readString(InputStream input, String encoding, ProgressListener listener) throws Exception 
    {
        try {
            byte[] buffer = readBytes(input, listener);
            // Decoding starts only after the whole stream has been read. An unknown encoding name
            // returns null rather than throwing, while read errors still propagate.
            return new String(buffer, encoding);
        } catch (UnsupportedEncodingException e) {
            if (FLog.infoEnabled) FLog.error("HttpRequest", e.getMessage()); 
            return null;
        }

    }

    public static byte[] readBytes(InputStream input, ProgressListener listener) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[bufferSize];
            int total = 0;
            for(;;) {
                int actual = input.read(buf);
                if(actual == -1) break;

                baos.write(buf, 0, actual);
                total += actual;
                // The listener receives this chunk's size and the running total. For example,
                // reads of 16384 and then 100 bytes report (16384,16384) and then (100,16484).
                if (listener != null) listener.onProgress(actual,total);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            throw (e);
        } finally {
            try {
                baos.close();
            } catch (Exception e) {} 
        }
    } 

    /**
     * ctrl must not be null, because it is consulted on every chunk.
     */
    public static void copyTo(InputStream input, FileOutputStream output, ProgressListener listener, RequestContext.StopController ctrl) throws Exception {
        try {
            byte[] buf = new byte[bufferSize];
            int total = 0;
            while(true) {
                int actual = input.read(buf);
                if(actual == -1) break;
                // Checked after the read, so a chunk that was already read when stop is requested
                // is dropped rather than written.
                if (ctrl.shouldStop()) break;

                output.write(buf, 0, actual);
                total += actual;
                if (listener != null) listener.onProgress(actual,total);
            } 
        } catch (Exception e) {
            throw (e);

        } finally {
            try {
                // Closes the output even on failure or stop, but leaves the input for the caller
                // to close.
                if (output != null) output.close();
            } catch (Exception e) { } 
        } 

    }  

    public static interface ProgressListener 
    {
        /**
         * plan receives the running byte total, not an expected size.
         */
        public void onProgress(int actual, int plan);
    } 

    public static void writeToFileAt(InputStream input, File file, long pos, ProgressListener listener, RequestContext.StopController ctrl) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            raf.seek(pos);

            byte[] buf = new byte[bufferSize];
            // Progress totals start at pos, so they report the file offset reached. For example,
            // resuming at 1000 and writing 500 bytes reports 1500.
            int total =  (int)pos;
            long timestamp = 0;
            while(true) {
                int actual = input.read(buf); 
                if(actual == -1) break;
                if (ctrl.shouldStop()) break;

                raf.write(buf, 0, actual);
                total += actual;
                if (listener != null) {
                    long ts = System.currentTimeMillis();
                    // Limits reports to one per 500 ms. timestamp starts at 0, so the first chunk
                    // always reports, but the final chunks may go unreported.
                    if (ts - timestamp > 500) {
                        listener.onProgress(actual,total); 
                        timestamp = ts;
                    }
                }
            }
        } catch (Exception e) {
            throw (e);

        } finally {
            try {
                if (raf != null) raf.close();
                if (input != null) input.close();
            } catch (Exception e) { } 
        }
    } 
}
