/*
 * Tests the zip and copy helpers. A directory tree and a single file, written into one zip,
 * extract back with their relative paths. extract and addFileToZip throw IOException on a missing
 * file, while unzip and addFile return without throwing. FileCopier copies either into a directory
 * under the source's name or to a given file.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String s) throws IOException
    {
        // Uses the platform default charset, as read does, so the two match.
        Files.write(f.toPath(), s.getBytes());
    }

    private static String read(File f) throws IOException
    {
        return new String(Files.readAllBytes(f.toPath()));
    }

    // as the plugin maker adds its project directory and a single file, and Project.load extracts
    @Test
    public void directoryAndFileRoundTrip() throws Exception
    {
        File base = tmp.newFolder("project");
        File docs = new File(base, "docs");
        File sub = new File(docs, "sub");
        sub.mkdirs();
        write(new File(docs, "one.txt"), "first");
        write(new File(sub, "two.txt"), "second");
        File single = tmp.newFile("single.dat");
        write(single, "third");
        File zip = new File(tmp.getRoot(), "all.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
        // Entries are named relative to base, so docs and its sub directory keep their paths under
        // docs.
        ZipUtil.addDirectory(base, docs, zos);
        // A single file goes in under its own name with no directory, landing at the top of the
        // extracted tree.
        ZipUtil.addFile(single, zos);
        // Closing writes the zip's central directory; without it, extract could not read the file.
        zos.close();

        File out = tmp.newFolder("out");
        ZipUtil.extract(zip, out);
        assertEquals("first", read(new File(out, "docs/one.txt")));
        assertEquals("second", read(new File(out, "docs/sub/two.txt")));
        assertEquals("third", read(new File(out, "single.dat")));
    }

    // Project.load and save catch what extract and addFileToZip throw; plugin install and export go on past it
    @Test
    public void missingFilesThrowOnlyThroughTheThrowingNames() throws Exception
    {
        File missing = new File(tmp.getRoot(), "missing");
        File out = tmp.newFolder("out");
        assertThrows(IOException.class, () -> ZipUtil.extract(missing, out));
        // unzip, given the same missing file, returns without throwing and leaves out empty.
        ZipUtil.unzip(missing, out);
        assertArrayEquals(new String[0], out.list());
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(tmp.getRoot(), "x.zip")));
        assertThrows(IOException.class, () -> ZipUtil.addFileToZip(missing, zos));
        // addFile on the missing file returns without an exception.
        ZipUtil.addFile(missing, zos);
    }

    @Test
    public void fileCopierCopiesIntoADirectoryOrToAName() throws Exception
    {
        File from = tmp.newFile("from.txt");
        write(from, "content");
        File dir = tmp.newFolder("dir");
        // A directory target makes the copy keep the source's name inside it.
        FileCopier.copy(from, dir);
        assertEquals("content", read(new File(dir, "from.txt")));
        File to = new File(dir, "renamed.txt");
        // A target file that does not yet exist is written under that name.
        FileCopier.copy(from, to);
        assertEquals("content", read(to));
    }
}
