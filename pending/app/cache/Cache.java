/*
 * Declares a keyed cache that hands out editors and snapshots, and a builder that works out a byte
 * budget and constructs an ObjectCache. A directory must be set before build. The budget comes
 * from the volume holding that directory and is clamped between minSize and maxSize.
 */
package app.cache;

import Gf.E_2;
import Gf.X_2;

import android.os.StatFs;

import ig.A_2;
import ig.k_2;

import java.io.Closeable;
import java.io.File;

import kotlin.ranges.RangesKt;

public interface Cache {
    Editor edit(String str);

    Snapshot get(String str);

    k_2 getFileSystem();

    public static final class Builder {
        private A_2 directory;
        private long fallbackSize;
        private long maxSize;
        private long minSize;
        private double freeSpaceRatio = 0.02d;
        private k_2 fileSystem = k_2.b;
        private E_2 clock = X_2.b();

        public Builder() {
            // The defaults are a minimum of 10485760 bytes (10 MiB) and a maximum 25 times that,
            // 262144000 bytes.
            long size = 10485760;
            this.minSize = size;
            this.maxSize = size * 25;
        }

        public final Cache build() {
            A_2 directory = this.directory;
            if (directory == null) {
                throw new IllegalStateException("directory == null".toString());
            }
            // This value is used only when freeSpaceRatio is not positive, and nothing in the
            // builder changes it from 0.
            long size = this.fallbackSize;
            if (this.freeSpaceRatio > 0.0d) {
                // Size the cache as a share of the volume's total space, clamped to the bounds.
                try {
                    File file = directory.z();
                    // StatFs needs an existing path, so the directory is created first. The result
                    // is ignored because a directory that already exists is fine.
                    file.mkdir();
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // For example, 2,000,000 blocks of 4096 bytes gives 0.02 × 8,192,000,000 =
                    // 163,840,000 bytes, which lies inside both bounds and is kept.
                    size = RangesKt.coerceIn((long) (this.freeSpaceRatio * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minSize, this.maxSize);
                } catch (Exception e) {
                    // Any failure while creating or querying the directory falls back to the
                    // minimum size rather than failing the build.
                    size = this.minSize;
                }
            }
            return new ObjectCache(size, directory, this.fileSystem, this.clock);
        }

        public final Builder setDirectoryHandle(A_2 directory) {
            this.directory = directory;
            return this;
        }

        /**
         * Wraps the File in the handle type and delegates to setDirectoryHandle, so the later of
         * the two calls wins.
         */
        public final Builder setDirectory(File file) {
            return setDirectoryHandle(A_2.a_2.d(A_2.v, file, false, 1, null));
        }
    }

    public interface Editor {
        void abort();

        A_2 getCleanFile();

        A_2 getDirtyFile();

        Snapshot getSnapshot();
    }

    public interface Snapshot extends Closeable {
        Editor edit();

        A_2 getCleanFile();

        A_2 getDirtyFile();
    }
}
