/*
 * Holds the state of one HLS playlist being proxied: a cache directory named from the digest of
 * its base URL with the saved playlist and a small config file, the list of segment names, and the
 * key URL, method, IV and key value. Request and download code share one instance; a download
 * thread supplies the key through setKeyValue while segment readers block in waitForKey, and
 * createCipher then builds an AES-CBC decrypter for a given segment. loadConfig and saveConfig
 * persist the key fields between runs.
 */
package app.proxy;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lib.base.HEX;
import lib.base.MD5;
import lib.ini.IniFile;
import lib.ini.Section;

import net.jalvovia.server.ServiceContext;

public class M3u8Stream
{
    public final File configFile, indexFile;
    public final File dir;
    public final String baseUrl;
    /**
     * prefix is the base URL up to and including its last '/', used to resolve relative key and
     * segment names.
     */
    public String prefix, resolvedUrl;
    public String keyUrl, keyMethod, keyIv, keyValue;
    public long mediaSequence;
    public ArrayList<String> segments = new ArrayList<>();
    public final Object keyLock = new Object();

    public M3u8Stream(File parentDir, String baseUrl)
    {
        this.baseUrl = baseUrl;
        this.prefix = directoryOf(baseUrl);
        // The same base URL maps to the same directory, so cached segments and cfg.dat are found
        // again.
        String md5name = MD5.encode(baseUrl);
        this.dir = new File(parentDir, md5name);
        this.indexFile = new File(dir, "index.m3u8");
        this.configFile = new File(dir, "cfg.dat");
        if (!dir.exists())
            dir.mkdirs();
    }

    public boolean hasSegments()
    {
        return segments.size() > 0;
    }

    public File getIndexFile()
    {
        return indexFile;
    }

    public File fileIn(String name)
    {
        File file = new File(dir, name);
        // Comparing normalized absolute paths rejects names such as ../x that would resolve
        // outside the cache directory.
        if (!file.toPath().toAbsolutePath().normalize().startsWith(dir.toPath().toAbsolutePath().normalize()))
            throw new IllegalArgumentException("Invalid segment name: " + name);
        return file;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        M3u8Stream that = (M3u8Stream) o;
        return Objects.equals(baseUrl, that.baseUrl);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(baseUrl);
    }

    public String withPrefix(String name)
    {
        return prefix + name;
    }

    public String getKeyUrl()
    {
        return keyUrl;
    }

    public String getResolvedUrl()
    {
        if (resolvedUrl == null)
            if (Pattern.matches("^https?://.*", keyUrl))
                resolvedUrl = keyUrl;
            else
                resolvedUrl = prefix + keyUrl;
        return resolvedUrl;
    }

    public void setSegments(List<String> segments)
    {
        this.segments.clear();
        this.segments.ensureCapacity(segments.size());
        this.segments.addAll(segments);
    }

    public String firstSegment()
    {
        if (segments.isEmpty())
            return null;
        return segments.get(0);
    }

    public Iterator<String> segmentsFrom(String ts)
    {
        // A segment not in the list gives -1, which the iterator turns into an empty iteration.
        int start = segments.indexOf(ts);
        return new SegmentIterator(start);
    }

    public void loadConfig() throws IOException
    {
        if (configFile.exists())
        {
            IniFile ini = IniFile.load(configFile);
            Section sec = ini.getDefault();
            String base = sec.get("baselink");
            this.keyUrl = sec.get("keyurl");
            this.keyMethod = sec.get("keymethod");
            this.keyValue = sec.get("keyvalue");
            this.keyIv = sec.get("keyiv");
            ini.close();
        }
    }

    /**
     * Any failure while saving deletes cfg.dat, so a partial file is not read back by loadConfig.
     */
    public void saveConfig()
    {
        try
        {
            Section sec = new Section();
            sec.put("baselink", baseUrl);
            sec.put("keyurl", keyUrl);
            sec.put("keymethod", keyMethod);
            sec.put("keyvalue", keyValue);
            sec.put("keyiv", keyIv);
            IniFile ini = new IniFile();
            ini.put(null, sec);
            ini.save(configFile);
        }
        catch (Throwable ex)
        {
            configFile.delete();
        }
    }

    public void setKeyMethod(String method)
    {
        this.keyMethod = method;
    }

    public void setKeyIv(String iv)
    {
        this.keyIv = iv;
    }

    public void setKeyUrl(String keyUrl)
    {
        // Every double quote is removed, so a quoted value like "key.bin" is stored as key.bin.
        this.keyUrl = (keyUrl != null) ? keyUrl.replace("\"", "") : keyUrl;
    }

    public String getKeyValue()
    {
        return keyValue;
    }

    public String waitForKey()
    {
        synchronized (keyLock)
        {
            // Gives up after a minute, so a key download that fails ends in createCipher's null.
            long deadline = System.currentTimeMillis() + 60 * 1000;
            if (keyUrl != null)  // 说明ts需要解密
                while (keyValue == null && System.currentTimeMillis() < deadline)
                    try
                    {
                        // The 3 ms timed wait polls keyValue, so waiters also proceed when
                        // setKeyValue's single notify reaches another thread; without a keyUrl the
                        // current keyValue, possibly null, is returned at once.
                        keyLock.wait(3);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
        }
        return keyValue;
    }

    public void setKeyValue(String keyValue)
    {
        synchronized (keyLock)
        {
            this.keyValue = keyValue;
            // notify wakes one waiter; any others see the value on their next timed wake.
            keyLock.notify();
        }
    }

    public Cipher createCipher(String ts)
    {
        final Cipher cipher;
        // 等待秘钥就绪后创建 AES 解密器
        String data = waitForKey();
        if (data != null)
            try
            {
                // ISO-8859-1 turns each char of keyValue into one byte, so the string carries the
                // raw key bytes; a length AES does not accept makes init fail and the method
                // return null.
                final Key cipherKey = new SecretKeySpec(data.getBytes(StandardCharsets.ISO_8859_1), "AES/CBC/PKCS7Padding");
                final IvParameterSpec cipherIV;
                // The sequence number is written big-endian into the last 8 bytes of a zeroed
                // 16-byte IV: mediaSequence 100 and the segment at index 2 give 102, so only the
                // final byte is nonzero (0x66). A name missing from segments adds -1.
                if (keyIv != null)
                    cipherIV = new IvParameterSpec(HEX.decode(keyIv));
                else // No IV value provided: HLS uses the segment's media sequence number
                    cipherIV = new IvParameterSpec(ByteBuffer.allocate(16).putLong(8, mediaSequence + segments.indexOf(ts)).array());

                if (ServiceContext.DEBUG)
                    System.out.println(Thread.currentThread().getName() + "->cipherKey(" + cipherKey.getEncoded().length + " bytes);" +
                                               " cipherIV(" + HEX.toHex(cipherIV.getIV()) + ")");
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, cipherKey, cipherIV);
                return cipher;
            }
            catch (Throwable ex)
            {
                // Any failure while building the cipher is printed and null is returned, as when
                // no key arrives.
                ex.printStackTrace();
            }
        return null;
    }

    @Override
    public String toString()
    {
        return baseUrl;
    }

    public class SegmentIterator implements Iterator<String>
    {
        /**
         * position is the index of the last returned segment; next pre-increments, so iteration
         * starts after the segment passed to segmentsFrom, and Integer.MAX_VALUE makes hasNext
         * false from the start.
         */
        public int position;

        public SegmentIterator(int start)
        {
            position = (start >= 0) ? start : Integer.MAX_VALUE;
        }

        @Override
        public boolean hasNext()
        {
            return position < segments.size() - 1;
        }

        @Override
        public String next()
        {
            return segments.get(++position);
        }

        @Override
        public void remove()
        {

        }
    }

    static public String fileNameOf(String httpPath)
    {
        // With a query present only a '/' before the '?' counts, and the query stays in the
        // result: a/b/c.ts?x=1 gives c.ts?x=1. A '/' only at index 0, or none, gives null.
        int pos = httpPath.indexOf('?');
        int idx = (pos > 0) ? httpPath.lastIndexOf('/', pos) : httpPath.lastIndexOf('/');
        if (idx > 0)
            return httpPath.substring(idx + 1);
        return null;
    }

    static public String directoryOf(String httpPath)
    {
        // Same split as fileNameOf but keeps the part up to and including the '/': a/b/c.ts?x=1
        // gives a/b/.
        int pos = httpPath.indexOf('?');
        int idx = (pos > 0) ? httpPath.lastIndexOf('/', pos) : httpPath.lastIndexOf('/');
        if (idx > 0)
            return httpPath.substring(0, idx + 1);
        return null;
    }
}
