/*
 * Keeps a file cache whose total size, measured by the subclass's sizeOf, stays within maxSize by
 * deleting the file used least recently. Each file's last-use time in milliseconds is kept both on
 * disk and in a synchronized map. put evicts until the new file fits, and get refreshes the time.
 * The constructor starts CacheSizeCalculator on a background thread to fill currentSize, so early
 * puts may see a partial total.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SizeLimitedFileCache extends BaseFileCache{
    private final int maxSize;
    /**
     * Left package-visible so CacheSizeCalculator can add to it.
     */
    final AtomicInteger currentSize;
    final Map entries = Collections.synchronizedMap(new HashMap());
    
    public SizeLimitedFileCache(File cacheDir, BitmapFiles bitmapFile, int maxSize) {
        super(cacheDir, bitmapFile);
        this.maxSize = maxSize;
        this.currentSize = new AtomicInteger();
        new Thread(new CacheSizeCalculator(this)).start();
    }
    
    protected abstract int sizeOf(File file);
    
    @Override
    public final void put(File file) {
        //文件大小
        int newSize = sizeOf(file);
        //超出上限时依次删除最老的文件
        int evictedSize;
        // With maxSize 100, current 90 and a new size of 20: 110 exceeds the limit, so an evicted
        // file of 15 brings the total to 75, 95 fits, and adding 20 ends at 95. A return of -1
        // (empty map) stops the loop even if the total stays over the limit.
        for(int curSize = currentSize.get(); curSize + newSize > maxSize; curSize = currentSize.addAndGet(-evictedSize)){
            evictedSize = evictOldest();
            if(evictedSize == -1){
                break;
            }
        }
        currentSize.addAndGet(newSize);
        Long now = System.currentTimeMillis();
        file.setLastModified(now);
        entries.put(file, now);
    }

    @Override
    public final File get(String uri) {
        // Refreshing the time on every get is what makes eviction drop the file used least
        // recently rather than the oldest added.
        File file = super.get(uri);
        Long now = System.currentTimeMillis();
        file.setLastModified(now);
        entries.put(file, now);
        return file;
    }
    
    /**
     * Returns -1 when the map is empty, 0 when the oldest entry's file no longer exists (the entry
     * is only removed), and otherwise the sizeOf value of the file it deletes.
     */
    private int evictOldest() {
    	//保存eldest对应的File和size
        File eldest = null;
        int size = 0;
        if(entries.isEmpty()) {
            size = -1;
        } else {
            Set set = entries.entrySet();
            //find eldest time
            Long eldestTime = null;
            // Iterating over a synchronizedMap's views requires holding the map's own lock.
            synchronized(entries) {
                Map.Entry entry;
                for(Iterator iterator = set.iterator(); iterator.hasNext(); ){
                    entry = (Map.Entry)iterator.next();
                    if(eldest == null) {
                        eldest = (File)entry.getKey();
                        eldestTime = (Long)entry.getValue();
                        continue;
                    }
                    Long lastModified = (Long)entry.getValue();
                    // A strict comparison keeps the first entry found when two times are equal.
                    if(lastModified < eldestTime) {
                        eldest = (File)entry.getKey();
                        eldestTime = lastModified;
                    }
                }
            }
            //删除最老的一个文件
            if(eldest != null) {
                if(eldest.exists()) {
                    size = sizeOf(eldest);
                    if(eldest.delete()) {
                        entries.remove(eldest);
                    }
                }else{
                    entries.remove(eldest);
                }
            }
        }
        return size;
    }
}
