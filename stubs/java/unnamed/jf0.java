/*
 * Stand-in for Firebase Installations: c is the persisted installation, kept in the file c.P();
 * a() reads the id stored there, or makes a new random one and stores it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class jf0 implements kf0 {
    public final Store c;

    public jf0(File file) {
        this.c = new Store(file);
    }

    @Override
    public synchronized String a() throws IOException {
        File file = c.P();
        if (file.exists()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        String id = UUID.randomUUID().toString();
        Files.write(file.toPath(), id.getBytes(StandardCharsets.UTF_8));
        return id;
    }

    public static final class Store {
        private final File file;

        Store(File file) {
            this.file = file;
        }

        public File P() {
            return file;
        }
    }
}
