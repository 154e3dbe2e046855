/*
 * Serializes access by name. A ReentrantLock shared through the static LOCKS map guards threads in
 * this process, and an optional exclusive lock on a name.lck file in the given directory guards
 * other processes. lock takes the thread lock first and then, when asked, the file lock; unlock
 * releases them in reverse order, so every lock call needs one matching unlock.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FileLockImpl {
    public final boolean lockInSameProcess;
    public FileChannel lockChannel;
    public final File lockFile;
    public final Lock threadLock;
    public static final HashMap LOCKS = new HashMap();

    public FileLockImpl(String name, File lockDir, boolean lockInSameProcess) {
        this.lockInSameProcess = lockInSameProcess;
        this.lockFile = lockDir != null ? new File(lockDir, name.concat(".lck")) : null;
        HashMap locks = LOCKS;
        // Two instances built with the same name, such as two for "db", get the same ReentrantLock
        // from the map.
        synchronized (locks) {
            Object existingLock = locks.get(name);
            if (existingLock == null) {
                existingLock = new ReentrantLock();
                locks.put(name, existingLock);
            }
            this.threadLock = (Lock) existingLock;
        }
    }

    public final void lock(boolean blocking) {
        this.threadLock.lock();
        if (blocking) {
            File lockFile = this.lockFile;
            FileChannel lockChannel = null;
            try {
                // Without a directory the IOException is caught below, so the call returns holding
                // only the thread lock.
                if (lockFile == null) {
                    throw new IOException("No lock directory was provided.");
                }
                File parentDir = lockFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                lockChannel = new FileOutputStream(lockFile).getChannel();
                // FileChannel.lock blocks until the exclusive lock on the whole file is granted.
                lockChannel.lock();
                this.lockChannel = lockChannel;
            } catch (IOException e) {
                if (lockChannel != null) {
                    try {
                        lockChannel.close();
                    } catch (IOException ignored) {
                    }
                }
                // A failed file lock is logged, not thrown, and the thread lock stays held.
                this.lockChannel = null;
                Log.w("SupportSQLiteLock", "Unable to grab file lock.", e);
            }
        }
    }

    public final void unlock() {
        try {
            FileChannel channel = this.lockChannel;
            if (channel != null) {
                channel.close();
            }
        } catch (IOException ignored) {
        }
        this.threadLock.unlock();
    }
}
