import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The program's Metal theme: Metal's default colours and fonts.
 */
public class AppTheme extends DefaultMetalTheme
{
}
