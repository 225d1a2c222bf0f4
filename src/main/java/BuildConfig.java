/**
 * The kind of this build: 0 for the standard build.
 */
public class BuildConfig
{
    private static final int BUILD_TYPE = 0;

    public static int getBuildType()
    {
        return BUILD_TYPE;
    }
}
