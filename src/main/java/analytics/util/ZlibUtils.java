/*
 * zlib compression and decompression with java.util.zip. Each call creates its own Deflater or
 * Inflater and ends it in finally, which releases its native memory. On any failure the error is
 * logged and the input array is returned unchanged, so callers receive their original bytes.
 */
package analytics.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZlibUtils {
    /**
     * 压缩
     * @param data
     * @return
     */
    public static byte[] compress(byte[] data) {
        Deflater deflater = null;
        ByteArrayOutputStream byteOut = null;
        try {
            deflater = new Deflater();
            deflater.reset();
            deflater.setInput(data);
            // Without finish, deflate never emits the final block and finished() never becomes
            // true, so the loop would not end.
            deflater.finish();
            // Sized to the input length as a starting capacity; the stream grows if the output is
            // larger.
            byteOut = new ByteArrayOutputStream(data.length);

            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                int byteCount = deflater.deflate(buffer);
                // Writes only the byteCount bytes this pass produced, not the whole 1024-byte
                // buffer.
                byteOut.write(buffer, 0, byteCount);
            }
            // data is replaced only on success; when an exception is thrown it keeps the input.
            data = byteOut.toByteArray();
        } catch (Throwable ee) {
            PlayerLog.error("compress", ee);
        } finally {
            CommonUtils.closeQuietly(byteOut);
            endDeflater(deflater);
        }
        return data;
    }

    /**
     * 解压缩
     * @param data
     * @return
     */
    public static byte[] decompress(byte[] data) {
        Inflater inf = null;
        ByteArrayOutputStream byteOut = null;
        try {
            inf = new Inflater();
            inf.reset();
            inf.setInput(data);
            byteOut = new ByteArrayOutputStream(data.length);
            byte[] buffer = new byte[1024];
            // Loops until the end-of-stream marker; any bytes after that marker are ignored.
            while (!inf.finished()) {
                int byteCount = inf.inflate(buffer);
                // No preset dictionary is ever supplied, so a stream that asks for one is also
                // treated as a failure.
                if (byteCount == 0 && (inf.needsInput() || inf.needsDictionary())) {
                    // 数据不完整时按解压失败处理，避免死循环
                    throw new DataFormatException("incomplete zlib data");
                }
                byteOut.write(buffer, 0, byteCount);
            }
            data = byteOut.toByteArray();
        } catch (Exception ee) {
            // This catch also handles the DataFormatException thrown above; data still holds the
            // compressed input.
            PlayerLog.error("decompress", ee);
        } finally {
            endInflater(inf);
            CommonUtils.closeQuietly(byteOut);
        }
        return data;
    }

    /**
     * 关闭压缩器
     * @param deflater
     */
    private static void endDeflater(Deflater deflater) {
        if (deflater != null) {
            try {
                // Failures while ending are logged, not rethrown, so they cannot replace the
                // result or an earlier exception.
                deflater.end();
            } catch (Throwable ee) {
                PlayerLog.error("finishDeflater", ee);
            }
        }
    }

    /**
     * 关闭解压缩
     * @param inflater
     */
    private static void endInflater(Inflater inflater) {
        if (inflater != null) {
            try {
                inflater.end();
            } catch (Throwable ee) {
                PlayerLog.error("finishInflater", ee);
            }
        }
    }
}
