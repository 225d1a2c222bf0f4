/**
 * The plugin maker's name for FileNameChangeListener.
 */
class FileNameListener extends FileNameChangeListener
{
    FileNameListener(String fileName)
    {
        super(fileName);
    }
}
