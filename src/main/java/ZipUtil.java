/*
 * Writes a single file, or a directory tree, as entries into a ZipOutputStream that the caller
 * opens and closes, and unpacks a zip file below a directory. addFile and unzip wrap the methods
 * that throw and print any IOException instead.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Writes files into zip archives and unpacks them again.
 */
public class ZipUtil
{
    // adds the file under its own name, printing what goes wrong
    public static void addFile(File file, ZipOutputStream zos)
    {
        try
        {
            addFileToZip(file, zos);
        }
        catch(IOException e)
        {
            System.out.println(e);
        }
    }

    public static void addFileToZip(File file, ZipOutputStream zos) throws IOException
    {
        addEntry(file.getName(), file, zos);
    }

    // adds the files below dir under their paths relative to base
    public static void addDirectory(File base, File dir, ZipOutputStream zos) throws IOException
    {
        // Subdirectories are walked recursively with the same base, so entry names stay relative
        // to the top directory.
        File[] files = dir.listFiles();
        for(int i = 0; i < files.length; i++)
        {
            if(files[i].isDirectory())
                addDirectory(base, files[i], zos);
            else
                addEntry(base.toURI().relativize(files[i].toURI()).getPath(), files[i], zos);
        }
    }

    private static void addEntry(String name, File file, ZipOutputStream zos) throws IOException
    {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        // The entry is opened before the bytes are copied and closed after them, so each file's
        // bytes go into its own entry.
        zos.putNextEntry(new ZipEntry(name));
        in.transferTo(zos);
        in.close();
        zos.closeEntry();
    }

    // writes the entries of the zip file below dir
    public static void extract(File zip, File dir) throws IOException
    {
        ZipFile zipFile = new ZipFile(zip);
        for(Enumeration entries = zipFile.entries(); entries.hasMoreElements();)
        {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            File file = new File(dir, entry.getName());
            if(entry.isDirectory())
            {
                file.mkdirs();
                continue;
            }
            // Parent folders are made here as well, since an archive need not list its directories
            // as entries.
            file.getParentFile().mkdirs();
            InputStream in = zipFile.getInputStream(entry);
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            in.transferTo(out);
            out.close();
            in.close();
        }
        zipFile.close();
    }

    // extracts, printing what goes wrong
    public static void unzip(File zip, File dir)
    {
        try
        {
            extract(zip, dir);
        }
        catch(IOException e)
        {
            System.out.println(e);
        }
    }
}
