package unnamed;

import android.content.Context;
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


    public static TextView firstTextView;
    public static TextView secondTextView;

    public static Button secondButton;

    public static Button thirdButton;

    public static Button firstButton;

    /**
     * Returns 32 lowercase hex characters for the MD5 of the bytes, or null if MD5 is unavailable.
     */
    public static String md5Hex(byte[] paramArrayOfByte) {
        char[] arrayOfChar2 = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(paramArrayOfByte);
            byte[] digest = localMessageDigest.digest();
            char[] arrayOfChar3 = new char[32];
            int j = 0;
            for (int k = 0; k < 16; k++) {
                // The digest bytes are signed. The masks keep each nibble in 0..15, so byte -85
                // (0xAB) gives 'a' then 'b'.
                int m = digest[k];
                int n = j + 1;
                arrayOfChar3[j] = arrayOfChar2[(0xF & m >>> 4)];
                int i1 = n + 1;
                arrayOfChar3[n] = arrayOfChar2[(m & 0xF)];
                j = i1;
            }
            return new String(arrayOfChar3);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;

    }
    /**
     * From API 16, postOnAnimation runs the task on the next animation frame. Older versions use a
     * 16 ms delay, roughly one frame at 60 fps.
     */
    public static void postOnAnimationCompat(View paramView, Runnable paramRunnable) {
        if (Build.VERSION.SDK_INT >= 16){
            paramView.postOnAnimation(paramRunnable);
        }else{
            paramView.postDelayed(paramRunnable, 16L);
        }
    }

    /**
     * The address is appended to the URL as given. The caller owns the returned stream and must
     * close it.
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
                // The third failure is rethrown as an AppException. Earlier failures sleep 2.5 s
                // each, which adds up to 5 s before the final throw.
                if (attempt >= 3) {
                    e.printStackTrace();
                    throw AppException.httpError(e);
                }
                try {
                    Thread.sleep(2500L);
                } catch (InterruptedException e1) {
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
     * Different strings can map to the same key, and negative hashes give keys such as "-123".
     */
    public String hashKey(String paramString) {
        return String.valueOf(paramString.hashCode());
    }

    /**
     * For example, "abc" gives <img src="emoji_abc">.
     */
    public static String emojiImageTag(String paramString) {
        return new StringBuffer().append("<img src=\"emoji_").append(paramString).append("\">").toString();
    }

    /**
     * Copies in 32 KB chunks until read returns -1. Neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream paramInputStream, OutputStream paramOutputStream) throws IOException {
        byte[] arrayOfByte = new byte[32768];
        while (true) {
            int i = paramInputStream.read(arrayOfByte, 0, arrayOfByte.length);
            if (i == -1)
                return;
            paramOutputStream.write(arrayOfByte, 0, i);
        }
    }

    /**
     * Any exception is swallowed, including the one thrown for a null argument.
     */
    public static void closeQuietly(Closeable paramCloseable) {
        try {
            paramCloseable.close();
        } catch (Exception localException) {
        }
    }

    public static Html.ImageGetter createImageGetter(Context paramContext) {
        return new HtmlImageGetter(paramContext);
    }

    /**
     * External storage is used only when it is mounted and write permission is granted. Otherwise
     * this falls back to the internal cache, and it can still return null.
     */
    public static File getDiskCacheDir(Context paramContext) {
        File localFile = null;
        if ("mounted".equals(Environment.getExternalStorageState())
                && paramContext.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0)
            localFile = getExternalCacheDir(paramContext);
        if (localFile == null)
            localFile = paramContext.getCacheDir();
        if (localFile == null)
            Logger.warn("Can't define system cache directory! The app should be re-installed.");
        return localFile;
    }

    /**
     * Core and maximum sizes are both paramInt1, so the pool size is fixed. LIFO selects a
     * LifoQueue; anything else selects an unbounded LinkedBlockingQueue.
     */
    public static Executor createExecutor(int paramInt1, int paramInt2, QueueType queueType) {
        BlockingQueue localBlockingQueue = (BlockingQueue) (queueType == QueueType.LIFO ? new LifoQueue() : new LinkedBlockingQueue());
        return new ThreadPoolExecutor(paramInt1, paramInt1, 0L, TimeUnit.MILLISECONDS, localBlockingQueue, new PriorityThreadFactory(paramInt2));
    }


    /**
     * Reads an int field declared on ImageView by reflection. It returns 0 when the field is
     * missing, not an Integer, or outside 1..2147483646, so Integer.MAX_VALUE also gives 0.
     */
    public static int getImageViewFieldValue(Object paramObject, String paramString) {
        try {
            Field localField = ImageView.class.getDeclaredField(paramString);
            localField.setAccessible(true);
            int i = ((Integer) localField.get(paramObject)).intValue();
            if ((i > 0) && (i < 2147483647)) {
                return i;
            }
        } catch (Exception localException) {
            Logger.logException(localException);
        }
        return 0;

    }

    /**
     * If the "uil-images" subfolder cannot be created, the plain cache directory is returned
     * instead.
     */
    public static File getImageCacheDir(Context paramContext) {
        File localFile1 = getDiskCacheDir(paramContext);
        File localFile2 = new File(localFile1, "uil-images");
        if ((localFile2.exists()) || (localFile2.mkdir()))
            localFile1 = localFile2;
        return localFile1;

    }

    public static File getExternalCacheDir(Context paramContext) {
        // Builds <external storage>/Android/data/<package>/cache.
        File localFile = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), paramContext.getPackageName());
        File cacheDir = new File(localFile, "cache");
        // The .nomedia file is created only together with a new cache directory. Failure to create
        // that file is only logged.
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
     * Returns null when the file is missing or decoding runs out of memory. The finally block
     * closes the stream on every path.
     */
    public static Bitmap decodeFileWithOptions(String paramString, BitmapFactory.Options paramOptions) {
        Bitmap localBitmap = null;
        FileInputStream localFileInputStream = null;
        try {
            localFileInputStream = new FileInputStream(new File(paramString));
            localBitmap = BitmapFactory.decodeStream(localFileInputStream, null, paramOptions);
            if (localFileInputStream != null)
                try {
                    localFileInputStream.close();
                    return localBitmap;
                } catch (Exception localException3) {
                }
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
            if (localFileInputStream != null)
                try {
                    localFileInputStream.close();

                    return localBitmap;
                } catch (Exception localException2) {
                }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
            if (localFileInputStream != null)
                try {
                    localFileInputStream.close();

                    return localBitmap;
                } catch (Exception localException1) {

                }
        } finally {
            if (localFileInputStream != null)
                try {
                    localFileInputStream.close();
                } catch (Exception localException4) {
                }
        }
        return localBitmap;
    }

    /**
     * Same contract as decodeFileWithOptions, using default decode options.
     */
    public static Bitmap decodeFile(File paramFile) {
        Bitmap localBitmap = null;
        FileInputStream localFileInputStream = null;
        try {
            localFileInputStream = new FileInputStream(paramFile);
            localBitmap = BitmapFactory.decodeStream(localFileInputStream);
            if (localFileInputStream != null)
            try {
                localFileInputStream.close();
                return localBitmap;

            } catch (Exception localException3) {
                return localBitmap;
            }
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();

            if (localFileInputStream != null)
            try {
                localFileInputStream.close();

                return localBitmap;
            } catch (Exception localException2) {
                return localBitmap;
            }

        } catch (OutOfMemoryError localOutOfMemoryError) {

            localOutOfMemoryError.printStackTrace();

            if (localFileInputStream != null)
            try {
                localFileInputStream.close();

                return localBitmap;
            } catch (Exception localException1) {
                return localBitmap;
            }
        } finally {

            if (localFileInputStream != null)
            try {
                localFileInputStream.close();

            } catch (Exception localException4) {
            }
        }
        return localBitmap;
    }

    /**
     * For example, "a/b/c.jpg" gives "c.jpg". Input without a separator is returned whole, and a
     * trailing separator gives "". Empty input gives "".
     */
    public static String getFileName(String paramString) {
        if (StringUtils.isEmpty(paramString))
            return "";
        return paramString.substring(paramString.lastIndexOf(File.separator) + 1);

    }

    /**
     * The whole file is decoded before scaling. A failed decode yields null.
     */
    public static Bitmap decodeThumbnail(String paramString, int thumbnailWidth,int thumbnailHeight) {
        Bitmap localBitmap = decodeFileWithOptions(paramString, null);
        return scaleBitmap(localBitmap, thumbnailWidth, thumbnailHeight);
    }

    /**
     * Stretches the bitmap to the exact size without keeping the aspect ratio. For example,
     * 400x100 to 200x200 scales x by 0.5 and y by 2. Null input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap paramBitmap, int newWidth, int newHeight) {
        if (paramBitmap != null) {
            int width = paramBitmap.getWidth();
            int height = paramBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) newWidth / (float) width,
                    (float) newHeight / (float) height);
            Bitmap resizedBitmap = Bitmap.createBitmap(paramBitmap, 0, 0,
                    width, height, matrix, true);
            return resizedBitmap;
        }
        return null;
    }

    public static String[] getPinyinWithTones(char ch,PinyinFormat format)throws BadPinyinFormatException{
        PinyinResource resource=PinyinResourceHolder.instance;
        // The lookup key is the uppercase hex code of the char, so 0x4E2D gives "4E2D".
        String i= Integer.toHexString(ch).toUpperCase();
        String fff= resource.table.getProperty(i);
        // Only entries wrapped in parentheses and not equal to "(none0)" count. Any other entry
        // makes the method return null without checking the format.
        if(!((fff!=null) && !fff.equals("(none0)")&&fff.startsWith("(")&&fff.endsWith(")")))
        {
            fff=null;
        }
        String[] strArray = null;
        if (fff != null) {
            strArray=fff.substring(fff.indexOf("(") + 1, fff.lastIndexOf(")")).split(",");
        }
        if(strArray==null)
            return null;

        // split always yields at least one reading, so a bad format combination throws on the
        // first reading of every found character.
        for(int j=0;j<strArray.length;j++){
            String kk =  strArray[j];
            if(ToneFormat.WITH_TONE_MARK==format.caseType&&(VCharFormat.WITH_V==format.vCharType||VCharFormat.WITH_U_AND_COLON==format.vCharType)){
                throw new BadPinyinFormatException("tone marks cannot be added to v or u:");
            }
            if(ToneFormat.WITHOUT_TONE==format.caseType){
                kk= kk.replaceAll("[1-5]","");
            }else	if(ToneFormat.WITH_TONE_MARK==format.caseType){
                kk = kk.replaceAll("u:","v").toLowerCase();
                // A reading is marked only if it is lowercase letters plus an optional trailing
                // tone digit 1-5. Other readings keep their text.
                if(kk.matches("[a-z]*[1-5]?")){
                    if(kk.matches("[a-z]*[1-5]")){
                        int tuneNumber = Character.getNumericValue(kk.charAt(kk.length()-1));
                        int a =kk.indexOf('a');
                        int e = kk.indexOf('e');
                        int ouIndex = kk.indexOf("ou");
                        int index;
                        char c;
                        // The mark goes on 'a' first, then 'e', then the 'o' of "ou", and
                        // otherwise on the last vowel. For "liu2" that is the 'u'.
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
                            for(index=kk.length()-1;index>=0;--index){
                                if(String.valueOf(kk.charAt(index)).matches("["+v+"]")){
                                    c = kk.charAt(index);
                                    break;
                                }
                            }
                        }
                        if('$' != c&& -1 != index){
                            String finals = "aeiouv";
                            String xx = "\u0101\u00e1\u0103\u00e0a\u0113\u00e9\u0115\u00e8e\u012b\u00ed\u012d\u00eci\u014d\u00f3\u014f\u00f2o\u016b\u00fa\u016d\u00f9u\u01d6\u01d8\u01da\u01dc\u00fc";
                            // The table has five entries per vowel, in "aeiouv" order, one per
                            // tone. For "hao3" the index is 0*5+2 = 2, and the result is "h" +
                            // that char + "o", with the digit dropped.
                            int tire = finals.indexOf(c);
                            c = xx.charAt(tire*5+(tuneNumber-1));
                            kk = new StringBuffer().append(kk.substring(0, index).replaceAll("v", "ü")).append(c).
                                    append(kk.substring(index+1, kk.length()-1).replaceAll("v", "ü")).toString();
                        }
                    }
                    else{
                        kk=kk.replaceAll("v","ü");
                    }
                }
            }

            // With tone marks, "u:" has already become v and then ü, so these replacements only
            // affect the other tone formats.
            if(VCharFormat.WITH_V==format.vCharType)
                kk = kk.replaceAll("u:", "v");
            else if(VCharFormat.WITH_U_UNICODE==format.vCharType)
                kk = kk.replaceAll("u:", "ü");

            if(LetterCase.UPPERCASE==format.toneType)
                kk = kk.toUpperCase();
            strArray[j] = kk;

        }
        return strArray;
    }
}
