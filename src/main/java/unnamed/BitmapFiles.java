/*
 * Static helpers for the app: stream copying and closing, an MD5 digest and a hash key,
 * cache-directory lookup, bitmap decoding and scaling, a fixed-size executor, a retried HTTP
 * geocoding fetch, and pinyin conversion of one character. Cache lookup chains downward:
 * getImageCacheDir asks getDiskCacheDir, which tries getExternalCacheDir before falling back to
 * the context's internal cache. Bitmap work chains the same way: decodeThumbnail decodes through
 * decodeFileWithOptions and hands the result to scaleBitmap, and a null from any failure is passed
 * along. No method here reads or writes the public static view fields.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

public class BitmapFiles {


    public static TextView questionText;
    public static TextView pageText;

    public static Button noButton;

    public static Button unsureButton;

    public static Button yesButton;

    /**
     * Each of the 16 digest bytes becomes two characters from hexDigits, high nibble first, giving
     * 32 characters. If the digest algorithm cannot be obtained, the trace is printed and null is
     * returned.
     */
    public static String md5Hex(byte[] bytes) {
        char[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] digest = md5.digest();
            char[] hex = new char[32];
            int j = 0;
            for (int k = 0; k < 16; k++) {
                // m is the sign-extended byte, but both lookups mask it to four bits, so a
                // negative byte still indexes 0 to 15; for m = -1, (m >>> 4) & 0xF is 15.
                int m = digest[k];
                int n = j + 1;
                hex[j] = hexDigits[(0xF & m >>> 4)];
                int i1 = n + 1;
                hex[n] = hexDigits[(m & 0xF)];
                j = i1;
            }
            return new String(hex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * On API 16 and later the task runs on the next animation frame. Older versions have no
     * postOnAnimation, so a fixed 16 ms delay is used instead.
     */
    public static void postOnAnimationCompat(View view, Runnable task) {
        if (Build.VERSION.SDK_INT >= 16){
            view.postOnAnimation(task);
        }else{
            view.postDelayed(task, 16L);
        }
    }

    /**
     * Each failed attempt waits 2.5 s before the next one, and the third failure is rethrown as
     * AppException. Callers therefore get either the response body stream, which they must close,
     * or an exception.
     */
    public static InputStream getGeocodeStream(String address) throws AppException {
        String url = "http://maps.google.com/maps/api/geocode/xml?sensor=false&address=" + address;
        int attempt = 0;
        // up to three attempts, pausing between failed ones
        do {
            try {
                HttpGet get = new HttpGet(url);
                HttpClient client = new DefaultHttpClient();
                // The JVM's proxy setting (http.proxyHost) applies, as for HttpURLConnection.
                ((DefaultHttpClient) client).setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
                return client.execute(get).getEntity().getContent();
            } catch (ClientProtocolException e) {
                attempt++;
                if (attempt >= 3) {
                    e.printStackTrace();
                    throw AppException.httpError(e);
                }
                try {
                    Thread.sleep(2500L);
                } catch (InterruptedException e1) {
                    // Restores the interrupt flag that Thread.sleep cleared, so callers can still
                    // see it; the retry loop continues either way.
                    Thread.currentThread().interrupt();
                }
            } catch (IOException e) {
                attempt++;
                if (attempt >= 3) {
                    e.printStackTrace();
                    throw AppException.fromGeneralException(e);
                }
                try {
                    Thread.sleep(2500L);
                } catch (InterruptedException e1) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (attempt < 3);
        return null;
    }


    /**
     * Decimal form of String.hashCode, so the key can be negative and two URIs may collide; for
     * example, "a" gives "97".
     */
    public String hashKey(String uri) {
        return String.valueOf(uri.hashCode());
    }

    /**
     * For example, the name smile yields <img src="emoji_smile">.
     */
    public static String emojiImageTag(String name) {
        return new StringBuffer().append("<img src=\"emoji_").append(name).append("\">").toString();
    }

    /**
     * Copies in 32 KB chunks until read returns -1. Neither stream is flushed or closed; that
     * stays the caller's job.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[32768];
        while (true) {
            int count = in.read(buffer, 0, buffer.length);
            if (count == -1)
                return;
            out.write(buffer, 0, count);
        }
    }

    /**
     * Any exception from close is swallowed, including the NullPointerException that a null
     * argument raises.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static Html.ImageGetter createImageGetter(Context context) {
        return new HtmlImageGetter(context);
    }

    /**
     * External storage is used only when it is mounted and WRITE_EXTERNAL_STORAGE is granted.
     * Otherwise, or when getExternalCacheDir returns null, the internal cache dir is used. The
     * result can still be null, and that case is only logged.
     */
    public static File getDiskCacheDir(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            cacheDir = getExternalCacheDir(context);
        if (cacheDir == null)
            cacheDir = context.getCacheDir();
        if (cacheDir == null)
            Logger.warn("Can't define system cache directory! The app should be re-installed.");
        return cacheDir;
    }

    /**
     * Core and maximum sizes are both poolSize, so the pool size is fixed. LIFO selects a
     * LifoQueue; anything else selects an unbounded LinkedBlockingQueue.
     */
    public static Executor createExecutor(int poolSize, int threadPriority, QueueType queueType) {
        BlockingQueue taskQueue = queueType == QueueType.LIFO ? new LifoQueue() : new LinkedBlockingQueue();
        // The zero keep-alive has no effect: with core equal to maximum there are never surplus
        // threads to time out. threadPriority goes only to the thread factory.
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, new PriorityThreadFactory(threadPriority));
    }


    /**
     * Reads a declared ImageView field by reflection on the given object. Only values strictly
     * between 0 and Integer.MAX_VALUE are returned. Zero, negatives and MAX_VALUE yield 0, and so
     * do a missing or non-int field, with those last two failures logged.
     */
    public static int getImageViewFieldValue(Object imageView, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int value = ((Integer) field.get(imageView)).intValue();
            if ((value > 0) && (value < Integer.MAX_VALUE)) {
                return value;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 0;

    }

    /**
     * Prefers a uil-images subfolder of the disk cache dir. If that folder neither exists nor can
     * be created, the parent cache dir itself is returned.
     */
    public static File getImageCacheDir(Context context) {
        File cacheDir = getDiskCacheDir(context);
        File imageDir = new File(cacheDir, "uil-images");
        if ((imageDir.exists()) || (imageDir.mkdir()))
            cacheDir = imageDir;
        return cacheDir;

    }

    /**
     * Builds <external storage>/Android/data/<package>/cache. The .nomedia marker is written only
     * when the directory is newly created, and a failure to write it is only logged. Null is
     * returned only when mkdirs fails.
     */
    public static File getExternalCacheDir(Context context) {
        File appDir = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName());
        File cacheDir = new File(appDir, "cache");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                Logger.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger.info("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return cacheDir;

    }

    /**
     * Returns null when the file is missing, when decoding runs out of memory, or when
     * BitmapFactory cannot decode the data; options may be null. On success the stream is closed
     * both inside try and in finally, and a second close of a closed stream has no effect.
     */
    public static Bitmap decodeFileWithOptions(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(path));
            bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null)
                try {
                    in.close();
                    return bitmap;
                } catch (Exception ignored) {
                }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (in != null)
                try {
                    in.close();

                    return bitmap;
                } catch (Exception ignored) {
                }
        } catch (OutOfMemoryError e) {
            // Catching the OutOfMemoryError here means callers just see a null bitmap instead of a
            // crash.
            e.printStackTrace();
            if (in != null)
                try {
                    in.close();

                    return bitmap;
                } catch (Exception ignored) {

                }
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (Exception ignored) {
                }
        }
        return bitmap;
    }

    /**
     * Same flow as decodeFileWithOptions but without decode options. Every path closes the stream
     * if it was opened and returns the possibly null bitmap.
     */
    public static Bitmap decodeFile(File file) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null)
            try {
                in.close();
                return bitmap;

            } catch (Exception ignored) {
                return bitmap;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            if (in != null)
            try {
                in.close();

                return bitmap;
            } catch (Exception ignored) {
                return bitmap;
            }

        } catch (OutOfMemoryError e) {

            e.printStackTrace();

            if (in != null)
            try {
                in.close();

                return bitmap;
            } catch (Exception ignored) {
                return bitmap;
            }
        } finally {

            if (in != null)
            try {
                in.close();

            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Returns the text after the last File.separator, or the whole path when there is none, since
     * lastIndexOf gives -1 and substring starts at 0. With / as separator, /sdcard/a.jpg gives
     * a.jpg. A path that StringUtils.isEmpty reports as empty gives an empty string.
     */
    public static String getFileName(String path) {
        if (StringUtils.isEmpty(path))
            return "";
        return path.substring(path.lastIndexOf(File.separator) + 1);

    }

    /**
     * Decodes the full image first, then stretches it to exactly the requested size, so the aspect
     * ratio is not kept. A failed decode yields null.
     */
    public static Bitmap decodeThumbnail(String path, int thumbnailWidth,int thumbnailHeight) {
        return scaleBitmap(decodeFileWithOptions(path, null), thumbnailWidth, thumbnailHeight);
    }

    /**
     * Scales each axis independently, with filtering. For example, 200x100 to 100x100 uses factors
     * 0.5 and 1.0. The input bitmap is left as it is, and null input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) newWidth / (float) width,
                    (float) newHeight / (float) height);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    width, height, matrix, true);
            return resizedBitmap;
        }
        return null;
    }

    /**
     * Returns null when the table has no usable entry for ch. Otherwise it returns the entry's
     * comma-separated readings, each rewritten in place according to format.
     */
    public static String[] getPinyinWithTones(char ch,PinyinFormat format)throws BadPinyinFormatException{
        PinyinResource resource=PinyinResourceHolder.instance;
        // The key is the char code in uppercase hex; code 0x4e2d gives 4E2D.
        String key= Integer.toHexString(ch).toUpperCase();
        String entry= resource.table.getProperty(key);
        // Only entries wrapped in parentheses and not equal to (none0) are kept. The text between
        // the first ( and the last ) is then split on commas.
        if(!((entry!=null) && !entry.equals("(none0)")&&entry.startsWith("(")&&entry.endsWith(")")))
        {
            entry=null;
        }
        String[] readings = null;
        if (entry != null) {
            readings=entry.substring(entry.indexOf("(") + 1, entry.lastIndexOf(")")).split(",");
        }
        if(readings==null)
            return null;

        for(int j=0;j<readings.length;j++){
            String reading =  readings[j];
            // This check sits inside the loop, so a character without readings returns null even
            // for this rejected format combination.
            if(ToneFormat.WITH_TONE_MARK==format.caseType&&(VCharFormat.WITH_V==format.vCharType||VCharFormat.WITH_U_AND_COLON==format.vCharType)){
                throw new BadPinyinFormatException("tone marks cannot be added to v or u:");
            }
            // Drops every tone digit from 1 to 5.
            if(ToneFormat.WITHOUT_TONE==format.caseType){
                reading= reading.replaceAll("[1-5]","");
            }else	if(ToneFormat.WITH_TONE_MARK==format.caseType){
                // u: is first turned into v, so the vowel search below can treat it as a single
                // character.
                reading = reading.replaceAll("u:","v").toLowerCase();
                // Only lowercase letters with at most one trailing digit are rewritten. Any other
                // reading stays lowercased, with v in place of u:.
                if(reading.matches("[a-z]*[1-5]?")){
                    if(reading.matches("[a-z]*[1-5]")){
                        // The tone mark goes on a if present, then e, then the o of ou, otherwise
                        // the last of a, e, i, o, u, v. For example, hao3 marks the a at index 1,
                        // and lv4 finds no a, e or ou, so it scans back from the end to the v at
                        // index 1.
                        int tuneNumber = Character.getNumericValue(reading.charAt(reading.length()-1));
                        int a =reading.indexOf('a');
                        int e = reading.indexOf('e');
                        int ouIndex = reading.indexOf("ou");
                        int index;
                        char c;
                        if(-1!=a){
                            index = a;
                            c = 'a';
                        }
                        else if(-1!=e){
                            index = e;
                            c = 'e';
                        }
                        else if(-1!=ouIndex){
                            index = ouIndex;
                            c = "ou".charAt(0);
                        }
                        else{
                            // the tone goes on the last vowel; index ends at -1 when there is none
                            String v ="aeiouv";
                            c = '$';
                            for(index=reading.length()-1;index>=0;--index){
                                if(String.valueOf(reading.charAt(index)).matches("["+v+"]")){
                                    c = reading.charAt(index);
                                    break;
                                }
                            }
                        }
                        // When no vowel was found, the reading keeps its digit and is left
                        // unchanged.
                        if('$' != c&& -1 != index){
                            String finals = "aeiouv";
                            // markedVowels holds five characters per vowel in the order of finals,
                            // so the pick is vowelIndex*5 + tone-1: hao3 gives 0*5+2 = 2, and lv4
                            // gives 5*5+3 = 28. The second substring stops at length-1 to drop the
                            // tone digit, and any remaining v becomes ü.
                            String markedVowels = "\u0101\u00e1\u0103\u00e0a\u0113\u00e9\u0115\u00e8e\u012b\u00ed\u012d\u00eci\u014d\u00f3\u014f\u00f2o\u016b\u00fa\u016d\u00f9u\u01d6\u01d8\u01da\u01dc\u00fc";
                            int vowelIndex = finals.indexOf(c);
                            c = markedVowels.charAt(vowelIndex*5+(tuneNumber-1));
                            reading = new StringBuffer().append(reading.substring(0, index).replaceAll("v", "ü")).append(c).
                                    append(reading.substring(index+1, reading.length()-1).replaceAll("v", "ü")).toString();
                        }
                    }
                    else{
                        // A reading without a tone digit only has its v turned into ü.
                        reading=reading.replaceAll("v","ü");
                    }
                }
            }

            // These replacements only affect readings that still contain u:, which the tone-mark
            // branch has already removed.
            if(VCharFormat.WITH_V==format.vCharType)
                reading = reading.replaceAll("u:", "v");
            else if(VCharFormat.WITH_U_UNICODE==format.vCharType)
                reading = reading.replaceAll("u:", "ü");

            // toneType is compared against LetterCase here, while caseType carries the ToneFormat
            // used above.
            if(LetterCase.UPPERCASE==format.toneType)
                reading = reading.toUpperCase();
            readings[j] = reading;

        }
        return readings;
    }
}
