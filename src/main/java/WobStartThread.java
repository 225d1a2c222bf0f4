/**
 * Runs the initialization of a wob's GUI in the background.
 */
class WobStartThread extends Thread
{
    private final WobModel owner;

    WobStartThread(WobModel wobModel)
    {
        owner = wobModel;
    }

    public void run()
    {
        WobModel.getPrimaryGUIOf(owner).init();
    }
}
